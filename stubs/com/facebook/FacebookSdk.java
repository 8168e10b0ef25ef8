/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook), which is not rebuilt here: it reads the
 * app id from the application's manifest meta-data "com.facebook.sdk.ApplicationId".
 */
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookSdk {

	private static String applicationId;

	public static synchronized void sdkInitialize(Context context) {
		Context applicationContext = context.getApplicationContext();
		try {
			Bundle metaData = applicationContext.getPackageManager().getApplicationInfo(
					applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
		} catch (PackageManager.NameNotFoundException e) {
			throw new FacebookException(e.getMessage());
		}
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
