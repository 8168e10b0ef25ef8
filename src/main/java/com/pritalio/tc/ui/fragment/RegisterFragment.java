/*
 * Shows the registration form, opens the terms and privacy pages in PritaLioWebsit, and checks the
 * form before passing it to the SDK manager. The base fragment's hooks build the RegisterView,
 * keep a typed reference to it and its agreement checkbox, and send every clickable child to the
 * single onClick. That method tells the children apart by reference identity. A form that passes
 * every check is sent as request type 5, carrying the raw field array.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.platform.login.comm.utils.Area;
import com.pritalio.platform.login.comm.utils.PritalioLoginHelper;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PritaLioWebsit;
import com.pritalio.tc.ui.view.BaCheckBox;
import com.pritalio.tc.ui.view.RegisterView;

/**
 * 
 * 类名： RegisterFragment.java</br> 
 * 作用： 注册Fragment</br> 
 *
 *
 */
public class RegisterFragment extends BaseFragment {

	private RegisterView mRegisterView;
	private BaCheckBox checkBox;

	@Override
	protected View getContentView() {
		return new RegisterView(mContext);
	}

	@Override
	protected void initViews() {
		// mView is expected to be the RegisterView built by getContentView; any other view type
		// makes this cast throw.
		mRegisterView = (RegisterView) mView;
		// Kept so onClick toggles and reads the same checkbox instance that the view displays.
		checkBox = mRegisterView.getCheckCB();
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mRegisterView.getBackIV().setOnClickListener(this);
		mRegisterView.getProtorlIV().setOnClickListener(this);
		mRegisterView.getPrivacyIV().setOnClickListener(this);
		mRegisterView.getRegisterBtn().setOnClickListener(this);
		//当选中框点击时，除控制实现Button本身功能外，还做了控制框本身功能
		mRegisterView.getCheckCB().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mRegisterView.getBackIV()) {
			finishFragment();
		} else if(v == mRegisterView.getProtorlIV()) {
			// The terms and privacy branches fill the same Bundle keys and mode; only the URL
			// string resource and the title resource name differ.
			Bundle bundle = new Bundle();
			bundle.putString("loadURL",EfunResourceUtil.findStringByName(mContext, "url_trems_member"));
			bundle.putInt("mode", PritaLioWebsit.termsMode);
			bundle.putString("title", "v2_service_title");
			Intent intent = new Intent(mContext, PritaLioWebsit.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if(v == mRegisterView.getPrivacyIV()) {
			Bundle bundle = new Bundle();
			bundle.putString("loadURL",EfunResourceUtil.findStringByName(mContext, "url_trems_privacy"));
			bundle.putInt("mode", PritaLioWebsit.termsMode);
			bundle.putString("title", "v2_privacy_title");
			Intent intent = new Intent(mContext, PritaLioWebsit.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if(v == mRegisterView.getCheckCB()) {
			//方法已包含状态变化
			checkBox.click();
		} else if(v == mRegisterView.getRegisterBtn()) {
			// Fields are read by position, and the checks run in the order below. The first
			// failing check shows its toast and stops, so an empty position 0 hides any mismatch
			// between positions 1 and 2. Position 3 may be left empty.
			String[] values = mRegisterView.getInputLayoutView().getContentValues();
			if(TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if(!PritalioLoginHelper.verifyAccount(values[0], Area.HK_TW)) {
				toast("toast_login_format_error");
			} else if(TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else if(TextUtils.isEmpty(values[2])) {
				toast("toast_empty_confirm_password");
			} else if(!values[1].equals(values[2])) {
				toast("toast_frond_behind_password_different");
			} else if(!TextUtils.isEmpty(values[3]) &&
					!values[3].matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
					toast("toast_email_match");
			} else if(!checkBox.isChecked()) {
				toast("toast_empty_clause");
			} else {
				// The keyboard is hidden only once every check has passed; a failed check leaves
				// it open so the field can be corrected.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mRegisterView.getWindowToken(), 0);
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(5);
				// The whole array is passed on unchanged, including an empty position 3.
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

}
