/*
 * Callback invoked with the LoginParameters once a login process finishes.
 */
package com.pritalio.platform.login.comm.callback;

import com.pritalio.platform.login.comm.bean.LoginParameters;

public interface OnPritalioLoginListener {
	public void onFinishLoginProcess(LoginParameters parameters) ;
}
