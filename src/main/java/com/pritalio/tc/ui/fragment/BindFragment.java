package com.pritalio.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pritalio.tc.ui.FacebookActivity;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.view.BindGoogleView;

/**
 * Binds the current account to a new account and password: the form [account, password,
 * confirmation, email] goes with request 8 (free bind), with request 9 after a Facebook login
 * (Facebook bind) or through GoogleSignIn.bindSignIn (Google bind). The mode is the argument
 * "data" that PageContainer.addFragment(fragment, tag, values) sets.
 */
public class BindFragment extends BaseFragment {

	public static final String MODE_FREE = "free";
	public static final String MODE_FACEBOOK = "facebook";
	public static final String MODE_GOOGLE = "google";

	/**
	 * Differs from LoginFragment's 9101, so the two Facebook results stay apart.
	 */
	private static final int REQUEST_FACEBOOK_BIND = 9102;

	private BindGoogleView mBindView;
	private String mode;

	@Override
	protected View getContentView() {
		return new BindGoogleView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindGoogleView) mView;
	}

	@Override
	protected void initDatas() {
		// A missing or unknown mode falls through to the free bind.
		mode = getArguments().getString("data");
	}

	@Override
	protected void initListeners() {
		mBindView.getBackIV().setOnClickListener(this);
		mBindView.getBindBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBindView.getBackIV()) {
			finishFragment();
		} else if (v == mBindView.getBindBtn()) {
			String[] values = mBindView.getInputLayoutView().getContentValues();
			// Only account, password and confirmation are checked; the email, values[3], goes out
			// as typed.
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else if (TextUtils.isEmpty(values[2])) {
				toast("toast_empty_confirm_password");
			} else if (!values[1].equals(values[2])) {
				toast("toast_frond_behind_password_different");
			} else if (MODE_FACEBOOK.equals(mode)) {
				// FacebookActivity answers with result 1003, which PageContainer hands to this
				// page's onActivityResult.
				getActivity().startActivityForResult(new Intent(mContext, FacebookActivity.class)
						.putExtra("bind", true), REQUEST_FACEBOOK_BIND);
			} else if (MODE_GOOGLE.equals(mode)) {
				((PageContainer) getActivity()).getGoogleSignIn().bindSignIn(values);
			} else {
				// Request 8 sends all four form fields.
				sendRequest(8, values);
			}
		}
	}

	/**
	 * The Facebook login of a Facebook bind; the user's Facebook id is in the extra "data".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled login or a reply with no id sends nothing, and the form stays as typed.
		String facebookId = data == null ? null : data.getStringExtra("data");
		if (!TextUtils.isEmpty(facebookId)) {
			// The form is read again, so any edits made during the Facebook login go with the
			// request.
			String[] values = mBindView.getInputLayoutView().getContentValues();
			// Request 9 sends [account, password, confirmation, email, facebookId].
			sendRequest(9, new String[] { values[0], values[1], values[2], values[3], facebookId });
		}
	}

}
