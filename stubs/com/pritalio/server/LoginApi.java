/*
 * Stand-in for the login endpoints of the platform's server (see PlatformServer): accounts (user
 * id, login name, password MD5, email) and the third-party ids ("device", "fb", "google" + id)
 * bound to them, in memory. Each request's signature is checked as EfunParamsBuilder builds it:
 * the MD5 of the app key the server shares with the client (the pritalioAppKey setting), the
 * call's fields in order and the timestamp. A success answers {"code":"1000","userid","message",
 * "sign","timestamp"}, sign being the MD5 of the app key + user id + timestamp; a refusal
 * {"code","message"}.
 */
package com.pritalio.server;

import static com.pritalio.server.PlatformServer.APP_KEY;
import static com.pritalio.server.PlatformServer.json;
import static com.pritalio.server.PlatformServer.md5;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

	private static class Account {
		long userId;
		String loginName;
		String password;
		String email;
	}

	private static long lastUserId = 10000;
	/** login name → account */
	private static final Map<String, Account> byName = new HashMap<String, Account>();
	/** thirdPlate:id → the account it logs into */
	private static final Map<String, Account> byThird = new HashMap<String, Account>();

	static void register(Map<String, PlatformServer.Api> routes) {
		routes.put("standard_loginSID.shtml", LoginApi::login);
		routes.put("third_efunLoginSID.shtml", LoginApi::login);
		routes.put("standard_register.shtml", LoginApi::registerAccount);
		routes.put("third_loginOrReg.shtml", LoginApi::thirdLoginOrReg);
		routes.put("standard_changePwd.shtml", LoginApi::changePwd);
		routes.put("standard_findPwdByEmail.shtml", LoginApi::findPwd);
		routes.put("third_accountBind.shtml", LoginApi::thirdBind);
		routes.put("standard_accountBind.shtml", LoginApi::standardBind);
		routes.put("standard_bindEmail.shtml", LoginApi::bindEmail);
		routes.put("third_hasBind8888.shtml", LoginApi::hasBind);
		routes.put("efunBindAccount.html", p -> "Bind a login name and password to your quick-login account"
				+ " to keep it when you change devices.");
	}

	private static String login(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd")) {
			return wrongSign();
		}
		Account a = byName.get(p.get("loginName"));
		String refusal = refusal(a, p);
		return refusal != null ? refusal : ok(a, "Logged in as " + a.loginName + ".");
	}

	private static String registerAccount(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd", "email")) {
			return wrongSign();
		}
		if (p.get("loginName").isEmpty()) {
			return error("1005", "A login name is needed.");
		}
		if (byName.containsKey(p.get("loginName"))) {
			return error("1003", "The account exists.");
		}
		Account a = name(newAccount(), p);
		return ok(a, "Registered " + a.loginName + ".");
	}

	private static String thirdLoginOrReg(Map<String, String> p) {
		if (!signed(p, "thirdPlate", "loginid", "partner", "platForm", "advertiser")) {
			return wrongSign();
		}
		if (p.get("thirdPlate").isEmpty() || p.get("loginid").isEmpty()) {
			return error("1005", "A third-party id is needed.");
		}
		return ok(thirdAccount(p), "Logged in.");
	}

	private static String changePwd(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd", "newPwd")) {
			return wrongSign();
		}
		Account a = byName.get(p.get("loginName"));
		String refusal = refusal(a, p);
		if (refusal != null) {
			return refusal;
		}
		a.password = p.get("newPwd");
		return ok(a, "The password of " + a.loginName + " was changed.");
	}

	private static String findPwd(Map<String, String> p) {
		if (!signed(p, "loginName", "email")) {
			return wrongSign();
		}
		Account a = byName.get(p.get("loginName"));
		if (a == null) {
			return error("1002", "Unknown account.");
		}
		if (a.email.isEmpty() || !a.email.equalsIgnoreCase(p.get("email"))) {
			return error("1009", "The email does not match the account.");
		}
		return ok(a, "A mail to reset the password was sent to " + a.email + ".");
	}

	/**
	 * Gives the third-party id's account (made on its first use) a login name, password and email.
	 */
	private static String thirdBind(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd", "email", "thirdPlate", "loginid")) {
			return wrongSign();
		}
		if (p.get("loginName").isEmpty() || p.get("thirdPlate").isEmpty() || p.get("loginid").isEmpty()) {
			return error("1005", "A login name and a third-party id are needed.");
		}
		Account a = thirdAccount(p);
		if (a.loginName != null) {
			return error("1007", "Already bound to " + a.loginName + ".");
		}
		if (byName.containsKey(p.get("loginName"))) {
			return error("1003", "The account exists.");
		}
		name(a, p);
		return ok(a, "Bound: log in with " + a.loginName + " from now on.");
	}

	/**
	 * Binds the third-party id to the named account, so that its logins go to that account.
	 */
	private static String standardBind(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd", "email", "thirdPlate", "loginid")) {
			return wrongSign();
		}
		Account a = byName.get(p.get("loginName"));
		String refusal = refusal(a, p);
		if (refusal != null) {
			return refusal;
		}
		Account bound = byThird.get(p.get("thirdPlate") + ":" + p.get("loginid"));
		if (bound != null && bound != a) {
			return error("1007", "The third-party id already has an account.");
		}
		byThird.put(p.get("thirdPlate") + ":" + p.get("loginid"), a);
		return ok(a, "Bound to " + a.loginName + ".");
	}

	private static String bindEmail(Map<String, String> p) {
		if (!signed(p, "loginName", "loginPwd", "email")) {
			return wrongSign();
		}
		Account a = byName.get(p.get("loginName"));
		String refusal = refusal(a, p);
		if (refusal != null) {
			return refusal;
		}
		a.email = p.get("email");
		return ok(a, "The email of " + a.loginName + " is " + a.email + ".");
	}

	private static String hasBind(Map<String, String> p) {
		if (!signed(p, "thirdPlate", "loginid")) {
			return wrongSign();
		}
		Account a = byThird.get(p.get("thirdPlate") + ":" + p.get("loginid"));
		return a == null || a.loginName == null ? error("1008", "Not bound.") : ok(a, "Bound to " + a.loginName + ".");
	}

	private static Account newAccount() {
		Account a = new Account();
		a.userId = ++lastUserId;
		return a;
	}

	/** The account of the request's third-party id, made on its first use. */
	private static Account thirdAccount(Map<String, String> p) {
		String key = p.get("thirdPlate") + ":" + p.get("loginid");
		if (!byThird.containsKey(key)) {
			byThird.put(key, newAccount());
		}
		return byThird.get(key);
	}

	/** Gives the account the request's login name, password and email. */
	private static Account name(Account a, Map<String, String> p) {
		a.loginName = p.get("loginName");
		a.password = p.get("loginPwd");
		a.email = p.get("email");
		byName.put(a.loginName, a);
		return a;
	}

	/** Null when the account exists and the request's password is its password. */
	private static String refusal(Account a, Map<String, String> p) {
		if (a == null) {
			return error("1002", "Unknown account.");
		}
		return a.password.equals(p.get("loginPwd")) ? null : error("1001", "Wrong password.");
	}

	/** Whether the signature is the MD5 of the app key, the named fields and the timestamp. */
	private static boolean signed(Map<String, String> p, String... fields) {
		StringBuilder text = new StringBuilder(APP_KEY);
		for (String field : fields) {
			if (p.get(field) == null) {
				return false;
			}
			text.append(p.get(field));
		}
		return md5(text.append(p.get("timestamp")).toString()).equals(p.get("signature"));
	}

	private static String wrongSign() {
		return error("1004", "Wrong sign.");
	}

	private static String ok(Account a, String message) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		return json("code", "1000", "userid", a.userId, "message", message,
				"sign", md5(APP_KEY + a.userId + timestamp), "timestamp", timestamp);
	}

	private static String error(String code, String message) {
		return json("code", code, "message", message);
	}

}
