/*
 * Reads each SDK setting by name from the app's string resources, so a missing setting comes back
 * as "" rather than null or an exception.
 */
package com.pritalio.core.res;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

/**
 * The SDK's settings, each a string resource of the app (src/main/res/values/settings.xml).
 */
public class EfunResConfiguration {

	public static String getGameCode(Context context) {
		return EfunResourceUtil.findStringByName(context, "pritalioGameCode");
	}

	/**
	 * PritalioAPILoginRespond and the Google purchase delivery both put this key first in the text
	 * they hash for their sign.
	 */
	public static String getAppKey(Context context) {
		return EfunResourceUtil.findStringByName(context, "pritalioAppKey");
	}

	/**
	 * The Facebook application id.
	 */
	public static String getApplicationId(Context context) {
		return EfunResourceUtil.findStringByName(context, "pritalioFacebookAppId");
	}

	/**
	 * The URL is returned as stored; a method path is later appended with no separator.
	 */
	public static String getLoginPreferredUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "pritalioLoginPreferredUrl");
	}

	public static String getLoginSparedUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "pritalioLoginSparedUrl");
	}
}
