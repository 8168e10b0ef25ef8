/*
 * Shows the password-change form, pre-fills the account from local storage, and sends the filled
 * form to the SDK manager as request type 6 once it passes its checks. The base hooks build the
 * view and cast it, load the stored account into the first field, and route both the back icon and
 * the submit button to onClick.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.ResetPasswordView;

/**
 * 
 * 类名： ResetPasswordFragment.java</br> 
 * 作用： 重置密码</br> 
 *
 *
 */
public class ResetPasswordFragment extends BaseFragment {

	private ResetPasswordView mResetPasswordView;
	
	@Override
	protected View getContentView() {
		return new ResetPasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mResetPasswordView = (ResetPasswordView) mView;
	}

	@Override
	protected void initDatas() {
		// Reads the stored LOGIN_USERNAME entry; the one-element array supplies only the first
		// field.
		String account = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_USERNAME");
		mResetPasswordView.getInputLayoutView().setContentValues(new String[]{
			account
		});
	}

	@Override
	protected void initListeners() {
		mResetPasswordView.getBackIV().setOnClickListener(this);
		mResetPasswordView.getResetPasswordBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v == mResetPasswordView.getBackIV()) {
			finishFragment();
		} else if(v == mResetPasswordView.getResetPasswordBtn()) {
			// Positions 0 to 3 must all be non-empty. Only positions 2 and 3 are compared with
			// each other, and position 1 is never compared against them.
			String[] values = mResetPasswordView.getInputLayoutView().getContentValues();
			if(TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if(TextUtils.isEmpty(values[1])) {
				toast("toast_empty_old_password");
			} else if(TextUtils.isEmpty(values[2])) {
				toast("toast_empty_new_password");
			} else if(TextUtils.isEmpty(values[3])) {
				toast("toast_empty_confirm_new_password");
			} else if(!values[2].equals(values[3])) {
				toast("toast_frond_behind_password_different");
			} else {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mResetPasswordView.getWindowToken(), 0);
				SdkManager.Request request = new SdkManager.Request();
				// The fields go out unchanged after the keyboard is hidden; failed checks only
				// show a toast and send nothing.
				request.setRequestType(6);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

}
