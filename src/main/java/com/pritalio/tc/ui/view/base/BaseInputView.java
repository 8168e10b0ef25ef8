package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * A column of inputNums() single-line fields. The arrays the subclass returns are read per field,
 * in order, and need inputNums() entries each. Here the fields share the inputBackground()
 * drawable and split the height the parent gives this view.
 */
public abstract class BaseInputView extends BaseLinearLayout {

	private EditText[] inputs;

	public BaseInputView(Context context) {
		super(context);
		// init() runs inside this constructor, before any subclass field initializers, so the
		// abstract getters must not depend on the subclass's own fields.
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		String background = inputBackground();
		if (background != null) {
			setBackgroundResource(BitmapUtil.createDrawable(mContext, background));
		}
		String[] hints = setInputHints();
		int[] imeOptions = setInputImeOptions();
		boolean[] passwords = passwordTypes();
		inputs = new EditText[inputNums()];
		for (int i = 0; i < inputs.length; i++) {
			EditText input = new EditText(mContext);
			input.setHint(EfunResourceUtil.findStringByName(mContext, hints[i]));
			input.setImeOptions(imeOptions[i]);
			// A non-multiline input type also makes the field single-line.
			input.setInputType(passwords[i]
					? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
			input.setGravity(Gravity.CENTER_VERTICAL);
			// Overrides of addInput must add the field to this view themselves; nothing else adds
			// it.
			addInput(input);
			inputs[i] = input;
		}
	}

	/**
	 * Places one field; called from the constructor.
	 */
	protected void addInput(EditText input) {
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setPadding(marginSize, 0, marginSize, 0);
		// Height 0 with weight 1 gives each field an equal share. Three fields in a 300-pixel view
		// get 100 pixels each.
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	public abstract int[] setInputImeOptions();

	/** String names of the hints. */
	public abstract String[] setInputHints();

	public abstract boolean[] passwordTypes();

	public abstract int inputNums();

	/** Drawable name behind all the fields; null for none. */
	public abstract String inputBackground();

	/**
	 * The fields' texts in order, "" for an empty field.
	 */
	public String[] getContentValues() {
		String[] values = new String[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			values[i] = inputs[i].getText().toString();
		}
		return values;
	}

	/**
	 * Fills the first fields with the values given; the other fields keep their text.
	 */
	public void setContentValues(String[] values) {
		// Stops at the shorter array, so extra values are dropped. A null array throws.
		for (int i = 0; i < values.length && i < inputs.length; i++) {
			inputs[i].setText(values[i]);
		}
	}
}
