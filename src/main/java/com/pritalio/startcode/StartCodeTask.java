/*
 * Runs the start-code flow that gates entry to the game. check asynchronously fetches the button
 * status and either calls CheckListener.done right away or saves aid and opens StartCodeActivity.
 * submitStartCode and reqStartCode send that saved aid, so check must first have reached the
 * activity branch; before that aid is null. The one shared instance keeps aid and checkListener
 * between these calls, and a successful submit also calls the stored checkListener to end the
 * flow.
 */
package com.pritalio.startcode;

import android.app.Activity;
import android.content.Intent;

import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.startcode.execute.SCGetBtnStatusCmd;
import com.pritalio.startcode.execute.SCReqStartCodeCmd;
import com.pritalio.startcode.execute.SCSubmitStartCodeCmd;
import com.pritalio.tc.ui.StartCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入遊戲碼流程類
 */
public class StartCodeTask {

	/**
	 * 可申請入遊戲碼的按鈕狀態鍵
	 */
	public static String ENABLE_REQ_START_CODE = "EnableReqStartCode";
	
	/**
	 * Single shared object whose fields carry state from check to the later submit and request
	 * calls.
	 */
	private static StartCodeTask instance = null;
	
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static StartCodeTask getInstance() {
		if (instance == null) {
			instance = new StartCodeTask();
		}
		return instance;
	}

	private StartCodeTask() {

	}
	
	// 紀錄 入遊戲碼id(aid)
	private String aid;
	
	/**
	 * Kept from check so a successful submitStartCode can end the flow that check started.
	 */
	private CheckListener checkListener;
	
	/**
	 * 檢查入遊戲碼
	 * @param activity
	 * @param listener
	 */
	public void check(final Activity activity, CheckListener listener) {
		checkListener = listener;
		SCGetBtnStatusCmd pritalioCmd = new SCGetBtnStatusCmd(activity);
		pritalioCmd.setCallback(new EfunCommandCallBack() {
			public void cmdCallBack(EfunCommand command) {
				try {
					JSONObject jsonObject = new JSONObject(command.getResponse());
					// A missing isOpen counts as 0, so the feature is treated as off and the flow
					// ends.
					int isOpen = jsonObject.optInt("isOpen", 0);// 功能是否開啟 1:開啟 0:不開啟
					// 沒開啟入遊戲碼功能
					if (isOpen == 0) {
						checkListener.done();
						return;
					}
					// A missing status defaults to 0, which lets the flow go on to the activity.
					int status = jsonObject.optInt("status", 0);// 入遊戲碼目前的狀態
					// 狀態為1時不用再進行入遊戲碼流程
					if (1 == status) {
						checkListener.done();
						return;
					}
					int isApplyOpen = jsonObject.optInt("isApplyOpen", 0);// 是否開啟申請入遊戲碼 1:開啟
					// Saved for submitStartCode and reqStartCode; a missing aid is stored as "".
					aid = jsonObject.optString("aid", "");
					Intent intent = new Intent(activity, StartCodeActivity.class);
					// For example, isApplyOpen 1 puts true in the extra, while 0 or a missing
					// value puts false.
					intent.putExtra(ENABLE_REQ_START_CODE, 1 == isApplyOpen);
					activity.startActivity(intent);
				} catch (JSONException e) {
					// A parse failure is only logged: no listener is called and no activity
					// starts.
					PritalioLogUtil.logE(e.getMessage());
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(activity, pritalioCmd);
	}
	
	/**
	 * 提交入遊戲碼 - 登入認證
	 * @param code
	 */
	public void submitStartCode(Activity activity, String code, final SubmitStartCodeListener listener) {
		SCSubmitStartCodeCmd pritalioCmd = new SCSubmitStartCodeCmd(activity, aid, code);
		pritalioCmd.setCallback(new EfunCommandCallBack() {
			public void cmdCallBack(EfunCommand command) {
				try {
					JSONObject jsonObject = new JSONObject(command.getResponse());
					int status = jsonObject.optInt("status", 0);// 狀態 1:認證成功 0:相關錯誤訊息
					// Only 0 and 1 are handled; any other status calls neither listener.
					if (status == 0) {
						String message = jsonObject.optString("message", "");
						listener.done(false, message);
					} else if (status == 1) {
						listener.done(true, "");
						// Success also calls the listener saved by check, which ends the whole
						// check flow.
						checkListener.done();
					}
				} catch (JSONException e) {
					PritalioLogUtil.logE(e.getMessage());
					// A reply that isn't JSON is shown to the user as the network error string.
					listener.done(false, EfunResourceUtil.findStringByName(activity, "toast_network_error"));
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(activity, pritalioCmd);
	}
	
	/**
	 * 申請入遊戲碼
	 * @param listener
	 */
	public void reqStartCode(Activity activity, final ReqStartCodeListener listener) {
		SCReqStartCodeCmd pritalioCmd = new SCReqStartCodeCmd(activity, aid);
		pritalioCmd.setCallback(new EfunCommandCallBack() {
			public void cmdCallBack(EfunCommand command) {
				try {
					JSONObject jsonObject = new JSONObject(command.getResponse());
					// A missing code defaults to "9999", so only an explicit "1000" counts as
					// success.
					String code = jsonObject.optString("code", "9999");// 1000:成功
					if (code.equals("1000")) {
						String sn = jsonObject.optString("sn", "");
						listener.done(true, "", sn);
					} else {
						String message = jsonObject.optString("message", "");
						listener.done(false, message, "");
					}
				} catch (JSONException e) {
					PritalioLogUtil.logE(e.getMessage());
					listener.done(false, EfunResourceUtil.findStringByName(activity, "toast_network_error"), "");
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(activity, pritalioCmd);
	}
	
	/**
	 * 檢查事件
	 */
	public interface CheckListener {
		
		/**
		 * 事件完成
		 */
		public void done();
	}

	/**
	 * 提交入遊戲碼事件
	 */
	public interface SubmitStartCodeListener {
	
		/**
		 * 提交結果
		 */
		public void done(boolean isSuccess, String message);
	}	
	
	/**
	 * 申請入遊戲碼事件
	 */
	public interface ReqStartCodeListener {
	
		/**
		 * 申請結果
		 */
		public void done(boolean isSuccess, String message, String sn);
	}	

}
