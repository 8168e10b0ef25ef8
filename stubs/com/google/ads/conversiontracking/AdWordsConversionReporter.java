/*
 * Stand-in for Google's AdWords conversion tracking (com.google.ads.conversiontracking), an ad service
 * that is not rebuilt here: it accepts the report and logs it.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean isRepeatable) {
		Log.i("AdWordsConversion", "reportWithConversionId(" + conversionId + ", " + label + ", " + value + ", "
				+ isRepeatable + ")");
	}
}
