/*
 * Null-safe emptiness checks plus an MD5 hex digest used to sign requests.
 */
package com.pritalio.core.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EfunStringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * MD5 of the UTF-8 text as hex; upperCase picks the case of the letters.
	 */
	public static String toMd5(String text, boolean upperCase) {
		try {
			// String.valueOf turns a null text into "null" before hashing, so null does not throw.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each of the 16 digest bytes becomes two padded hex digits, giving 32 characters;
				// byte 0x05 gives "05".
				sb.append(String.format(upperCase ? "%02X" : "%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
