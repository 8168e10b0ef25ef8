/*
 * Stand-in for Google Play services' achievement and leaderboard screens (com.google.android.gms.games),
 * which are not rebuilt here: one plain screen listing, as text, what the Games stand-in kept.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class GamesActivity extends Activity {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_ITEMS = "items";

	static Intent intent(Context context, String title, ArrayList<String> items) {
		return new Intent(context, GamesActivity.class).putExtra(EXTRA_TITLE, title)
				.putStringArrayListExtra(EXTRA_ITEMS, items);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> items = getIntent().getStringArrayListExtra(EXTRA_ITEMS);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n"
				+ (items.isEmpty() ? "(none yet)" : TextUtils.join("\n", items)));
		setContentView(text);
	}
}
