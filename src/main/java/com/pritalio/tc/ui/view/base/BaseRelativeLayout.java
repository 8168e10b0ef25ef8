package com.pritalio.tc.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant;

/**
 * A RelativeLayout that has read the screen before its subclass's constructor goes on. The context
 * must be an Activity.
 */
public class BaseRelativeLayout extends RelativeLayout {

	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPortrait;
	protected boolean isPhone;
	/** Entry of the Constant.ViewSize arrays for this screen. */
	protected int index;
	protected int marginSize;

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor reads the screen, the inflation ones included. An inflated view
		// therefore also needs an Activity context.
		readScreen(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readScreen(context);
	}

	public BaseRelativeLayout(Context context) {
		super(context);
		readScreen(context);
	}

	/**
	 * Runs after super() and before the subclass constructor body, so subclasses can use these
	 * fields there.
	 */
	private void readScreen(Context context) {
		mContext = context;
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
