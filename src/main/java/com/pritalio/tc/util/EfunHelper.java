package com.pritalio.tc.util;

import android.content.Context;
import android.view.View;

import com.pritalio.core.AppCore;
import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.control.ThirdPlatformControl;

public class EfunHelper {

	/**
	 * Keeps the channel (a ChannelType name) across runs.
	 */
	public static void saveChannel(Context context, String channel) {
		// The database name and key must match getChannel, or saved channels are lost.
		EfunDatabase.saveSimpleInfo(context, "PritaLio.db", "CHANNEL_TYPE", channel);
	}

	/**
	 * "" when never saved.
	 */
	public static String getChannel(Context context) {
		return EfunDatabase.getSimpleString(context, "PritaLio.db", "CHANNEL_TYPE");
	}

	/**
	 * Shows or hides the third-party login buttons as the settings say; needs AppCore set up.
	 */
	public static void initThirdPlatform() {
		Context context = AppCore.getInstance().getContext();
		ThirdPlatformControl control = ThirdPlatformControl.instance();
		control.setIsFacebookBtnVisible(visibility(context, "pritalioFacebookLoginVisible"));
		control.setIsGoogleBtnVisible(visibility(context, "pritalioGoogleLoginVisible"));
		control.setIsMacBtnVisible(visibility(context, "pritalioFreeLoginVisible"));
	}

	private static int visibility(Context context, String setting) {
		// parseBoolean is true only for "true" in any letter case. Any other text, or null, hides
		// the button.
		return Boolean.parseBoolean(EfunResourceUtil.findStringByName(context, setting)) ? View.VISIBLE : View.GONE;
	}
}
