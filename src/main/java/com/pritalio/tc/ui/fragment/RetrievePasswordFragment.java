/*
 * Shows the password-recovery form, pre-fills the account from local storage, and sends the
 * account and address to the SDK manager as request type 7. The hooks and the click routing follow
 * the same pattern as the other account fragments, with a back icon and a single submit button.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.RetrievePasswordView;

/**
 * 
 * 类名： RetrievePasswordFragment.java</br> 
 * 作用： 找回密码</br> 
 *
 *
 */
public class RetrievePasswordFragment extends BaseFragment {

	private RetrievePasswordView mRetrievePasswordView;
	
	@Override
	protected View getContentView() {
		return new RetrievePasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mRetrievePasswordView = (RetrievePasswordView) mView;
	}

	@Override
	protected void initDatas() {
		// Same stored LOGIN_USERNAME lookup as the reset screen; only the first field is given a
		// value.
		String account = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_USERNAME");
		mRetrievePasswordView.getInputLayoutView().setContentValues(new String[]{
			account
		});
	}

	@Override
	protected void initListeners() {
		mRetrievePasswordView.getBackIV().setOnClickListener(this);
		mRetrievePasswordView.getRetrieveBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mRetrievePasswordView.getBackIV()) {
			finishFragment();
		} else if(v == mRetrievePasswordView.getRetrieveBtn()) {
			// Only emptiness is checked here. Position 1 gets no pattern test, unlike the optional
			// address on the register form.
			String[] values = mRetrievePasswordView.getInputLayoutView().getContentValues();
			if(TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if(TextUtils.isEmpty(values[1])) {
				toast("toast_empty_email");
			} else {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mRetrievePasswordView.getWindowToken(), 0);
				SdkManager.Request request = new SdkManager.Request();
				// Sent after the keyboard is hidden, with both fields exactly as typed.
				request.setRequestType(7);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

}
