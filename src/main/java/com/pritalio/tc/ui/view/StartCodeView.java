/*
 * Builds in code a start-code entry screen: a white title bar above a yellow body holding an input
 * box, a confirm button and a button to request a code. The constructor calls init once, which
 * reads isPortrait, mHeight and mContext from BaseLinearLayout and scales every size from them.
 * The owner reads input through getCodeET and attaches handlers to the two buttons returned by the
 * other getters.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.ui.view.base.BaseLinearLayout;

public class StartCodeView extends BaseLinearLayout {
	/**
	 * Kept so the getters can return them after init.
	 */
	private EditText codeET;
	private TextView srueTV;
	private TextView reqStartCodeTV;

	public StartCodeView(final Context context) {
		super(context);
		init();
	}

	private void init() {
		float scale;
		// Maps height to a 1920 reference in portrait and 1080 in landscape; e.g. a 1280-px
		// portrait height gives 0.667, so marginSize is 26 px and each 990-unit control is 660 px
		// wide.
		if (isPortrait) {
			scale = mHeight / 1920f;
		} else {
			scale = mHeight / 1080f;
		}
		// The same gap sits above each of the three controls in the body.
		int marginSize = (int) (40 * scale);
		setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.VERTICAL);
		RelativeLayout rlTopBar = new RelativeLayout(mContext);
		rlTopBar.setBackgroundColor(Color.WHITE);
		// Title bar 141 units tall; its text is centered through CENTER_IN_PARENT.
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (141 * scale));
		addView(rlTopBar, lparam);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams((int) (121 * scale), (int) (121 * scale));

		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		TextView titleTV = new TextView(mContext);
		// findStringIdByName yields a resource id, so setText(int) and setHint(int) resolve the
		// text from resources.
		titleTV.setText(EfunResourceUtil.findStringIdByName(mContext, "start_code_title"));
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (72 * scale));
		titleTV.setTextColor(0xFF6A3906);
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlTopBar.addView(titleTV, rParams);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setBackgroundColor(0xFFFCE300);
		ll.setOrientation(LinearLayout.VERTICAL);
		// The body takes the height left under the title bar through weight 1.
		lparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lparam.weight = 1;
		addView(ll, lparam);


		codeET = new EditText(mContext);
		codeET.setText("");
		codeET.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "box_input"));
		codeET.setHint(EfunResourceUtil.findStringIdByName(mContext, "start_code_hint_input"));
		// Single-line input with its text vertically centered and padded 30 units from the left
		// edge of the box drawable.
		codeET.setSingleLine(true);
		codeET.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (42 * scale));
		codeET.setGravity(Gravity.CENTER_VERTICAL);
		codeET.setPadding((int) (30 * scale), 0, 0, 0);
		lparam = new LinearLayout.LayoutParams((int) (990 * scale), (int) (100 * scale));
		lparam.topMargin = marginSize;
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(codeET, lparam);


		// Confirm button; getSrueBtn returns it as a plain View for the owner to listen on.
		srueTV = new TextView(mContext);
		srueTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "btn_bg"));
		srueTV.setText(EfunResourceUtil.findStringIdByName(mContext, "btn_title_ok"));
		srueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (60 * scale));
		srueTV.setGravity(Gravity.CENTER);
		srueTV.setTextColor(0xFF6A3906);
		lparam = new LinearLayout.LayoutParams((int) (990 * scale), (int) (140 * scale));
		lparam.topMargin = marginSize;
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(srueTV, lparam);

		// Second button, same size, with white text on a different backdrop; getReqStartCodeBtn
		// returns it.
		reqStartCodeTV = new TextView(mContext);
		reqStartCodeTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "btn_g_bg"));
		reqStartCodeTV.setText(EfunResourceUtil.findStringIdByName(mContext, "start_code_title_req_start_code"));
		reqStartCodeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (60 * scale));
		reqStartCodeTV.setGravity(Gravity.CENTER);
		reqStartCodeTV.setTextColor(Color.WHITE);
		lparam = new LinearLayout.LayoutParams((int) (990 * scale), (int) (140 * scale));
		lparam.topMargin = marginSize;
		lparam.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(reqStartCodeTV, lparam);
	}

	public EditText getCodeET() {
		return codeET;
	}

	public View getSrueBtn() {
		return srueTV;
	}

	public View getReqStartCodeBtn() {
		return reqStartCodeTV;
	}
}
