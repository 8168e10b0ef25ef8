package com.pritalio.tc.util.res.drawable;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

/**
 * Drawables of the SDK's pages, looked up by name.
 */
public class BitmapUtil {

	/**
	 * The drawable's id, 0 for an unknown name.
	 */
	public static int createDrawable(Context context, String name) {
		// Callers pass a 0 straight to setBackgroundResource, which then sets no background.
		return EfunResourceUtil.findDrawableIdByName(context, name);
	}
}
