/*
 * Holds the fields of a start-code request. Game code, version name, device id and app key are
 * fixed at construction by SCBaseCmd, while aid and start code are set later through setters.
 */
package com.pritalio.startcode.bean;

/**
 * 入遊戲碼接口的請求參數
 */
public class SCReqParams {

	private String gameCode;
	private String versionName;
	private String deviceId;
	private String appKey;
	private String aid;
	private String startCode;

	/**
	 * SCBaseCmd passes "" rather than null for a missing device id.
	 */
	public SCReqParams(String gameCode, String versionName, String deviceId, String appKey) {
		this.gameCode = gameCode;
		this.versionName = versionName;
		this.deviceId = deviceId;
		this.appKey = appKey;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getStartCode() {
		return startCode;
	}

	public void setStartCode(String startCode) {
		this.startCode = startCode;
	}

	/**
	 * Logged by the daos before each request; the app key is left out.
	 */
	@Override
	public String toString() {
		// aid and startCode print as "null" until they are set.
		return "SCReqParams [gameCode=" + gameCode + ", versionName=" + versionName + ", deviceId=" + deviceId
				+ ", aid=" + aid + ", startCode=" + startCode + "]";
	}
}
