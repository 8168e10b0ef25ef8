/*
 * Fetches the invite content of an activity; it adds only its API name to the fields that
 * SNWBaseCmd builds.
 */
package com.pritalio.socialnetwork.execute;

import android.app.Activity;

import com.pritalio.socialnetwork.bean.SNWActivityType;

/**
 * 取得邀請內容
 */
public class PritalioGetInviteContentCmd extends SNWBaseCmd {

	private static final long serialVersionUID = 1L;

	public PritalioGetInviteContentCmd(Activity activity, String userId, String roleId, String serverCode,
			String activityCode, SNWActivityType type) {
		// With a null invite code, no inviteCode field is posted.
		super(activity, "snw_getInviteContent.shtml", userId, roleId, serverCode, activityCode, null, type);
	}
}
