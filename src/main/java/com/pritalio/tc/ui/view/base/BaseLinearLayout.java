package com.pritalio.tc.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant;

/**
 * A LinearLayout that has read the screen before its subclass's constructor goes on. The context
 * must be an Activity.
 */
public class BaseLinearLayout extends LinearLayout {

	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPortrait;
	protected boolean isPhone;
	/** Entry of the Constant.ViewSize arrays for this screen. */
	protected int index;
	protected int marginSize;

	public BaseLinearLayout(Context context) {
		super(context);
		mContext = context;
		// The screen is read once, here, so a later rotation does not update these fields. A
		// context that is not an Activity fails this cast.
		EfunScreenUtil screen = EfunScreenUtil.getInStance((Activity) context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		isPortrait = screen.isPortrait((Activity) context);
		isPhone = screen.isPhone(context);
		index = Constant.ViewSize.index(isPhone, isPortrait);
		// A fraction of the screen height, truncated to whole pixels.
		marginSize = (int) (mHeight * Constant.ViewSize.MARGIN_SIZE[index]);
	}
}
