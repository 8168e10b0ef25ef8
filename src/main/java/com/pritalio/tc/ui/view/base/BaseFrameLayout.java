package com.pritalio.tc.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant;

/**
 * A page frame: a vertical mContainerLayout that starts with the subclass's title view. The screen
 * is read first, so getTitleView and the subclass's constructor can use the size fields. The
 * context must be an Activity.
 */
public abstract class BaseFrameLayout extends FrameLayout {

	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPortrait;
	protected boolean isPhone;
	/** Entry of the Constant.ViewSize arrays for this screen. */
	protected int index;
	protected int marginSize;
	protected LinearLayout mContainerLayout;
	protected BaseTitleView mTitleView;
	/** Scratch params for the children the subclass adds to mContainerLayout. */
	protected LinearLayout.LayoutParams params;

	public BaseFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The context must be an Activity, or this cast throws.
		EfunScreenUtil screen = EfunScreenUtil.getInStance((Activity) context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		isPortrait = screen.isPortrait((Activity) context);
		isPhone = screen.isPhone(context);
		// Picks the entry by device kind and orientation.
		index = Constant.ViewSize.index(isPhone, isPortrait);
		// The margin is a fraction of the height: an entry of 0.02 with a 1920 px height gives 38
		// px.
		marginSize = (int) (mHeight * Constant.ViewSize.MARGIN_SIZE[index]);

		mContainerLayout = new LinearLayout(context);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setPadding(marginSize, marginSize, marginSize, marginSize);
		// This is called during construction, before the subclass's field initializers run, so
		// getTitleView may use only the fields set above.
		mTitleView = getTitleView();
		// params is set only after getTitleView, so it is still null inside that method.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title is always the container's first child; the subclass adds its views after it.
		mContainerLayout.addView(mTitleView, params);
		addView(mContainerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Called from the constructor, before the subclass's own fields are set.
	 */
	public abstract BaseTitleView getTitleView();
}
