package com.drabelia.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pritalio.server.PlatformServer;
import com.pritalio.tc.ui.PageContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part for the example and the tests: the server stand-in, the launch through
 * DMKProxyActivity, and what Unity received.
 */
public final class Game {

	/**
	 * Has no ".wp" suffix, so Initialize with it saves the Google channel.
	 */
	public static final String PACKAGE = "com.drabelia.crystalhearts";

	private Game() {
	}

	/** Starts the server stand-in, launches the game and calls PritalioWrapper.Initialize. */
	public static DMKNativeActivity start() throws Exception {
		PlatformServer.start();
		Activity proxy = Robolectric.buildActivity(DMKProxyActivity.class).setup().get();
		// Robolectric only records started intents, so each following activity is built here from
		// the recorded one.
		DMKNativeActivity game = next(proxy, DMKNativeActivity.class);
		PritalioWrapper.Initialize(PACKAGE);
		return game;
	}

	/** Builds and shows the next activity that from started. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent removes it, so each call checks the next start in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until condition holds, for the commands' worker threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after ten seconds. Idling the main looper each round lets callbacks posted by
		// worker threads run.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	/** The messages UnityPlayer.UnitySendMessage received, as "object.method(message)". */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The view of the container's page tagged tag (the support library wraps it in a frame). */
	@SuppressWarnings("unchecked")
	public static <T extends View> T page(PageContainer container, String tag) {
		Fragment fragment = container.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
		// null when the page is absent or its view is not created yet.
		return fragment == null || fragment.getView() == null ? null : (T) ((ViewGroup) fragment.getView()).getChildAt(0);
	}
}
