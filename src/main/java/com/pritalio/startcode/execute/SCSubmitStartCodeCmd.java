/*
 * Wraps the start-code submission as a command. The constructor puts both the aid and the entered
 * code into reqParameters before anything runs. execute then stores what dao.submitStartCode
 * returns, which StartCodeTask reads through getResponse.
 */
package com.pritalio.startcode.execute;

import android.content.Context;

import com.pritalio.startcode.dao.impl.SCSubmitStartCodeImpl;

/**
 * 提交入遊戲碼
 */
public class SCSubmitStartCodeCmd extends SCBaseCmd {

	private static final long serialVersionUID = -6074273866765347258L;

	private String mResponse;

	public SCSubmitStartCodeCmd(Context context, String aid, String startCode) {
		super(context, new SCSubmitStartCodeImpl());
		reqParameters.setAid(aid);
		reqParameters.setStartCode(startCode);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.submitStartCode();
	}
	
}
