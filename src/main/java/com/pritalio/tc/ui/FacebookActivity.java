/*
 * Runs a Facebook login and hands the user's Facebook id back to the calling activity as an
 * activity result. onCreate logs out any cached session, registers a login callback, shows a
 * progress dialog and starts the login with read permissions. The SDK reports the outcome through
 * onActivityResult, which forwards it to the callback manager. On success a "me" Graph request
 * reads the user id. In bind mode the id is returned at once with result code 1003. Otherwise
 * getBusinessIds fetches the business-scoped ids, stores them in the local database and returns
 * the id with code 1002. Cancel and error only finish.
 */
package com.pritalio.tc.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookActivity extends Activity {

	private ProgressDialog dialog;
	private CallbackManager callbackManager;
	private AccessToken accessToken;
	/**
	 * Taken from the "bind" extra; it decides whether the profile callback returns at once with
	 * code 1003 or first goes through getBusinessIds and code 1002.
	 */
	private boolean isBindCome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PritalioLogUtil.logD("FB", "FacebookActivity.onCreate()");

		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity onCreate()");

		isBindCome = getIntent().getBooleanExtra("bind", false);

		// The SDK is initialized before super.onCreate and before CallbackManager or LoginManager
		// are touched, since both of them rely on an initialized SDK.
		FacebookSdk.sdkInitialize(getApplicationContext());
		Log.i("pritalio", "pritalioLogin fb FacebookActivity FacebookSdk.sdkInitialize");

		super.onCreate(savedInstanceState);
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity super.onCreate");

		callbackManager = CallbackManager.Factory.create();
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity CallbackManager.Factory.create");
		// Clearing any cached session first means every run of this activity goes through the
		// login flow and gets a new token from onSuccess.
		LoginManager.getInstance().logOut();
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity LoginManager.getInstance().logOut()");
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.i("pritalio", "pritalioLogin fb getAccessToken done");
				accessToken = loginResult.getAccessToken();

				PritalioLogUtil.logD("FB: access token got.");
				// request the user's own profile from the Graph API
				GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {

						Log.i("pritalio", "pritalioLogin fb get meId done");
						String meId = object.optString("id");
						PritalioLogUtil.logD("FB login complete json = " + object.toString());
						// The dialog is dismissed before the empty-id check, so an empty id leaves
						// the activity open with no dialog and no result set.
						dialog.dismiss();
						if (StringUtils.isEmpty(meId)) {
							return;
						}
						Intent it = new Intent();
						it.putExtra("data", meId);

						if (isBindCome) {
							setResult(1003, it);
							Log.i("pritalio", "pritalioLogin fb activity call finish()");
							finish();
						} else {
							getBusinessIds(object.optString("id"));
						}
					}
				});
				Bundle parameters = new Bundle();
				// Three fields are requested, but only "id" is read from the response.
				parameters.putString("fields", "id,name,link");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				PritalioLogUtil.logD("FB login CANCEL");
				// Finishing without setResult gives the caller the default RESULT_CANCELED and no
				// data.
				finish();
			}

			@Override
			public void onError(FacebookException exception) {
				PritalioLogUtil.logE(exception);
				finish();
			}
		});

		// The dialog is shared with both Graph callbacks and with onDestroy, each of which
		// dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setMessage(EfunResourceUtil.findStringByName(FacebookActivity.this, "progress_of_page_change"));
		dialog.show();

		List<String> permissionsList = new ArrayList<String>();
		permissionsList.add("public_profile");
		permissionsList.add("user_friends");
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity logInWithReadPermissions()");
		LoginManager.getInstance().logInWithReadPermissions(this, permissionsList);
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb FacebookActivity after logInWithReadPermissions()");
	}

	/**
	 * Results from the Facebook login screen arrive here, and forwarding them to callbackManager
	 * is the only path by which onSuccess, onCancel or onError is called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 通知FBSDK元件
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		dialog.dismiss();
	}

	/**
	 * Fetches up to 1000 app-scoped ids of this user in one GET. The "paging" object is only
	 * logged, so entries beyond the first page are not read. The call always ends by saving a
	 * value and returning the given meId with code 1002.
	 */
	private void getBusinessIds(final String meId) {
		PritalioLogUtil.logD("pritalio", "pritalioLogin fb getBusinessIds()");
		Bundle postParams = new Bundle();
		postParams.putString("limit", "1000");
		postParams.putString("fields", "id,app");
		GraphRequest grpRequest = new GraphRequest(accessToken, "/me/ids_for_business", postParams, HttpMethod.GET);

		grpRequest.setCallback(new GraphRequest.Callback() {

			@Override
			public void onCompleted(GraphResponse response) {
				PritalioLogUtil.logD("fb getBusinessIds," + response);
				// This stays empty on a Graph error, on a missing or empty "data" array, or on any
				// exception, and the empty string is still saved below.
				String apps = "";
				try {
					if (response.getError() == null) {
						JSONObject responseJson = response.getJSONObject();
						PritalioLogUtil.logD("fb getBuisses next url:" + responseJson.optJSONObject("paging"));
						JSONArray arr = responseJson.optJSONArray("data");
						if (arr != null && arr.length() != 0) {
							// collect "scopeId_appId" pairs separated by commas
							StringBuilder sbuffer = new StringBuilder();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject entry = arr.optJSONObject(i);
								PritalioLogUtil.logD("fb mJsonObject," + entry);
								// An entry is kept only when both its own "id" and its "app"
								// object's "id" are non-empty.
								String scopeId = entry.optString("id", "");
								if (!TextUtils.isEmpty(scopeId)) {
									String appId = "";
									if (entry.optJSONObject("app") == null) {
										appId = "";
									} else {
										appId = entry.optJSONObject("app").optString("id", "");
									}
									if (!TextUtils.isEmpty(appId)) {
										sbuffer.append(scopeId + "_" + appId + ",");
									}
								}
							}
							// Drops the trailing comma. For example, entries (111, app 9) and
							// (222, app 8) give "111_9,222_8". If every entry was skipped,
							// lastIndexOf returns -1, substring throws, and the catch leaves apps
							// empty.
							apps = sbuffer.substring(0, sbuffer.lastIndexOf(","));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The value is written whether or not the request succeeded.
				EfunDatabase.saveSimpleInfo(FacebookActivity.this, "Efun.db", "EFUN_APP_BUSINESS_IDS", apps);
				PritalioLogUtil.logD("getBuisses apps:" + apps);

				dialog.dismiss();
				Intent it = new Intent();
				it.putExtra("data", meId);
				setResult(1002, it);
				PritalioLogUtil.logD("pritalio", "pritalioLogin fb activity call finish()");
				finish();
			}
		});

		grpRequest.executeAsync();
	}
}
