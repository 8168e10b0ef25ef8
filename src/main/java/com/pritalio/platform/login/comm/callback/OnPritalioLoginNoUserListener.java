/*
 * Single no-argument callback method, onPritalioLoginNoUser, for implementers to handle.
 */
package com.pritalio.platform.login.comm.callback;

public interface OnPritalioLoginNoUserListener {
	public void onPritalioLoginNoUser();
}
