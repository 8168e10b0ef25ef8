package com.pritalio.tc.ui.fragment;

import android.view.View;

import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.view.AccountManagerView;

/**
 * Account management (tag "ACCOUNT_MANAGER"), opened from the login page's settings control:
 * password reset and the three binds.
 */
public class AccountManagerFragment extends BaseFragment {

	private AccountManagerView mAccountManagerView;

	@Override
	protected View getContentView() {
		return new AccountManagerView(mContext);
	}

	@Override
	protected void initViews() {
		mAccountManagerView = (AccountManagerView) mView;
	}

	@Override
	protected void initDatas() {
		// The page shows only buttons; there is nothing to fill in.
	}

	@Override
	protected void initListeners() {
		mAccountManagerView.getBackIV().setOnClickListener(this);
		mAccountManagerView.getResetPasswordBtn().setOnClickListener(this);
		mAccountManagerView.getFreeBindBtn().setOnClickListener(this);
		mAccountManagerView.getFacebookBindBtn().setOnClickListener(this);
		mAccountManagerView.getGoogleBindBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The host activity must be a PageContainer, or this cast fails.
		PageContainer container = (PageContainer) getActivity();
		if (v == mAccountManagerView.getBackIV()) {
			finishFragment();
		} else if (v == mAccountManagerView.getResetPasswordBtn()) {
			container.addFragment(new ResetPasswordFragment(), "RESET_PASSWORD");
		} else if (v == mAccountManagerView.getFreeBindBtn()) {
			// The third argument becomes BindFragment's "data" argument, which picks its bind
			// mode.
			container.addFragment(new BindFragment(), "BIND_FREE", BindFragment.MODE_FREE);
		} else if (v == mAccountManagerView.getFacebookBindBtn()) {
			// PageContainer finds this page by the tag "BIND_FB" to hand it the Facebook result.
			container.addFragment(new BindFragment(), "BIND_FB", BindFragment.MODE_FACEBOOK);
		} else if (v == mAccountManagerView.getGoogleBindBtn()) {
			// Each bind mode has its own tag, so the stacked pages can be told apart by tag.
			container.addFragment(new BindFragment(), "BIND_GOOGLE", BindFragment.MODE_GOOGLE);
		}
	}

}
