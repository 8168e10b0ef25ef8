package com.pritalio.core.tools;

import org.json.JSONObject;

public class EfunJSONUtil {

	/**
	 * The reply as JSON object text; a reply that is not one (an empty reply after a failed
	 * request, an error page) becomes "", which the callers' JSONObject parsing rejects with a
	 * JSONException.
	 */
	public static String efunTransformToJSONStr(String response) {
		try {
			// Whitespace around the object is dropped. A null reply throws here and also gives "".
			return new JSONObject(response.trim()).toString();
		} catch (Exception e) {
			PritalioLogUtil.logE("not a JSON reply: " + response);
			return "";
		}
	}
}
