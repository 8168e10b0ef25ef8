/*
 * Builds an in-game announcement panel: a transparent vertical layout holding a scaled,
 * backgrounded box with a top bar and a WebView below it. Sizes are scaled from a 1080-pixel
 * design reference, by screen width in portrait and by height in landscape. The top bar holds a
 * centred title, a close icon on the right and a back icon on the left. No content is loaded and
 * no listeners are set, so callers use the getters to load the WebView and wire both icons. The
 * Context must be an Activity, because init casts it.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.ui.view.base.BaseLinearLayout;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 游戏公告界面
 */
public class GameServerAnnounceView extends BaseLinearLayout {

	protected Context mContext;
	protected boolean isPortrait;
	protected boolean isPhone;
	private float scale;

	/**
	 * （宽）屏幕尺寸
	 ***/
	protected int mWidth;

	/**
	 * （高）屏幕尺寸
	 ***/
	protected int mHeight;

	/**
	 * 布局索引
	 ***/
	protected int index;

	/**
	 * 屏幕尺寸工具类
	 **/
	protected EfunScreenUtil mScreen;

	/**
	 * margin封装size
	 ***/
	private int marginSize;

	private ImageView goBackBtn;
	private WebView webView;
	private LinearLayout.LayoutParams params;
	public double resizeRatio;
	private ImageView closeIV;

	public GameServerAnnounceView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	/**
	 * Called from the constructor, so every field the getters return is set once construction
	 * finishes.
	 */
	public void init() {
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		isPhone = mScreen.isPhone(mContext);
		// For example, a portrait screen 1440 px wide gives 1.333, and a landscape screen 720 px
		// high gives 0.667.
		if (isPortrait) {
			resizeRatio = mWidth / 1080.0;

		} else {
			resizeRatio = mHeight / 1080.0;

		}

		this.setBackgroundColor(Color.parseColor("#00000000"));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		// Portrait and landscape use different background images and box sizes: 983x1060 design px
		// in portrait, 1030x962 in landscape.
		if (isPortrait) {
			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_game_announce_bg_p"));
			params = new LinearLayout.LayoutParams((int) (983 * resizeRatio), (int) (1060 * resizeRatio));
			params.topMargin = (int) (150 * resizeRatio);
		} else {

			base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_announcment_bg_l"));
			params = new LinearLayout.LayoutParams((int) (1030 * resizeRatio), (int) (962 * resizeRatio));
			params.topMargin = (int) (60 * resizeRatio);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(base, params);

		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBar = genTopBar();
		// The bar has a fixed height of 110 design px, leaving room for the 73 px icons centred
		// vertically.
		LinearLayout.LayoutParams lnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (110 * resizeRatio));
		base.addView(topBar, lnParams);

		webView = new WebView(mContext);

		LinearLayout.LayoutParams lnParams1;
		// The WebView is sized to fit its box: in portrait 110 + 15 + 900 = 1025 fits within 1060,
		// and in landscape 110 + 15 + 800 = 925 fits within 962.
		if (isPortrait) {
			lnParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (900 * resizeRatio));
		} else {
			lnParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (800 * resizeRatio));

		}

		lnParams1.topMargin = (int) (15 * resizeRatio);
		base.addView(webView, lnParams1);


	}


	/**
	 * Besides returning the bar, this assigns closeIV and goBackBtn, which the getters expose.
	 */
	private RelativeLayout genTopBar() {
		RelativeLayout rtn = new RelativeLayout(mContext);
		rtn.setBackgroundColor(Color.TRANSPARENT);

		ImageView titleIV = new ImageView(mContext);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_game_announce_title"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (220 * resizeRatio), (int) (56 * resizeRatio));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleIV, params);

		closeIV = new ImageView(mContext);
		closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_game_announce_close"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (74 * resizeRatio), (int) (73 * resizeRatio));
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		// Close sits at the right edge 30 design px in, mirroring the back icon at the left edge.
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params1.setMargins(0, 0, (int) (30 * resizeRatio), 0);
		rtn.addView(closeIV, params1);

		goBackBtn = new ImageView(mContext);
		goBackBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_game_announce_back"));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (74 * resizeRatio), (int) (73 * resizeRatio));
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.setMargins((int) (30 * resizeRatio), 0, 0, 0);
		rtn.addView(goBackBtn, params2);

		return rtn;
	}


	public ImageView getCloseIV() {
		return closeIV;
	}

	/**
	 * The WebView is returned bare, with no URL loaded or settings changed, so the caller must
	 * load the announcement.
	 */
	public WebView getWebView() {
		return webView;
	}

	/**
	 * The back icon has no behaviour of its own, and any navigation must be attached by the
	 * caller.
	 */
	public ImageView getGoBackBtn() {
		return goBackBtn;
	}


}
