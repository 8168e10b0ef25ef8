/*
 * Covers two payment paths. In the web path, OpenPayment opens a page whose WebView loads a URL
 * built from the order. The test reads that query, calls the page's PayFinishFTAndroidJS bridge as
 * the page would, and checks the OnPayPageClosed messages Unity receives plus the payPageClose log
 * line the close control writes. In the billing path, pritalioGooglePlay starts PurchaseActivity
 * for result and PlayBilling's test switch decides whether it pays. The tests then follow delivery
 * to PayApi, consumption, and the retry Initialize makes for a purchase still owned.
 */
package com.pritalio.tc.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.vending.billing.PlayBilling;
import com.android.vending.billing.PurchaseActivity;
import com.drabelia.unityplugin.DMKNativeActivity;
import com.drabelia.unityplugin.Game;
import com.drabelia.unityplugin.PritalioWrapper;
import com.drabelia.unityplugin.R;
import com.pritalio.payfinish.PayFinishFTAndroidJS;
import com.pritalio.payfinish.PayFinishListener.PayResult;
import com.pritalio.server.PayApi;
import com.pritalio.server.PlatformServer;
import com.pritalio.tc.entrance.PritalioPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Unique per test instance, so the credited order can be tied to this run's purchase.
	 */
	private final String userId = "u" + System.nanoTime();
	/**
	 * Filled by the pay listener set in buy(). The synchronized wrapper lets the listener's adds
	 * and the test's waitFor polling share one lock.
	 */
	private final List<PayResult> results = Collections.synchronizedList(new ArrayList<PayResult>());

	/**
	 * The paid switch is a static setting in PlayBilling, so it is put back to unpaid after each
	 * test; otherwise a later test would be paid too.
	 */
	@After
	public void resetBilling() {
		PlayBilling.setAnswerPaidForTests(false);
	}

	/** Google channel: the order's page, each payFinish code reaching Unity, and one close report. */
	@Test
	public void googleChannelPayPage() throws Exception {
		DMKNativeActivity game = Game.start();
		// Arguments map to the query as follows: "37" becomes efunLevel, "s2" serverCode, "Aria"
		// efunRole, "r77" both creditId and roleId, and "gems" remark.
		PritalioWrapper.OpenPayment(userId, "37", "s2", "Aria", "r77", "gems");
		EfunWebGoogleActivity page = Game.next(game, EfunWebGoogleActivity.class);
		Uri url = Uri.parse(shadowOf(webView(page)).getLastLoadedUrl());
		// With its query stripped, the loaded URL must equal the configured page URL resource
		// exactly.
		assertEquals(page.getString(R.string.pritalioGooglePayPageUrl), url.buildUpon().clearQuery().build().toString());
		assertQuery(url, "userId", userId, "creditId", "r77", "serverCode", "s2", "efunRole", "Aria", "efunLevel", "37",
				"remark", "gems", "roleId", "r77", "gameCode", "crystalhearts");

		PayFinishFTAndroidJS bridge = bridge(page);
		// Codes are fed in this order, and the expected list maps them to success, fail, cancel
		// and fail. An unrecognised code such as 42 therefore closes as fail.
		for (String code : new String[] { "1000", "9999", "1001", "42" }) {
			bridge.payFinish(code, 60f, "TWD");
		}
		assertEquals(Arrays.asList(closed("success"), closed("fail"), closed("cancel"), closed("fail")), Game.unity());

		// payFinish logs no close report, so the count is still 0 before the close control is
		// clicked.
		assertEquals(0, closeReports());
		closeControl(page).performClick();
		assertTrue(page.isFinishing());
		// Finishing the page a second time must not log another close, which the count of 1 below
		// checks.
		page.finish();
		assertEquals(1, closeReports());
	}

	/** Efun channel (".wp" package): the wallet page with the order and platform, same bridge and close report. */
	@Test
	public void efunChannelWalletPage() throws Exception {
		DMKNativeActivity game = Game.start();
		// Initializing with the .wp package suffix switches to the wallet page, whose query
		// carries appPlatFrom instead of roleId.
		PritalioWrapper.Initialize(Game.PACKAGE + ".wp");
		PritalioWrapper.OpenPayment(userId, "37", "s2", "Aria", "r77", "gems");
		EfunWebClient wallet = Game.next(game, EfunWebClient.class);
		Uri url = Uri.parse(shadowOf(webView(wallet)).getLastLoadedUrl());
		assertEquals(wallet.getString(R.string.pritalioWalletPageUrl), url.buildUpon().clearQuery().build().toString());
		assertQuery(url, "userId", userId, "creditId", "r77", "serverCode", "s2", "efunRole", "Aria", "efunLevel", "37",
				"remark", "gems", "appPlatFrom", "e00000", "gameCode", "crystalhearts");

		// A cancel with zero amount and empty currency still yields exactly one OnPayPageClosed
		// message.
		bridge(wallet).payFinish("1001", 0f, "");
		assertEquals(Arrays.asList(closed("cancel")), Game.unity());
		closeControl(wallet).performClick();
		assertTrue(wallet.isFinishing());
		assertEquals(1, closeReports());
	}

	/** Billing answers unpaid by default: the game hears cancel and nothing is owned. */
	@Test
	public void billingUnpaidCancels() throws Exception {
		DMKNativeActivity game = Game.start();
		// PlayBilling answers unpaid unless switched, so the store returns RESULT_CANCELED and the
		// listener hears cancel.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(buy(game)).getResultCode());
		assertEquals(Arrays.asList(PayResult.cancel), results);
		assertTrue(PlayBilling.getOwnedPurchases(game).isEmpty());
	}

	/** A paid purchase is delivered with its order, consumed, and the game hears success. */
	@Test
	public void billingPaidDeliversAndConsumes() throws Exception {
		DMKNativeActivity game = Game.start();
		PlayBilling.setAnswerPaidForTests(true);
		String token = token(buy(game));
		// Delivery to the server completes after the store result, so the test waits for the
		// listener before checking what was credited.
		Game.waitFor(() -> !results.isEmpty());
		assertEquals(Arrays.asList(PayResult.success), results);
		// PayApi.CREDITED is keyed by purchase token; productId gem_pack_60, serverCode s1 and
		// roleId r1 come from the call in buy().
		Map<String, String> order = PayApi.CREDITED.get(token);
		assertEquals(userId, order.get("userId"));
		assertEquals("gem_pack_60", order.get("productId"));
		assertEquals("s1", order.get("serverCode"));
		assertEquals("r1", order.get("roleId"));
		// An empty owned list means the delivered purchase was consumed.
		assertTrue(PlayBilling.getOwnedPurchases(game).isEmpty());
	}

	/** Paid while the server is down: fail, still owned; the next init delivers and consumes it. */
	@Test
	public void undeliveredPurchaseIsRetriedOnNextInit() throws Exception {
		DMKNativeActivity game = Game.start();
		PlayBilling.setAnswerPaidForTests(true);
		String token;
		// Only the purchase runs with the server stopped. finally restarts it even if the wait
		// fails, so the retry below and later tests find it up.
		PlatformServer.stop();
		try {
			token = token(buy(game));
			Game.waitFor(() -> !results.isEmpty());
		} finally {
			PlatformServer.start();
		}
		assertEquals(Arrays.asList(PayResult.fail), results);
		// The purchase that couldn't be delivered stays owned, and that is what the next
		// Initialize finds, delivers and consumes.
		assertEquals(1, PlayBilling.getOwnedPurchases(game).size());

		PritalioWrapper.Initialize(Game.PACKAGE);
		Game.waitFor(() -> PlayBilling.getOwnedPurchases(game).isEmpty());
		assertEquals(userId, PayApi.CREDITED.get(token).get("userId"));
	}

	/** Buys through pritalioGooglePlay and hands the store's result back to the game activity. */
	private PurchaseActivity buy(DMKNativeActivity game) {
		// Set before the purchase starts so its outcome lands in results.
		PritalioPlatform.getInstance().setPayFinishLietener(results::add);
		PritalioPlatform.getInstance().pritalioGooglePlay(game, userId, "r1", "s1", "Aria", "12", "gems", "r1",
				"gem_pack_60");
		// The store request must be the next activity started for result; its class is checked
		// before it is built.
		IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(PurchaseActivity.class.getName(), request.intent.getComponent().getClassName());
		// The store's result is read right after setup, so it is already set by launch;
		// receiveResult then hands it to the game activity.
		PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, request.intent).setup().get();
		shadowOf(game).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		return store;
	}

	private static String token(PurchaseActivity paid) throws Exception {
		// Checks RESULT_OK first so an unpaid purchase fails here rather than on a missing extra.
		// The token is the purchaseToken field of the purchase data JSON.
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		return new JSONObject(shadowOf(paid).getResultIntent().getStringExtra(PlayBilling.EXTRA_PURCHASE_DATA))
				.getString("purchaseToken");
	}

	/**
	 * Both pay pages put the close control first and the WebView second inside this root layout;
	 * webView() and closeControl() depend on that order.
	 */
	private static ViewGroup layout(Activity page) {
		return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static WebView webView(Activity page) {
		return (WebView) layout(page).getChildAt(1);
	}

	private static View closeControl(Activity page) {
		return layout(page).getChildAt(0);
	}

	private static PayFinishFTAndroidJS bridge(Activity page) {
		// The page registers its bridge under this name, and the test calls the bridge's methods
		// directly instead of through page script.
		return (PayFinishFTAndroidJS) shadowOf(webView(page)).getJavascriptInterface("PayFinishFTAndroidJS");
	}

	/**
	 * Pairs are a name followed by its expected value, checked two at a time: i=0 checks userId,
	 * i=2 checks creditId. An odd count would index past the end. The name serves as the failure
	 * message.
	 */
	private static void assertQuery(Uri url, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			assertEquals(pairs[i], pairs[i + 1], url.getQueryParameter(pairs[i]));
		}
	}

	private static String closed(String result) {
		return "PritalioGameObject.OnPayPageClosed(" + result + ")";
	}

	/**
	 * Counts log lines under the tag Pritalio whose message is exactly payPageClose.
	 */
	private static int closeReports() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pritalio")) {
			if ("payPageClose".equals(item.msg)) {
				count++;
			}
		}
		return count;
	}
}
