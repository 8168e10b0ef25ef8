package com.pritalio.platform.login.comm.efun;

import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.constant.HttpParamsKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The form fields of each login call. Every call ends with gameCode, language, timestamp and a
 * signature: the MD5 of appKey + the call's own fields' values in the order given + timestamp
 * (a missing value counts as ""). Passwords are sent as their MD5.
 */
public class EfunParamsBuilder {

	public static List<NameValuePair> buildLogin(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.loginPwd, md5(parameters.getPassword()));
	}

	/**
	 * The account login sent to the third-party login endpoint: the same fields as buildLogin.
	 */
	public static List<NameValuePair> buildEfunLogin(LoginParameters parameters) {
		// Any change to buildLogin changes this call too.
		return buildLogin(parameters);
	}

	public static List<NameValuePair> buildRegister(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.loginPwd, md5(parameters.getPassword()),
				HttpParamsKey.email, parameters.getEmail());
	}

	public static List<NameValuePair> buildThirdPlat(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.thirdPlate, parameters.getThirdPlate(),
				HttpParamsKey.loginid, parameters.getThirdPlateId(),
				HttpParamsKey.partner, parameters.getPartner(),
				HttpParamsKey.platForm, parameters.getPlatForm(),
				HttpParamsKey.advertiser, parameters.getAdvertisersName());
	}

	public static List<NameValuePair> buildHadBind(LoginParameters parameters) {
		// Only the platform and its id are sent and signed, in that order.
		return build(parameters, HttpParamsKey.thirdPlate, parameters.getThirdPlate(),
				HttpParamsKey.loginid, parameters.getThirdPlateId());
	}

	/**
	 * Binds a login name, password and email with a third-party id.
	 */
	public static List<NameValuePair> buildBind(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.loginPwd, md5(parameters.getPassword()),
				HttpParamsKey.email, parameters.getEmail(),
				HttpParamsKey.thirdPlate, parameters.getThirdPlate(),
				HttpParamsKey.loginid, parameters.getThirdPlateId());
	}

	public static List<NameValuePair> buildBindEmail(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.loginPwd, md5(parameters.getPassword()),
				HttpParamsKey.email, parameters.getEmail());
	}

	public static List<NameValuePair> buildChagePwd(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.loginPwd, md5(parameters.getPassword()),
				HttpParamsKey.newPwd, md5(parameters.getNewPassword()));
	}

	public static List<NameValuePair> buildForgetPwd(LoginParameters parameters) {
		return build(parameters, HttpParamsKey.loginName, parameters.getUserName(),
				HttpParamsKey.email, parameters.getEmail());
	}

	/**
	 * The names and values given (name, value, name, value ...), then the common fields and the
	 * signature.
	 */
	private static List<NameValuePair> build(LoginParameters parameters, String... namesAndValues) {
		// Example: appKey K, name user1, password hash P and timestamp T sign as the MD5 of
		// "Kuser1PT".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// appKey must be set. It starts the signature but is never sent.
		StringBuilder sign = new StringBuilder(parameters.getAppKey());
		// namesAndValues must have an even length; a trailing name with no value would read past
		// the end.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// A null value becomes "" in both the field and the signature, so the two always
			// agree.
			String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
			params.add(new BasicNameValuePair(namesAndValues[i], value));
			sign.append(value);
		}
		// gameCode and language are sent but are not part of the signature.
		params.add(new BasicNameValuePair(HttpParamsKey.gameCode, parameters.getGameCode()));
		params.add(new BasicNameValuePair(HttpParamsKey.language, parameters.getLanguage()));
		// The timestamp must be set first (EfunBaseCmd.execute does this), or the signature would
		// end in "null".
		params.add(new BasicNameValuePair(HttpParamsKey.timestamp, parameters.getTimestamp()));
		params.add(new BasicNameValuePair(HttpParamsKey.signature,
				EfunStringUtil.toMd5(sign.append(parameters.getTimestamp()).toString(), false)));
		return params;
	}

	private static String md5(String password) {
		// A null password is sent as "", not as the MD5 of "".
		return password == null ? "" : EfunStringUtil.toMd5(password, false);
	}
}
