/*
 * Draws a square tick box as one ImageView whose background switches between two drawables, with
 * the checked state held in beTick. click flips the state and setChecked applies it, so the flag
 * and the image change together; isChecked reports the flag. The box does not listen for touches
 * itself: the owner must call click, as the register screen does.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseRelativeLayout;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 
 * 类名： BaCheckBox.java</br> 
 * 作用： 注册协议的选择框</br> 
 *
 *
 */
public class BaCheckBox extends BaseRelativeLayout {

	/**
	 * 是否被选中
	 */
	private boolean beTick = false;

	/**
	 * 选择框大小控制
	 */
	private ImageView frameIV;
	/**
	 * 选中的打勾的视图
	 */
	private ImageView checkedIV;

	public BaCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BaCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaCheckBox(Context context) {
		super(context);
		init();
	}

	private void init() {
		frameIV = new ImageView(mContext);
		frameIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_registered_agrees_icon"));
		// The side length is the screen height times a fraction picked by the base layout's index;
		// the box is square and centred.
		int height = (int) (mHeight * Constant.ViewSize.CHECK_BOX_HEIGHT[index]);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(frameIV, params);
		
		// Applies the unchecked state, replacing the drawable set just above, so a new box always
		// starts unticked.
		setChecked(beTick);
	}

	/**
	 * 点击
	 */
	public void click() {
		// Flips the flag, then reapplies it through setChecked, so repeated calls alternate
		// between the two images.
		this.beTick = !beTick;
		setChecked(beTick);
	}

	/**
	 * 设置打勾
	 * 
	 */
	public void setChecked(boolean en) {
		// Stored before the drawable changes, so isChecked always agrees with the state last
		// applied.
		this.beTick = en;
		
		if(en) {
			frameIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_registered_agrees_icon"));
		} else {
			frameIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"v2_registered_agree_icon"));
		}
	}

	/**
	 * 得到是否被选择
	 */
	public boolean isChecked() {
		return beTick;
	}

}
