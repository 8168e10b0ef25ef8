/*
 * Builds a bind-account panel entirely in code: a transparent vertical LinearLayout that centres
 * one backgrounded box, sized and offset from a 1080-pixel design reference. init reads the screen
 * metrics and picks resizeRatio. It then stacks a title bar, a four-field input view and a bind
 * button image inside mContainerLayout. Callers reach the input view, bind button and back icon
 * through the getters to attach their own listeners, since none are wired here. The Context passed
 * in must be an Activity, because init casts it.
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

public class BindGoogleView extends LinearLayout {

    /**
     * Created in genTopBar during init and exposed through getBackIV.
     */
    private ImageView closeIV;
    protected Context mContext;
    protected boolean isPortrait;
    protected boolean isPhone;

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
     * 容器layout
     ***/
    protected LinearLayout mContainerLayout;

    /**
     * margin封装size
     ***/
    protected int marginSize;
    private V2_BaseInputView mInputLayoutView;
    private ImageView mBindBtn;

    /**
     * 仅in this layout use
     ***/
    protected LinearLayout.LayoutParams params = null;
    /**
     * Scale from 1080-based design pixels to device pixels; a portrait screen 720 px wide gives
     * 0.667, so the 983 design width becomes 655 px.
     */
    public double resizeRatio;

    /**
     * Both constructors store the context before init, because init reads mContext at once.
     */
    public BindGoogleView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BindGoogleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // The cast throws ClassCastException if the view is built with a non-Activity Context,
        // such as an application context.
        mScreen = EfunScreenUtil.getInStance((Activity) mContext);
        isPortrait = mScreen.isPortrait((Activity) mContext);
        mWidth = mScreen.getPxWidth();
        mHeight = mScreen.getPxHeight();
        PritalioLogUtil
                .logD("mWidth = " + mWidth + " mHeight = " + mHeight);
        isPhone = mScreen.isPhone(mContext);
        // Portrait scales by screen width and landscape by screen height; a 1920x1080 landscape
        // screen gives a ratio of exactly 1.0.
        if (isPortrait) {
            resizeRatio = mWidth / 1080.0;

        } else {
            resizeRatio = mHeight / 1080.0;

        }
        // The outer layout is fully transparent and only positions the visible box horizontally.
        this.setBackgroundColor(Color.parseColor("#00000000"));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        //添加主体内容背景
        LinearLayout base = new LinearLayout(getContext());
        base.setOrientation(LinearLayout.VERTICAL);
        // Each orientation uses its own background image and box size: 983x990 design px in
        // portrait, 1030x962 in landscape.
        if (isPortrait) {
            // The int casts truncate; at ratio 0.667, 990 becomes 660 rather than 660.3.
            params = new LinearLayout.LayoutParams((int) (983 * resizeRatio), (int) (990 * resizeRatio));
            params.topMargin = (int) (150 * resizeRatio);
            base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_p"));
        } else {
            params = new LinearLayout.LayoutParams((int) (1030 * resizeRatio), (int) (962 * resizeRatio));
            params.topMargin = (int) (60 * resizeRatio);
            base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_bg_l"));

        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(base, params);

        mContainerLayout = new LinearLayout(mContext);
        mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mContainerLayout.setOrientation(LinearLayout.VERTICAL);
        // The shared params field is given a fresh object before each addView, so children added
        // earlier keep their own settings.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        base.addView(mContainerLayout, params);

        // TITLE BAR
        RelativeLayout topLayout = genTopBar();
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (20 * resizeRatio);
        mContainerLayout.addView(topLayout, params);

        // 输入框
        mInputLayoutView = getInputLayout();

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, (int) (20 * resizeRatio), 0, 0);
        mContainerLayout.addView(mInputLayoutView, params);

        // This must run before the addView below, which would otherwise receive a null mBindBtn.
        initButtonViews();

        // The button is 904x123 design px, so at ratio 1.0 it is exactly 904x123 px, centred 75 px
        // under the inputs.
        params = new LayoutParams((int) (904 * resizeRatio), (int) (123 * resizeRatio));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) (75 * resizeRatio);
        mContainerLayout.addView(mBindBtn, params);

    }


    /**
     * The button is a plain ImageView with only a background image, and click handling is left to
     * whoever calls getBindBtn.
     */
    private void initButtonViews() {
        mBindBtn = new ImageView(mContext);
        mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_btn"));

    }

    private V2_BaseInputView getInputLayout() {
        // The overrides below are index-aligned: entry i of each array configures field i, and
        // inputNums matches the length of every array.
        return new V2_BaseInputView(mContext) {

            @Override
            public int[] setInputImeOptions() {
                // Only the last field gets DONE, so the keyboard offers a finish key there and a
                // next key on the first three fields.
                return new int[]{EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints() {
                return new String[]{"hint_account_v2", "hint_password_v2"
                        , "hint_confirn_password", "hint_email"};
            }

            @Override
            public boolean[] passwordTypes() {
                // Fields 1 and 2, the password and its confirmation, are masked, while the account
                // and email fields are not.
                return new boolean[]{false, true, true, false};
            }

            @Override
            public int inputNums() {
                return 4;
            }
        };
    }


    /**
     * 顶部栏
     */
    private RelativeLayout genTopBar() {


        // The title is centred in the bar and the back icon is pinned to the left edge, 40 design
        // px in; the bar's height follows its tallest child.
        RelativeLayout rtn = new RelativeLayout(mContext);
        rtn.setBackgroundColor(Color.TRANSPARENT);

        ImageView titleIV = new ImageView(mContext);
        titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bing_title_logo"));
        // Title logo is 315x46 design px, so about 210x30 px at ratio 0.667.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (315 * resizeRatio), (int) (46 * resizeRatio));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rtn.addView(titleIV, params);


        closeIV = new ImageView(mContext);
        closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_bind_back"));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (74 * resizeRatio), (int) (73 * resizeRatio));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.setMargins((int) (40 * resizeRatio), 0, 0, 0);
        rtn.addView(closeIV, params1);

        return rtn;
    }


    /**
     * Set during construction, so this returns the same four-field view that was added to the
     * layout.
     */
    public V2_BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public ImageView getBindBtn() {
        return mBindBtn;
    }

    public ImageView getBackIV() {
        return closeIV;
    }

}
