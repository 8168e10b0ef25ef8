/*
 * Builds a bind form on top of BaseFrameLayout, which supplies mContainerLayout, mHeight, index,
 * marginSize, isPortrait and params, none of which are declared here. init adds a four-field input
 * block and a bind button to the inherited container. Every height comes from mHeight times a
 * per-index fraction in Constant.ViewSize, so index picks the size row. getTitleView overrides the
 * base hook to supply a titled header without a settings button.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class BindYahooView extends BaseFrameLayout {

	private BaseInputView mInputLayoutView;
	private BaseButtonView mBindBtn;

	/**
	 * init uses inherited fields, so it can run only after super has returned.
	 */
	public BindYahooView(Context context) {
		super(context);
		init();
	}

	public BindYahooView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		mInputLayoutView = getInputLayout();

		// One input row is the screen height times the fraction for index; if mHeight were 1080
		// and the fraction 0.08, a row would be 86 px and the block 344 px.
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * 4);

		// Only portrait gets margins around the input block: three marginSize above it and one
		// below.
		if (isPortrait) {
			params.setMargins(0, marginSize * 3, 0, marginSize);
		}

		mContainerLayout.addView(mInputLayoutView, params);

		initButtonViews();

		// The same row height is computed again, so the button is exactly as tall as one input
		// row.
		height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

		params.setMargins(0, marginSize, 0, marginSize);

		// Portrait replaces only the top margin with two marginSize and keeps the single
		// marginSize at the bottom.
		if (isPortrait) {
			params.topMargin = marginSize * 2;
		}

		mContainerLayout.addView(mBindBtn, params);

	}

	private void initButtonViews() {
		// The label height is half the common button height, and its width is that height times
		// the bind-width factor.
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_BIND_WIDTH[index]);
		mBindBtn = new BaseButtonView(mContext);
		mBindBtn.setBtnType(BaseButtonView.TYPE_RIGHT_IMAGE);
		// 内容文字
		mBindBtn.setContentName("efun_bind_btn");

		mBindBtn.setContentSize(new int[]{width, height});
		// 资源图片size
		width = height;
		mBindBtn.setRightName("efun_arrow");
		mBindBtn.setRightSize(new int[]{width, height});

		mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
		// 提交创建view
		mBindBtn.invalidateView();
	}

	private BaseInputView getInputLayout() {
		return new BaseInputView(mContext) {

			@Override
			public int[] setInputImeOptions() {
				return new int[]{EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account", "hint_password"
						, "hint_confirn_password", "hint_email"};
			}

			// A single background image, drawn for four fields, covers the whole input block.
			@Override
			public String inputBackground() {
				return "efun_input_4_bg";
			}


			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true, true, false };
			}

			@Override
			public int inputNums() {
				return 4;
			}
		};
	}

	/**
	 * width and height are scratch fields shared by the size methods; each method sets both before
	 * returning, so the order of calls does not matter.
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {

			int width = 0;
			int height = 0;

			@Override
			public String titleName() {
				return "efun_yahoo_bind_title";
			}

			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_BIND_WIDTH[index]);
				return new int[] { width, height };
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public boolean hasSetButton() {
				// No settings button is shown, though getSetSize still reports a square size.
				return false;
			}

			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}
		};
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaseButtonView getBindBtn() {
		return mBindBtn;
	}

}
