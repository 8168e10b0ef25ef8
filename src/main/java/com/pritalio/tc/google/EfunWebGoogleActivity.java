package com.pritalio.tc.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.payPageClose.PayPageCloseReporter;
import com.pritalio.payfinish.PayFinishFTAndroidJS;

/**
 * The Google channel's pay page: a WebView on the pritalioGooglePayPageUrl setting, its query the
 * order's extras and the game code. The page reports its result through PayFinishFTAndroidJS;
 * closing the page (the close control, Back, finish) tells PayPageCloseReporter once.
 */
public class EfunWebGoogleActivity extends Activity {

	/**
	 * The name pages call the interface by: window.PayFinishFTAndroidJS.payFinish(code, money, currency).
	 */
	public static final String JS_INTERFACE_NAME = "PayFinishFTAndroidJS";

	private final String urlSetting;
	private final String[] orderKeys;
	/**
	 * Makes the close report happen once, even when finish() runs again, for example the close
	 * control and then Back.
	 */
	private boolean closeReported = false;

	public EfunWebGoogleActivity() {
		this("pritalioGooglePayPageUrl", "userId", "creditId", "serverCode", "efunRole", "efunLevel",
				"remark", "roleId");
	}

	/**
	 * For pages on another setting: the extras named by orderKeys go into the query.
	 */
	protected EfunWebGoogleActivity(String urlSetting, String... orderKeys) {
		this.urlSetting = urlSetting;
		// The keys go into the query in this order, and the page reads them by name.
		this.orderKeys = orderKeys;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(this, urlSetting)).buildUpon();
		for (String key : orderKeys) {
			String value = getIntent().getStringExtra(key);
			// A missing extra goes in as an empty value, so the page always receives every key.
			url.appendQueryParameter(key, value == null ? "" : value);
		}
		// gameCode always comes last, after the order keys.
		url.appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(this));

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// The interface is added before loadUrl because a page sees it only from its next load.
		webView.addJavascriptInterface(new PayFinishFTAndroidJS(), JS_INTERFACE_NAME);
		webView.setWebViewClient(new WebViewClient());
		ImageButton close = new ImageButton(this);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(close, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the WebView fill whatever the close control leaves.
		layout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		// Loading comes last, once the interface and client are in place.
		webView.loadUrl(url.build().toString());
	}

	@Override
	public void finish() {
		if (!closeReported) {
			closeReported = true;
			PayPageCloseReporter.getInstance(this).report();
		}
		// super.finish() runs on every call; only the report is limited to once.
		super.finish();
	}
}
