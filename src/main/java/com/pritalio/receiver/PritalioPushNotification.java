package com.pritalio.receiver;

import android.content.Context;

import com.pritalio.core.db.EfunDatabase;

/**
 * 推播通知的設定: 通知圖示名稱與開關
 */
public class PritalioPushNotification {

	/**
	 * The same store in which SdkListener saves LOGIN_USERNAME.
	 */
	private static final String DB_NAME = "PritaLio.db";
	private static final String KEY_ICON_NAME = "pritalioPushIconName";
	private static final String KEY_ENABLE = "pritalioPushEnable";

	/**
	 * @param iconName drawable name of the notification icon
	 * @param enable whether notifications are shown
	 */
	public static void set(Context context, String iconName, boolean enable) {
		// The two values are saved under separate keys; a later set overwrites both.
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ICON_NAME, iconName);
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ENABLE, enable);
	}
}
