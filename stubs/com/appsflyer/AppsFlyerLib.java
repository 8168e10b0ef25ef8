/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer), an ad service that is not rebuilt
 * here: it accepts each call and logs it.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {

	private static final String TAG = "AppsFlyer";
	private static AppsFlyerLib instance;

	public static synchronized AppsFlyerLib getInstance() {
		if (instance == null) {
			instance = new AppsFlyerLib();
		}
		return instance;
	}

	private AppsFlyerLib() {
	}

	public void setCustomerUserId(String id) {
		Log.i(TAG, "setCustomerUserId(" + id + ")");
	}

	public void setCurrencyCode(String currencyCode) {
		Log.i(TAG, "setCurrencyCode(" + currencyCode + ")");
	}

	/**
	 * devKey is ignored and nothing is sent, unlike the SDK, which reports to AppsFlyer.
	 */
	public void startTracking(Application application, String devKey) {
		Log.i(TAG, "startTracking(" + application.getPackageName() + ")");
	}
}
