/*
 * Builds the password-change panel once in the constructor, scaling 1080-unit design values by
 * resizeRatio. init stacks a background panel that holds a title bar with a back image, a
 * four-field input view (account, old password, new password, confirmation) and an image used as
 * the submit button. The getters return the input view, the button image and the back image, all
 * made in init.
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

public class ResetPasswordView extends LinearLayout {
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
	private ImageView mResetPasswordBtn;
	private ImageView closeIV;

	public ResetPasswordView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// The Context is cast to Activity here and on the next line, so a non-Activity context
		// fails with ClassCastException during construction.
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		
		PritalioLogUtil.logD("mWidth = " + mWidth + " mHeight = " + mHeight);

		this.isPhone = mScreen.isPhone(mContext);
		// 以1080px为基准计算缩放比例
		if (isPortrait) {
			// For example, a 1440 px wide portrait screen gives 1440 / 1080.0 = 1.333, so the
			// 983-unit panel below becomes (int)(983 * 1.333) = 1310 px.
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
			// The portrait and landscape branches set different panel sizes and top margins, 150
			// versus 60 design units. Both reuse the bind background images.
			params = new LinearLayout.LayoutParams((int) (983 * resizeRatio),
					(int) (990 * resizeRatio));
			params.topMargin = (int) (150 * resizeRatio);
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_p"));
		} else {
			params = new LinearLayout.LayoutParams((int) (1030 * resizeRatio), (int) (962 * resizeRatio));
			params.topMargin = (int) (60 * resizeRatio);
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_l"));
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
		// The title bar gets a 20-unit top margin, and the input view below gets the same 20-unit
		// gap.
		params.topMargin = (int) (resizeRatio * 20);
		mContainerLayout.addView(topLayout, params);

		mInputLayoutView = getInputLayout();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0,(int)(resizeRatio * 20), 0, 0);
		mContainerLayout.addView(mInputLayoutView, params);

		// Creates mResetPasswordBtn, which must exist before it is added just below.
		initButtonViews();
		params = new LinearLayout.LayoutParams((int)(904 * resizeRatio),
				(int)(123 * resizeRatio));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// The button sits 75 design units below the inputs in both orientations.
		params.topMargin = (int) (75 * resizeRatio);
		mContainerLayout.addView(mResetPasswordBtn, params);
	}

	/*
	 * 初始化按钮，设置样式
	 */
	private void initButtonViews() {
		// The submit control here is a plain ImageView showing the modify-button image.
		mResetPasswordBtn = new ImageView(mContext);
		mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_modify_btn"));
	}

	/**
	 * 获取输入框的布局
	 */
	private V2_BaseInputView getInputLayout() {
		return new V2_BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				// Index-aligned settings for four fields: only the last field gets
				// IME_ACTION_DONE, and the others get NEXT.
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{
						"hint_account_v2","hint_old_password","hint_new_password","hint_confirm_new_password"
				};
			}

			@Override
			public boolean[] passwordTypes() {
				// Only the account field, at index 0, is not a password field. The old password,
				// new password and confirmation are all flagged true.
				return new boolean[] { false, true, true, true };
			}

			@Override
			public int inputNums() {
				return 4;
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
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_modify_title"));
		// The title is 195 x 46 design units and centered in the bar.
		params = new RelativeLayout.LayoutParams((int) (195 * resizeRatio),
				(int) (46 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleIV, params);

		closeIV = new ImageView(mContext);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_back"));
		// The back image is left-aligned, vertically centered and inset 40 units. getBackIV
		// returns it.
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
	
	public ImageView getResetPasswordBtn() {
		return mResetPasswordBtn;
	}
	
	public ImageView getBackIV() {
		return closeIV;
	}
}
