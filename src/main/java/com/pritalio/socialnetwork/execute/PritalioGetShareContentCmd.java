/*
 * Fetches the share content of an activity by posting the common activity fields to its own API
 * name.
 */
package com.pritalio.socialnetwork.execute;

import android.app.Activity;

import com.pritalio.socialnetwork.bean.SNWActivityType;

/**
 * 取得分享內容
 */
public class PritalioGetShareContentCmd extends SNWBaseCmd {

	private static final long serialVersionUID = 1L;

	public PritalioGetShareContentCmd(Activity activity, String userId, String roleId, String serverCode,
			String activityCode, SNWActivityType type) {
		// With a null invite code, no inviteCode field is sent.
		super(activity, "snw_getShareContent.shtml", userId, roleId, serverCode, activityCode, null, type);
	}
}
