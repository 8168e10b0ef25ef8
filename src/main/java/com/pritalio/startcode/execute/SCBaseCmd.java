package com.pritalio.startcode.execute;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.startcode.bean.SCReqParams;
import com.pritalio.startcode.dao.SCBaseDao;

/**
 * 入遊戲碼命令基礎類別: 由設定組出請求參數, 執行時交給 dao
 */
public abstract class SCBaseCmd extends EfunCommand {

	private static final long serialVersionUID = 1L;

	protected SCReqParams reqParameters;

	protected SCBaseDao dao;

	private String preferredUrl;
	private String sparedUrl;

	/**
	 * The settings are read once, so every run of this command sends the same game code, version
	 * and device id.
	 */
	public SCBaseCmd(Context context, SCBaseDao dao) {
		this.dao = dao;
		String versionName = "";
		try {
			// Stays "" when the package cannot be looked up.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// keeps ""
		}
		// A null id would be sent as "" but signed as "null", so it becomes "" here.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		reqParameters = new SCReqParams(EfunResConfiguration.getGameCode(context), versionName,
				deviceId == null ? "" : deviceId, EfunResConfiguration.getAppKey(context));
		// Kept in the command, so each run hands the dao the unchanged base URLs.
		preferredUrl = EfunResourceUtil.findStringByName(context, "pritalioStartCodePreferredUrl");
		sparedUrl = EfunResourceUtil.findStringByName(context, "pritalioStartCodeSparedUrl");
	}

	/**
	 * The URLs are set on every run because SCBaseDao.doRequest appends the API path to its fields.
	 */
	@Override
	public void execute() throws Exception {
		dao.setParameters(reqParameters);
		dao.setPreferredUrl(preferredUrl);
		dao.setSparedUrl(sparedUrl);
	}
}
