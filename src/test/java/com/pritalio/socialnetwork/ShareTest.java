/*
 * Drives the share and invite flows against the test server: fbShare's three outcomes are read
 * back from log lines, and share, fbInvite and lineInvite are checked for what they open and for
 * the report ActivityApi records. The game starts each dialog for result. The test builds that
 * ShareActivity with Robolectric, clicks its second layout child to post, and hands the result
 * back with receiveResult so the game sees the outcome. Each test matches reports by its own
 * activity code.
 */
package com.pritalio.socialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabelia.unityplugin.DMKNativeActivity;
import com.drabelia.unityplugin.Game;
import com.drabelia.unityplugin.PritalioWrapper;
import com.drabelia.unityplugin.R;
import com.facebook.share.widget.ShareActivity;
import com.pritalio.server.ActivityApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Suffixing nanoTime gives each test instance a distinct user id and activity code. That lets
	 * reports() pick this test's rows out of ActivityApi's list, and a code opened by one test
	 * never answers another test's code.
	 */
	private final String userId = "u" + System.nanoTime();
	private final String activityCode = "A" + System.nanoTime();

	/** PritalioWrapper.fbShare: posting, going back and an error reach the listener as 0000, 1111, 9999. */
	@Test
	public void fbShareReportsEachOutcome() throws Exception {
		DMKNativeActivity game = Game.start();
		PritalioWrapper.fbShare();
		// getNextStartedActivityForResult consumes the entry, so each of the three rounds reads
		// the intent its own fbShare call started.
		Intent dialog = shadowOf(game).getNextStartedActivityForResult().intent;
		// setup() takes the dialog through create, start and resume, so its layout exists before
		// text() and post() read it.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, dialog).setup().get();
		assertTrue(text(share).contains("Crystal Hearts TW\nRPG Game\nhttp://www.google.com"));
		post(share);
		// receiveResult delivers the dialog's result code and intent to the game activity, which
		// is where this round's callback code comes from.
		shadowOf(game).receiveResult(dialog, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

		PritalioWrapper.fbShare();
		dialog = shadowOf(game).getNextStartedActivityForResult().intent;
		share = Robolectric.buildActivity(ShareActivity.class, dialog).setup().get();
		// The dialog is built here only so onBackPressed can set its result; nothing is posted.
		share.onBackPressed();
		shadowOf(game).receiveResult(dialog, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

		PritalioWrapper.fbShare();
		dialog = shadowOf(game).getNextStartedActivityForResult().intent;
		// No dialog is built for the error round: a RESULT_OK carrying EXTRA_ERROR is fed straight
		// in, so the error extra, not the result code, must be what yields 9999.
		shadowOf(game).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(ShareActivity.EXTRA_ERROR, "offline"));

		// Collects callback codes in log order. For example, "callbacks code = 0000" minus its
		// 17-character prefix gives "0000"; other lines under the pritalio tag are skipped.
		List<String> codes = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pritalio")) {
			if (item.msg.startsWith("callbacks code = ")) {
				codes.add(item.msg.substring("callbacks code = ".length()));
			}
		}
		// The list must match exactly and in order, so one extra or missing callback fails the
		// test.
		assertEquals(Arrays.asList("0000", "1111", "9999"), codes);
	}

	/** share: the server's share content in the dialog; a post reports fb_share done with the stored role. */
	@Test
	public void shareShowsServerContentAndReportsPost() throws Exception {
		DMKNativeActivity game = Game.start();
		// Opening the code on the server makes it answer for this activity;
		// unopenedActivityOpensNothing leaves the code unopened to get the opposite path.
		ActivityApi.openActivity(activityCode);
		// Argument order is user id, role id, server code, game name and activity code, as
		// assertReport reads back roleId r9 and serverCode s3.
		SocialNetworkUtil.getInstance().share(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		String shown = postOnDialog(game);
		// shown is passed as the message so a failure prints the dialog's whole text. Its first
		// line is the name passed in, and its last line is an image link built from the activity
		// code.
		assertTrue(shown, shown.startsWith("Crystal Hearts\nActivity " + activityCode + ": come and play crystalhearts"));
		assertTrue(shown, shown.endsWith("\nhttps://www.example/crystalhearts/images/" + activityCode + ".png"));
		assertReport("fb_share", shown);
	}

	/** fbInvite: the server's invite content in the dialog; a post reports fb_invite done. */
	@Test
	public void fbInviteShowsServerContentAndReportsPost() throws Exception {
		DMKNativeActivity game = Game.start();
		ActivityApi.openActivity(activityCode);
		SocialNetworkUtil.getInstance().fbInvite(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		String shown = postOnDialog(game);
		assertTrue(shown, shown.startsWith("Crystal Hearts\nActivity " + activityCode + ": join me in crystalhearts"));
		assertReport("fb_invite", shown);
	}

	/** lineInvite with LINE installed: LINE's chat picker gets the text and link; returning reports line_invite. */
	@Test
	public void lineInviteOpensChatPickerAndReportsReturn() throws Exception {
		DMKNativeActivity game = Game.start();
		installLine(game);
		ActivityApi.openActivity(activityCode);
		SocialNetworkUtil.getInstance().lineInvite(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		// The picker is polled for rather than read at once because lineInvite starts it only
		// after the server answers.
		IntentForResult picker = waitForStarted(game, "jp.naver.line.android.activity.selectchat.SelectChatActivity");
		assertEquals(123, picker.requestCode);
		assertEquals("jp.naver.line.android", picker.intent.getComponent().getPackageName());
		assertEquals(Intent.ACTION_SEND, picker.intent.getAction());
		assertEquals("text/plain", picker.intent.getType());
		String text = picker.intent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Activity " + activityCode + ": join me in crystalhearts"));
		// The invite link carries an inviteCode query, which assertReport later matches against
		// the report.
		assertTrue(text, text.contains(" https://www.example/crystalhearts/" + activityCode + "?inviteCode="));

		// Nothing is reported while the picker is open; the report comes only once its result
		// returns, here RESULT_OK with no data.
		assertTrue(reports().isEmpty());
		shadowOf(game).receiveResult(picker.intent, Activity.RESULT_OK, null);
		assertReport("line_invite", text);
	}

	/** lineInvite without LINE installed shows line_not_install and opens nothing. */
	@Test
	public void lineInviteWithoutLineShowsToast() throws Exception {
		DMKNativeActivity game = Game.start();
		ActivityApi.openActivity(activityCode);
		SocialNetworkUtil.getInstance().lineInvite(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		// The toast follows the server round trip, so it is polled for; no activity may be started
		// in the not-installed case.
		Game.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(game.getString(R.string.line_not_install), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/** A code the server does not answer 1000 for opens no dialog, picker or toast on any of the three flows. */
	@Test
	public void unopenedActivityOpensNothing() throws Exception {
		DMKNativeActivity game = Game.start();
		installLine(game);
		SocialNetworkUtil.getInstance().share(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		SocialNetworkUtil.getInstance().fbInvite(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		SocialNetworkUtil.getInstance().lineInvite(game, userId, "r9", "s3", "Crystal Hearts", activityCode);
		// Each of the three calls logs one snw_get reply quoting "1001", so a count of 3 means all
		// replies are in. The sleep and main-looper idle then flush whatever the replies posted
		// before the test asserts that nothing opened.
		Game.waitFor(() -> ShadowLog.getLogsForTag("pritalio").stream()
				.filter(item -> item.msg.startsWith("snw_get") && item.msg.contains("\"1001\"")).count() == 3);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the share dialog, taps Post, hands its result back to the game; returns the dialog's text. */
	private static String postOnDialog(DMKNativeActivity game) throws Exception {
		// Polls because the dialog starts only after the server's answer.
		Intent dialog = waitForStarted(game, ShareActivity.class.getName()).intent;
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, dialog).setup().get();
		post(share);
		shadowOf(game).receiveResult(dialog, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
		// The text is read after posting, from the same dialog instance, and it is what the
		// report's invite code is matched against.
		return text(share);
	}

	/** Waits until the game has started the activity className for result, and takes it. */
	private static IntentForResult waitForStarted(DMKNativeActivity game, String className) throws Exception {
		Game.waitFor(() -> {
			// peek leaves the entry in place so polling doesn't consume it; it is taken with get
			// only once the class name matches. An earlier started activity of another class at
			// the head would keep the wait from ever succeeding.
			IntentForResult next = shadowOf(game).peekNextStartedActivityForResult();
			return next != null && className.equals(next.intent.getComponent().getClassName());
		});
		return shadowOf(game).getNextStartedActivityForResult();
	}

	/** Waits for this activity's one report and checks it against the shown text's invite code. */
	private void assertReport(String type, String shown) throws Exception {
		// Waits for at least one report, then requires exactly one, so a duplicate report for this
		// code fails. The report's invite code must appear in the shown text as ?inviteCode=
		// followed by it.
		Game.waitFor(() -> !reports().isEmpty());
		Map<String, String> report = reports().get(0);
		assertEquals(1, reports().size());
		assertEquals(userId, report.get("userId"));
		assertEquals("r9", report.get("roleId"));
		assertEquals("s3", report.get("serverCode"));
		assertEquals(type, report.get("type"));
		assertTrue(shown.contains("?inviteCode=" + report.get("inviteCode")));
	}

	/**
	 * ActivityApi's report list holds rows from every test, so only rows whose activityCode equals
	 * this instance's code are kept.
	 */
	private List<Map<String, String>> reports() {
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		for (Map<String, String> report : ActivityApi.getShareInviteReports()) {
			if (activityCode.equals(report.get("activityCode"))) {
				mine.add(report);
			}
		}
		return mine;
	}

	/**
	 * Registers a package under LINE's package name, with a matching ApplicationInfo, in the
	 * shadow package manager so lineInvite finds it installed.
	 */
	private static void installLine(Activity game) {
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		line.applicationInfo = new ApplicationInfo();
		line.applicationInfo.packageName = line.packageName;
		shadowOf(game.getPackageManager()).installPackage(line);
	}

	/**
	 * Returns the root view the activity placed inside android.R.id.content. text() and post()
	 * depend on the dialog putting its TextView first and its post control second.
	 */
	private static ViewGroup layout(Activity share) {
		return (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String text(Activity share) {
		return ((TextView) layout(share).getChildAt(0)).getText().toString();
	}

	private static void post(Activity share) {
		layout(share).getChildAt(1).performClick();
	}
}
