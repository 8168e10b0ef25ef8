package com.pritalio.tc.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame with a given id, for fragment transactions to put pages into.
 */
public class ChildContent extends FrameLayout {

	public ChildContent(Context context, int id) {
		super(context);
		// Fragment transactions find this frame by its id.
		setId(id);
	}

	public int getLayoutId() {
		return getId();
	}
}
