package com.pritalio.core;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

/**
 * Holds the application context for the SDK's helpers; set up first by PritalioPlatform.sdkInit.
 */
public class AppCore {

	private static AppCore instance = null;

	private Context context;

	private AppCore(Context context) {
		// Keeps the application context, so the singleton never holds on to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is kept; contexts passed to later calls are ignored.
	 */
	public static AppCore getInstance(Context context) {
		if (instance == null) {
			instance = new AppCore(context);
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(Context) has run.
	 */
	public static AppCore getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The language sent to the servers, from the "pritalioLanguage" setting.
	 */
	public String getLanguage() {
		return EfunResourceUtil.findStringByName(context, "pritalioLanguage");
	}
}
