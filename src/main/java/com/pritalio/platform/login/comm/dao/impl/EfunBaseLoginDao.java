package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.AppCore;
import com.pritalio.core.exception.EfunException;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.dao.IEfunLoginDao;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Base of the login daos: every call answers null here and each impl overrides the one it makes.
 * EfunBaseCmd hands in the parameters and the login server URLs before the call.
 */
public class EfunBaseLoginDao implements IEfunLoginDao {

	/** The code of the replies made here, without asking the server. */
	private static final String CODE_CHECK_FAILED = "1005";

	/**
	 * Null until EfunBaseCmd.execute sets it. The impls answer null while it is still null.
	 */
	protected LoginParameters parameters = null;

	/** Tried first; doRequest appends the API name to it. */
	protected String preferredUrl = null;

	/** Used only when the preferred URL yields an empty reply. */
	protected String sparedUrl = null;

	/**
	 * Each impl overrides one call. Calling any other call on that impl answers null, not an
	 * error.
	 */
	@Override
	public String efunLogin() throws EfunException {
		return null;
	}

	@Override
	public String efunRegister() throws EfunException {
		return null;
	}

	@Override
	public String efunThirdPlatLoginOrReg() throws EfunException {
		return null;
	}

	@Override
	public String efunChangePwd() throws EfunException {
		return null;
	}

	@Override
	public String efunBindEmail() throws EfunException {
		return null;
	}

	@Override
	public String efunForgetPwdByEmail() throws EfunException {
		return null;
	}

	@Override
	public String pritalioLogin() throws EfunException {
		return null;
	}

	@Override
	public String pritalioHadBind() throws EfunException {
		return null;
	}

	@Override
	public String efunBindHintText() throws EfunException {
		return null;
	}

	@Override
	public String pritalioBind() throws EfunException {
		return null;
	}

	/**
	 * Posts to the preferred URL + method, then to the spare one when that reply is empty; "" when
	 * both fail.
	 */
	public String doRequest(String method, List<NameValuePair> requestParams) {
		String efunResponse = EfunHttpUtil.efunExecutePostRequest(preferredUrl, sparedUrl, method, requestParams);
		// The whole reply is logged.
		PritalioLogUtil.logD(method + " response: " + efunResponse);
		return efunResponse;
	}

	/**
	 * Null when the user name and the password are both set, else an error reply naming the
	 * missing one.
	 */
	public String checkUserAndPwd(LoginParameters parameters) {
		if (EfunStringUtil.isEmpty(parameters.getUserName())) {
			return errorReply("toast_empty_account");
		}
		// The user name is checked first, so when both are empty the reply names the account.
		return EfunStringUtil.isEmpty(parameters.getPassword()) ? errorReply("toast_empty_password") : null;
	}

	/**
	 * The error reply for a request with nothing to send.
	 */
	public String emptyReturn() {
		// Same message as for an empty user name.
		return errorReply("toast_empty_account");
	}

	private static String errorReply(String messageName) {
		String message = EfunResourceUtil.findStringByName(AppCore.getInstance().getContext(), messageName);
		// JSONObject.quote escapes the message, so quotes in it still give valid JSON, for example
		// {"code":"1005","message":"..."}.
		return "{\"code\":\"" + CODE_CHECK_FAILED + "\",\"message\":" + JSONObject.quote(message) + "}";
	}

	public void setParameters(LoginParameters parameters) {
		this.parameters = parameters;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}
}
