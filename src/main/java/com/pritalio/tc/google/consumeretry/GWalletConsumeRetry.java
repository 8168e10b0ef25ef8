package com.pritalio.tc.google.consumeretry;

import android.content.Context;

import com.android.vending.billing.PlayBilling;
import com.pritalio.gwallet.googleWalletPayment.InitGooglePayment;

/**
 * On each init, off the main thread: delivers each purchase that was paid but not consumed
 * (its delivery failed before) and consumes it when the server credits it.
 */
public class GWalletConsumeRetry {

	private static GWalletConsumeRetry instance = null;

	private GWalletConsumeRetry(final Context ctx) {
		// Runs off the main thread; each call starts its own thread with the context it was given.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String purchaseData : PlayBilling.getOwnedPurchases(ctx)) {
					InitGooglePayment.deliver(ctx, purchaseData);
				}
			}
		}).start();
	}

	/**
	 * Starts a new retry each call (each init), with this call's context.
	 */
	public static GWalletConsumeRetry getInstance(Context ctx) {
		// Replaces the held instance on each call; nothing reuses the earlier one.
		instance = new GWalletConsumeRetry(ctx);

		return instance;
	}
}
