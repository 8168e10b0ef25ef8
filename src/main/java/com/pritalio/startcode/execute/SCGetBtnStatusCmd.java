/*
 * Wraps the button-status call as a command built on an SCGetBtnStatusImpl. execute stores what
 * dao.getBtnStatus returns, and StartCodeTask.check reads it back through getResponse.
 */
package com.pritalio.startcode.execute;

import android.content.Context;

import com.pritalio.startcode.dao.impl.SCGetBtnStatusImpl;

/**
 * 取得入遊戲碼按鈕狀態
 */
public class SCGetBtnStatusCmd extends SCBaseCmd {

	private static final long serialVersionUID = 4881695823757624622L;

	private String mResponse;

	public SCGetBtnStatusCmd(Context context) {
		super(context, new SCGetBtnStatusImpl());
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.getBtnStatus();
	}
	
}
