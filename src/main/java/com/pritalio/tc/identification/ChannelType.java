package com.pritalio.tc.identification;

/**
 * The payment channel: Google in-app billing or the platform's own wallet.
 */
public enum ChannelType {
	/**
	 * Efun_Google is Google in-app billing; Efun_Efun is the platform's own wallet.
	 */
	Efun_Google, Efun_Efun
}
