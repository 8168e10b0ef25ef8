/*
 * Builds the login form and routes each tap to one of three places: a numbered SdkManager request
 * sent through sendRequest, another page added to the PageContainer, or the Facebook or Google
 * sign-in flow. The Facebook login runs in two steps. onClick starts FacebookActivity through the
 * container, and the container later calls onLoginFragmentActivityResult, which sends request 3
 * only if an id came back. When the container asks for it, initDatas runs an announcement check as
 * an asynchronous EfunCommand, and the command's callback parses the reply and may open
 * GameServerAnnounceWebsit.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pritalio.core.AppCore;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.network.impl.EfunAnnouncementImpl;
import com.pritalio.tc.ui.FacebookActivity;
import com.pritalio.tc.ui.GameServerAnnounceWebsit;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.view.LoginView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login page (tag "LOGIN"). Requests: 1 account login [account, password], 2 free (device)
 * login [], 3 Facebook login [facebookId]; Google sign-in goes through GoogleSignIn.
 */
public class LoginFragment extends BaseFragment {

	/**
	 * The result handler below reads neither this code nor the result code; it acts only on the
	 * returned id.
	 */
	private static final int REQUEST_FACEBOOK_LOGIN = 9101;

	private LoginView mLoginView;

	@Override
	protected View getContentView() {
		return new LoginView(mContext);
	}

	@Override
	protected void initViews() {
		mLoginView = (LoginView) mView;
	}

	@Override
	protected void initDatas() {
		// initDatas runs from onCreateView, so the check repeats each time this page's view is
		// rebuilt, such as when the user comes back to it from the back stack.
		if (((PageContainer) getActivity()).isShowAnnouncement()) {
			checkAnnouncement();
		}
	}

	@Override
	protected void initListeners() {
		mLoginView.getLoginBtn().setOnClickListener(this);
		mLoginView.getRetriveIV().setOnClickListener(this);
		mLoginView.getRegisterIV().setOnClickListener(this);
		mLoginView.getSetIV().setOnClickListener(this);
		// A third-party control is null when its platform is hidden.
		View[] thirdButtons = { mLoginView.getFacebookBtn(), mLoginView.getGoogleBtn(), mLoginView.getFreeBtn() };
		for (View button : thirdButtons) {
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		PageContainer container = (PageContainer) getActivity();
		if (v == mLoginView.getLoginBtn()) {
			// The values arrive as [account, password]. The account is checked first, so if both
			// are empty the user sees only the account toast.
			String[] values = mLoginView.getInputLayoutView().getContentValues();
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else {
				sendRequest(1, values);
			}
		} else if (v == mLoginView.getFacebookBtn()) {
			// FacebookActivity answers with result 1002, which PageContainer hands to
			// onLoginFragmentActivityResult.
			container.startActivityForResult(new Intent(mContext, FacebookActivity.class), REQUEST_FACEBOOK_LOGIN);
		} else if (v == mLoginView.getGoogleBtn()) {
			container.getGoogleSignIn().startSignIn();
		} else if (v == mLoginView.getFreeBtn()) {
			// Free login sends an empty array, not null, as its content values.
			sendRequest(2, new String[0]);
		} else if (v == mLoginView.getRetriveIV()) {
			container.addFragment(new RetrievePasswordFragment(), "RETRIEVE_PASSWORD");
		} else if (v == mLoginView.getRegisterIV()) {
			container.addFragment(new RegisterFragment(), "REGISTER");
		} else if (v == mLoginView.getSetIV()) {
			container.addFragment(new AccountManagerFragment(), "ACCOUNT_MANAGER");
		}
	}

	/**
	 * The Facebook login's answer; the user's Facebook id is in the extra "data".
	 */
	public void onLoginFragmentActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled login can return no intent at all. A null intent or an empty id sends
		// nothing.
		String facebookId = data == null ? null : data.getStringExtra("data");
		if (!TextUtils.isEmpty(facebookId)) {
			sendRequest(3, new String[] { facebookId });
		}
	}

	/**
	 * Asks the activity server off the main thread and opens the announcement page when it is
	 * open.
	 */
	private void checkAnnouncement() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameCode", EfunResConfiguration.getGameCode(mContext));
		params.put("language", AppCore.getInstance(mContext).getLanguage());
		AnnouncementCmd cmd = new AnnouncementCmd(params,
				EfunResourceUtil.findStringByName(mContext, "pritalioActivityPreferredUrl"),
				EfunResourceUtil.findStringByName(mContext, "pritalioActivitySparedUrl"));
		cmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				String url = openAnnouncementUrl(command.getResponse());
				// The reply can arrive after this page has been detached, when getActivity() would
				// be null, so the page starts nothing then.
				if (url != null && isAdded()) {
					Intent intent = new Intent(getActivity(), GameServerAnnounceWebsit.class);
					intent.putExtra("loadURL", url);
					startActivity(intent);
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
	}

	/**
	 * The announcement's URL when the reply is {"code":"1000","isOpen":"1","url":...}, else null.
	 */
	private static String openAnnouncementUrl(String reply) {
		// A null or empty reply means closed, so parsing is skipped.
		if (TextUtils.isEmpty(reply)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(reply);
			// optString gives "" for a missing key, so a missing url fails the emptiness test and
			// a missing code fails the comparison. For example,
			// {"code":"1000","isOpen":"0","url":"u"} returns null.
			String url = json.optString("url");
			if ("1000".equals(json.optString("code")) && "1".equals(json.optString("isOpen"))
					&& !TextUtils.isEmpty(url)) {
				return url;
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is logged and treated as closed.
			e.printStackTrace();
		}
		return null;
	}

	private static class AnnouncementCmd extends EfunCommand {

		private static final long serialVersionUID = 1L;

		private final HashMap<String, String> params;
		private final String preUrl;
		private final String spaUrl;
		/**
		 * execute sets this and the callback reads it through getResponse. It stays null if
		 * execute throws before assigning it, and openAnnouncementUrl takes null as closed.
		 */
		private String response;

		AnnouncementCmd(HashMap<String, String> params, String preUrl, String spaUrl) {
			this.params = params;
			this.preUrl = preUrl;
			this.spaUrl = spaUrl;
		}

		@Override
		public void execute() throws Exception {
			response = new EfunAnnouncementImpl().checkAnnouncementIsOpen(params, preUrl, spaUrl);
		}

		@Override
		public String getResponse() {
			return response;
		}
	}
}
