/*
 * Stand-in for Google Play billing's purchase screen (not rebuilt here): shows the product and
 * answers RESULT_CANCELED (not paid). Only after PlayBilling.setAnswerPaidForTests(true) does it
 * answer RESULT_OK with the purchase data, the purchase then owned.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String productId = getIntent().getStringExtra(PlayBilling.EXTRA_PRODUCT_ID);
		// This answers at once with no user choice, unlike Play's purchase screen.
		if (PlayBilling.answersPaid()) {
			setResult(RESULT_OK, new Intent().putExtra(PlayBilling.EXTRA_PURCHASE_DATA, PlayBilling.buy(this,
					productId, getIntent().getStringExtra(PlayBilling.EXTRA_DEVELOPER_PAYLOAD))));
		} else {
			setResult(RESULT_CANCELED);
		}
		TextView product = new TextView(this);
		product.setText(productId);
		setContentView(product);
	}
}
