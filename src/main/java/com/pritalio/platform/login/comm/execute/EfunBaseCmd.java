package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.core.AppCore;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.dao.IEfunLoginDao;
import com.pritalio.platform.login.comm.dao.impl.EfunBaseLoginDao;

/**
 * Base of the login commands: holds the parameters (the settings here, the call's own values set
 * by the subclass) and hands them and the login server URLs to the dao. A subclass's execute()
 * calls super.execute(), then the dao, keeping the dao's reply in reply (or its own field).
 */
public abstract class EfunBaseCmd extends EfunCommand {
	private static final long serialVersionUID = 1L;

	protected LoginParameters listenerParameters;
	protected IEfunLoginDao dao;
	protected String reply;
	private String preferredUrl;
	private String sparedUrl;

	public EfunBaseCmd(Context context, IEfunLoginDao dao) {
		this.dao = dao;
		listenerParameters = new LoginParameters();
		// The settings are read once here. A subclass's initializer runs after this and adds the
		// call's own values.
		listenerParameters.setGameCode(EfunResConfiguration.getGameCode(context));
		listenerParameters.setAppKey(EfunResConfiguration.getAppKey(context));
		listenerParameters.setLanguage(AppCore.getInstance(context).getLanguage());
		preferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
		sparedUrl = EfunResConfiguration.getLoginSparedUrl(context);
	}

	@Override
	public void execute() throws Exception {
		// A fresh timestamp on every run, so a rerun is signed anew.
		listenerParameters.setTimestamp(String.valueOf(System.currentTimeMillis()));
		// The dao must extend EfunBaseLoginDao, since this cast fails otherwise.
		EfunBaseLoginDao baseDao = (EfunBaseLoginDao) dao;
		baseDao.setParameters(listenerParameters);
		baseDao.setPreferredUrl(preferredUrl);
		baseDao.setSparedUrl(sparedUrl);
	}

	@Override
	public String getResponse() {
		// Null until the subclass's execute stores the dao's reply.
		return reply;
	}
}
