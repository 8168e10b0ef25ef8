package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.widget.ImageView;

import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * Title bar: the titleName() drawable in the middle, a back control on the left and, when
 * hasSetButton(), a set control on the right. Sizes are {width, height} in pixels.
 */
public abstract class BaseTitleView extends BaseRelativeLayout {

	private ImageView backIV;
	private ImageView setIV;

	public BaseTitleView(Context context) {
		super(context);
		// The abstract getters are called from here, once and before subclass field initializers
		// run. A later change in hasSetButton() has no effect.
		init();
	}

	private void init() {
		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, titleName()));
		// Each size array needs at least {width, height}.
		int[] size = getTitleSize();
		LayoutParams params = new LayoutParams(size[0], size[1]);
		// Centred in the whole bar, not between the controls, so a wide title can overlap them.
		params.addRule(CENTER_IN_PARENT);
		addView(titleIV, params);

		backIV = new ImageView(mContext);
		// An unknown name gives id 0, which leaves the control with no background.
		backIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_back"));
		size = getBackSize();
		params = new LayoutParams(size[0], size[1]);
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_LEFT);
		params.leftMargin = marginSize;
		addView(backIV, params);

		if (hasSetButton()) {
			setIV = new ImageView(mContext);
			setIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_setup_icon"));
			size = getSetSize();
			params = new LayoutParams(size[0], size[1]);
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.rightMargin = marginSize;
			addView(setIV, params);
		}
	}

	/** Drawable name of the title. */
	public abstract String titleName();

	public abstract int[] getTitleSize();

	public abstract int[] getBackSize();

	public abstract boolean hasSetButton();

	public abstract int[] getSetSize();

	public ImageView getBackIV() {
		return backIV;
	}

	/**
	 * null when hasSetButton() is false.
	 */
	public ImageView getSetIV() {
		return setIV;
	}
}
