/*
 * Forwards the Unity player activity's result, permission and lifecycle callbacks to
 * PritalioWrapper. Each override calls the base class first and the wrapper second, so Unity has
 * handled every callback before the wrapper sees it.
 */
package com.drabelia.unityplugin;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity player activity (API 21 and above). Unity cannot see these Android callbacks,
 * so they are handed to PritalioWrapper here.
 */
public class DMKNativeActivity extends UnityPlayerActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PritalioWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The wrapper receives the same permission and grant arrays that the system passed to the
		// activity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PritalioWrapper.onRquestPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PritalioWrapper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PritalioWrapper.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PritalioWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PritalioWrapper.onPause();
	}

	/**
	 * The order is kept here too, so the wrapper's teardown runs after the activity's own
	 * onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PritalioWrapper.onDestroy();
	}
}
