/*
 * Requests a password reset by email from standard_findPwdByEmail.shtml, using pairs from
 * buildForgetPwd, and returns the JSON-converted reply.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;
import com.pritalio.platform.login.comm.utils.LoinStringUtil;

import java.util.List;

import org.apache.http.NameValuePair;

public class EfunForgetPwdImpl extends EfunBaseLoginDao {
	@Override
	public String efunForgetPwdByEmail() throws EfunException {
		super.efunForgetPwdByEmail();
		if (parameters != null) {

			PritalioLogUtil.logD(parameters.toString());
			
			// When LoinStringUtil.isAllEmpty holds for the user name and email, the value of
			// emptyReturn is returned and nothing is sent; checkUserAndPwd is not used here.
			if(LoinStringUtil.isAllEmpty(parameters.getUserName(),parameters.getEmail())){
				return emptyReturn();
			}
			
			List<NameValuePair> nameValuePairs = EfunParamsBuilder
					.buildForgetPwd(parameters);
			if(nameValuePairs!=null){
				return EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_findPwdByEmail.shtml",
						nameValuePairs));				
			}
		}
		// Null when parameters are null or buildForgetPwd gives null.
		return null;
	}

}
