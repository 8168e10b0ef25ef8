package com.pritalio.tc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PageContainer;

/**
 * A page of the PageContainer, held in the StackFragment's child fragment manager. Each time its
 * view is made, the page builds it with getContentView() and then runs initViews, initDatas and
 * initListeners.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context mContext;
	protected View mView;
	protected SdkManager mManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// The activity must be a PageContainer, or this cast fails.
		mManager = ((PageContainer) getActivity()).getSdkManager();
		// The view is built first: initViews reads mView, and initListeners uses the views that
		// initViews found.
		mView = getContentView();
		initViews();
		// These run on every view creation, including a return to this page from the back stack.
		initDatas();
		initListeners();
		return mView;
	}

	protected abstract View getContentView();

	protected abstract void initViews();

	protected abstract void initDatas();

	protected abstract void initListeners();

	/**
	 * Shows the string resource named key.
	 */
	protected void toast(String key) {
		Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, key), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Goes back to the previous page.
	 */
	protected void finishFragment() {
		((StackFragment) getParentFragment()).goBack();
	}

	/**
	 * Hides the keyboard and sends the page's action to the SdkManager.
	 */
	protected void sendRequest(int type, String[] values) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the page's window token; mView must be attached for the keyboard to hide.
		imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(type);
		request.setContentValues(values);
		// The request goes out with the activity as its context.
		mManager.sdkRequest(mContext, request);
	}
}
