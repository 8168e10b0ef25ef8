/*
 * One shared reporter turns a payment code string into sticky success or failure flags and a
 * PayResult for the registered listener. getInstance(Context) must create it before getInstance()
 * or report is used, and the flags stay set until resetFlag.
 */
package com.pritalio.payfinish;

import android.content.Context;

import com.pritalio.payfinish.PayFinishListener.PayResult;

public class PayFinishReporter {
	
	public static String PAY_SUCCESS="1000";
	public static String PAY_FAIL="9999";
	public static String PAY_CANCEL="1001";
	
	private Context ctx;
	
	private static PayFinishReporter instance=null;

	//支付成功标识
	private boolean paySuccess = false;
	
	//支付失败标识
	private boolean payFail = false;
	
	//支付结果回调
	public PayFinishListener lisenter = null;

	public boolean isPaySuccess() {
		return paySuccess;
	}

	public boolean isPayFail() {
		return payFail;
	}

	private PayFinishReporter(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * The context is used only on first creation; later calls return the existing instance
	 * unchanged.
	 */
	public static PayFinishReporter  getInstance(Context ctx){
		if(instance == null)
			instance = new PayFinishReporter(ctx);
		
		return instance;
	}
	
	public static PayFinishReporter getInstance(){
		return instance;
	}
	public void resetFlag() {
		paySuccess = false;
		payFail = false;
	}

	public void setListener(PayFinishListener listener) {
		lisenter = listener;
	}
	
	/**
	 * Example: 1000 sets paySuccess, 9999 sets payFail, and 1001 sets neither flag but still
	 * notifies the listener with cancel.
	 */
	public void report(String code){
		if(PAY_SUCCESS.equals(code))
			paySuccess = true;
		if(PAY_FAIL.equals(code))
			payFail = true;
		
		if(lisenter != null)
			lisenter.payfinish(code2Result(code));
	}
	
	/**
	 * Any other code, including null, maps to fail.
	 */
	private PayResult code2Result(String code){
		return (PAY_SUCCESS.equals(code))?PayResult.success:
			(PAY_FAIL.equals(code))?PayResult.fail:
				(PAY_CANCEL.equals(code))?PayResult.cancel:PayResult.fail;
	}

}
