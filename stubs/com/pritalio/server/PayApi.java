/*
 * Stand-in for the platform server's pay area (not rebuilt here):
 * - "pay_googleDeliver.shtml": a paid Google purchase delivered by the client (the order, productId,
 *   orderId, purchaseToken, gameCode, sign = MD5 of the app key + purchaseToken + userId). A purchase
 *   token is credited once; a repeat answers 1000 again without crediting twice.
 * - "google_pay.html", "wallet.html": the pay pages, showing the order from the request. This store
 *   takes no money: their one button cancels, through the page's PayFinishFTAndroidJS interface.
 */
package com.pritalio.server;

import static com.pritalio.server.PlatformServer.APP_KEY;
import static com.pritalio.server.PlatformServer.json;
import static com.pritalio.server.PlatformServer.md5;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class PayApi {

	private static final Map<String, Map<String, String>> credited = new LinkedHashMap<String, Map<String, String>>();

	/** The credited orders (the delivery's parameters) by purchase token, read-only, for tests. */
	public static final Map<String, Map<String, String>> CREDITED = Collections.unmodifiableMap(credited);

	static void register(Map<String, PlatformServer.Api> routes) {
		routes.put("pay_googleDeliver.shtml", PayApi::deliver);
		routes.put("google_pay.html", params -> page("Payment", params));
		routes.put("wallet.html", params -> page("Wallet", params));
	}

	private static String deliver(Map<String, String> params) {
		String token = params.get("purchaseToken");
		String userId = params.get("userId");
		if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
			return answer("1002", "purchase token or user missing");
		}
		if (!md5(APP_KEY + token + userId).equalsIgnoreCase(params.get("sign"))) {
			return answer("1003", "sign error");
		}
		if (credited.containsKey(token)) {
			return answer("1000", "already credited");
		}
		credited.put(token, Collections.unmodifiableMap(new HashMap<String, String>(params)));
		return answer("1000", "credited");
	}

	private static String answer(String code, String message) {
		return json("code", code, "message", message);
	}

	private static String page(String title, Map<String, String> params) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><table>");
		for (Map.Entry<String, String> p : new TreeMap<String, String>(params).entrySet()) {
			html.append("<tr><th>").append(escape(p.getKey())).append("</th><td>").append(escape(p.getValue()))
					.append("</td></tr>");
		}
		return html.append("</table><button onclick=\"window.PayFinishFTAndroidJS.payFinish('1001', 0, '')\">"
				+ "Cancel</button></body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
