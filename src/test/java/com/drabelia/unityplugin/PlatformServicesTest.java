/*
 * Robolectric tests that drive the plugin's platform services the way the game's scripts do: the
 * floating button, the dashboard links, result forwarding from the game's activity, Google game
 * services, and the clipboard, signature and memory calls of SystemPlatform. Most tests start the
 * game with Game.start, call PritalioWrapper, PritalioPlatform or SystemPlatform, and then check
 * the shadows: activities started, views in the window manager, dialogs, and log lines.
 * PritalioPlatform and GoogleGame keep static state between tests, so tearDown puts back the float
 * view, the game-services flags, the default account and the GoogleGame instance. The helpers at
 * the end find the float button, check a view intent against a named string, and read the text of
 * the game-services screen that was started last.
 */
package com.drabelia.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.AccountPickerActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivity;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.googlegameservice.GoogleGame;
import com.pritalio.googlegameservice.SPrefUtil;
import com.pritalio.openurl.OUOpenURL;
import com.pritalio.payfinish.PayFinishListener.PayResult;
import com.pritalio.permission.MPermissionManager;
import com.pritalio.server.ActivityApi;
import com.pritalio.server.PlatformServer;
import com.pritalio.tc.entrance.PritalioPlatform;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.view.LoginView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

	/**
	 * The singleton is shared by every test in this class, so anything set on it carries over to
	 * the next test unless tearDown resets it.
	 */
	private final PritalioPlatform platform = PritalioPlatform.getInstance();

	@After
	public void tearDown() throws Exception {
		// The float view goes first, so the next test's floatButton() sees only the button that
		// test creates.
		platform.destroyFloatView();
		platform.setGameCenterOperation(false);
		PritalioPlatform.isGoogleGameConnected = false;
		GoogleApiClient.setDefaultAccountName(null);
		// The field is private and static, so it is set through reflection; passing null as the
		// receiver is how a static field is written, and the test with the flag off relies on
		// getInstance() returning null again.
		Field googleGame = GoogleGame.class.getDeclaredField("instance");
		googleGame.setAccessible(true);
		googleGame.set(null, null);
	}

	/** CreateFloatView reports the role; the button appears only once overlays are allowed and opens the board. */
	@Test
	public void floatButtonNeedsOverlayPermissionAndOpensTheBoard() throws Exception {
		DMKNativeActivity game = Game.start();
		// A uid made fresh on each run lets this test's role report be told apart from reports the
		// server has already recorded.
		String uid = "u" + System.nanoTime();
		// Robolectric starts with overlays not allowed, so this reads 0 until ShadowSettings
		// changes it below.
		assertEquals(0, PritalioWrapper.canDrawOverlays());
		PritalioWrapper.askDrawOverlaysPermission();
		// askDrawOverlaysPermission should have started the overlay settings screen for this
		// package, with "package:" plus the package name as data.
		Intent ask = shadowOf(game).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
		assertEquals("package:" + game.getPackageName(), ask.getDataString());
		PritalioWrapper.CreateFloatView(uid, "s1", "r1", "12", "Hero");
		Map<String, String> role = new LinkedHashMap<String, String>();
		role.put("serverCode", "s1");
		role.put("uid", uid);
		role.put("roleId", "r1");
		role.put("roleName", "Hero");
		// The report arrives from a worker thread, so waitFor keeps idling the main looper until
		// it shows up; contains compares with equals, so a recorded report must hold exactly these
		// four entries.
		Game.waitFor(() -> ActivityApi.getRoleReports().contains(role));
		// The role was reported, but without overlay permission no ImageView was added to the
		// window manager.
		assertNull(floatButton());
		ShadowSettings.setCanDrawOverlays(true);
		assertEquals(1, PritalioWrapper.canDrawOverlays());
		PritalioWrapper.CreateFloatView(uid, "s1", "r1", "12", "Hero");
		floatButton().performClick();
		// The button opens the URL named by the pritalioBahamutUrl string.
		assertView(shadowOf(game).getNextStartedActivity(), "pritalioBahamutUrl");
	}

	/** Close/Show and the game's lifecycle hide and show the button (and reach Chartboost); none fails without one. */
	@Test
	public void floatButtonFollowsCloseShowAndTheLifecycle() throws Exception {
		PlatformServer.start();
		// The activity is built directly, not through the proxy, so the controller stays at hand
		// for the lifecycle steps below.
		ActivityController<DMKNativeActivity> game = Robolectric.buildActivity(DMKNativeActivity.class).setup();
		PritalioWrapper.Initialize(Game.PACKAGE);
		// Before any float view exists, Close, Show, pause and resume must all run without
		// throwing.
		PritalioWrapper.CloseFloatView();
		PritalioWrapper.ShowFloatView();
		game.pause().resume();
		ShadowSettings.setCanDrawOverlays(true);
		PritalioWrapper.CreateFloatView("u" + System.nanoTime(), "s1", "r1", "12", "Hero");
		View button = floatButton();
		PritalioWrapper.CloseFloatView();
		assertEquals(View.GONE, button.getVisibility());
		PritalioWrapper.ShowFloatView();
		assertEquals(View.VISIBLE, button.getVisibility());
		// pause hides the button and resume shows it again; after stop or destroy, a ShowFloatView
		// call leaves it GONE.
		game.pause();
		assertEquals(View.GONE, button.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, button.getVisibility());
		game.pause();
		PritalioWrapper.ShowFloatView();
		game.stop();
		assertEquals(View.GONE, button.getVisibility());
		PritalioWrapper.ShowFloatView();
		game.destroy();
		assertEquals(View.GONE, button.getVisibility());
		// Chartboost calls are logged under their own tag as "call(activity name)", and each of
		// the five lifecycle calls must be there.
		List<String> chartboost = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chartboost")) {
			chartboost.add(item.msg);
		}
		for (String call : new String[] { "onStart", "onResume", "onPause", "onStop", "onDestroy" }) {
			assertTrue(call, chartboost.contains(call + "(DMKNativeActivity)"));
		}
	}

	/** A successful login removes the float window. */
	@Test
	public void loginClosesTheFloatWindow() throws Exception {
		DMKNativeActivity game = Game.start();
		ShadowSettings.setCanDrawOverlays(true);
		PritalioWrapper.CreateFloatView("u" + System.nanoTime(), "s1", "r1", "12", "Hero");
		assertNotNull(floatButton());
		PritalioWrapper.Login();
		PageContainer page = Game.next(game, PageContainer.class);
		LoginView login = Game.page(page, "LOGIN");
		// The free (device) login runs on a worker, so the test waits for the float window to go
		// and then checks that Unity's last message is an OnLogin beginning with 1000.
		login.getFreeBtn().performClick();
		Game.waitFor(() -> floatButton() == null);
		assertTrue(Game.unity().get(Game.unity().size() - 1).startsWith("PritalioGameObject.OnLogin(1000"));
	}

	/** Each dashboard call opens its configured URL; with the URLs unset none opens anything. */
	@Test
	public void dashboardPagesOpenTheirUrls() throws Exception {
		DMKNativeActivity game = Game.start();
		// The four calls and their string names are parallel arrays: pages[i] must open the URL
		// held by settings[i].
		Runnable[] pages = { PritalioWrapper::GoFunPage, PritalioWrapper::GoBahamutPage,
				PritalioWrapper::GoOfficialPage, PritalioWrapper::GoServicePage };
		String[] settings = { "pritalioFunsUrl", "pritalioBahamutUrl", "pritalioOfficialUrl", "pritalioServiceUrl" };
		for (int i = 0; i < pages.length; i++) {
			pages[i].run();
			assertView(shadowOf(game).getNextStartedActivity(), settings[i]);
		}
		// After re-initialising with a context that reports another package name, the same four
		// calls must start nothing, which the assertion below checks.
		OUOpenURL.init(new ContextWrapper(game) {
			@Override
			public String getPackageName() {
				return "settings.unset";
			}
		});
		for (Runnable page : pages) {
			page.run();
		}
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/** The game's activity hands results on: a cancelled purchase reports cancel, a permission answer reaches its asker. */
	@Test
	public void activityAndPermissionResultsReachTheirHandlers() throws Exception {
		DMKNativeActivity game = Game.start();
		List<PayResult> payments = new ArrayList<PayResult>();
		platform.setPayFinishLietener(payments::add);
		// The purchase starts an activity; handing a CANCELED result back through receiveResult
		// reaches the game's activity, which must pass on exactly one cancel to the listener.
		platform.pritalioGooglePlay(game, "1", "c1", "s1", "Hero", "12", "", "r1", "gem_100");
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList(PayResult.cancel), payments);
		List<Boolean> answers = new ArrayList<Boolean>();
		MPermissionManager.getInstance().requestPermission(game, Manifest.permission.GET_ACCOUNTS, answers::add);
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		// The grant is fed in with the request code the shadow recorded, so the answer is matched
		// to the asker, which must get exactly one true.
		game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Arrays.asList(true), answers);
	}

	/** Nothing counts before connecting; the first tap leads to the account picker, the next connects and shows the dialog, whose buttons open the screens. */
	@Test
	public void googleGamesConnectThroughTheAccountPicker() throws Exception {
		// The flag is set before Game.start so that init already sees game services on.
		platform.setGameCenterOperation(true);
		DMKNativeActivity game = Game.start();
		// These calls come before any connection; the "(none yet)" screens below show that they
		// were not kept.
		platform.submitGoogleGameLeaderBoardScore(900, "stage1");
		platform.unlockGoogleGameAchievements("early");
		// The picker needs an account of type com.google to list, and the nanoTime part keeps its
		// name unique.
		shadowOf(AccountManager.get(game)).addAccount(new Account("p" + System.nanoTime() + "@gmail.com", "com.google"));
		platform.showGoogleGameDialog(game);
		// peek leaves the intent in place so it can be handed back with the picker's result;
		// Game.next then takes it.
		Game.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent pick = shadowOf(game).peekNextStartedActivity();
		AccountPickerActivity picker = Game.next(game, AccountPickerActivity.class);
		ViewGroup accounts = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Clicking the picker's second list child chooses an account, and the result is passed
		// back to the game's activity as the answer to the pick intent.
		accounts.getChildAt(1).performClick();
		shadowOf(game).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// With an account chosen, the second tap connects and then shows the service choice
		// dialog.
		platform.showGoogleGameDialog(game);
		Game.waitFor(platform::isGoogleGameConnected);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(game, "chose_service_plz"), shadowOf(dialog).getMessage());
		// The positive button opens the leaderboards screen, and the negative one, checked below,
		// opens the achievements screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Leaderboards\n(none yet)", screen(game));
		platform.showGoogleGameDialog(game);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("Achievements\n(none yet)", screen(game));
	}

	/** A returning player is connected at init without the dialog; scores and achievements are kept and shown; signout forgets the account. */
	@Test
	public void googleGamesReconnectAtInitAndKeepScores() throws Exception {
		// An approved-login flag together with a default account lets init connect on its own, so
		// no dialog is shown.
		new SPrefUtil(RuntimeEnvironment.getApplication()).setIsApproveLogin(true);
		GoogleApiClient.setDefaultAccountName("p" + System.nanoTime() + "@gmail.com");
		platform.setGameCenterOperation(true);
		DMKNativeActivity game = Game.start();
		Game.waitFor(platform::isGoogleGameConnected);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		platform.submitGoogleGameLeaderBoardScore(500, "stage1");
		platform.unlockGoogleGameAchievements("first_win");
		platform.displayingGoogleGameLeaderBoard();
		assertEquals("Leaderboards\nstage1: 500", screen(game));
		platform.displayingGoogleGameAchievements(game);
		assertEquals("Achievements\nfirst_win", screen(game));
		// After signout the client is no longer connected, and the dialog call goes back to the
		// account picker.
		platform.googleGameSignout();
		assertFalse(platform.isGoogleGameConnected());
		platform.showGoogleGameDialog(game);
		Game.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Game.next(game, AccountPickerActivity.class);
	}

	/** When the game's activity is destroyed its client disconnects; the next activity's init connects and shows the screens there. */
	@Test
	public void googleGamesFollowTheLiveActivity() throws Exception {
		new SPrefUtil(RuntimeEnvironment.getApplication()).setIsApproveLogin(true);
		GoogleApiClient.setDefaultAccountName("p" + System.nanoTime() + "@gmail.com");
		platform.setGameCenterOperation(true);
		PlatformServer.start();
		ActivityController<DMKNativeActivity> first = Robolectric.buildActivity(DMKNativeActivity.class).setup();
		PritalioWrapper.Initialize(Game.PACKAGE);
		Game.waitFor(platform::isGoogleGameConnected);
		// The first activity's client is kept so that it can still be checked after that activity
		// is destroyed.
		GoogleApiClient client = GoogleGame.getInstance().getGoogleApiClient();
		first.pause().stop().destroy();
		assertFalse(client.isConnected());
		// A second launch must connect again and start its screens from the new activity.
		DMKNativeActivity game = Game.start();
		Game.waitFor(platform::isGoogleGameConnected);
		platform.displayingGoogleGameLeaderBoard();
		assertTrue(screen(game).startsWith("Leaderboards"));
	}

	/** With game services off nothing is created, connected, shown or started, even for an approved player. */
	@Test
	public void googleGamesDoNothingWithTheFlagOff() throws Exception {
		new SPrefUtil(RuntimeEnvironment.getApplication()).setIsApproveLogin(true);
		GoogleApiClient.setDefaultAccountName("p" + System.nanoTime() + "@gmail.com");
		DMKNativeActivity game = Game.start();
		platform.showGoogleGameDialog(game);
		platform.googleGameConnect();
		platform.submitGoogleGameLeaderBoardScore(500, "stage1");
		platform.unlockGoogleGameAchievements("first_win");
		platform.displayingGoogleGameAchievements(game);
		platform.displayingGoogleGameLeaderBoard();
		platform.googleGameSignout();
		// Idling runs any posted work, so the assertions below also cover what would run later.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(GoogleGame.getInstance());
		assertFalse(PritalioPlatform.isGoogleGameConnected);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/** SetClipboard then GetClipboard gives the text back; an empty clipboard gives "". */
	@Test
	public void clipboardRoundTrip() throws Exception {
		Game.start();
		SystemPlatform.Initialize();
		assertEquals("", SystemPlatform.GetClipboard());
		SystemPlatform.SetClipboard("code", "CH-1234");
		assertEquals("CH-1234", SystemPlatform.GetClipboard());
	}

	/** GetSignature is 0 without signatures and the hash of the last one otherwise. */
	@Test
	public void signatureIsTheLastOnesHash() throws Exception {
		DMKNativeActivity game = Game.start();
		// Robolectric's package info has no signatures by default, which gives 0.
		assertEquals(0, SystemPlatform.GetSignature());
		PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
		Signature last = new Signature("0c0d0e");
		// The signatures are placed in the mutable package info, so GetSignature must now give the
		// hash of the last entry, "0c0d0e".
		info.signatures = new Signature[] { new Signature("0a0b"), last };
		assertEquals(last.hashCode(), SystemPlatform.GetSignature());
	}

	/** GetMemoryInfo gives the device's memory figures. */
	@Test
	public void memoryInfoIsTheDevices() throws Exception {
		DMKNativeActivity game = Game.start();
		ActivityManager.MemoryInfo device = new ActivityManager.MemoryInfo();
		// Shifting left by 20 multiplies by 1,048,576, so 300L << 20 is 314,572,800 bytes.
		device.availMem = 300L << 20;
		device.totalMem = 2048L << 20;
		device.threshold = 100L << 20;
		device.lowMemory = true;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(device);
		ActivityManager.MemoryInfo info = SystemPlatform.GetMemoryInfo();
		assertEquals(device.availMem, info.availMem);
		assertEquals(device.totalMem, info.totalMem);
		assertEquals(device.threshold, info.threshold);
		assertTrue(info.lowMemory);
	}

	/**
	 * The float button is taken to be the first ImageView among the views added to the window
	 * manager; with none, the result is null.
	 */
	private static View floatButton() {
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (view instanceof ImageView) {
				return view;
			}
		}
		return null;
	}

	/**
	 * A dashboard or button link must be an ACTION_VIEW intent whose data is the string resource
	 * with that name.
	 */
	private static void assertView(Intent intent, String setting) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(text(RuntimeEnvironment.getApplication(), setting), intent.getDataString());
	}

	/** The text of the game-services screen the game started last. */
	private static String screen(Activity game) {
		// Idling first lets a posted startActivity run, and Game.next then fails if the next
		// started activity is not a GamesActivity.
		shadowOf(Looper.getMainLooper()).idle();
		GamesActivity screen = Game.next(game, GamesActivity.class);
		// The screen's text is the first child of its content view.
		return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/**
	 * The same string lookup by name that the code under test uses, so expected values follow the
	 * resources.
	 */
	private static String text(Context context, String name) {
		return EfunResourceUtil.findStringByName(context, name);
	}
}
