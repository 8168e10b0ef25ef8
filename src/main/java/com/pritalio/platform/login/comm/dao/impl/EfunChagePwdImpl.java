/*
 * Sends a change-password request to standard_changePwd.shtml with pairs from
 * EfunParamsBuilder.buildChagePwd and returns the JSON-converted reply.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class EfunChagePwdImpl extends EfunBaseLoginDao {
	@Override
	public String efunChangePwd() throws EfunException {
		super.efunChangePwd();
		if (parameters != null) {

			PritalioLogUtil.logD(parameters.toString());

			// A non-null result from checkUserAndPwd is returned as the answer, and no request is
			// sent.
			if (checkUserAndPwd(parameters) != null) {
				return checkUserAndPwd(parameters);
			} else {

				List<NameValuePair> nameValuePairs = EfunParamsBuilder
						.buildChagePwd(parameters);

				if (nameValuePairs != null) {
					return EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_changePwd.shtml", nameValuePairs));
				}
			}
		}

		// Reached when parameters are null or buildChagePwd gives null.
		return null;
	}

}
