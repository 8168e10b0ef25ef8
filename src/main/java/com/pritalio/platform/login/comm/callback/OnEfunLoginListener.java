package com.pritalio.platform.login.comm.callback;

import com.pritalio.platform.login.comm.bean.LoginParameters;

/**
 * Same callback shape as OnPritalioLoginListener, kept as a separate type.
 */
public interface OnEfunLoginListener {
	public void onFinishLoginProcess(LoginParameters parameters) ;
}
