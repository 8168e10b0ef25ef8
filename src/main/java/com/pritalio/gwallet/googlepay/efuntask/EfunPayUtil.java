package com.pritalio.gwallet.googlepay.efuntask;

import android.content.Context;
import android.content.Intent;

import com.pritalio.gwallet.googlepay.bean.WebOrderBean;

public class EfunPayUtil {

	/**
	 * Puts the order's fields into the intent as string extras named like the fields and starts
	 * the wallet page it names.
	 */
	public static void startOtherWallet(Context ctx, WebOrderBean bean, Intent intent) {
		// The caller's intent is changed in place.
		intent.putExtra("userId", bean.getUserId());
		intent.putExtra("creditId", bean.getCreditId());
		intent.putExtra("serverCode", bean.getServerCode());
		intent.putExtra("efunRole", bean.getEfunRole());
		intent.putExtra("efunLevel", bean.getEfunLevel());
		intent.putExtra("remark", bean.getRemark());
		intent.putExtra("appPlatFrom", bean.getAppPlatFrom());
		// A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK on the intent to start
		// it.
		ctx.startActivity(intent);
	}
}
