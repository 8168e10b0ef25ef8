/*
 * Sends plain text to the LINE app's chat-selection screen. sendTextHandler first scans the
 * installed applications for LINE's package name. If it finds it, it launches an ACTION_SEND
 * intent at that explicit activity with request code IntenReqCode, so the caller's
 * onActivityResult can recognise the return. Otherwise it shows a localised "not installed" toast.
 */
package com.pritalio.socialnetwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;

import java.util.List;

public class LineUtil {

	private List<ApplicationInfo> m_appList;
	public static final String PACKAGE_NAME = "jp.naver.line.android";
	public static final String CLASS_NAME = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
	
	/**
	 * This is public and not final. SocialNetworkUtil.onActivityResult compares request codes
	 * against it, so changing it here changes which results that side treats as LINE's.
	 */
	public static int IntenReqCode = 123;

	public void sendTextHandler(Activity activity, String sendText) {
        PritalioLogUtil.logD("line check sendTextHandler");
		if (checkLineInstalled(activity)) {
            PritalioLogUtil.logD("line check checkLineInstalled");
			Intent intent = new Intent(Intent.ACTION_SEND);
            PritalioLogUtil.logD("line check new Intent(Intent.ACTION_SEND)");
			// An explicit class name skips the system chooser. If LINE is installed but lacks this
			// activity, startActivityForResult throws ActivityNotFoundException to the caller.
			intent.setClassName(PACKAGE_NAME, CLASS_NAME);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, sendText);

            PritalioLogUtil.logD("line check activity.startActivityForResult before");
			activity.startActivityForResult(intent, IntenReqCode);
            PritalioLogUtil.logD("line check activity.startActivityForResult after");
		} else {
            PritalioLogUtil.logD("line check 未安裝Line");
			// 未安裝Line
			Toast toast = Toast.makeText(activity, EfunResourceUtil.findStringByName(activity, "line_not_install"), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	// 判斷手機是否有安裝Line Messenger
	private boolean checkLineInstalled(Activity activity) {
		// Flag 0 asks for no extra metadata. The list is stored in the field but is only read
		// within this method.
		m_appList = activity.getPackageManager().getInstalledApplications(0);
		boolean lineInstallFlag = false;

		for (ApplicationInfo ai : m_appList) {
			if (ai.packageName.equals(PACKAGE_NAME)) {
				lineInstallFlag = true;
				break;
			}
		}

		return lineInstallFlag;
	}
}
