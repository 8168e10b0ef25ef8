/*
 * Page JavaScript calls payFinish, and only the code reaches the shared PayFinishReporter; money
 * and currency are just logged.
 */
package com.pritalio.payfinish;

import android.webkit.JavascriptInterface;

import com.pritalio.core.tools.PritalioLogUtil;

public class PayFinishFTAndroidJS {
	/**
	 * 官网H5接口:页面支付完成后通知app.
	 * 
	 * @param code
	 * @param money
	 * @param currency
	 **/

	@JavascriptInterface
	public void payFinish(String code, float money, String currency) {
		PritalioLogUtil.logD("PayFinishFTAndroidJS, payFinish, code = " + code + "money = " + money + "Currency = "
				+ currency);

		// Needs getInstance(Context) to have been called earlier, because this form returns null
		// until then.
		PayFinishReporter.getInstance().report(code);

	}
}
