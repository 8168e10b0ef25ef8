/*
 * Requests a start code. When parameters are set and SCParamsBuilder.buildReqStartCode returns a
 * list, it posts that list to start_getStartCode.shtml and converts the reply with EfunJSONUtil.
 * StartCodeTask.reqStartCode later reads code, sn and message from that reply.
 */
package com.pritalio.startcode.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.startcode.dao.SCBaseDao;
import com.pritalio.startcode.util.SCParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * http api 申請入遊戲碼
 */
public class SCReqStartCodeImpl extends SCBaseDao {

	@Override
	public String reqStartCode() throws EfunException {
		super.submitStartCode();
		String response = null;
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			List<NameValuePair> requestParams = SCParamsBuilder.buildReqStartCode(parameters);

			if (requestParams != null) {
				response = EfunJSONUtil.efunTransformToJSONStr(doRequest("start_getStartCode.shtml", requestParams));
			}
		}
		return response;
	}
}
