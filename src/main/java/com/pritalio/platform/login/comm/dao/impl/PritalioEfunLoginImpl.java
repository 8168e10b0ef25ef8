/*
 * Posts login pairs from buildEfunLogin to third_efunLoginSID.shtml and returns the JSON-converted
 * reply.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class PritalioEfunLoginImpl extends EfunBaseLoginDao {
	@Override
	public String efunLogin() throws EfunException {
		super.efunLogin();
		if (parameters != null) {

			PritalioLogUtil.logD(parameters.toString());

			// There is no checkUserAndPwd gate here: any non-null parameters go straight to
			// building the request.
			List<NameValuePair> nameValuePairs = EfunParamsBuilder
					.buildEfunLogin(parameters);

			if(nameValuePairs != null){
				return EfunJSONUtil.efunTransformToJSONStr(doRequest("third_efunLoginSID.shtml",
						nameValuePairs));			
			}
		}

		// Null when parameters are null or buildEfunLogin gives null.
		return null;
	}

}
