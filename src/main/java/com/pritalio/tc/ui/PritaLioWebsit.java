package com.pritalio.tc.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * A web page under a title bar with a close control. Extras: "loadURL" the page, "title" the name
 * of the title's string resource, "mode" what kind of page it is.
 */
public class PritaLioWebsit extends Activity {

	/**
	 * The member terms and privacy pages: static documents, shown without JavaScript.
	 */
	public static final int termsMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// With no "mode" extra the page counts as terms, so JavaScript stays off.
		int mode = extras.getInt("mode", termsMode);
		// Width and height swap with orientation. Taking the smaller one below keeps the same
		// scale either way.
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		// Sizes are pixels of a 1080 design base scaled to the screen's short side.
		double resizeRatio = Math.min(width, height) / 1080.0;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		RelativeLayout topBar = new RelativeLayout(this);
		TextView titleTV = new TextView(this);
		// "title" is the name of a string resource, not the text to show.
		titleTV.setText(EfunResourceUtil.findStringByName(this, extras.getString("title")));
		// The size is in raw pixels so it follows the ratio. On a 720 px short side, 46 * 720/1080
		// gives 30 px.
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (46 * resizeRatio));
		titleTV.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBar.addView(titleTV, rParams);

		ImageView closeIV = new ImageView(this);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(this, "v2_game_announce_close"));
		// The close control is 74 by 73 at the 1080 base; on a 720 px short side that is 49 by 48.
		rParams = new RelativeLayout.LayoutParams((int) (74 * resizeRatio), (int) (73 * resizeRatio));
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.rightMargin = (int) (30 * resizeRatio);
		topBar.addView(closeIV, rParams);
		closeIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The bar is 110 px at the base: 73 px on a 720 px short side.
		root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (110 * resizeRatio)));

		WebView webView = new WebView(this);
		// JavaScript is on only for pages that are not in terms mode.
		webView.getSettings().setJavaScriptEnabled(mode != termsMode);
		// Links open inside this page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(extras.getString("loadURL"));
		// Height 0 with weight 1 makes the page fill the space under the bar.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

		setContentView(root);
	}
}
