/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), a sign-in
 * service that is not rebuilt here: the only failure is SIGN_IN_REQUIRED, and its resolution is the
 * stand-in AccountPickerActivity, started for result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import java.util.ArrayList;

public class ConnectionResult {

	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final ArrayList<String> scopes;

	public ConnectionResult(int errorCode, ArrayList<String> scopes) {
		this.errorCode = errorCode;
		this.scopes = scopes;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Decided by error code alone; the library checks for an attached pending intent.
	 */
	public boolean hasResolution() {
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (hasResolution()) {
			activity.startActivityForResult(new Intent(activity, AccountPickerActivity.class)
					.putStringArrayListExtra(AccountPickerActivity.EXTRA_SCOPES, scopes), requestCode);
		}
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
