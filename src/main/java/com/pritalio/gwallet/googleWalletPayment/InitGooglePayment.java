package com.pritalio.gwallet.googleWalletPayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.PlayBilling;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.payfinish.PayFinishReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google in-app billing: buys a product through the billing service, delivers the paid purchase
 * to the pay server and consumes it once the server has credited it. The result goes to
 * PayFinishReporter.
 */
public class InitGooglePayment {

	/**
	 * The request code of the purchase screen, started for result from the game's activity.
	 */
	public static final int REQUEST_CODE_PURCHASE = 10001;

	private static InitGooglePayment instance = null;

	private Context context;

	/**
	 * Keeps the (application) context; may be called again.
	 */
	public static void init(Context ctx) {
		if (instance == null)
			instance = new InitGooglePayment();
		// Keeps the application context so no activity is held. A later call replaces it.
		instance.context = ctx.getApplicationContext();
	}

	/**
	 * Returns null until init has run.
	 */
	public static InitGooglePayment getInstance() {
		return instance;
	}

	/**
	 * Starts the purchase screen for the product from the activity ctx; the order travels with the
	 * purchase as its developer payload, so a later retry can deliver it.
	 */
	public void initPurchase(Context ctx, String userId, String creditId, String serverCode, String role,
			String level, String remark, String roleId, String productId) {
		// ctx must be an Activity or the cast fails. These keys become the form fields that
		// deliver() posts, and userId also goes into the sign.
		Map<String, String> order = new HashMap<String, String>();
		order.put("userId", userId);
		order.put("creditId", creditId);
		order.put("serverCode", serverCode);
		order.put("efunRole", role);
		order.put("efunLevel", level);
		order.put("remark", remark);
		order.put("roleId", roleId);
		((Activity) ctx).startActivityForResult(
				PlayBilling.getBuyIntent(ctx, productId, new JSONObject(order).toString()), REQUEST_CODE_PURCHASE);
	}

	/**
	 * The purchase screen's result: cancelled reports PAY_CANCEL; paid is delivered off the main
	 * thread, then PAY_SUCCESS or PAY_FAIL is reported on the main thread.
	 */
	public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored.
		if (requestCode != REQUEST_CODE_PURCHASE)
			return;
		if (resultCode == Activity.RESULT_CANCELED) {
			report(PayFinishReporter.PAY_CANCEL);
			return;
		}
		// data can be null when the screen returns no result. That case and a missing purchase
		// both report PAY_FAIL.
		final String purchaseData = data == null ? null : data.getStringExtra(PlayBilling.EXTRA_PURCHASE_DATA);
		if (resultCode != Activity.RESULT_OK || purchaseData == null) {
			report(PayFinishReporter.PAY_FAIL);
			return;
		}
		// Bound to the main looper, so report() runs on the main thread whichever thread called
		// this.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Uses a separate thread because deliver() blocks on the network.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean delivered = deliver(context, purchaseData);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						report(delivered ? PayFinishReporter.PAY_SUCCESS : PayFinishReporter.PAY_FAIL);
					}
				});
			}
		}).start();
	}

	private void report(String code) {
		PayFinishReporter.getInstance(context).report(code);
	}

	/**
	 * Delivers a paid purchase (its order, from the developer payload) to the pay server and
	 * consumes it when the server answers 1000; otherwise it stays owned for GWalletConsumeRetry.
	 * Blocks: call off the main thread.
	 */
	public static boolean deliver(Context ctx, String purchaseData) {
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			// The payload is the order JSON that initPurchase wrote. A payload that is not JSON
			// ends in the catch as not delivered.
			JSONObject order = new JSONObject(purchase.getString("developerPayload"));
			String token = purchase.getString("purchaseToken");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Every order field is posted under its own name, and a JSON null becomes an empty
			// value.
			for (Iterator<String> keys = order.keys(); keys.hasNext();) {
				String key = keys.next();
				params.add(new BasicNameValuePair(key, order.isNull(key) ? "" : order.getString(key)));
			}
			params.add(new BasicNameValuePair("productId", purchase.getString("productId")));
			params.add(new BasicNameValuePair("orderId", purchase.getString("orderId")));
			params.add(new BasicNameValuePair("purchaseToken", token));
			params.add(new BasicNameValuePair("gameCode", EfunResConfiguration.getGameCode(ctx)));
			// Sign = MD5(appKey + purchaseToken + userId) in lowercase hex. For example, "k", "t"
			// and "u" sign the text "ktu".
			params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(
					EfunResConfiguration.getAppKey(ctx) + token + order.optString("userId"), false)));
			String reply = EfunHttpUtil.efunExecutePostRequest(
					EfunResourceUtil.findStringByName(ctx, "pritalioPayPreferredUrl") + "pay_googleDeliver.shtml", params);
			if (!"1000".equals(new JSONObject(reply).optString("code"))) {
				PritalioLogUtil.logE("google purchase not delivered: " + reply);
				return false;
			}
			// Consuming comes only after the server has credited the purchase: a consumed purchase
			// can no longer be delivered again.
			PlayBilling.consume(ctx, token);
			return true;
		} catch (JSONException e) {
			PritalioLogUtil.logE("google purchase not delivered: " + e);
			return false;
		}
	}
}
