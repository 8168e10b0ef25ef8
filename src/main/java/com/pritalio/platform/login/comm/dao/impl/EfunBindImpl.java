/*
 * Sends an account-bind request to standard_accountBind.shtml with pairs from
 * EfunParamsBuilder.buildBind and returns the JSON-converted reply.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

@Deprecated
public class EfunBindImpl extends EfunBaseLoginDao {
	@Override
	public String pritalioBind() throws EfunException {
		super.pritalioBind();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());

			// A non-null result from checkUserAndPwd is returned as the answer, and no request is
			// sent.
			if (checkUserAndPwd(parameters) != null) {
				return checkUserAndPwd(parameters);
			} else {

				List<NameValuePair> nameValuePairs = EfunParamsBuilder
						.buildBind(parameters);

				if (nameValuePairs != null) {
					return EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_accountBind.shtml", nameValuePairs));
				}
			}
		}

		// Reached when parameters are null or buildBind gives null.
		return null;
	}

}
