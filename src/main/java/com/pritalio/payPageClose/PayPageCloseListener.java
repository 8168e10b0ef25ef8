package com.pritalio.payPageClose;

/**
 * Told when a pay page closes (the close control, Back, or the page finishing).
 */
public interface PayPageCloseListener {

	/**
	 * Called once for each report(), with nothing saying which page closed.
	 */
	void payPageClose();
}
