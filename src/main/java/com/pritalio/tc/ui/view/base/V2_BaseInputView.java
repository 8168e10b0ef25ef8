package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;

import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * The v2 pages' fields: each in its own input box, sized in pixels of a 1080 design base scaled
 * to the screen's short side, as the v2 pages are.
 */
public abstract class V2_BaseInputView extends BaseInputView {

	public V2_BaseInputView(Context context) {
		super(context);
	}

	@Override
	protected void addInput(EditText input) {
		// The ratio comes from the short side. A 540-pixel short side gives 0.5: 452×60 fields,
		// 20-pixel text and 10-pixel gaps.
		double resizeRatio = (isPortrait ? mWidth : mHeight) / 1080.0;
		input.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_inputbox"));
		input.setPadding((int) (30 * resizeRatio), 0, (int) (30 * resizeRatio), 0);
		input.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (40 * resizeRatio));
		LayoutParams params = new LayoutParams((int) (904 * resizeRatio), (int) (120 * resizeRatio));
		params.topMargin = (int) (20 * resizeRatio);
		// Fixed sizes replace the base's weight split. Every field gets a top margin, the first
		// one too.
		addView(input, params);
	}

	/**
	 * Every field has its own box, so there is no shared background.
	 */
	@Override
	public String inputBackground() {
		return null;
	}
}
