/*
 * Builds the registration panel as a fixed tree of child views, all made once in the constructor.
 * Every size and margin is a value in a 1080-unit design scale, multiplied by resizeRatio. init
 * draws a background panel and fills it top to bottom: a title bar with a back image, a four-field
 * input view, an agreement row with a checkbox and images, and the register button. The getters
 * return the interactive pieces made in init, the same objects on every call.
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
import android.widget.TextView;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.V2_BaseInputView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class RegisterView extends LinearLayout {
	/**
	 * Scratch layout params, reassigned before each addView. Every child gets its own new
	 * instance, so reassigning this field never changes the layout of views already added.
	 */
	protected LinearLayout.LayoutParams params = null;
	protected Context mContext;
	protected EfunScreenUtil mScreen;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPhone;// 标记是否是phone设备；
	protected int marginSize;
	protected boolean isPortrait;
	protected LinearLayout mContainerLayout;
	/**
	 * Pixels per design unit, set once in init before any view is sized. Every dimension is
	 * computed as (int)(design value * resizeRatio), so fractions are truncated.
	 */
	public double resizeRatio;

	protected int index;
	private V2_BaseInputView mInputLayoutView;
	private BaseButtonView mRegisterBtn;
	private ImageView closeIV;
	private BaCheckBox checkCB;
	/**
	 * The service and privacy images from the agreement row are kept in fields so their getters
	 * can return them. The agree and slash images stay local and can't be reached from outside.
	 */
	private ImageView protorlIV;
	private ImageView privacyIV;

	public RegisterView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// Both calls cast the Context to Activity, so this view can only be built with an Activity
		// context. Any other Context throws ClassCastException inside the constructor.
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		
		PritalioLogUtil.logD("mWidth = " + mWidth + " mHeight = " + mHeight);

		this.isPhone = mScreen.isPhone(mContext);
		// 以1080px为基准计算缩放比例
		if (isPortrait) {
			// Example: a 1080 x 1920 portrait screen gives 1080 / 1080.0 = 1.0. A landscape screen
			// 720 px high gives about 0.667. The floating-point 1080.0 keeps the division from
			// truncating to 0 or 1.
			resizeRatio = mWidth / 1080.0;
		} else {
			resizeRatio = mHeight / 1080.0;
		}
		
		// Alpha 00 makes this outer layout fully transparent, so only the base panel's background
		// image is drawn.
		this.setBackgroundColor(Color.parseColor("#00000000"));
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(VERTICAL);
		if (isPortrait) {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_p"));
			// Panel size in design units. At ratio 0.667 the portrait panel is (int)(983 * 0.667)
			// = 655 px wide. The landscape branch uses a different size and a smaller top margin.
			params = new LinearLayout.LayoutParams((int) (983 * resizeRatio), (int) (990 * resizeRatio));
			params.topMargin = (int) (150 * resizeRatio);
		} else {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_l"));
			params = new LinearLayout.LayoutParams((int) (1030 * resizeRatio), (int) (962 * resizeRatio));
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

		// In this vertical container, children stack in the order they are added, so the title
		// bar, inputs, agreement row and button appear in that order.
		RelativeLayout topLayout = genTopBar();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (20 * resizeRatio);
		mContainerLayout.addView(topLayout, params);

		mInputLayoutView = getInputLayout();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (20 * resizeRatio);
		mContainerLayout.addView(mInputLayoutView, params);

		// Must run before the register button is added at the end of init, or mRegisterBtn would
		// still be null there.
		initButtonViews();
		TextView spacerText = new TextView(mContext);
		checkCB = new BaCheckBox(mContext);
		checkCB.setChecked(true);
		ImageView agreeIV = new ImageView(mContext);
		agreeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_agree"));
		protorlIV = new ImageView(mContext);
		protorlIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_service"));
		ImageView slashIV = new ImageView(mContext);
		slashIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_slash"));
		privacyIV = new ImageView(mContext);
		privacyIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_privacy"));

		LinearLayout agreementLayout = new LinearLayout(mContext);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout agreementImagesLayout = new LinearLayout(mContext);
		agreementImagesLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The weight-1 spacer takes up any leftover width in the row, which pushes the checkbox
		// and images toward the right.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT ,
				LayoutParams.WRAP_CONTENT,1.0f);
		agreementLayout.addView(spacerText, params);

		params = new LinearLayout.LayoutParams((int)(63 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.CENTER_VERTICAL;
		agreementLayout.addView(checkCB, params);
		
		params = new LinearLayout.LayoutParams((int)(83 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.CENTER_VERTICAL;
		agreementImagesLayout.addView(agreeIV, params);

		params = new LinearLayout.LayoutParams((int)(171 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.CENTER_VERTICAL;
		agreementImagesLayout.addView(protorlIV, params);

		params = new LinearLayout.LayoutParams((int)(34 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.CENTER_VERTICAL;
		agreementImagesLayout.addView(slashIV, params);
		
		params = new LinearLayout.LayoutParams((int)(184 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.CENTER_VERTICAL;
		agreementImagesLayout.addView(privacyIV, params);
		
		// The four images are 83 + 171 + 34 + 184 = 472 design units wide, inside a 535-unit box
		// that aligns them right and bottom.
		params = new LinearLayout.LayoutParams((int)(535 * resizeRatio),
				(int)(50 * resizeRatio));
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		agreementLayout.addView(agreementImagesLayout, params);

		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The row is right-aligned, with 30 design units of space above and below it.
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params.setMargins(0, (int)(30 * resizeRatio), 0, (int)(30 * resizeRatio));
		mContainerLayout.addView(agreementLayout, params);
		
		// The register button is 904 x 123 design units, centered horizontally.
		params = new LinearLayout.LayoutParams((int) (904 * resizeRatio),
				(int) (123 * resizeRatio));
		params.setMargins(0, marginSize, 0, marginSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		if (isPortrait) {
			params.topMargin = marginSize * 2;
		} 
		mContainerLayout.addView(mRegisterBtn, params);
	}

	/*
	 * 初始化按钮，设置样式
	 */
	private void initButtonViews() {
		mRegisterBtn = new BaseButtonView(mContext);
		mRegisterBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_btn"));
		mRegisterBtn.invalidateView();
	}

	/**
	 * 获取输入框的布局
	 */
	private V2_BaseInputView getInputLayout() {
		return new V2_BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				// Each of the four overrides returns values aligned by index. For example, index 1
				// is "hint_password" with a password flag of true and IME_ACTION_NEXT. Only the
				// last field gets IME_ACTION_DONE. Every array length equals the count of 4 from
				// inputNums.
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_password","hint_confirn_password","hint_email_address"};
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true,true,false };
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
		// A RelativeLayout lets the title sit centered while the back image is pinned left. The
		// bar's height wraps its taller child, the 73-unit back image.
		RelativeLayout rtn = new RelativeLayout(mContext);
		rtn.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams params;

		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_title"));
		params = new RelativeLayout.LayoutParams((int)(315 * resizeRatio), (int)(46 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleIV, params);

		closeIV = new ImageView(mContext);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_registered_back"));
		// The back image is left-aligned, vertically centered and inset 40 design units. It is
		// stored in closeIV, which getBackIV returns.
		params = new RelativeLayout.LayoutParams((int)(74 * resizeRatio), (int)(73 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins((int)(40 * resizeRatio), 0 , 0, 0);
		rtn.addView(closeIV, params);

		return rtn;
	}

	public BaseButtonView getRegisterBtn() {
		return mRegisterBtn;
	}
	
	public BaCheckBox getCheckCB() {
		return checkCB;
	}
	
	public ImageView getProtorlIV() {
		return protorlIV;
	}
	public ImageView getPrivacyIV() {
		return privacyIV;
	}
	
	public V2_BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	public ImageView getBackIV() {
		return closeIV;
	}
}
