/*
 * Builds the login panel entirely in code and exposes its interactive views through getters, so
 * other code can attach click and input handling. Every size is a design value in 1080-unit space
 * multiplied by resizeRatio. The constructor runs init once. init computes the ratio from the
 * screen and stacks the panel's parts: a title row with logo and settings icon, a two-field input
 * view, the sign-in button, a divider with a text label, and one row holding the third-party
 * buttons followed by the retrive and register buttons. initButtonViews must run before
 * addThirdLogin, because it fills the map that addThirdLogin lays out. Which third-party buttons
 * exist depends on ThirdPlatformControl visibility flags read at construction time.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.control.ThirdPlatformControl;
import com.pritalio.tc.ui.view.base.V2_BaseInputView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginView extends LinearLayout {

    protected Context mContext;
    private V2_BaseInputView mInputLayoutView;
    private ImageView mLoginBtn;
    private ImageView mFacebookBtn;
    private ImageView mFreeBtn;
    private ImageView googleBtn;
    private ImageView settingIV;
    private ImageView retriveIV;
    private ImageView registerIV;
    protected int marginSize;
    protected LinearLayout mContainerLayout;
    protected LinearLayout.LayoutParams params = null;
    protected EfunScreenUtil mScreen;
    /**
     * Holds the visible third-party buttons, keyed 1, 2, 3 in creation order; LinkedHashMap keeps
     * that insertion order when addThirdLogin iterates it.
     */
    private Map<Integer, ImageView> map;
    protected int index;
    protected boolean isPhone;
    protected boolean isPortrait;
    protected int mWidth;
    protected int mHeight;
    protected LinearLayout registerIvLayout;
    protected LinearLayout retriveIvLayout;
    protected RelativeLayout mTopLayout;//顶部layout
    protected RelativeLayout setIvLayout;//顶部layout

    private static final int LINE_ITEM_TOTAL_SUM =5;

    /**
     * Pixels per design unit: screen width / 1080 in portrait, screen height / 1080 in landscape.
     * Every scaled size below is a design value times this ratio, truncated to int.
     */
    public double resizeRatio;

    /**
     * The context must be an Activity, because init casts it. The whole layout is built here, so
     * the getters return finished views as soon as the constructor returns.
     */
    public LoginView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {

        //1.初始化全局属性
        mScreen = EfunScreenUtil.getInStance((Activity) mContext);
        isPortrait = mScreen.isPortrait((Activity) mContext);
        mWidth = mScreen.getPxWidth();
        mHeight = mScreen.getPxHeight();
        PritalioLogUtil.logD("mWidth = " + mWidth + " mHeight = " + mHeight);
        isPhone = mScreen.isPhone(mContext);
        // Example: a portrait screen 720 px wide gives 720 / 1080 = 0.6667, and a 1280x720
        // landscape screen gives the same ratio from its height.
        if (isPortrait) {
            resizeRatio = mWidth / 1080.0;
        } else {
            resizeRatio = mHeight / 1080.0;
        }

        //2.UI区域设置
        setBackgroundColor(Color.parseColor("#00000000"));
        setGravity(Gravity.CENTER);

        LinearLayout base = new LinearLayout(getContext());

        // 设置背景图
        base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_index_bg"));

        // 初始化登录界面
        params = new LayoutParams((int) (979 * resizeRatio), (int) (815 * resizeRatio));
        params.gravity = Gravity.CENTER;
        addView(base, params);

        //2.1 标题区域
        mContainerLayout = new LinearLayout(mContext);
        mContainerLayout.setOrientation(LinearLayout.VERTICAL);

        mTopLayout = new RelativeLayout(mContext);
        //logo
        ImageView topLogo = new ImageView(mContext);
        topLogo.setImageResource(BitmapUtil.createDrawable(mContext, "v2_login_logo"));
        RelativeLayout.LayoutParams r_params = new RelativeLayout.LayoutParams((int) (302*resizeRatio), (int) (136*resizeRatio));
        // 338 is (979 − 302) / 2 rounded down, the offset that centres a 302-wide logo in a
        // 979-wide row.
        r_params.leftMargin = (int) (338 * resizeRatio);
        mTopLayout.addView(topLogo, r_params);

        RelativeLayout topSettingLayout = new RelativeLayout(mContext);
        topSettingLayout.setGravity(Gravity.RIGHT);
        // This layout fills the title row. Its right gravity and 40-unit right margin push the
        // settings box to the right edge.
        RelativeLayout.LayoutParams r_params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        r_params1.rightMargin = (int) (40 * resizeRatio);
        mTopLayout.addView(topSettingLayout, r_params1);

        //settings
        setIvLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams r_params2 = new RelativeLayout.LayoutParams((int) (136*resizeRatio), (int) (136*resizeRatio));
        topSettingLayout.addView(setIvLayout, r_params2);

        settingIV = new ImageView(mContext);
        settingIV.setImageResource(BitmapUtil.createDrawable(mContext, "v2_login_setup_icon"));
        RelativeLayout.LayoutParams r_params3 = new RelativeLayout.LayoutParams((int) (52*resizeRatio), (int) (52*resizeRatio));
        // Pinning the 52-unit icon to the top-right corner of the 136-unit box leaves the rest of
        // the box as extra area for clicks set through getSetIV.
        r_params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r_params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setIvLayout.addView(settingIV, r_params3);

        params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (136 * resizeRatio));
        params.topMargin = (int) (20 * resizeRatio);
        mContainerLayout.addView(mTopLayout, params);

        //2.2
        // 获取账号、密码输入Layout
        mInputLayoutView = getInputLayout();

        params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainerLayout.addView(mInputLayoutView, params);

        // 获取各种按钮Layout
        initButtonViews();

        // 登录按钮
        params = new LayoutParams((int) (904 * resizeRatio), (int) (123 * resizeRatio));
        params.setMargins(0, marginSize, 0, marginSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The top margin is assigned after setMargins, so the top gap becomes 30 scaled units
        // while the bottom keeps marginSize.
        params.topMargin = (int) (30 *resizeRatio);
        mContainerLayout.addView(mLoginBtn, params);

        // 其它登录选项
        LinearLayout textContainer = new LinearLayout(mContext);
        textContainer.setOrientation(LinearLayout.HORIZONTAL);

        //第三方登录左边线
        View leftLine = new View(mContext);
        leftLine.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_dash"));
        leftLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // Both dash lines use WRAP_CONTENT width with weight 1, so they split the spare row width
        // equally and the label sits between two 5 px lines.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, 5, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        textContainer.addView(leftLine, params);

        TextView otherLoginText = new TextView(mContext);
        otherLoginText.setText(EfunResourceUtil.findStringIdByName(mContext, "label_other_login"));
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * resizeRatio));
        otherLoginText.setTextColor(Color.parseColor("#ADA085"));
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textContainer.addView(otherLoginText, params);

        //第三方登录右边线
        View rightLine = new View(mContext);
        rightLine.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_dash"));
        rightLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, 5, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        textContainer.addView(rightLine, params);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin=(int) (15 * resizeRatio);
        params.bottomMargin=(int) (15 * resizeRatio);
        params.leftMargin=(int) (40 * resizeRatio);
        params.rightMargin=(int) (40 * resizeRatio);
        mContainerLayout.addView(textContainer, params);

        // 注册按钮和找回密码按钮
        LinearLayout third_login_Layout = new LinearLayout(mContext);

        //写入第三方登陆方式
        addThirdLogin(third_login_Layout, map);

        params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin=5;
        mContainerLayout.addView(third_login_Layout, params);

        // 找回密码按钮
        retriveIV = new ImageView(mContext);
        retriveIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_forget_password"));

        //注册按钮
        registerIV = new ImageView(mContext);
        registerIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_register"));

        LinearLayout login_retrive_Layout = new LinearLayout(mContext);
        login_retrive_Layout.setOrientation(LinearLayout.HORIZONTAL);
        login_retrive_Layout.setGravity(Gravity.CENTER_VERTICAL);

        // 找回密码
        retriveIvLayout = new LinearLayout(mContext);
        params = new LayoutParams((int) (228*resizeRatio),(int) (114*resizeRatio));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = (int) (25 *resizeRatio);
        // A click on the 228x114 wrapper is forwarded to retriveIV, so a listener on the inner
        // image also fires from the wrapper's area. A listener set on the wrapper through
        // getRetriveIV replaces this forwarding listener.
        retriveIvLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retriveIV.performClick();
            }
        });
        login_retrive_Layout.addView(retriveIvLayout,params);

        // 注册按钮
        registerIvLayout = new LinearLayout(mContext);
        params = new LayoutParams((int) (185*resizeRatio),(int) (114*resizeRatio));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = (int) (25 *resizeRatio);
        registerIvLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                registerIV.performClick();
            }
        });
        login_retrive_Layout.addView(registerIvLayout,params);

        // 找回密码
        params = new LayoutParams((int) (228*resizeRatio),(int) (46*resizeRatio));
        params.gravity = Gravity.CENTER_VERTICAL;
        retriveIvLayout.addView(retriveIV,params);

        // 注册按钮
        params = new LayoutParams((int) (185*resizeRatio),(int) (46*resizeRatio));
        params.gravity = Gravity.CENTER_VERTICAL;
        registerIvLayout.addView(registerIV,params);

        //将找回密码和注册加入Layout中
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Added after the third-party buttons, so retrive and register sit at the right end of the
        // same horizontal row.
        third_login_Layout.addView(login_retrive_Layout,params);

        base.addView(mContainerLayout);
    }

    /**
     * Lays out the buttons from left to right in map iteration order, each 114 units square with a
     * 35-unit left gap. A null or empty map leaves itemGroup untouched, and null entries are
     * skipped. All buttons share one LayoutParams instance.
     */
    private void addThirdLogin(LinearLayout itemGroup, Map<Integer, ImageView> buttonMap){
        if (buttonMap == null || buttonMap.isEmpty()) {
            return;
        }

        itemGroup.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams loginItemParams = new LinearLayout.LayoutParams((int) (resizeRatio * 114),(int) (resizeRatio * 114));
        if (isPhone) {
            loginItemParams.setMargins((int) (resizeRatio * 35), 0, 0, 0);
        } else{
            loginItemParams.setMargins((int) (resizeRatio * 35), 0, 0, 0);
        }

        itemGroup.setOrientation(HORIZONTAL);
        //按钮组
        for (Map.Entry<Integer, ImageView> entity : buttonMap.entrySet()) {
            if(entity.getValue() != null){
                itemGroup.addView(entity.getValue(), loginItemParams);
            }
        }
    }


    /**
     * Creates the sign-in button and a fresh map. For Facebook, Google and the free button, in
     * that order, it creates an image only when that button's flag equals View.VISIBLE, and stores
     * it under the next count. Example: Facebook hidden, Google and free visible gives {1:
     * googleBtn, 2: mFreeBtn}, and mFacebookBtn stays null.
     */
    private void initButtonViews() {
        // 登录按钮添加
        mLoginBtn = new ImageView(mContext);
        mLoginBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_signin_btn"));

        int count = 0;

        // 第三方登录按钮，按顺序加入
        map = new LinkedHashMap<Integer,ImageView>();
        if (ThirdPlatformControl.instance().getIsFacebookBtnVisible() == View.VISIBLE) {
            ++count;
            mFacebookBtn = new ImageView(mContext);
            mFacebookBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_fb_icon"));
            map.put(count,mFacebookBtn);
        }
        if (ThirdPlatformControl.instance().getIsGoogleBtnVisible() == View.VISIBLE) {
            ++count;
            googleBtn = new ImageView(mContext);
            googleBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_google_icon"));
            map.put(count,googleBtn);
        }

        // Mac最后面显示
        if (ThirdPlatformControl.instance().getIsMacBtnVisible() == View.VISIBLE) {
            ++count;
            mFreeBtn = new ImageView(mContext);
            mFreeBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_login_free_icon"));
            map.put(count,mFreeBtn);
        }

        PritalioLogUtil.logD("显示的第三方登录按钮： " + count);
    }

    /**
     * Returns an anonymous V2_BaseInputView describing two fields. Index 0 is a plain field with
     * IME action NEXT and the account hint; index 1 is a password field with IME action DONE. Each
     * array has two entries, matching the 2 from inputNums.
     */
    private V2_BaseInputView getInputLayout() {

        return new V2_BaseInputView(mContext) {
            @Override
            public int[] setInputImeOptions() {
                return new int[] {EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints() {
                return new String[] { "hint_account", "hint_password" };
            }

    @Override
            public boolean[] passwordTypes() {
                return new boolean[] { false, true };
            }

    @Override
            public int inputNums() {
                return 2;
            }
        };
    }

    public V2_BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public ImageView getLoginBtn() {
        return mLoginBtn;
    }
    /**
     * Returns null when the Facebook flag was not VISIBLE at construction; getFreeBtn and
     * getGoogleBtn behave the same with their own flags.
     */
    public ImageView getFacebookBtn() {
        return mFacebookBtn;
    }
    public ImageView getFreeBtn() {
        return mFreeBtn;
    }
    /**
     * Returns the 228x114 wrapper rather than retriveIV itself; getRegisterIV likewise returns the
     * 185x114 wrapper.
     */
    public View getRetriveIV() {
        return  retriveIvLayout;
    }

    public View getRegisterIV() {
        return  registerIvLayout;
    }

    public ImageView getGoogleBtn() {
        return googleBtn;
    }
    /**
     * Only replaces the field; the image already placed in the third-party row stays in the
     * layout.
     */
    public void setGoogleBtn(ImageView googleBtn) {
        this.googleBtn = googleBtn;
    }

    /**
     * Returns the 136-unit settings box, not the 52-unit icon inside it.
     */
    public View getSetIV(){
        return  setIvLayout;
    }
}
