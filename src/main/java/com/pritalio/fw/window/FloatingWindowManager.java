package com.pritalio.fw.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * 管理唯一的懸浮視窗. Window changes run on the main thread; calls from another thread (the game's)
 * are posted there in order.
 */
public class FloatingWindowManager {

	private static FloatingWindowManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WindowManager windowManager;
	private View floatView;

	public static synchronized FloatingWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatingWindowManager();
		}
		return instance;
	}

	private FloatingWindowManager() {
	}

	/**
	 * Adds the view as the float window, replacing the one shown before.
	 */
	public void addFloatView(final Context context, final View view, final WindowManager.LayoutParams params) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Removing the old view first keeps at most one float window at a time.
				removeFloatView();
				// The application context's window manager is not tied to an activity window,
				// which is why params must use an overlay window type.
				windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(view, params);
				floatView = view;
			}
		});
	}

	public void showFloatView() {
		setVisibility(View.VISIBLE);
	}

	public void hideFloatView() {
		setVisibility(View.GONE);
	}

	/**
	 * 移除懸浮視窗; nothing to do when there is none.
	 */
	public void windowManagerFinish() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				removeFloatView();
			}
		});
	}

	private void setVisibility(final int visibility) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (floatView != null) {
					floatView.setVisibility(visibility);
				}
			}
		});
	}

	private void removeFloatView() {
		if (floatView != null) {
			// Removes the view through the same manager it was added with. Both fields are cleared
			// together, so they are either both set or both null.
			windowManager.removeView(floatView);
			floatView = null;
			windowManager = null;
		}
	}

	private void runOnMain(Runnable runnable) {
		// On the main thread a change runs at once, so it can overtake changes still queued from
		// other threads.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}
}
