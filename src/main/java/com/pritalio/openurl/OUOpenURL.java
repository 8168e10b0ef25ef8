/*
 * Maps each dashboard page type to a URL that init reads once from its string setting; getUrl
 * later reads only that cached map.
 */
package com.pritalio.openurl;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Dashboard 各頁面的網址, 每個取自一項設定
 */
public class OUOpenURL {

	public enum Type {
		funs("pritalioFunsUrl"), bahamut("pritalioBahamutUrl"), pritalio("pritalioOfficialUrl"), service("pritalioServiceUrl");

		/**
		 * The resource name holding this page's URL.
		 */
		private final String setting;

		Type(String setting) {
			this.setting = setting;
		}
	}

	private static final Map<Type, String> urls = new EnumMap<Type, String>(Type.class);

	/**
	 * Calling init again re-reads every setting; a missing setting is stored as "".
	 */
	public static void init(Context context) {
		for (Type type : Type.values()) {
			urls.put(type, EfunResourceUtil.findStringByName(context, type.setting));
		}
	}

	/**
	 * "" when the setting is missing or init has not run.
	 */
	public static String getUrl(Type type) {
		// An EnumMap gives null for a type never stored, which is turned into "" here.
		String url = urls.get(type);
		return url == null ? "" : url;
	}
}
