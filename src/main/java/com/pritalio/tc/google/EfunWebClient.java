package com.pritalio.tc.google;

/**
 * The Efun channel's web wallet: the pay page of EfunWebGoogleActivity on the pritalioWalletPageUrl
 * setting, its query the order that EfunPayUtil.startOtherWallet put into the intent.
 */
public class EfunWebClient extends EfunWebGoogleActivity {

	/**
	 * Same order keys as the Google page, except appPlatFrom where that page sends roleId.
	 */
	public EfunWebClient() {
		super("pritalioWalletPageUrl", "userId", "creditId", "serverCode", "efunRole", "efunLevel", "remark",
				"appPlatFrom");
	}
}
