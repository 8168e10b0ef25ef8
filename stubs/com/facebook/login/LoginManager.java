/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login), a sign-in service that is not
 * rebuilt here: logging in starts the stand-in LoginActivity for result, and the result, handed back
 * through CallbackManager.onActivityResult, becomes onSuccess (a token for the user id entered and the
 * app id), onCancel or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

	static final int REQUEST_CODE = 46201;

	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private LoginManager() {
	}

	/**
	 * Only the token is cleared here; the SDK's logOut also clears the current Profile.
	 */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String userId = data == null ? null : data.getStringExtra(LoginActivity.EXTRA_USER_ID);
				if (data != null && data.hasExtra(LoginActivity.EXTRA_ERROR)) {
					callback.onError(new FacebookException(data.getStringExtra(LoginActivity.EXTRA_ERROR)));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else if (userId == null || userId.isEmpty()) {
					callback.onError(new FacebookException("The login result names no user."));
				} else {
					AccessToken token = new AccessToken(FacebookSdk.getApplicationId(), userId);
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putStringArrayListExtra(LoginActivity.EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
