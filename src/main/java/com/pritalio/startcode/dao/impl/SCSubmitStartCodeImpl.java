/*
 * Submits an entered start code. When parameters are set and SCParamsBuilder.buildSubmitStartCode
 * returns a list, it posts that list to start_login.shtml and converts the reply with
 * EfunJSONUtil. StartCodeTask.submitStartCode reads status and message from the result.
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
 * http api 提交入遊戲碼
 */
public class SCSubmitStartCodeImpl extends SCBaseDao {

	@Override
	public String submitStartCode() throws EfunException {
		super.submitStartCode();
		String response = null;
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			List<NameValuePair> requestParams = SCParamsBuilder.buildSubmitStartCode(parameters);

			if (requestParams != null) {
				response = EfunJSONUtil.efunTransformToJSONStr(doRequest("start_login.shtml", requestParams));
			}
		}
		return response;
	}
}
