/*
 * Builds the password-retrieval panel once in the constructor, converting 1080-unit design values
 * to pixels with resizeRatio. init places a shorter background panel holding a title bar with a
 * back image, a two-field input view for the account and an email address, and a button image.
 * Orientation picks the panel size and the gaps around the inputs and the button. The getters
 * return the input view, button and back image made in init.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.ui.view.base.V2_BaseInputView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class RetrievePasswordView extends LinearLayout {
	protected LinearLayout.LayoutParams params = null;
	protected Context mContext;
	protected EfunScreenUtil mScreen;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPhone;// 标记是否是phone设备；
	protected int marginSize;
	protected boolean isPortrait;
	protected LinearLayout mContainerLayout;
	public double resizeRatio;

	protected int index;
	private V2_BaseInputView mInputLayoutView;
	private ImageView mRetrieveBtn;
	private ImageView closeIV;

	public RetrievePasswordView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RetrievePasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// The Context is cast to Activity, so constructing with any other Context throws
		// ClassCastException.
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		
		PritalioLogUtil.logD("mWidth = " + mWidth + " mHeight = " + mHeight);

		this.isPhone = mScreen.isPhone(mContext);
		// 以1080px为基准计算缩放比例
		if (isPortrait) {
			// For example, a landscape screen 1080 px high gives a ratio of 1.0, so the landscape
			// panel is exactly 1030 x 681 px.
			resizeRatio = mWidth / 1080.0;
		} else {
			resizeRatio = mHeight / 1080.0;
		}
		
		this.setBackgroundColor(Color.parseColor("#00000000"));
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(VERTICAL);
		if (isPortrait) {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_forget_bg_p"));
			// This panel is shorter than the four-field panels, 705 units in portrait and 681 in
			// landscape, because it holds only two inputs.
			params = new LinearLayout.LayoutParams((int)(983 * resizeRatio), (int)(705 * resizeRatio));
			params.topMargin = (int) (150 * resizeRatio);
		} else {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_forget_bg_l"));
			params = new LinearLayout.LayoutParams((int)(1030 * resizeRatio), (int)(681 * resizeRatio));
			params.topMargin = (int) (60 * resizeRatio);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.addView(base, params);

		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mContainerLayout.setOrientation(VERTICAL);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		base.addView(mContainerLayout, params);

		RelativeLayout topLayout = genTopBar();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (20 * resizeRatio);
		mContainerLayout.addView(topLayout, params);

		mInputLayoutView = getInputLayout();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Only landscape gets a 30-unit gap above the inputs. In portrait the top margin stays at
		// its default of 0.
		if (!isPortrait) {
			params.topMargin = (int)(30 * resizeRatio);
		}
		mContainerLayout.addView(mInputLayoutView, params);

		// The button image is built inline and stored in mRetrieveBtn for getRetrieveBtn.
		mRetrieveBtn = new ImageView(mContext);
		mRetrieveBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_forget_btn"));
		params = new LinearLayout.LayoutParams((int) (904 * resizeRatio),
				(int) (123 * resizeRatio));
		// The gap above the button is 105 design units in portrait and 35 in landscape. At ratio
		// 0.667, the landscape gap is (int)(35 * 0.667) = 23 px.
		if (isPortrait) {
			params.setMargins(0, (int) (105 * resizeRatio), 0, 0);
		} else {
			params.setMargins(0, (int) (35 * resizeRatio), 0, 0);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(mRetrieveBtn, params);

	}

	/**
	 * 获取输入框的布局
	 */
	private V2_BaseInputView getInputLayout() {
		return new V2_BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				// The two arrays are index-aligned with the hints below: the account field uses
				// NEXT and the email field uses DONE. The length of 2 matches inputNums.
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE };
			}

			@Override
			public String[] setInputHints() {
				return new String[] {"hint_account_v2","hint_forget_email"};
			}

			@Override
			public boolean[] passwordTypes() {
				// Neither field is a password field.
				return new boolean[] { false, false };
			}

			@Override
			public int inputNums() {
				return 2;
			}
		};
	}

	/**
	 * 生成顶部标题栏和关闭按钮
	 */
	@SuppressWarnings("deprecation")
	private RelativeLayout genTopBar() {
		RelativeLayout rtn = new RelativeLayout(mContext);
		rtn.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams params;

		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_forget_title"));
		// The title is 195 x 45 design units, centered in the bar. The back image below is pinned
		// left with a 40-unit inset.
		params = new RelativeLayout.LayoutParams((int) (195 * resizeRatio),
				(int) (45 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleIV, params);

		closeIV = new ImageView(mContext);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_forget_back"));
		params = new RelativeLayout.LayoutParams((int) (74 * resizeRatio),
				(int) (73 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins((int)(40 * resizeRatio), 0 , 0, 0);
		rtn.addView(closeIV, params);

		return rtn;
	}
	
	public V2_BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	/**
	 * Returns the same ImageView every call, created in init.
	 */
	public ImageView getRetrieveBtn() {
		return mRetrieveBtn;
	}
	
	public ImageView getBackIV() {
		return closeIV;
	}
}
