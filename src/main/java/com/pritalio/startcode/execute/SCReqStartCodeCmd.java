/*
 * Wraps the start-code request as a command. The constructor puts the aid into reqParameters, so
 * the aid must be known when the command is built. execute stores what dao.reqStartCode returns
 * for getResponse.
 */
package com.pritalio.startcode.execute;

import android.content.Context;

import com.pritalio.startcode.dao.impl.SCReqStartCodeImpl;

/**
 * 申請入遊戲碼
 */
public class SCReqStartCodeCmd extends SCBaseCmd {

	private static final long serialVersionUID = -6074273866765347258L;

	private String mResponse;

	public SCReqStartCodeCmd(Context context, String aid) {
		super(context, new SCReqStartCodeImpl());
		reqParameters.setAid(aid);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.reqStartCode();
	}
	
}
