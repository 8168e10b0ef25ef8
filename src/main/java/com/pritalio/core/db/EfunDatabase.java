package com.pritalio.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store, one private preferences file per database name.
 */
public class EfunDatabase {

	private static SharedPreferences prefs(Context context, String db) {
		return context.getSharedPreferences(db, Context.MODE_PRIVATE);
	}

	public static void saveSimpleInfo(Context context, String db, String key, String value) {
		// commit() writes synchronously, so the value is stored when this returns, but the calling
		// thread blocks until then.
		prefs(context, db).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String db, String key, boolean value) {
		prefs(context, db).edit().putBoolean(key, value).commit();
	}

	/**
	 * "" when nothing was saved under the key.
	 */
	public static String getSimpleString(Context context, String db, String key) {
		return prefs(context, db).getString(key, "");
	}
}
