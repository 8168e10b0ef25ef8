/*
 * Posts one activity request to the activity server. The constructor builds the whole form once
 * (common fields, an optional invite code, the sign) and looks up the two server URLs by name
 * through EfunResourceUtil. execute posts that form and tries the spare URL when the preferred one
 * yields nothing. The reply is kept for getResponse, which returns null until execute has run.
 */
package com.pritalio.socialnetwork.execute;

import android.content.Context;

import com.pritalio.core.AppCore;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.socialnetwork.bean.SNWActivityType;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分享/邀請活動命令基礎類別: 將參數 post 到活動伺服器, 首選地址無結果時改用備用地址
 */
public abstract class SNWBaseCmd extends EfunCommand {

	private static final long serialVersionUID = 1L;

	private final String preferredUrl;
	private final String sparedUrl;
	private final String method;
	private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	private String mResponse;

	/**
	 * inviteCode is sent only when not null. The sign is the MD5 of appKey + gameCode + userId +
	 * roleId + serverCode.
	 */
	protected SNWBaseCmd(Context context, String method, String userId, String roleId, String serverCode,
			String activityCode, String inviteCode, SNWActivityType type) {
		this.method = method;
		preferredUrl = EfunResourceUtil.findStringByName(context, "pritalioActivityPreferredUrl");
		sparedUrl = EfunResourceUtil.findStringByName(context, "pritalioActivitySparedUrl");
		// gameCode is read once, so the form field and the sign use the same value.
		String gameCode = EfunResConfiguration.getGameCode(context);
		params.add(new BasicNameValuePair("gameCode", gameCode));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("serverCode", serverCode));
		params.add(new BasicNameValuePair("activityCode", activityCode));
		// type must not be null; it is sent by its enum name, e.g. fb_share.
		params.add(new BasicNameValuePair("type", type.name()));
		params.add(new BasicNameValuePair("language", AppCore.getInstance(context).getLanguage()));
		if (inviteCode != null) {
			params.add(new BasicNameValuePair("inviteCode", inviteCode));
		}
		// The sign covers neither activityCode, type, language nor inviteCode; a null userId,
		// roleId or serverCode is concatenated into it as "null".
		params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(
				EfunResConfiguration.getAppKey(context) + gameCode + userId + roleId + serverCode, false)));
	}

	@Override
	public void execute() throws Exception {
		// The same params list is posted on every run, so a repeated execute sends the same sign.
		String response = EfunHttpUtil.efunExecutePostRequest(preferredUrl, sparedUrl, method, params);
		PritalioLogUtil.logD(method + " response: " + response);
		mResponse = EfunJSONUtil.efunTransformToJSONStr(response);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}
}
