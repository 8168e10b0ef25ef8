/*
 * Builds, in code, a panel for entering and exchanging a recommend code. The panel has a top bar
 * with title and close images, a prompt line, an input box, a reminder heading with two numbered
 * notes, and an exchange button. Both constructors run init, which creates every view. The three
 * getters therefore return non-null views once the object exists, and callers attach behaviour
 * through them. Two factors size the views: resizeRatio, from a 1080-unit design width or height,
 * sets boxes and margins. scale, from the screen height over a 1920 or 1080 design height, sets
 * text sizes and the reminder width.
 */
package com.pritalio.tc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class RecommCodeExchangeView extends LinearLayout {

    private LinearLayout.LayoutParams params;

    /**
     * Design heights: 1080 in landscape and 1920 in portrait; scale divides the screen height by
     * the matching value.
     */
    private final int designH_L = 1080;
    private final int designH_P = 1920;
    /**
     * imagW_P and imagW_L give the reminder heading width in design units and are multiplied by
     * scale.
     */
    private final int imagW_L = 1460;
    private final int imagH_L = 100;
    private final int imagW_P = 990;
    private final int imagH_P = 110;
    private final int btnW_L = 408;
    private final int btnH_L = 140;
    private final int btnW_P = 990;
    private final int btnH_P = 155;

    /**
     * Set in init as screen height / designH_P in portrait or / designH_L in landscape; applied to
     * text sizes.
     */
    private float scale;

    protected boolean isPortrait;
    protected boolean isPhone;

    protected int mWidth;
    protected int mHeight;

    protected int index;

    protected Context mContext;
    protected EfunScreenUtil mScreen;

    protected int marginSize;

    private TextView chTxt,chTxt0,chTxt1,chTxt2;
    private EditText recommCodeInput;
    private ImageView exchangeBtn,closeIV;
    
    public double resizeRatio;


    public RecommCodeExchangeView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Used when the view is inflated from XML. The context must still be an Activity, because init
     * casts it.
     */
    public RecommCodeExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Reads resizeRatio, so it must run after init has computed the ratio. Besides returning the
     * bar, it assigns closeIV, which getCloseIV relies on.
     */
    private RelativeLayout genTopBar() {
        RelativeLayout rtn = new RelativeLayout(mContext);
        rtn.setBackgroundColor(Color.TRANSPARENT);


        ImageView titleIV = new ImageView(mContext);
        titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_title"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(220*resizeRatio), (int)(56*resizeRatio));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rtn.addView(titleIV, params);


        closeIV = new ImageView(mContext);
        closeIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_back"));

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(74*resizeRatio), (int)(73*resizeRatio));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.setMargins((int) (30 * resizeRatio), 0, 0, 0);
        rtn.addView(closeIV, params1);

        return rtn;
    }

    /**
     * Computes the screen factors first, then adds the background panel, top bar, prompt, input,
     * notes and button in top-to-bottom order. Each step reuses the single params field, so every
     * view is added before params is reassigned.
     */
    private void init() {

        //1.初始化全局属性
        mScreen = EfunScreenUtil.getInStance((Activity) mContext);
        isPortrait = mScreen.isPortrait((Activity) mContext);
        mWidth = mScreen.getPxWidth();
        mHeight = mScreen.getPxHeight();
        isPhone = mScreen.isPhone(mContext);

        // Example: a 720x1280 portrait screen gives 720 / 1080 = 0.6667; a 1920x1080 landscape
        // screen gives 1080 / 1080 = 1.0.
        if (isPortrait) {
            resizeRatio = mWidth/1080.0;
        } else {
            resizeRatio = mHeight/1080.0;
        }


        //2.UI区域设置
        setBackgroundColor(Color.parseColor("#00000000"));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);


        LinearLayout base = new LinearLayout(getContext());
        base.setOrientation(LinearLayout.VERTICAL);

        // In portrait the panel is 983x791 units with a 150-unit top gap; in landscape it is
        // 1030x769 units with a 60-unit gap. At ratio 1.0 the landscape panel is 1030x769 px.
        if (isPortrait) {
            base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_bg_p"));
            params = new LayoutParams((int) (983 * resizeRatio), (int) (791 * resizeRatio));
            params.topMargin = (int) (150 * this.resizeRatio);


        } else {
            base.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_bg_l"));
            params = new LayoutParams((int) (1030 * resizeRatio), (int) (769 * resizeRatio));
            params.topMargin = (int) (60 * this.resizeRatio);
        }

        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(base, params);

        //设置分辨率
        if (isPortrait) {
            // Example: a 720x1280 portrait screen gives 1280 / 1920 = 0.6667, so a 35-unit text
            // becomes (int) 23.3 = 23 px.
            scale = (float) mHeight / designH_P;
        } else
        {
            scale = (float) mHeight / designH_L;
        }


        // 40 design units at scale; at scale 0.6667 this is 26 px.
        marginSize = (int) (40 * scale);


        //1.top bar
        RelativeLayout topBar = genTopBar();
        // The top bar spans the panel width and is 110 units high.
        LinearLayout.LayoutParams lnParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(110*resizeRatio));
        base.addView(topBar, lnParams);

        //layout
        LinearLayout imgLLayout=new LinearLayout(mContext);
        imgLLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 30-unit side margins keep the content column away from the panel's left and right
        // edges.
        params.setMargins((int) (30 * resizeRatio), 0, (int) (30*resizeRatio), 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.setOrientation(LinearLayout.VERTICAL);
        base.addView(imgLLayout, params);

        //0.推荐码输入提示文本
        LinearLayout chTxtLLayout = new LinearLayout(mContext);
        chTxt=new TextView(mContext);
        chTxt.setPadding(0, 0, 0, 0);
        chTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (35 * this.scale));
        chTxt.setTextColor(Color.parseColor("#989286"));
        chTxt.setMaxLines(1);
        if (isPortrait)
        {
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) (40*resizeRatio), 0, (int) (40 * resizeRatio));
        }else {
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) (40*resizeRatio), 0, (int) (40 * resizeRatio));
        }

        chTxt.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        chTxt.setText(EfunResourceUtil.findStringByName(mContext,"input_recommend_code_plz"));
        // The 40-unit margins apply to the wrapper chTxtLLayout; chTxt is then added to it without
        // params.
        imgLLayout.addView(chTxtLLayout, params);
        chTxtLLayout.addView(chTxt);

        //EditText
        LinearLayout edtLLayout = new LinearLayout(mContext);
        recommCodeInput=new EditText(mContext);
        if (isPortrait)
        {
            recommCodeInput.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_inputbox"));
            // The 900x118 size applies to the wrapper edtLLayout; the EditText is added to that
            // wrapper without params of its own.
            params = new LayoutParams((int) (900 * resizeRatio), (int) (118 * resizeRatio));
        }else {
            recommCodeInput.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_inputbox"));
            params = new LayoutParams((int) (900 * resizeRatio), (int) (118 * resizeRatio));
        }
        // The text is sized from scale rather than resizeRatio: 48 × 0.6667 = 32 px on a 1280-high
        // portrait screen.
        recommCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (48 *scale));
        recommCodeInput.setGravity(Gravity.CENTER);
        recommCodeInput.setPadding(0, 0, 0, 0);

        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, (int)(40*resizeRatio));
        imgLLayout.addView(edtLLayout, params);
        edtLLayout.addView(recommCodeInput);

        //1.0 提示
        chTxt0=new TextView(mContext);
        chTxt0.setPadding(0, 0, 0, 0);
        chTxt0.setText(EfunResourceUtil.findStringByName(mContext,"warm_remind"));
        chTxt0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
        chTxt0.setTextColor(Color.parseColor("#989286"));
        chTxt0.setMaxLines(1);
        if (isPortrait)
        {
            // The heading width follows scale: 990 × 0.6667 = 660 px on a 1280-high portrait
            // screen, or 1460 px on a 1080-high landscape screen.
            params = new LayoutParams((int)(imagW_P*scale), LayoutParams.WRAP_CONTENT);
        }else {
	         params = new LayoutParams((int)(imagW_L*scale), LayoutParams.WRAP_CONTENT);
        }

        params.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
        imgLLayout.addView(chTxt0, params);

       
        
        LinearLayout chTxt1Layout = new LinearLayout(mContext);
        LinearLayout chTxt2Layout = new LinearLayout(mContext);
        TextView txt1 = new TextView(mContext);
        TextView txt2 = new TextView(mContext);
        
        // Number labels for the two notes; each sits left of its note inside a horizontal row.
        txt1.setText("1."); 
        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
        txt1.setTextColor(Color.parseColor("#989286"));
        txt2.setText("2.");
        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
        txt2.setTextColor(Color.parseColor("#989286"));
        
        //1.1
        chTxt1=new TextView(mContext);
        chTxt1.setText(EfunResourceUtil.findStringByName(mContext,"remind_rewards_send_to_mail"));
        chTxt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
        chTxt1.setTextColor(Color.parseColor("#989286"));
        if (isPortrait)
        {
            // Each note row fills the width, and the note text fills the row space after its
            // number label.
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        }else {
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        }

        params.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
        imgLLayout.addView(chTxt1Layout, params);
        chTxt1Layout.addView(txt1);
        params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chTxt1Layout.addView(chTxt1, params);

        //1.2
        chTxt2=new TextView(mContext);
        chTxt2.setText(EfunResourceUtil.findStringByName(mContext,"remind_to_care_mail_full"));
        chTxt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
        chTxt2.setTextColor(Color.parseColor("#989286"));
        // The second note may wrap over several lines, while chTxt and chTxt0 are limited to one
        // line.
        chTxt2.setSingleLine(false);
        if (isPortrait)
        {
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        }else {
            params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        }

        params.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
        imgLLayout.addView(chTxt2Layout, params);
        chTxt2Layout.addView(txt2);
        params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chTxt2Layout.addView(chTxt2, params);


        // Both orientations build the exchange button with the same drawable, the same 904x123
        // size and the same 40-unit top gap.
        if (isPortrait)
        {
            exchangeBtn=new ImageView(mContext);
            exchangeBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_btn"));
            params = new LayoutParams((int) (904 * resizeRatio), (int) (123 * resizeRatio));
            params.setMargins(0, (int) (40 *resizeRatio), 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imgLLayout.addView(exchangeBtn, params);
        }else {
        	exchangeBtn=new ImageView(mContext);
            exchangeBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "v2_exchange_btn"));
            params = new LayoutParams((int) (904 * resizeRatio), (int) (123 * resizeRatio));
            params.setMargins(0, (int) (40 *resizeRatio), 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imgLLayout.addView(exchangeBtn, params);
        }
    }

    /**
     * 获取ExchangeBtn
     */
    public ImageView getExchangeBtn() {
        // Never null after construction, because init always creates the button;
        // getRecommCodeInput and getCloseIV are likewise always set.
        return exchangeBtn;
    }

    /**
     * 获取EditText
     */
    public EditText getRecommCodeInput() {
        return recommCodeInput;
    }
    /**
     * 获取 X  按钮
     */
    public ImageView getCloseIV() {
        return closeIV;
    }
}
