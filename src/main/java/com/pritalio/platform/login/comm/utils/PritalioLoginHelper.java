package com.pritalio.platform.login.comm.utils;

public class PritalioLoginHelper {

	/**
	 * The account rule of the area. HK_TW (the only area): 6 to 18 letters or digits, starting
	 * with a letter.
	 */
	public static boolean verifyAccount(String account, Area area) {
		// Example: "a12345" passes at six characters, while "1abcde" fails because it starts with
		// a digit.
		return account != null && account.matches("[a-zA-Z][a-zA-Z0-9]{5,17}");
	}
}
