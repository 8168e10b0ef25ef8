package com.pritalio.platform.login.comm.bean;

/**
 * What the login daos send (filled by the commands) and what the login listener receives (filled
 * from the server's reply).
 */
public class LoginParameters {

	/** reply code: "1000" success, "1101" back from the login page */
	private String code;
	/** null unless a login succeeded */
	private Long userId;
	/**
	 * Set from the reply's "message"; SdkListener shows it as a toast when the code is not "1000".
	 */
	private String message;
	/** MD5 of app key + user id + timestamp, from the server */
	private String sign;
	/**
	 * When sent, this is System.currentTimeMillis() as text, set anew on each run by EfunBaseCmd.
	 * In a reply it is the server's value.
	 */
	private String timestamp;
	private String userName;
	/** plain text; the builder sends its MD5 */
	private String password;
	/**
	 * Plain text, like password; buildChagePwd sends its MD5.
	 */
	private String newPassword;
	/**
	 * Sent by register, bind, bind email and forget password. When null it is sent as "".
	 */
	private String email;
	/** the id on the third platform (device id, Facebook id, Google id) */
	private String thirdPlateId;
	private String partner;
	/** "device", "fb" or "google" */
	private String thirdPlate;
	private String platForm;
	private String advertisersName;
	/**
	 * gameCode, appKey and language come from the settings in EfunBaseCmd. appKey only starts the
	 * signature and is never sent as a field.
	 */
	private String gameCode;
	private String appKey;
	private String language;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getThirdPlateId() {
		return thirdPlateId;
	}

	public void setThirdPlateId(String thirdPlateId) {
		this.thirdPlateId = thirdPlateId;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getThirdPlate() {
		return thirdPlate;
	}

	public void setThirdPlate(String thirdPlate) {
		this.thirdPlate = thirdPlate;
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAdvertisersName() {
		return advertisersName;
	}

	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Leaves out the passwords and the app key, since the daos log it.
	 */
	@Override
	public String toString() {
		return "LoginParameters [code=" + code
				+ ", userId=" + userId
				+ ", message=" + message
				+ ", sign=" + sign
				+ ", timestamp=" + timestamp
				+ ", userName=" + userName
				+ ", email=" + email
				+ ", thirdPlateId=" + thirdPlateId
				+ ", partner=" + partner
				+ ", thirdPlate=" + thirdPlate
				+ ", platForm=" + platForm
				+ ", advertisersName=" + advertisersName
				+ ", gameCode=" + gameCode
				+ ", language=" + language + "]";
	}
}
