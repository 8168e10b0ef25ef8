/*
 * Logs in through standard_loginSID.shtml with pairs from buildLogin and returns the
 * JSON-converted reply.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class PritalioLoginImpl extends EfunBaseLoginDao {
	@Override
	public String pritalioLogin() throws EfunException {
		super.pritalioLogin();
		if (parameters != null) {

			PritalioLogUtil.logD(parameters.toString());
			
			// A non-null checkUserAndPwd result is returned instead of sending the request.
			if(checkUserAndPwd(parameters)!=null){
				return checkUserAndPwd(parameters);
			}else{
				List<NameValuePair> nameValuePairs = EfunParamsBuilder
						.buildLogin(parameters);
				
				if(nameValuePairs != null){
					return EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_loginSID.shtml",
							nameValuePairs));			
				}
			}
			
		}

		// Null when parameters are null or buildLogin gives null.
		return null;
	}

}
