/*
 * Lays out a blue activation panel in code: a title, a white divider, a single-line input, and a
 * bottom row. The row has the submit button centred and a clickable text in its lower right.
 * initView picks the panel size as fractions of the screen, by device class and orientation.
 * initContentView then sizes the children from that panel size and the base layout's marginSize.
 * Callers read the input and wire the button through the getters; only the lower-right text has a
 * listener of its own.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.ui.view.base.BaseLinearLayout;

public class ActivationCodeView extends BaseLinearLayout{
	
	private LinearLayout conLayout;
	private EditText et;
	private Button jihuo;

	public ActivationCodeView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		
		conLayout = new LinearLayout(mContext);
		conLayout.setOrientation(LinearLayout.VERTICAL);
		conLayout.setBackgroundColor(Color.rgb(45, 110, 214));
		LayoutParams params = null;
		// Panel size is a screen fraction; for example, a phone in portrait at 1080×1920 gets
		// 972×768 pixels.
		int width, height;
		if(isPhone) {
			if(isPortrait) {
				width = (int)(mWidth * 0.9);
				height = (int)(mHeight * 0.4);
			} else {
				width = (int)(mWidth * 0.55);
				height = (int)(mHeight * 0.55);
			}
		} else {
			if(isPortrait) {
				width = (int)(mWidth * 0.7);
				height = (int)(mHeight * 0.2);
			} else {
				width = (int)(mWidth * 0.35);
				height = (int)(mHeight * 0.3);
			}
		}
		params = new LayoutParams(width, height);
		addView(conLayout, params);
		// The computed size is passed in because the children are scaled from it before any layout
		// pass has measured the panel.
		initContentView(conLayout, width, height);
	}

	private void initContentView(LinearLayout panel, int pWidth, int pHeight) {
		
		TextView title = new TextView(mContext);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		if(isPhone) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
		} else {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0F);
		}
		title.setText(EfunResourceUtil.findStringByName(mContext, "hint_activation_title"));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// marginSize comes from the base layout; the title sits half a margin below the panel's
		// top edge.
		params.topMargin = marginSize / 2;
		panel.addView(title, params);
		
		ImageView line = new ImageView(mContext);
		line.setBackgroundColor(Color.WHITE);
		// The divider is 2% of the panel height, which is 15 pixels for a 768-pixel panel. The
		// margins around it are a full marginSize on phones and a quarter on other devices.
		int height = (int) (pHeight * 0.02);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		if(isPhone) {
			params.setMargins(0, marginSize, 0, marginSize);
		} else {
			params.setMargins(0, marginSize/4, 0, marginSize/4);
		}
		panel.addView(line, params);
		
		et = new EditText(mContext);
		et.setSingleLine();
		et.setHint(EfunResourceUtil.findStringByName(mContext, "hint_activation_title"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(isPhone) {
			params.setMargins(marginSize, marginSize, marginSize, marginSize);
		} else {
			params.setMargins(marginSize, marginSize/4, marginSize, marginSize/4);
		}
		panel.addView(et, params);
		
		RelativeLayout bottom = new RelativeLayout(mContext);
		// The bottom row is a quarter of the panel height, which is 192 pixels for a 768-pixel
		// panel.
		height = (int) (pHeight * 0.25);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		panel.addView(bottom, params);
		
		jihuo = new Button(mContext);
		jihuo.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_activition_btn"));
		// The button height is 75% of the row in portrait and 90% in landscape, and the width
		// keeps a 2.57 ratio. A 192-pixel row in portrait gives a 144×370 button.
		if(isPortrait) {
			height = (int) (height * 0.75);
		} else {
			height = (int) (height * 0.9);
		}
		int width = (int) (height * 2.57);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottom.addView(jihuo, param);
		
		//点击去获取激活码
		TextView want = new TextView(mContext);
		want.setTextColor(Color.WHITE);
		want.setText(EfunResourceUtil.findStringByName(mContext, "hint_activation_require"));
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param1.rightMargin = marginSize;
		bottom.addView(want, param1);
		
		want.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens an external page with ACTION_VIEW and appends the game code from
				// EfunResConfiguration as a query value.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://games.example/skipLink/index.html?gameCode="+
						EfunResConfiguration.getGameCode(mContext));
				intent.setData(content_url);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * No click listener is set on this button here, so the owner has to attach one.
	 */
	public Button getJihuo() {
		return jihuo;
	}

	public EditText getActivationEditText() {
		return et;
	}
	
}
