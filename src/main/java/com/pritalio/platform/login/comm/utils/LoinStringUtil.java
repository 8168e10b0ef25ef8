package com.pritalio.platform.login.comm.utils;

import com.pritalio.core.tools.EfunStringUtil;

/**
 * Checks on the strings that the login pages pass in.
 */
public class LoinStringUtil {

	/**
	 * True when every value is null or empty.
	 */
	public static boolean isAllEmpty(String... values) {
		// With no values at all, the answer is true.
		for (String value : values) {
			if (EfunStringUtil.isNotEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
