package com.pritalio.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.SparseArray;

/**
 * Asks for runtime permissions and hands each answer to whoever asked. The activity that asks must
 * pass its onRequestPermissionsResult on to this manager.
 */
public class MPermissionManager {

	public interface PermissionListener {
		void onPermissionResult(boolean granted);
	}

	private static MPermissionManager instance;

	private final SparseArray<PermissionListener> listeners = new SparseArray<PermissionListener>();
	// Request codes of this manager start here, away from the codes the game's own requests use.
	private int nextRequestCode = 0x5100;

	public static synchronized MPermissionManager getInstance() {
		if (instance == null) {
			instance = new MPermissionManager();
		}
		return instance;
	}

	/**
	 * Before Android 6 every permission in the manifest is granted at install.
	 */
	public boolean hasPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid())
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Answers at once when the permission is already granted, else asks the user through the
	 * activity.
	 */
	public void requestPermission(Activity activity, String permission, PermissionListener listener) {
		// When the permission is already granted, the listener is called at once on the caller's
		// thread and no request code is used.
		if (hasPermission(activity, permission)) {
			listener.onPermissionResult(true);
			return;
		}
		// Every request gets its own code, so two pending requests keep their listeners apart.
		int requestCode = nextRequestCode++;
		listeners.put(requestCode, listener);
		activity.requestPermissions(new String[] { permission }, requestCode);
	}

	/**
	 * Answers that no request of this manager asked for are ignored.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionListener listener = listeners.get(requestCode);
		if (listener == null) {
			return;
		}
		// Removed before the call, so each listener hears only once.
		listeners.remove(requestCode);
		// Only the first answer is read, since each request asks for one permission. An empty
		// result counts as denied.
		listener.onPermissionResult(grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}
}
