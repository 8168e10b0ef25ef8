package com.pritalio.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pritalio.core.tools.EfunStringUtil;

/**
 * The one source of the device id, which the free (device) login and its bind use as the
 * third-party id.
 */
public class MachineIdUtil {

	/**
	 * Settings.Secure.ANDROID_ID, or the device serial when the device has none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Free login and bind both take their id from here, so changing the fallback changes which
		// account the device reaches.
		return EfunStringUtil.isEmpty(id) ? Build.SERIAL : id;
	}
}
