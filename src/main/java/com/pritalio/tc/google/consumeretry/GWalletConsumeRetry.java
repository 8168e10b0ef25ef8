package com.pritalio.tc.google.consumeretry;

import android.content.Context;

import com.android.vending.billing.PlayBilling;
import com.pritalio.gwallet.googleWalletPayment.InitGooglePayment;

/**
 * Once per process, off the main thread: delivers each purchase that was paid but not consumed
 * (its delivery failed before) and consumes it when the server credits it.
 */
public class GWalletConsumeRetry {

	private static GWalletConsumeRetry instance = null;

	private GWalletConsumeRetry(final Context ctx) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String purchaseData : PlayBilling.getOwnedPurchases(ctx)) {
					InitGooglePayment.deliver(ctx, purchaseData);
				}
			}
		}).start();
	}

	public static GWalletConsumeRetry getInstance(Context ctx) {
		if (instance == null)
			instance = new GWalletConsumeRetry(ctx);

		return instance;
	}
}
