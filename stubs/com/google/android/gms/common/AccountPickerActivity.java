/*
 * Stand-in for Google Play services' account chooser (com.google.android.gms.common), a sign-in
 * service that is not rebuilt here: it lists this device's "com.google" accounts and the scopes asked.
 * Tapping one makes it the default account and finishes with RESULT_OK, the account named by
 * AccountManager.KEY_ACCOUNT_NAME; back gives RESULT_CANCELED.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

public class AccountPickerActivity extends Activity {

	static final String EXTRA_SCOPES = "scopes";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		TextView title = new TextView(this);
		title.setText((accounts.length == 0 ? "No Google account on this device" : "Choose an account")
				+ "\nAsked: " + TextUtils.join(", ", getIntent().getStringArrayListExtra(EXTRA_SCOPES)));
		layout.addView(title);
		for (Account account : accounts) {
			final String name = account.name;
			Button button = new Button(this);
			button.setText(name);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoogleApiClient.setDefaultAccountName(name);
					setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
					finish();
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}
}
