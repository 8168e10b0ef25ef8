/*
 * Sends the third-party login-or-register call: the platform name, third-party id, partner,
 * platform and advertiser, signed by EfunParamsBuilder, are posted to third_loginOrReg.shtml.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

/**
 * Third-party (device, Facebook, Google) login, registering the third-party id on its first use.
 */
public class EfunThirdPlatImpl2 extends EfunBaseLoginDao {
	@Override
	public String efunThirdPlatLoginOrReg() throws EfunException {
		super.efunThirdPlatLoginOrReg();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			return EfunJSONUtil.efunTransformToJSONStr(doRequest("third_loginOrReg.shtml",
					EfunParamsBuilder.buildThirdPlat(parameters)));
		}
		// Null when EfunBaseCmd.execute has not set the parameters.
		return null;
	}
}
