package com.pritalio.socialnetwork.bean;

/**
 * 活動類型, 以名稱送到活動伺服器 (參數 type)
 */
public enum SNWActivityType {
	/**
	 * The constant names are sent as they are, so renaming one changes the request.
	 */
	fb_share, fb_invite, line_invite
}
