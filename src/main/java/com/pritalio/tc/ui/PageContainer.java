/*
 * Hosts the SDK's login pages as fragments inside one full-screen activity. onCreate places a
 * StackFragment tagged "STACK" into a ChildContent layout, and addFragment swaps pages inside that
 * fragment's child manager with back-stack entries. An SdkListener gets a Response observed by
 * StatusObserver. Depending on the status code, the observer either closes the activity or pops
 * one or two pages. Activity results go first to GoogleSignIn. They are then routed by result code
 * to the "LOGIN" or "BIND_FB" fragment, matching the 1002 and 1003 codes that FacebookActivity
 * sets. The announcement flag is handed out once per showing.
 */
package com.pritalio.tc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.googleSignIn.GoogleSignIn;
import com.pritalio.permission.MPermissionManager;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.dao.SdkListener;
import com.pritalio.tc.ui.fragment.LoginFragment;
import com.pritalio.tc.ui.fragment.StackFragment;
import com.pritalio.tc.ui.view.ChildContent;

import java.util.Observable;
import java.util.Observer;

public class PageContainer extends FragmentActivity {
	public ChildContent tabContent;
	protected SdkManager mManager;

	public static boolean isIntoLoginPage = false;

	private GoogleSignIn googleSignIn;

	/**
	 * Read from the launching intent. hadShowAnnouncement makes isShowAnnouncement report it only
	 * once.
	 */
	private boolean isShowAnnouncement;
	private boolean hadShowAnnouncement;

	/**
	 * Reacts to each status change of the Response created in initSdkListner. It reads the new
	 * status from the observed object rather than from the argument.
	 */
	private class StatusObserver implements Observer {

		@Override
		public void update(Observable o, Object obj) {
			int last = ((SdkManager.Response) o).getStatus();
			// Statuses 1 to 5, 11, 13, 17 and 19 end the flow by closing the activity.
			if (last == 5 || last == 1 || last == 2 || last == 3 || last == 4
					|| last == 11 || last == 13 || last == 17 || last == 19) {
				if (last == 3) {
					// Status 3 also records in PritaLio.db that the login went through Facebook.
					EfunDatabase.saveSimpleInfo(PageContainer.this,
							"PritaLio.db", "IS_FACEBOOK_LOGIN", true);
				}
				finishActivity();
			} else {
				// Status 14 hands cleanup to googleSignIn. Status 6 pops two pages, and every
				// other status pops one. Any exception thrown along the way, such as a missing
				// "STACK" fragment, closes the activity instead.
				try {
					if (last == 14) {
						googleSignIn.handleActivityDestroy(PageContainer.this);
					} else if (last == 6) {
						((StackFragment) getSupportFragmentManager()
								.findFragmentByTag("STACK"))
								.goBack();
						((StackFragment) getSupportFragmentManager()
								.findFragmentByTag("STACK"))
								.goBack();
					} else {
						((StackFragment) getSupportFragmentManager()
								.findFragmentByTag("STACK"))
								.goBack();
					}
				} catch (Exception e) {
					finishActivity();
					e.printStackTrace();
				}
			}
		}

	}

	private StackFragment stack;

	private FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PritalioLogUtil.logD("PageContainer onCreate");
		isShowAnnouncement = getIntent().getBooleanExtra("isShowAnnouncement",
				false);
		hadShowAnnouncement = false;

		tabContent = new ChildContent(this, 789456);

		setGoogleSignIn(new GoogleSignIn(this));
		setContentView(tabContent);

		initSdkListner();

		stack = new StackFragment();
		manager = getSupportFragmentManager();

		FragmentTransaction ft = manager.beginTransaction();

		// "STACK" is the tag that every other method uses to find this fragment again.
		ft.replace(tabContent.getLayoutId(), stack,
				"STACK");
		ft.commit();

		// hide status bar and navigation bar
		final int sysUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		getWindow().getDecorView().setSystemUiVisibility(sysUiOptions);
	}

	public StackFragment getCurrentStackFragment() {
		return (StackFragment) manager
				.findFragmentByTag("STACK");
	}

	/**
	 * Replaces the current page inside the stack fragment's child container. It adds a back-stack
	 * entry so that goBack can return to the previous page. commitAllowingStateLoss lets the
	 * change go through even after the activity state has been saved.
	 */
	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm = ((StackFragment) manager
				.findFragmentByTag("STACK"))
				.getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		ft.replace(stack.getChildContent().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same as the two-argument version, except that it first sets the fragment's arguments to a
	 * new Bundle holding values under "data", which replaces any arguments set earlier.
	 */
	public void addFragment(Fragment fragment, String tag, String values) {
		FragmentManager fm = ((StackFragment) manager
				.findFragmentByTag("STACK"))
				.getChildFragmentManager();

		Bundle bundle = new Bundle();
		bundle.putString("data", values);
		fragment.setArguments(bundle);

		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		ft.replace(stack.getChildContent().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();

	}

	@Override
	public void onBackPressed() {
		// 如果是真的是登入頁面
		if (!((StackFragment) manager
				.findFragmentByTag("STACK"))
				.getChildFragmentManager().findFragmentByTag(
						"LOGIN").isVisible()) {
			getCurrentStackFragment().goBack();
		} else {
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(10);
			mManager.sdkRequest(PageContainer.this, request);

			finish();
		}
	}

	/**
	 * Passes results from the Facebook login and bind flows on to the
	 * matching fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		PritalioLogUtil.logD("pritalio", "pritalioLogin PageContainer onActivityResult");

		// googleSignIn sees every result before the routing below.
		if (googleSignIn != null)
			googleSignIn.handleActivityResult(this, requestCode, resultCode,
					data);

		// Routing uses resultCode rather than requestCode. 1002 goes to the "LOGIN" fragment, 1003
		// to the "BIND_FB" fragment, and 1004 closes the activity. Other codes are passed only to
		// googleSignIn.
		if (resultCode == 1002) {
			LoginFragment loginFragment = (LoginFragment) getCurrentStackFragment()
					.getChildFragmentManager().findFragmentByTag(
							"LOGIN");
			loginFragment.onLoginFragmentActivityResult(requestCode,
					resultCode, data);
		} else if (resultCode == 1003) {
			getCurrentStackFragment().getChildFragmentManager()
					.findFragmentByTag("BIND_FB")
					.onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == 1004) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (googleSignIn != null)
			googleSignIn.handleActivityDestroy(this);
	}

	private void initSdkListner() {
		// The listener is built only when none exists. Its Response starts at status 0, and
		// StatusObserver is the only observer added here.
		if (mManager == null) {
			mManager = new SdkListener();
			SdkManager.Response response = new SdkManager.Response();

			response.setStatus(0);
			response.addObserver(new StatusObserver());
			mManager.setResponse(response);
		}
	}

	public void finishActivity() {
		// Resetting the flag lets the announcement be reported again the next time this instance
		// is used.
		hadShowAnnouncement = false;
		finish();

	}

	public SdkManager getSdkManager() {
		return mManager;
	}

	public void setSdkManager(SdkManager mManager) {
		this.mManager = mManager;
	}

	public GoogleSignIn getGoogleSignIn() {
		return googleSignIn;
	}

	public void setGoogleSignIn(GoogleSignIn googleSignIn) {
		this.googleSignIn = googleSignIn;
	}

	/**
	 * Returns true at most once per showing. For example, with the extra set to true, the first
	 * call returns true and later calls return false until finishActivity resets the flag.
	 */
	public boolean isShowAnnouncement() {
		if (isShowAnnouncement && !hadShowAnnouncement) {
			hadShowAnnouncement = true;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Permission results are handed to MPermissionManager, which is the single point that
		// handles the reply.
		MPermissionManager.getInstance().onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The immersive flags are reapplied whenever focus returns, because the system drops them
		// after user interaction.
		if (hasFocus) {
			final int sysUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			this.getWindow().getDecorView().setSystemUiVisibility(sysUiOptions);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PritalioLogUtil.logD("PageContainer onResume");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		PritalioLogUtil.logD("PageContainer onStart");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		PritalioLogUtil.logD("PageContainer onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		PritalioLogUtil.logD("PageContainer onStop");
	}

}
