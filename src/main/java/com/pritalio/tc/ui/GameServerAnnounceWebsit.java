/*
 * Shows a full-screen web page, taken from the "loadURL" extra, in the WebView of a
 * GameServerAnnounceView that also has a back button and a close icon. The WebViewClient loads
 * every link inside the view and shows the back button once navigation leaves the starting URL. On
 * SSL errors it shows a dialog whose only button cancels the request and closes the activity. The
 * back button and the Back key both step back through the WebView history. Window focus changes
 * reapply the immersive full-screen flags.
 */
package com.pritalio.tc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.ui.view.GameServerAnnounceView;
import com.pritalio.tools.ResourceUtil;

public class GameServerAnnounceWebsit extends Activity implements View.OnClickListener {
	private WebView webView;
	/**
	 * The starting URL; shouldOverrideUrlLoading compares each navigation against it.
	 */
	private String loadURL;
	private GameServerAnnounceView baseView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// The launching intent must carry extras. Only a missing or null "loadURL" value falls
		// back to the fixed default address.
		loadURL = intent.getExtras().getString("loadURL");
        if (loadURL == null) {
            loadURL = "https://www.google.com.tw";
        }
		PritalioLogUtil.logD("baplaylog", "PritaLioWebsit.loadURL=["+loadURL+"]");

		baseView = new GameServerAnnounceView(this);
		this.setContentView(baseView);
		
		webView = baseView.getWebView();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				PritalioLogUtil.logD("URL = " + url);
				// The button is only ever shown here, never hidden. A link back to exactly the
				// starting URL leaves it unchanged.
				if (!url.equals(loadURL)) {
					baseView.getGoBackBtn().setVisibility(View.VISIBLE);
				}
				// Returning false lets the WebView load the URL itself instead of handing it to
				// another app.
				return false;
			}
			
			/** 截取SSL错误 **/
	        @Override
	        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
	            // The base implementation runs first. The dialog then names the error and offers a
	            // single cancel button.
	            super.onReceivedSslError(view, handler, error);
	            AlertDialog.Builder builder = new AlertDialog.Builder(GameServerAnnounceWebsit.this);
	            String message = "";
	            // SSL_INVALID and any unlisted error code share one message. Placing default in
	            // the middle of the switch still works, because Java matches case labels and not
	            // their order.
	            switch (error.getPrimaryError()) {
	                case SslError.SSL_DATE_INVALID:
	                    message = ResourceUtil.getString("SSL_DATE_INVALID");
	                    break;
	                case SslError.SSL_EXPIRED:
	                    message = ResourceUtil.getString("SSL_EXPIRED");
	                    break;
	                case SslError.SSL_IDMISMATCH:
	                    message = ResourceUtil.getString("SSL_IDMISMATCH");
	                    break;
	                case SslError.SSL_INVALID:
	                default:
	                    message = ResourceUtil.getString("SSL_INVALID");
	                    break;
	                case SslError.SSL_NOTYETVALID:
	                    message = ResourceUtil.getString("SSL_NOTYETVALID");
	                    break;
	                case SslError.SSL_UNTRUSTED:
	                    message = ResourceUtil.getString("SSL_UNTRUSTED");
	                    break;
	            }
	            builder.setTitle(ResourceUtil.getString("SSL_ERROR"));
	            builder.setMessage(message);
	            builder.setNegativeButton(ResourceUtil.getString("SSL_CANCEL"), new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    handler.cancel();
	                    finish();//如果消息框取消了收到SSL错误的请求，顺便关闭Activity
	                }
	            });
	            AlertDialog dialog = builder.create();
	            dialog.show();
	        }
		});
		webView.loadUrl(loadURL);
		// The button starts hidden and appears after the first navigation away from loadURL.
		baseView.getGoBackBtn().setOnClickListener(this);
		baseView.getGoBackBtn().setVisibility(View.GONE);

		baseView.getCloseIV().setOnClickListener(this);

		// hide status bar and navigation bar
		final int sysUiOptions = View.
				SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN;
		// These flags are applied once at creation. onWindowFocusChanged reapplies a sticky
		// immersive set, because the system clears hidden-navigation flags when the user touches
		// the screen.
		getWindow().getDecorView().setSystemUiVisibility(sysUiOptions);
	}

	@Override
	public void onClick(View v) {
		WebView webView = baseView.getWebView();
		// After stepping back, the button stays visible only while more history remains, so it
		// disappears on reaching the first page.
		if (v == baseView.getGoBackBtn()) {
			if (webView.canGoBack()) {
				webView.goBack();
				if (webView.canGoBack()) {
					baseView.getGoBackBtn().setVisibility(View.VISIBLE);
				} else {
					baseView.getGoBackBtn().setVisibility(View.GONE);
				}
			}
		} else if (v == baseView.getCloseIV()) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The Back key steps back through the WebView history first and closes the activity only
		// when there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK && baseView.getWebView().canGoBack()) {
			baseView.getWebView().goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flags are reapplied only when focus returns, for example after a dialog closes.
		if (hasFocus) {
			final int sysUiOptions = View.
					SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			getWindow().getDecorView().setSystemUiVisibility(sysUiOptions);
		}
	}
	
}
