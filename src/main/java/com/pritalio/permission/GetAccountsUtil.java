package com.pritalio.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/**
 * The GET_ACCOUNTS permission that Google sign-in needs.
 */
public class GetAccountsUtil {

	public interface GetAccoutnsListener {
		void getAccounts(boolean hasGranted);
	}

	private static GetAccountsUtil instance;

	private final Context context;

	private GetAccountsUtil(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the context given; it must be an activity for the permission to be asked.
	 */
	public static void init(Context context) {
		// Each call replaces the instance, so the permission is asked from the latest context.
		instance = new GetAccountsUtil(context);
	}

	/**
	 * null until init has run.
	 */
	public static GetAccountsUtil getInstance() {
		return instance;
	}

	/**
	 * Returns whether the permission is granted. When it is not and a listener is given, asks
	 * the user and later tells the listener the answer; with null it only answers.
	 */
	public boolean getAccountsPermission(final GetAccoutnsListener listener) {
		MPermissionManager manager = MPermissionManager.getInstance();
		boolean granted = manager.hasPermission(context, Manifest.permission.GET_ACCOUNTS);
		if (!granted && listener != null) {
			// The cast fails for a context that is not an activity.
			manager.requestPermission((Activity) context, Manifest.permission.GET_ACCOUNTS,
					new MPermissionManager.PermissionListener() {
						@Override
						public void onPermissionResult(boolean hasGranted) {
							listener.getAccounts(hasGranted);
						}
					});
		}
		// Returns the state before any request. The user's answer arrives only through the
		// listener.
		return granted;
	}
}
