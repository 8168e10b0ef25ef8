package com.pritalio.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen figures from the activity's display metrics, read anew on each getInStance call.
 */
public class EfunScreenUtil {

	private static EfunScreenUtil instance;

	private int pxWidth;
	private int pxHeight;

	/**
	 * There is one shared instance whose sizes are overwritten on every call, so held values go
	 * stale after a rotation.
	 */
	public static EfunScreenUtil getInStance(Activity activity) {
		if (instance == null) {
			instance = new EfunScreenUtil();
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		instance.pxWidth = metrics.widthPixels;
		instance.pxHeight = metrics.heightPixels;
		return instance;
	}

	public boolean isPortrait(Activity activity) {
		// Any orientation other than landscape counts as portrait, including an undefined one.
		return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public int getPxWidth() {
		return pxWidth;
	}

	public int getPxHeight() {
		return pxHeight;
	}

	/**
	 * A screen smaller than the "large" size class counts as a phone.
	 */
	public boolean isPhone(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Relies on the size constants rising small < normal < large < xlarge; an undefined size
		// also counts as a phone.
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
