/*
 * Stand-in for Google Play billing (a billing service, not rebuilt here). It takes no money: its
 * purchase screen answers "not paid" (RESULT_CANCELED). Only a test's own call to
 * setAnswerPaidForTests(true) makes it answer paid; a paid purchase is then owned (kept in the app's
 * preferences, as the store keeps it across restarts) until it is consumed.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayBilling {

	/** The paid result's extra: the purchase data JSON (orderId, productId, purchaseToken, developerPayload, purchaseState). */
	public static final String EXTRA_PURCHASE_DATA = "purchaseData";
	static final String EXTRA_PRODUCT_ID = "productId";
	static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

	private static boolean answerPaid = false;

	/**
	 * Tests only: makes the purchase screen answer paid (true) or not paid (false, the default).
	 */
	public static void setAnswerPaidForTests(boolean paid) {
		answerPaid = paid;
	}

	static boolean answersPaid() {
		return answerPaid;
	}

	/**
	 * The intent of the purchase screen for a product, to start for result.
	 */
	public static Intent getBuyIntent(Context ctx, String productId, String developerPayload) {
		return new Intent(ctx, PurchaseActivity.class).putExtra(EXTRA_PRODUCT_ID, productId)
				.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
	}

	/**
	 * Records a paid purchase as owned and returns its purchase data JSON.
	 */
	static synchronized String buy(Context ctx, String productId, String developerPayload) {
		Map<String, Object> purchase = new HashMap<String, Object>();
		purchase.put("orderId", UUID.randomUUID().toString());
		purchase.put("productId", productId);
		purchase.put("purchaseToken", UUID.randomUUID().toString());
		purchase.put("developerPayload", developerPayload);
		purchase.put("purchaseState", 0);
		String data = new JSONObject(purchase).toString();
		owned(ctx).edit().putString((String) purchase.get("purchaseToken"), data).commit();
		return data;
	}

	/**
	 * The purchase data JSON of each owned (paid, not consumed) purchase.
	 */
	public static synchronized List<String> getOwnedPurchases(Context ctx) {
		List<String> purchases = new ArrayList<String>();
		for (Object data : owned(ctx).getAll().values()) {
			purchases.add((String) data);
		}
		return purchases;
	}

	/**
	 * Consumes an owned purchase; false when the token is not owned.
	 */
	public static synchronized boolean consume(Context ctx, String purchaseToken) {
		if (!owned(ctx).contains(purchaseToken)) {
			return false;
		}
		owned(ctx).edit().remove(purchaseToken).commit();
		return true;
	}

	/**
	 * Owned purchases live in this app's preferences, so clearing the app's data forgets them,
	 * unlike Play, which keeps them for the account.
	 */
	private static SharedPreferences owned(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences("stand_in_billing_owned", Context.MODE_PRIVATE);
	}
}
