/*
 * Stand-in for the Chartboost SDK's Chartboost (com.chartboost.sdk), an ad service that is not rebuilt
 * here: it accepts each call and logs it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static final String TAG = "Chartboost";

	/**
	 * This only logs. No session starts, unlike the SDK.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId(" + appId + ")");
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy(" + activity.getClass().getSimpleName() + ")");
	}
}
