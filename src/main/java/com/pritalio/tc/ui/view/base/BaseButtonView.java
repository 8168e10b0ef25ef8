package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.widget.ImageView;

import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * A button made of images over its background: the content image in the middle and, for type
 * TYPE_RIGHT_IMAGE, a second image at the right edge. Set the names and sizes, then call
 * invalidateView().
 */
public class BaseButtonView extends BaseRelativeLayout {

	public static final int TYPE_CONTENT = 1;
	public static final int TYPE_RIGHT_IMAGE = 2;

	private int btnType = TYPE_CONTENT;
	private String contentName;
	private int[] contentSize;
	private String rightName;
	private int[] rightSize;

	public BaseButtonView(Context context) {
		super(context);
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	/** Drawable name of the content image. */
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	/** {width, height} in pixels. */
	public void setContentSize(int[] contentSize) {
		this.contentSize = contentSize;
	}

	/** Drawable name of the right image. */
	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	/** {width, height} in pixels. */
	public void setRightSize(int[] rightSize) {
		this.rightSize = rightSize;
	}

	/**
	 * Rebuilds the images from the current settings; with no names set the button shows only
	 * its background.
	 */
	public void invalidateView() {
		// Clearing first means a repeat call rebuilds the images instead of stacking them.
		removeAllViews();
		// With no content name, the content image is left out.
		if (contentName != null) {
			LayoutParams params = sizedParams(contentSize);
			params.addRule(CENTER_IN_PARENT);
			addView(image(contentName), params);
		}
		// A right name is ignored unless the type is TYPE_RIGHT_IMAGE.
		if (btnType == TYPE_RIGHT_IMAGE && rightName != null) {
			LayoutParams params = sizedParams(rightSize);
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			// Keeps the right image marginSize pixels from the right edge.
			params.rightMargin = marginSize;
			addView(image(rightName), params);
		}
	}

	private ImageView image(String name) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(BitmapUtil.createDrawable(mContext, name));
		return image;
	}

	private LayoutParams sizedParams(int[] size) {
		// A null size means wrap content; otherwise size is {width, height} and needs both
		// entries.
		return size == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
				: new LayoutParams(size[0], size[1]);
	}
}
