/*
 * Stand-in for the activity endpoints of the platform's server (see PlatformServer): the login
 * page's announcement check, share and invite content for the open activities, the share and
 * invite reports, and the player's role reports. Signs are checked with the app key the server
 * shares with the client (PlatformServer.APP_KEY).
 */
package com.pritalio.server;

import static com.pritalio.server.PlatformServer.json;
import static com.pritalio.server.PlatformServer.md5;
import static com.pritalio.server.StartCodeApi.signed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityApi {

	private static final List<String> TYPES = Arrays.asList("fb_share", "fb_invite", "line_invite");

	private static volatile String announcement;
	private static final Set<String> activities = new HashSet<String>();
	private static final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> roles = new ArrayList<Map<String, String>>();

	static void register(Map<String, PlatformServer.Api> routes) {
		routes.put("fb_checkActivityisOpen.shtml", ActivityApi::checkAnnouncement);
		routes.put("snw_getShareContent.shtml", p -> content(p, true));
		routes.put("snw_getInviteContent.shtml", p -> content(p, false));
		routes.put("snw_shareInviteDone.shtml", ActivityApi::shareInviteDone);
		routes.put("role_loginRespond.shtml", ActivityApi::roleReport);
	}

	/** For tests: the announcement page's URL; null closes the announcement. */
	public static void setAnnouncement(String url) {
		announcement = url;
	}

	/** For tests: opens a share/invite activity under this code. */
	public static void openActivity(String activityCode) {
		synchronized (PlatformServer.class) {
			activities.add(activityCode);
		}
	}

	/**
	 * For tests: a copy of the share/invite reports in arrival order, each with userId, roleId,
	 * serverCode, activityCode, inviteCode and type.
	 */
	public static List<Map<String, String>> getShareInviteReports() {
		synchronized (PlatformServer.class) {
			return Collections.unmodifiableList(new ArrayList<Map<String, String>>(reports));
		}
	}

	/** For tests: a copy of the role reports in arrival order, each with serverCode, uid, roleId and roleName. */
	public static List<Map<String, String>> getRoleReports() {
		synchronized (PlatformServer.class) {
			return Collections.unmodifiableList(new ArrayList<Map<String, String>>(roles));
		}
	}

	private static String checkAnnouncement(Map<String, String> p) {
		String url = announcement;
		return url == null ? json("code", "1000", "isOpen", "0") : json("code", "1000", "isOpen", "1", "url", url);
	}

	private static String content(Map<String, String> p, boolean share) {
		String refusal = refusal(p);
		if (refusal != null) {
			return refusal;
		}
		String gameCode = p.get("gameCode");
		String activityCode = p.get("activityCode");
		// The same code for a user's role every time.
		String inviteCode = md5(gameCode + "/" + p.get("userId") + "/" + p.get("roleId")).substring(0, 8).toUpperCase();
		String text = share ? "Activity " + activityCode + ": come and play " + gameCode + " with me!"
				: "Activity " + activityCode + ": join me in " + gameCode + " with invite code " + inviteCode + ".";
		return json("code", "1000", "content", text,
				"url", "https://www.example/" + gameCode + "/" + activityCode + "?inviteCode=" + inviteCode,
				"imgUrl", "https://www.example/" + gameCode + "/images/" + activityCode + ".png",
				"inviteCode", inviteCode);
	}

	/** Records the report and answers how many of this type the user has reported. */
	private static String shareInviteDone(Map<String, String> p) {
		String refusal = refusal(p);
		if (refusal != null) {
			return refusal;
		}
		Map<String, String> report = new LinkedHashMap<String, String>();
		for (String field : new String[] { "userId", "roleId", "serverCode", "activityCode", "inviteCode", "type" }) {
			report.put(field, p.get(field));
		}
		reports.add(Collections.unmodifiableMap(report));
		int count = 0;
		for (Map<String, String> r : reports) {
			if (r.get("userId").equals(p.get("userId")) && r.get("type").equals(p.get("type"))) {
				count++;
			}
		}
		return json("code", "1000", "count", count);
	}

	private static String roleReport(Map<String, String> p) {
		if (!signed(p, "gameCode", "uid", "roleId", "serverCode")) {
			return json("code", "1002", "message", "Wrong sign.");
		}
		Map<String, String> role = new LinkedHashMap<String, String>();
		for (String field : new String[] { "serverCode", "uid", "roleId", "roleName" }) {
			role.put(field, p.get(field));
		}
		roles.add(Collections.unmodifiableMap(role));
		return json("code", "1000");
	}

	/** The refusal of a share/invite request, or null when it is signed and names an open activity and a known type. */
	private static String refusal(Map<String, String> p) {
		if (!signed(p, "gameCode", "userId", "roleId", "serverCode")) {
			return json("code", "1002", "message", "Wrong sign.");
		}
		if (!activities.contains(p.get("activityCode"))) {
			return json("code", "1001", "message", "Unknown activity.");
		}
		if (!TYPES.contains(p.get("type"))) {
			return json("code", "1003", "message", "Unknown type.");
		}
		return null;
	}
}
