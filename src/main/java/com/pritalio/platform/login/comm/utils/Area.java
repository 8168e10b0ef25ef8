package com.pritalio.platform.login.comm.utils;

/**
 * The market whose account rules apply.
 */
public enum Area {
	/**
	 * The only area, so every account follows the HK_TW rule.
	 */
	HK_TW
}
