/*
 * Registers an account: the name and password are checked locally, then the name, the password's
 * MD5 and the email are posted to the register API, and that reply is returned as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

/**
 * Registers a new account (login name, password, optional email); the reply logs it in.
 */
public class EfunRegisterImpl extends EfunBaseLoginDao {
	@Override
	public String efunRegister() throws EfunException {
		super.efunRegister();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// An empty name or password returns the local "1005" reply, and nothing is sent.
			if (checkUserAndPwd(parameters) != null) {
				return checkUserAndPwd(parameters);
			}
			return EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_register.shtml",
					EfunParamsBuilder.buildRegister(parameters)));
		}
		return null;
	}
}
