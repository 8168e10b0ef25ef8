/*
 * Stand-in for the Facebook login screen (com.facebook.login), a sign-in service that is not rebuilt
 * here: a plain screen with the permissions asked, a field for the Facebook user id and a "Log in"
 * button. The result intent carries the id (extra "user_id"); back cancels. An extra "error" in a
 * result means the login failed.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginActivity extends Activity {

	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_ERROR = "error";
	static final String EXTRA_PERMISSIONS = "permissions";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView asked = new TextView(this);
		asked.setText("Facebook login, asked: "
				+ TextUtils.join(", ", getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)));
		final EditText userId = new EditText(this);
		userId.setHint("Facebook user id");
		userId.setSingleLine();
		Button logIn = new Button(this);
		logIn.setText("Log in");
		logIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = userId.getText().toString().trim();
				if (id.isEmpty()) {
					userId.setError("Enter a user id");
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, id));
				finish();
			}
		});
		layout.addView(asked);
		layout.addView(userId);
		layout.addView(logIn);
		setContentView(layout);
	}
}
