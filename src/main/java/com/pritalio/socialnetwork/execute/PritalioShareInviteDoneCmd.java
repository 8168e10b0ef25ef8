/*
 * Reports to the activity server that a share or invite has finished.
 */
package com.pritalio.socialnetwork.execute;

import android.app.Activity;

import com.pritalio.socialnetwork.bean.SNWActivityType;

/**
 * 回報分享/邀請完成
 */
public class PritalioShareInviteDoneCmd extends SNWBaseCmd {

	private static final long serialVersionUID = 1L;

	public PritalioShareInviteDoneCmd(Activity activity, String userId, String roleId, String serverCode,
			String activityCode, String inviteCode, SNWActivityType type) {
		// Unlike the two content commands, this one can send an inviteCode; a null code is still
		// left out.
		super(activity, "snw_shareInviteDone.shtml", userId, roleId, serverCode, activityCode, inviteCode, type);
	}
}
