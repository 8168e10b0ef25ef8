/*
 * Callback that receives a payment outcome as one of three PayResult values.
 */
package com.pritalio.payfinish;

public interface  PayFinishListener{
	
	public enum PayResult {
		success,	//成功
		fail,		//失败
		cancel,		//取消
	}

	void payfinish(PayResult result);
}
