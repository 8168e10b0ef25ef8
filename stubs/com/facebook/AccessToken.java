/*
 * Stand-in for the Facebook SDK's AccessToken (com.facebook), which is not rebuilt here: it names the
 * user who logged in on the stand-in login screen and the app id. The current token is the one the
 * last login gave, until a log-out forgets it.
 */
package com.facebook;

public class AccessToken {

	private static AccessToken currentAccessToken;

	private final String applicationId;
	private final String userId;

	public AccessToken(String applicationId, String userId) {
		this.applicationId = applicationId;
		this.userId = userId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/**
	 * The token is kept in memory only, unlike the SDK, which also stores it.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}
}
