package com.pritalio.startcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabelia.unityplugin.DMKNativeActivity;
import com.drabelia.unityplugin.Game;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.server.PlatformServer;
import com.pritalio.server.StartCodeApi;
import com.pritalio.tc.ui.StartCodeActivity;
import com.pritalio.tc.ui.view.StartCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartCodeTest {

	private DMKNativeActivity game;
	/**
	 * Counts check callbacks; a test that opens the screen twice can expect 2 here.
	 */
	private int done;

	@Before
	public void setUp() throws Exception {
		game = Game.start();
		// A fresh ANDROID_ID per test, because a device that passed a code is never asked again,
		// which would skip the screen in later tests.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
	}

	@After
	public void tearDown() {
		// The server switches outlive a test, so both are reopened for the next one.
		StartCodeApi.setOpen(true);
		StartCodeApi.setApplyOpen(true);
	}

	/** With the feature off the check ends at once and no screen opens. */
	@Test
	public void featureOffEndsTheCheckWithoutAScreen() throws Exception {
		StartCodeApi.setOpen(false);
		check();
		Game.waitFor(() -> done == 1);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/** The request button shows only while the server takes code requests. */
	@Test
	public void requestButtonShowsOnlyWhenRequestsAreOpen() throws Exception {
		StartCodeApi.setApplyOpen(false);
		// Each open() runs a new check, and the button's visibility follows the switch as it was
		// when that screen opened.
		assertEquals(View.GONE, view(open()).getReqStartCodeBtn().getVisibility());
		StartCodeApi.setApplyOpen(true);
		assertEquals(View.VISIBLE, view(open()).getReqStartCodeBtn().getVisibility());
	}

	/** Empty, over-long and non-alphanumeric codes toast their messages and are not sent. */
	@Test
	public void invalidCodesToastWithoutSubmitting() throws Exception {
		StartCodeActivity screen = open();
		// These checks run before any request, so the toast is there as soon as the click returns.
		// 10 characters pass, while 11 ("ABCDE12345X") are too long and a hyphen is a wrong
		// format.
		assertEquals(text("toast_startcode_empty"), submit(screen, ""));
		assertEquals(text("toast_startcode_too_long"), submit(screen, "ABCDE12345X"));
		assertEquals(text("toast_startcode_wrong_format"), submit(screen, "AB-12"));
		assertFalse(screen.isFinishing());
		assertEquals(0, done);
	}

	/** A wrong ten-character code is sent and the server's refusal is toasted; the screen stays. */
	@Test
	public void wrongCodeShowsTheServersMessage() throws Exception {
		StartCodeActivity screen = open();
		submit(screen, "ABCDE12345");
		// A well-formed code goes to the server, whose refusal arrives later and must be waited
		// for.
		Game.waitFor(() -> "This start code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals(0, done);
	}

	/** A requested code fills the field; submitting it closes the screen, ends the check, and the device is not asked again. */
	@Test
	public void requestedCodePassesTheDevice() throws Exception {
		StartCodeActivity screen = open();
		request(screen);
		view(screen).getSrueBtn().performClick();
		Game.waitFor(screen::isFinishing);
		assertEquals(1, done);
		// The second check must call back without opening a screen, because this device has
		// passed.
		check();
		Game.waitFor(() -> done == 2);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/** An issued code is accepted once: the second screen submitting it gets the server's refusal. */
	@Test
	public void codeIsAcceptedOnce() throws Exception {
		StartCodeActivity first = open();
		String code = request(first);
		// The second screen is opened before the first submits; after the pass, a new check would
		// open no screen at all.
		StartCodeActivity second = open();
		view(first).getSrueBtn().performClick();
		Game.waitFor(first::isFinishing);
		submit(second, code);
		Game.waitFor(() -> "This start code has already been used.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
		assertEquals(1, done);
	}

	/** A request refused after the screen opened toasts the server's message and leaves the field empty. */
	@Test
	public void refusedRequestShowsTheServersMessage() throws Exception {
		StartCodeActivity screen = open();
		// Requests close after the screen opened, so the button is still shown and the refusal
		// comes from the server.
		StartCodeApi.setApplyOpen(false);
		view(screen).getReqStartCodeBtn().performClick();
		Game.waitFor(() -> "Requesting a start code is closed.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", view(screen).getCodeET().getText().toString());
	}

	/** With the server unreachable, submitting and requesting each toast a network error; the screen stays. */
	@Test
	public void unreachableServerToastsANetworkError() throws Exception {
		StartCodeActivity screen = open();
		PlatformServer.stop();
		try {
			submit(screen, "ABCDE12345");
			Game.waitFor(() -> text("toast_network_error").equals(ShadowToast.getTextOfLatestToast()));
			// Without the reset, the second wait would match the first network toast at once.
			ShadowToast.reset();
			view(screen).getReqStartCodeBtn().performClick();
			Game.waitFor(() -> text("toast_network_error").equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The server is restarted even on failure so later tests can reach it.
			PlatformServer.start();
		}
		assertFalse(screen.isFinishing());
		assertEquals(0, done);
	}

	private void check() {
		StartCodeTask.getInstance().check(game, () -> done++);
	}

	private StartCodeActivity open() throws Exception {
		check();
		Game.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		return Game.next(game, StartCodeActivity.class);
	}

	private String request(StartCodeActivity screen) throws Exception {
		EditText field = view(screen).getCodeET();
		view(screen).getReqStartCodeBtn().performClick();
		Game.waitFor(() -> field.getText().length() > 0);
		return field.getText().toString();
	}

	/**
	 * Returns the latest toast right after the click, which reflects only checks made before any
	 * request; server answers must be waited for by the caller.
	 */
	private static String submit(StartCodeActivity screen, String code) {
		view(screen).getCodeET().setText(code);
		view(screen).getSrueBtn().performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static StartCodeView view(StartCodeActivity screen) {
		return (StartCodeView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String text(String name) {
		return EfunResourceUtil.findStringByName(game, name);
	}
}
