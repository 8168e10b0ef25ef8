package com.pritalio.tc.constant;

public class Constant {

	/**
	 * View sizes as fractions of the screen height (the *_WIDTH entries are width to height
	 * ratios). Each array is read with the views' index: 0 phone portrait, 1 phone landscape,
	 * 2 pad portrait, 3 pad landscape.
	 */
	public static class ViewSize {
		public static final double[] MARGIN_SIZE = { 0.015, 0.025, 0.012, 0.02 };
		public static final double[] INPUT_ITEM_HEIGHT = { 0.065, 0.11, 0.05, 0.09 };
		public static final double[] COMMON_BUTTON_HEIGHT = { 0.065, 0.11, 0.05, 0.09 };
		/**
		 * A ratio, not a fraction: the button is 2.5 times as wide as it is high.
		 */
		public static final double[] COMMON_BUTTON_BIND_WIDTH = { 2.5, 2.5, 2.5, 2.5 };
		public static final double[] CHECK_BOX_HEIGHT = { 0.024, 0.042, 0.032, 0.042 };
		public static final double[] TITLE_NAME_HEIGHT = { 0.03, 0.05, 0.025, 0.04 };
		public static final double[] TITLE_BIND_WIDTH = { 5.0, 5.0, 5.0, 5.0 };
		public static final double[] TITLE_BACK_HEIGHT = { 0.038, 0.068, 0.03, 0.055 };
		public static final double[] TITLE_SET_HEIGHT = { 0.038, 0.068, 0.03, 0.055 };

		public static int index(boolean isPhone, boolean isPortrait) {
			// Example: a pad in landscape gives 2 + 1 = 3, so MARGIN_SIZE[3] is 0.02 of the screen
			// height.
			return (isPhone ? 0 : 2) + (isPortrait ? 0 : 1);
		}
	}
}
