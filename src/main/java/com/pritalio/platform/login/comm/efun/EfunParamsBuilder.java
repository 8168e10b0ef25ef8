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

	public static List<NameValuePair> buildLogin(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.loginPwd, md5(ba.getPassword()));
	}

	/**
	 * The account login sent to the third-party login endpoint: the same fields as buildLogin.
	 */
	public static List<NameValuePair> buildEfunLogin(LoginParameters ba) {
		return buildLogin(ba);
	}

	public static List<NameValuePair> buildRegister(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.loginPwd, md5(ba.getPassword()),
				HttpParamsKey.email, ba.getEmail());
	}

	public static List<NameValuePair> buildThirdPlat(LoginParameters ba) {
		return build(ba, HttpParamsKey.thirdPlate, ba.getThirdPlate(),
				HttpParamsKey.loginid, ba.getThirdPlateId(),
				HttpParamsKey.partner, ba.getPartner(),
				HttpParamsKey.platForm, ba.getPlatForm(),
				HttpParamsKey.advertiser, ba.getAdvertisersName());
	}

	public static List<NameValuePair> buildHadBind(LoginParameters ba) {
		return build(ba, HttpParamsKey.thirdPlate, ba.getThirdPlate(),
				HttpParamsKey.loginid, ba.getThirdPlateId());
	}

	/**
	 * Binds a login name, password and email with a third-party id.
	 */
	public static List<NameValuePair> buildBind(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.loginPwd, md5(ba.getPassword()),
				HttpParamsKey.email, ba.getEmail(),
				HttpParamsKey.thirdPlate, ba.getThirdPlate(),
				HttpParamsKey.loginid, ba.getThirdPlateId());
	}

	public static List<NameValuePair> buildBindEmail(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.loginPwd, md5(ba.getPassword()),
				HttpParamsKey.email, ba.getEmail());
	}

	public static List<NameValuePair> buildChagePwd(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.loginPwd, md5(ba.getPassword()),
				HttpParamsKey.newPwd, md5(ba.getNewPassword()));
	}

	public static List<NameValuePair> buildForgetPwd(LoginParameters ba) {
		return build(ba, HttpParamsKey.loginName, ba.getUserName(),
				HttpParamsKey.email, ba.getEmail());
	}

	/**
	 * The names and values given (name, value, name, value ...), then the common fields and the
	 * signature.
	 */
	private static List<NameValuePair> build(LoginParameters ba, String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder sign = new StringBuilder(ba.getAppKey());
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
			params.add(new BasicNameValuePair(namesAndValues[i], value));
			sign.append(value);
		}
		params.add(new BasicNameValuePair(HttpParamsKey.gameCode, ba.getGameCode()));
		params.add(new BasicNameValuePair(HttpParamsKey.language, ba.getLanguage()));
		params.add(new BasicNameValuePair(HttpParamsKey.timestamp, ba.getTimestamp()));
		params.add(new BasicNameValuePair(HttpParamsKey.signature,
				EfunStringUtil.toMd5(sign.append(ba.getTimestamp()).toString(), false)));
		return params;
	}

	private static String md5(String password) {
		return password == null ? "" : EfunStringUtil.toMd5(password, false);
	}
}
