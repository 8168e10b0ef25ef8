/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents), an ad service that is not
 * rebuilt here: it accepts the call and logs it.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp(" + applicationId + ")");
	}
}
