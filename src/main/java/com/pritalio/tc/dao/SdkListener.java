package com.pritalio.tc.dao;

import android.content.Context;
import android.widget.Toast;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.permission.MachineIdUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.dao.impl.EfunBindImpl2;
import com.pritalio.platform.login.comm.dao.impl.EfunChagePwdImpl;
import com.pritalio.platform.login.comm.dao.impl.EfunForgetPwdImpl;
import com.pritalio.platform.login.comm.dao.impl.EfunRegisterImpl;
import com.pritalio.platform.login.comm.dao.impl.PritalioLoginImpl;
import com.pritalio.platform.login.comm.execute.EfunBaseCmd;
import com.pritalio.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.pritalio.tc.control.SdkManager;

import org.json.JSONObject;

/**
 * Runs what the login pages ask for through the login daos. Request types and their content
 * values: 1 account login [account, password], 2 free (device) login [], 3 Facebook login
 * [facebookId], 5 register [account, password, confirmation, email], 6 reset password [account,
 * old, new, confirmation], 7 retrieve password [account, email], 8 free bind, 9 Facebook bind and
 * 14 Google bind [account, password, confirmation, email (, facebookId | googleId, googleEmail)],
 * 10 back from the login page [], 13 Google sign-in [googleId, googleEmail].
 */
public class SdkListener extends SdkManager {

	@Override
	public void sdkRequest(final Context context, Request request) {
		final int type = request.getRequestType();
		// v is never read for types 2 and 10, so it may be null for those.
		final String[] v = request.getContentValues();
		EfunCommand cmd;
		switch (type) {
		case 1:
			// The initializer runs after the EfunBaseCmd constructor, so listenerParameters
			// already holds the settings.
			cmd = new EfunBaseCmd(context, new PritalioLoginImpl()) {
				{
					listenerParameters.setUserName(v[0]);
					listenerParameters.setPassword(v[1]);
				}

				@Override
				public void execute() throws Exception {
					super.execute();
					reply = dao.pritalioLogin();
				}
			};
			break;
		case 2:
			// Free login and free bind both use MachineIdUtil, so they reach the same account.
			cmd = thirdPlatLogin(context, MachineIdUtil.getDeviceId(context), "device");
			break;
		case 3:
			cmd = thirdPlatLogin(context, v[0], "fb");
			break;
		case 5:
			cmd = new EfunBaseCmd(context, new EfunRegisterImpl()) {
				{
					listenerParameters.setUserName(v[0]);
					listenerParameters.setPassword(v[1]);
					// v[2], the confirmation, is not sent.
					listenerParameters.setEmail(v[3]);
				}

				@Override
				public void execute() throws Exception {
					super.execute();
					reply = dao.efunRegister();
				}
			};
			break;
		case 6:
			cmd = new EfunBaseCmd(context, new EfunChagePwdImpl()) {
				{
					listenerParameters.setUserName(v[0]);
					listenerParameters.setPassword(v[1]);
					// v[1] is the old password and v[2] the new one; v[3], the confirmation, is
					// not sent.
					listenerParameters.setNewPassword(v[2]);
				}

				@Override
				public void execute() throws Exception {
					super.execute();
					reply = dao.efunChangePwd();
				}
			};
			break;
		case 7:
			cmd = new EfunBaseCmd(context, new EfunForgetPwdImpl()) {
				{
					listenerParameters.setUserName(v[0]);
					listenerParameters.setEmail(v[1]);
				}

				@Override
				public void execute() throws Exception {
					super.execute();
					reply = dao.efunForgetPwdByEmail();
				}
			};
			break;
		case 8:
			cmd = bind(context, v, MachineIdUtil.getDeviceId(context), "device");
			break;
		case 9:
			// For binds, v[2] (the confirmation) and any Google email in v[5] are not sent.
			cmd = bind(context, v, v[4], "fb");
			break;
		case 10:
			// The container closes itself, so no status.
			LoginParameters back = new LoginParameters();
			// "1101" tells the game that the user left the login page.
			back.setCode("1101");
			finishLogin(back);
			return;
		case 13:
			cmd = thirdPlatLogin(context, v[0], "google");
			break;
		case 14:
			cmd = bind(context, v, v[4], "google");
			break;
		default:
			PritalioLogUtil.logE("unknown request type " + type);
			// An unknown type runs nothing, calls no callback and sets no status.
			return;
		}
		cmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				// type and v are captured here, so onReply knows which request the reply belongs
				// to.
				onReply(context, type, v, command.getResponse());
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, cmd);
	}

	/**
	 * Logs in with the third-party id, registering it on its first use. The SDK has no partner or
	 * advertiser to send.
	 */
	private EfunCommand thirdPlatLogin(Context context, String thirdPlateId, String thirdPlate) {
		// "android" is the platform sent for every third-party login.
		return new EfunThirdPlatLoginOrRegCmd(context, thirdPlateId, "", "", "android", thirdPlate);
	}

	/**
	 * Gives the third-party id's account the login name, password and email in v.
	 */
	private EfunCommand bind(Context context, final String[] v, final String thirdPlateId, final String thirdPlate) {
		return new EfunBaseCmd(context, new EfunBindImpl2()) {
			{
				listenerParameters.setUserName(v[0]);
				listenerParameters.setPassword(v[1]);
				listenerParameters.setEmail(v[3]);
				listenerParameters.setThirdPlateId(thirdPlateId);
				listenerParameters.setThirdPlate(thirdPlate);
			}

			@Override
			public void execute() throws Exception {
				super.execute();
				reply = dao.pritalioBind();
			}
		};
	}

	/**
	 * On "1000" a login tells the game, any other request shows the server's message; both then
	 * set the status to the request type. Any other reply shows the server's message (or a network
	 * error) and leaves the page as it is.
	 */
	private void onReply(Context context, int type, String[] v, String reply) {
		JSONObject json;
		try {
			json = new JSONObject(reply);
		} catch (Exception e) {
			// A null or non-JSON reply, such as the null from a dao without parameters, becomes an
			// empty object. Its code is then "", which gives the network error toast.
			json = new JSONObject();
		}
		String code = json.optString("code");
		String message = json.optString("message");
		if (!"1000".equals(code)) {
			toast(context, EfunStringUtil.isNotEmpty(message) ? message
					: EfunResourceUtil.findStringByName(context, "toast_network_error"));
			return;
		}
		if (type == 1 || type == 2 || type == 3 || type == 5 || type == 13) {
			if (type == 1 || type == 5) {
				// Only account login and register store the name. Third-party logins leave the
				// stored name as it was.
				EfunDatabase.saveSimpleInfo(context, "PritaLio.db", "LOGIN_USERNAME", v[0]);
			}
			LoginParameters parameters = new LoginParameters();
			parameters.setCode(code);
			// A missing "userid" becomes 0.
			parameters.setUserId(json.optLong("userid"));
			parameters.setMessage(message);
			parameters.setSign(json.optString("sign"));
			parameters.setTimestamp(json.optString("timestamp"));
			finishLogin(parameters);
		} else {
			toast(context, message);
		}
		// Set only on success; a failure leaves the page showing.
		response.setStatus(type);
	}

	private void finishLogin(LoginParameters parameters) {
		if (pritalioLoginListener != null) {
			pritalioLoginListener.onFinishLoginProcess(parameters);
		}
	}

	private void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
