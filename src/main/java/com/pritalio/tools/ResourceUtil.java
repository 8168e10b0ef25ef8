package com.pritalio.tools;

import com.pritalio.core.AppCore;
import com.pritalio.core.tools.EfunResourceUtil;

/**
 * String resources by name through the context the SDK already holds (AppCore).
 */
public class ResourceUtil {

	/**
	 * "" for an unknown name.
	 */
	public static String getString(String name) {
		// Reads through AppCore's context, so call it only after AppCore holds one.
		return EfunResourceUtil.findStringByName(AppCore.getInstance().getContext(), name);
	}
}
