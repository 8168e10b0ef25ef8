/*
 * Stand-in for the start-code endpoints of the platform's server (see PlatformServer): whether the
 * feature and code requests are open, one aid per device and game, the codes issued for each aid
 * and the devices that passed. Each request's sign is checked as SCParamsBuilder builds it with the
 * app key the server shares with the client (the pritalioAppKey setting).
 */
package com.pritalio.server;

import static com.pritalio.server.PlatformServer.APP_KEY;
import static com.pritalio.server.PlatformServer.json;
import static com.pritalio.server.PlatformServer.md5;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StartCodeApi {

	private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	private static volatile boolean open = true;
	private static volatile boolean applyOpen = true;
	/** gameCode/deviceId → aid */
	private static final Map<String, String> aids = new HashMap<String, String>();
	/** start code → the aid it was issued for */
	private static final Map<String, String> issued = new HashMap<String, String>();
	private static final Set<String> used = new HashSet<String>();
	/** gameCode/deviceId of the devices that passed */
	private static final Set<String> passed = new HashSet<String>();

	static void register(Map<String, PlatformServer.Api> routes) {
		routes.put("start_btnStatus.shtml", StartCodeApi::btnStatus);
		routes.put("start_getStartCode.shtml", StartCodeApi::getStartCode);
		routes.put("start_login.shtml", StartCodeApi::login);
	}

	/** For tests: whether the start-code check is on (isOpen). */
	public static void setOpen(boolean isOpen) {
		open = isOpen;
	}

	/** For tests: whether players may request a code (isApplyOpen). */
	public static void setApplyOpen(boolean isApplyOpen) {
		applyOpen = isApplyOpen;
	}

	private static String btnStatus(Map<String, String> p) {
		if (!signed(p, "gameCode", "deviceId")) {
			return wrongSign();
		}
		String device = p.get("gameCode") + "/" + p.get("deviceId");
		String aid = aids.get(device);
		if (aid == null) {
			aid = String.valueOf(aids.size() + 1);
			aids.put(device, aid);
		}
		return json("isOpen", open ? 1 : 0, "status", passed.contains(device) ? 1 : 0,
				"isApplyOpen", applyOpen ? 1 : 0, "aid", aid);
	}

	private static String getStartCode(Map<String, String> p) {
		if (!signed(p, "gameCode", "aid")) {
			return wrongSign();
		}
		if (!applyOpen) {
			return json("code", "1001", "message", "Requesting a start code is closed.");
		}
		if (!aids.containsValue(p.get("aid"))) {
			return json("code", "1001", "message", "Unknown aid.");
		}
		String sn;
		do {
			StringBuilder code = new StringBuilder();
			while (code.length() < 8) {
				code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
			}
			sn = code.toString();
		} while (issued.containsKey(sn));
		issued.put(sn, p.get("aid"));
		return json("code", "1000", "sn", sn);
	}

	private static String login(Map<String, String> p) {
		if (!signed(p, "aid", "gameCode", "deviceId", "sn")) {
			return wrongSign();
		}
		String sn = p.get("sn");
		if (!p.get("aid").equals(issued.get(sn))) {
			return json("status", 0, "message", "This start code is not valid.");
		}
		if (!used.add(sn)) {
			return json("status", 0, "message", "This start code has already been used.");
		}
		passed.add(p.get("gameCode") + "/" + p.get("deviceId"));
		return json("status", 1);
	}

	/** The sign is the lower-case MD5 of the app key followed by the named fields in order. */
	static boolean signed(Map<String, String> p, String... fields) {
		StringBuilder text = new StringBuilder(APP_KEY);
		for (String field : fields) {
			if (p.get(field) == null) {
				return false;
			}
			text.append(p.get(field));
		}
		return md5(text.toString()).equals(p.get("sign"));
	}

	static String wrongSign() {
		return json("code", "1002", "status", 0, "message", "Wrong sign.");
	}

}
