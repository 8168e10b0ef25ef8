/*
 * Fetches the start-code button status. When parameters are set and
 * SCParamsBuilder.buildGetBtnStatus returns a list, it posts that list to start_btnStatus.shtml
 * through doRequest and passes the reply through EfunJSONUtil.efunTransformToJSONStr. Otherwise it
 * returns null.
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
 * http api 取得入遊戲碼按鈕狀態
 */
public class SCGetBtnStatusImpl extends SCBaseDao {

	@Override
	public String getBtnStatus() throws EfunException {
		super.getBtnStatus();
		String response = null;
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			List<NameValuePair> requestParams = SCParamsBuilder.buildGetBtnStatus(parameters);

			if (requestParams != null) {
				response = EfunJSONUtil.efunTransformToJSONStr(doRequest("start_btnStatus.shtml", requestParams));
			}
		}
		return response;
	}
}
