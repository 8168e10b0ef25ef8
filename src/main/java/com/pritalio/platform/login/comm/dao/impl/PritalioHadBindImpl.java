/*
 * Posts pairs from buildHadBind to third_hasBind8888.shtml and returns the reply as received.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class PritalioHadBindImpl extends EfunBaseLoginDao {
	@Override
	public String pritalioHadBind() throws EfunException {
		super.efunLogin();
		if (parameters != null) {

			PritalioLogUtil.logD(parameters.toString());

			List<NameValuePair> nameValuePairs = EfunParamsBuilder
					.buildHadBind(parameters);

			if(nameValuePairs != null){
				// Unlike the other login requests, this reply skips EfunJSONUtil conversion.
				return doRequest("third_hasBind8888.shtml",
						nameValuePairs);			
			}
		}

		// Null when parameters are null or buildHadBind gives null.
		return null;
	}
}
