package com.pritalio.payPageClose;

import android.content.Context;

/**
 * Process-wide holder of the listener told when a pay page closes.
 */
public class PayPageCloseReporter {

	private static PayPageCloseReporter instance = null;

	private PayPageCloseListener listener = null;

	/**
	 * ctx is not used; the call only creates the shared instance.
	 */
	public static PayPageCloseReporter getInstance(Context ctx) {
		if (instance == null)
			instance = new PayPageCloseReporter();

		return instance;
	}

	/**
	 * Returns null until the context overload has created the instance.
	 */
	public static PayPageCloseReporter getInstance() {
		return instance;
	}

	public void setListener(PayPageCloseListener listener) {
		// Only one listener is kept. Setting another replaces it, and null stops the reports.
		this.listener = listener;
	}

	/**
	 * Called by a pay page when it closes.
	 */
	public void report() {
		if (listener != null)
			listener.payPageClose();
	}
}
