/*
 * Holds, as string constants, the parameter names for the start-code HTTP requests; each
 * constant's value is the same as its own name.
 */
package com.pritalio.startcode.bean;

public class SCHttpParamsKey {

	//-----------------------------------
	// 必要參數
	//-----------------------------------

	/** 申請入遊戲碼id */
	public static final String aid = "aid";
	
	/** 會員帳號 */
	public static final String userId = "userId";

	/** 遊戲代碼 */
	public static final String gameCode = "gameCode";
	
	/** 時間戳記 */
	public static final String timestamp = "timestamp";

	/** 裝置序號 */
	public static final String deviceId = "deviceId";

	/** 版本號 */
	public static final String version = "version";
	
	/** sn */
	public static final String sn = "sn";
	
	/** sign */
	public static final String sign = "sign";
	
	
}
