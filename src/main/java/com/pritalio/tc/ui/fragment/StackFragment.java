package com.pritalio.tc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritalio.tc.ui.view.ChildContent;

/**
 * Holds the SDK pages in its child fragment manager, starting with LoginFragment tagged "LOGIN".
 * PageContainer.addFragment puts each further page on the child back stack.
 */
public class StackFragment extends Fragment {

	private ChildContent mChildContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Child pages are put into this frame by its id.
		mChildContent = new ChildContent(getActivity(), 789457);
		return mChildContent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs only on a first start. After recreation the child manager restores its pages,
		// and adding here would stack a second login page.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction()
					.add(mChildContent.getLayoutId(), new LoginFragment(), "LOGIN").commit();
		}
	}

	public ChildContent getChildContent() {
		return mChildContent;
	}

	/**
	 * Returns to the previous page; throws when there is none, which PageContainer takes as the
	 * sign to close.
	 */
	public void goBack() {
		// popBackStackImmediate returns false when the back stack is empty, that is, on the login
		// page.
		if (!getChildFragmentManager().popBackStackImmediate()) {
			throw new IllegalStateException("no page to go back to");
		}
	}
}
