/*
 * Stores three boolean flags in the private systemPreference file, each written with a synchronous
 * commit. The first-login key has the app's versionName appended, so every app version starts with
 * its default of true. ApproveLogin (default false) and IsConnectFlag (default true) are shared
 * across versions.
 */
package com.pritalio.googlegameservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SPrefUtil{
	private static final String SYSTEM_PREFERENCES = "systemPreference";
	Context context;

	public SPrefUtil(Context ctx) {
		context = ctx;
	}

	public void setIsFirstLogin(boolean isFirst) {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isFirstLogin" + getVersionName(), isFirst);
		editor.commit();
	}

	public boolean getIsFirstLogin() {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		return pref.getBoolean("isFirstLogin" + getVersionName(), true);
	}
	
	public void setIsApproveLogin(boolean ApproveLogin) {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("ApproveLogin" , ApproveLogin);
		editor.commit();
	}
	
	public boolean getIsApproveLogin() {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		return pref.getBoolean("ApproveLogin" , false);
	}
	
	public void setIsConnectFlag(boolean IsConnectFlag) {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("IsConnectFlag" , IsConnectFlag);
		editor.commit();
	}
	
	public boolean getIsConnectFlag() {
		SharedPreferences pref = context.getSharedPreferences(
				SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
		return pref.getBoolean("IsConnectFlag" , true);
	}

	/**
	 * Falls back to the initial value when the package info can't be found, so the key then
	 * carries no version suffix.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
