/*
 * Builds, entirely in code, a centred panel holding a title bar and four stacked image buttons
 * inside a scroll view. Every size is scaled from a 1080-pixel design edge. init reads the screen
 * metrics and derives resizeRatio, then adds the background panel, the inner container, the bar
 * from genTopBar and the buttons from initButtonViews. Callers fetch the buttons and the back icon
 * through the getters to attach their own listeners, because the view registers none itself.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class AccountManagerView extends LinearLayout{
	
	protected int mWidth;
	protected int mHeight;
	protected LinearLayout mContainerLayout;
	private ImageView closeIV;
	/**
	 * 重置密码
	 */
	private ImageView mResetPasswordBtn;
	/**
	 * 免认证绑定
	 */
	private ImageView mFreeBindBtn;
	/**
	 * Facebook 绑定
	 */
	private ImageView mFacebookBindBtn;
	/**
	 * Google 绑定
	 */
	private ImageView mGoogleBindBtn;
	
	protected Context mContext;

	protected LayoutParams params = null;
	protected EfunScreenUtil mScreen;
	protected boolean isPortrait;
	protected boolean isPhone;
	
	/**
	 * Screen pixels per design pixel: width divided by 1080 in portrait, height divided by 1080 in
	 * landscape. Every size and margin below multiplies a design value by this ratio.
	 */
	public double resizeRatio;
	protected int index;
	protected int marginSize;

	public AccountManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public AccountManagerView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// The context must be an Activity; both casts throw ClassCastException otherwise.
		mScreen = EfunScreenUtil.getInStance((Activity)mContext);
		isPortrait = mScreen.isPortrait((Activity)mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		PritalioLogUtil.logD("mWidth = " + mWidth + " mHeight = " + mHeight);
		isPhone = mScreen.isPhone(mContext);
		// In portrait on a 720-pixel-wide screen the ratio is 720/1080 ≈ 0.667, so the 1030×962
		// panel becomes about 686×641 pixels.
		if(isPortrait){
			resizeRatio = mWidth / 1080.0;
		}else{
			resizeRatio = mHeight / 1080.0;
		}
		// Fully transparent, so only the panel drawable added below is visible.
		setBackgroundColor(Color.parseColor("#00000000"));// parseColor("#AARRGGBB")
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_announcment_bg_l"));
		// params is a field that is reassigned before each addView; each call uses the value set
		// just before it.
		params = new LayoutParams((int)(1030.0 * resizeRatio),(int)(962.0 * resizeRatio));

		if(isPortrait){
			params.topMargin = (int)(150.0 * resizeRatio);
		}else{
			params.topMargin = (int)(60.0 * resizeRatio);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(base, params);

		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		base.addView(mContainerLayout, params);
		
		RelativeLayout topLayout = genTopBar();
		params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)(20.0  * resizeRatio);
		mContainerLayout.addView(topLayout, params);
		
		// The buttons must exist before they are added to subLinearLayout, so this call has to
		// come before that block.
		initButtonViews();
		ScrollView scrollView = new ScrollView(mContext);
		LinearLayout subLinearLayout = new LinearLayout(mContext);
		subLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// This one LayoutParams object is given to all four buttons. Each button therefore gets
		// the same 904×123 scaled size and a 23-unit gap above it.
		params = new LayoutParams((int)(904.0  * resizeRatio),(int)(123.0  * resizeRatio));
		params.topMargin = (int)(23.0  * resizeRatio);
		subLinearLayout.addView(mResetPasswordBtn, params);
		subLinearLayout.addView(mFreeBindBtn, params);
		subLinearLayout.addView(mFacebookBindBtn, params);
		subLinearLayout.addView(mGoogleBindBtn, params);
		// Wrapping the list in a ScrollView keeps every button reachable when the four together
		// are taller than the fixed-height panel.
		scrollView.addView(subLinearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = (int)(50.0 * resizeRatio);
		mContainerLayout.addView(scrollView, params);
	}
	
	/**
	 * 初始化操作按钮
	 */
	private void initButtonViews() {
		mResetPasswordBtn = new ImageView(mContext);
		// Thirty design units of padding above and below shrink the icon within the shared button
		// background. All four buttons are built this way and differ only in their image resource.
		mResetPasswordBtn.setPadding(0, (int)(resizeRatio * 30.0), 0, (int) (resizeRatio * 30.0));
		mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_btn_bg"));
		mResetPasswordBtn.setImageResource(BitmapUtil.createDrawable(mContext,"v2_management_password"));
		
		mFreeBindBtn = new ImageView(mContext);
		mFreeBindBtn.setPadding(0, (int)(resizeRatio * 30.0), 0, (int) (resizeRatio * 30.0));
		mFreeBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_btn_bg"));
		mFreeBindBtn.setImageResource(BitmapUtil.createDrawable(mContext,"v2_management_free"));
		
		mFacebookBindBtn = new ImageView(mContext);
		mFacebookBindBtn.setPadding(0, (int)(resizeRatio * 30.0), 0, (int) (resizeRatio * 30.0));
		mFacebookBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_btn_bg"));
		mFacebookBindBtn.setImageResource(BitmapUtil.createDrawable(mContext,"v2_management_fb"));
		
		mGoogleBindBtn = new ImageView(mContext);
		mGoogleBindBtn.setPadding(0, (int)(resizeRatio * 30.0), 0, (int) (resizeRatio * 30.0));
		mGoogleBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_btn_bg"));
		mGoogleBindBtn.setImageResource(BitmapUtil.createDrawable(mContext,"v2_management_google"));
	}
	
	
	/**
	 * Returns a transparent bar with the title centred and the back icon pinned to the left, 40
	 * design units in. closeIV is assigned here.
	 */
	private RelativeLayout genTopBar() {
		RelativeLayout rtn = new RelativeLayout(mContext);
		rtn.setBackgroundColor(Color.TRANSPARENT);

		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_title"));
		// 设置标题大小
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(219.0 * resizeRatio), (int)(56.0 * resizeRatio));
		// 设置标题居中
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		rtn.addView(titleIV, params);

		closeIV = new ImageView(mContext);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_management_back"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(74.0 * resizeRatio),  (int)(73.0 * resizeRatio));
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.setMargins((int)(40.0 * resizeRatio), 0, 0, 0);
		rtn.addView(closeIV, params1);
		return rtn;
	}
	
	public ImageView getResetPasswordBtn() {
		return mResetPasswordBtn;
	}
	
	public ImageView getFreeBindBtn() {
		return mFreeBindBtn;
	}
	
	public ImageView getFacebookBindBtn() {
		return mFacebookBindBtn;
	}

	public ImageView getGoogleBindBtn() {
		return mGoogleBindBtn;
	}

	/**
	 * Replaces only the field; the button already added to the layout stays in place, so
	 * afterwards the getter may return a view that is not the one shown.
	 */
	public void setGoogleBindBtn(ImageView mGoogleBindBtn) {
		this.mGoogleBindBtn = mGoogleBindBtn;
	}

	/**
	 * Returns the close icon created in genTopBar.
	 */
	public ImageView getBackIV() {
		return closeIV;
	}

}
