package com.pritalio.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 懸浮按鈕需要的「在其他應用程式上層顯示」權限
 */
public class GetSystemAlertWindowUtil {

	/**
	 * Set only by init, so it is null until init runs.
	 */
	private static GetSystemAlertWindowUtil instance;

	private final Context context;

	private GetSystemAlertWindowUtil(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the context given (the game's activity) to open the settings page from it.
	 */
	public static void init(Context context) {
		// Each call replaces the instance, so the last context given is the one used.
		instance = new GetSystemAlertWindowUtil(context);
	}

	/**
	 * null until init has run.
	 */
	public static GetSystemAlertWindowUtil getInstance() {
		return instance;
	}

	/**
	 * Before Android 6 the permission is granted at install.
	 */
	public boolean canDrawOverlays() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}

	/**
	 * Opens the system page where the user allows this app to draw over other apps.
	 */
	public void askDrawOverlaysPermission() {
		// Nothing to open before Android 6, where canDrawOverlays already answers true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + context.getPackageName()));
		// Android refuses to start an activity from a non-activity context without
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
