/*
 * A command that reports a player's server and role to the activity server. The constructor fixes
 * the report fields. asyncExecute hands the command to EfunCommandExecute, whose worker thread
 * calls execute. execute builds and signs the form, posts it with preferred-then-spare fallback,
 * and keeps the reply as JSON text for getResponse.
 */
package com.pritalio.da.api;

import android.content.Context;

import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 玩家上報接口: 將玩家的伺服器與角色回報給活動伺服器
 */
public class PritalioAPILoginRespond extends EfunCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The context is transient, so unlike the report fields it is not serialized with the command.
	 */
	private transient Context context;
	private final String serverCode;
	private final String uid;
	private final String roleId;
	private final String roleName;
	/**
	 * Null until execute finishes; "" when the reply was empty or not a JSON object.
	 */
	private String mResponse;

	public PritalioAPILoginRespond(Context context, String serverCode, String uid, String roleId, String roleName) {
		this.context = context;
		this.serverCode = serverCode;
		this.uid = uid;
		this.roleId = roleId;
		this.roleName = roleName;
	}

	/**
	 * Posts the report on a worker thread; the reply is only logged.
	 */
	public void asyncExecute() {
		EfunCommandExecute.getInstance().asynExecute(context, this);
	}

	/**
	 * The sign is the MD5 of appKey + gameCode + uid + roleId + serverCode.
	 */
	@Override
	public void execute() throws Exception {
		String gameCode = EfunResConfiguration.getGameCode(context);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("gameCode", gameCode));
		params.add(new BasicNameValuePair("serverCode", serverCode));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("roleName", roleName));
		// Sign example: appKey "k", gameCode "g", uid "u", roleId "r" and serverCode "s" hash
		// "kgurs" as lowercase hex. roleName is sent but is not part of the sign, and a null field
		// joins as "null".
		params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(
				EfunResConfiguration.getAppKey(context) + gameCode + uid + roleId + serverCode, false)));
		// The method name is appended directly to whichever base URL is tried.
		String response = EfunHttpUtil.efunExecutePostRequest(
				EfunResourceUtil.findStringByName(context, "pritalioActivityPreferredUrl"),
				EfunResourceUtil.findStringByName(context, "pritalioActivitySparedUrl"), "role_loginRespond.shtml", params);
		mResponse = EfunJSONUtil.efunTransformToJSONStr(response);
		PritalioLogUtil.logD("PritalioAPILoginRespond response: " + mResponse);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}
}
