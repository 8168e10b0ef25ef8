/*
 * Sends form-encoded POST requests and returns the reply body as text. Every failure is folded
 * into an empty string, so callers can detect failure only by checking for "". The four-argument
 * call tries a preferred base URL and then a spare one, appending the method name to each. The
 * two-argument call performs the single request.
 */
package com.pritalio.core.http;

import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class EfunHttpUtil {

	/**
	 * Posts to preferredUrl + method, then to sparedUrl + method when the first gives an empty
	 * reply; "" when both are unset or empty.
	 */
	public static String efunExecutePostRequest(String preferredUrl, String sparedUrl, String method,
			List<NameValuePair> params) {
		String response = "";
		// No separator is added between the base URL and the method name, so the base must already
		// end where the method name can follow.
		if (EfunStringUtil.isNotEmpty(preferredUrl)) {
			response = efunExecutePostRequest(preferredUrl + method, params);
		}
		// A reply of "" can come from an exception, a non-200 status or an empty 200 body; any of
		// these sends the same params to the spare URL.
		if (EfunStringUtil.isEmpty(response) && EfunStringUtil.isNotEmpty(sparedUrl)) {
			response = efunExecutePostRequest(sparedUrl + method, params);
		}
		return response;
	}

	/**
	 * Posts the pairs as a form and returns the body; "" when the request fails.
	 */
	public static String efunExecutePostRequest(String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// The & goes only between pairs. Names and values are URL-encoded as UTF-8, and a
				// null value is sent empty, e.g. (a, null),(b, "x y") gives a=&b=x+y.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect and read limits are 10 and 15 seconds; a timeout throws and ends in the
			// catch that returns "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including redirects and 204, counts as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The body is read in 4 KB chunks until end of stream and decoded as UTF-8 only at the
			// end, so multi-byte characters split across chunks stay intact.
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			PritalioLogUtil.logE("post " + url + " failed: " + e);
			return "";
		} finally {
			// disconnect runs on every path, including the early return and the catch.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
