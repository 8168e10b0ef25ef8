/*
 * Puts a single floating button over the game that opens the Bahamut page through
 * PritalioPlatform, and hides or shows it. Creation first checks the draw-over-other-apps
 * permission. It then builds an ImageView sized in density pixels and hands it, with its window
 * layout, to FloatingWindowManager. That manager replaces any earlier button and applies every
 * change on the main thread. The pause and resume calls only toggle the button's visibility there.
 */
package com.pritalio.entrance;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.fw.window.FloatingWindowManager;
import com.pritalio.permission.GetSystemAlertWindowUtil;
import com.pritalio.tc.entrance.PritalioPlatform;

/**
 * 懸浮按鈕: 一個疊在遊戲上的小按鈕, 點擊開啟討論板頁面
 */
public class PritalioPlatformFloatViewManager {

	/**
	 * The button's side in dp, converted to pixels with the screen density: 48 at density 2.0
	 * gives a 96 px square.
	 */
	private static final int BUTTON_SIZE_DP = 48;

	private static PritalioPlatformFloatViewManager instance;

	public static synchronized PritalioPlatformFloatViewManager getInstance() {
		if (instance == null) {
			instance = new PritalioPlatformFloatViewManager();
		}
		return instance;
	}

	private PritalioPlatformFloatViewManager() {
	}

	/**
	 * The button sits on the left edge.
	 */
	public void pritalioCreateFloatView(Context context, String uid, String serverCode, String roleId,
			String level, String appName, String roleName) {
		pritalioCreateFloatView(context, uid, serverCode, roleId, level, appName, roleName, false);
	}

	/**
	 * @param changeFloatButtonPosition true puts the button on the right edge instead of the left
	 */
	public void pritalioCreateFloatView(final Context context, String uid, String serverCode, String roleId,
			String level, String appName, String roleName, boolean changeFloatButtonPosition) {
		GetSystemAlertWindowUtil permission = GetSystemAlertWindowUtil.getInstance();
		// A null permission helper counts as no permission, so the button is silently skipped; the
		// log line appears only when debug logging is on.
		if (permission == null || !permission.canDrawOverlays()) {
			PritalioLogUtil.logD("float button not created: drawing over other apps is not allowed");
			return;
		}
		ImageView button = new ImageView(context);
		// The image is looked up by resource name in the app's package; a missing drawable yields
		// id 0.
		button.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "pritalio_float_button"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener keeps the creation context for as long as the button exists and
				// opens the page with it.
				PritalioPlatform.getInstance().gotoBahamutPage(context);
			}
		});
		int size = (int) (BUTTON_SIZE_DP * context.getResources().getDisplayMetrics().density);
		// From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_PHONE.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// FLAG_NOT_FOCUSABLE keeps key input and the keyboard going to the game rather than the
		// button window, and TRANSLUCENT allows a transparent image background.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// The button is centred vertically on the chosen edge.
		params.gravity = (changeFloatButtonPosition ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
		FloatingWindowManager.getInstance().addFloatView(context, button, params);
	}

	/**
	 * 隱藏懸浮按鈕; nothing happens when none was created.
	 */
	public void pritalioPauseAndStopFloatView(Context context) {
		// Hiding sets the view to GONE, so the window stays attached and resume can show it again
		// without creating it anew.
		FloatingWindowManager.getInstance().hideFloatView();
	}

	/**
	 * 重新顯示懸浮按鈕; nothing happens when none was created.
	 */
	public void pritalioResumeFloatView(Context context) {
		FloatingWindowManager.getInstance().showFloatView();
	}
}
