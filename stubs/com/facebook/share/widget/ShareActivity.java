/*
 * Stand-in for the Facebook share screen (com.facebook.share.widget), a service that is not rebuilt
 * here: a plain screen showing the link content as text, with a "Post" button. Posting finishes with
 * RESULT_OK and a post id made at that moment (extra "post_id"); back cancels. An extra "error" in a
 * result means the share failed.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class ShareActivity extends Activity {

	public static final String EXTRA_POST_ID = "post_id";
	public static final String EXTRA_ERROR = "error";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";
	static final String EXTRA_URL = "url";
	static final String EXTRA_IMAGE_URL = "image_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(this);
		content.setText(intent.getStringExtra(EXTRA_TITLE) + "\n" + intent.getStringExtra(EXTRA_DESCRIPTION)
				+ "\n" + intent.getStringExtra(EXTRA_URL) + "\n" + intent.getStringExtra(EXTRA_IMAGE_URL));
		Button post = new Button(this);
		post.setText("Post");
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_POST_ID, UUID.randomUUID().toString()));
				finish();
			}
		});
		layout.addView(content);
		layout.addView(post);
		setContentView(layout);
	}
}
