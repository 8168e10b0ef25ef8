package com.pritalio.core.tools;

import android.content.Context;

/**
 * Looks up resources by name in the app's own package; an unknown name gives 0, or "" for text.
 */
public class EfunResourceUtil {

	public static int findStringIdByName(Context context, String name) {
		// getIdentifier looks the name up at run time and returns 0 when no such resource exists.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		return id == 0 ? "" : context.getString(id);
	}

	public static int findDrawableIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
