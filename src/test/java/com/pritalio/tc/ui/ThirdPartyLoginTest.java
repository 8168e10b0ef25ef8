/*
 * Drives the login page end to end under Robolectric. Each test opens the page through
 * PritalioWrapper.Login() and clicks a Facebook, Google, free or bind control. It answers by hand
 * every activity and permission request the page starts, then checks the messages in Game.unity(),
 * stored preferences, toasts and whether the page finishes. A started activity's result reaches
 * the page only through deliver. idle drains the main looper so posted work finishes before each
 * assertion. A per-test tag makes every device id, account name and password differ from those of
 * other tests.
 */
package com.pritalio.tc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.drabelia.unityplugin.DMKNativeActivity;
import com.drabelia.unityplugin.Game;
import com.drabelia.unityplugin.PritalioWrapper;
import com.facebook.login.LoginActivity;
import com.google.android.gms.common.AccountPickerActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pritalio.tc.control.ThirdPlatformControl;
import com.pritalio.tc.ui.view.AccountManagerView;
import com.pritalio.tc.ui.view.BindGoogleView;
import com.pritalio.tc.ui.view.LoginView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	/**
	 * Game activity returned by Game.start() in setUp; loginPage starts each PageContainer from
	 * it.
	 */
	private DMKNativeActivity game;
	/**
	 * Suffix taken from System.nanoTime() and appended to each id, name and password a test
	 * builds.
	 */
	private String tag;

	@Before
	public void setUp() throws Exception {
		// Cleared first so each test starts with no default account name set.
		GoogleApiClient.setDefaultAccountName(null);
		game = Game.start();
		tag = Long.toString(System.nanoTime());
		// Gives each test its own device id, "dev" plus the tag, which the free login uses.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "dev" + tag);
	}

	/** Facebook control → FacebookActivity → sign-in result → business ids, 1002, server, OnLogin, Facebook flag, closed. */
	@Test
	public void facebookLoginReachesUnity() throws Exception {
		PageContainer page = loginPage();
		((LoginView) Game.page(page, "LOGIN")).getFacebookBtn().performClick();
		// The sign-in screen answers RESULT_OK with user id "fb" plus the tag.
		FacebookActivity facebook = facebookSignIn(page, Activity.RESULT_OK, "fb" + tag);
		// 1002 is FacebookActivity's result code after a login, as against 1003 after a bind in
		// facebookBindBindsTheFacebookAccount.
		assertEquals(1002, shadowOf(facebook).getResultCode());
		// The stored business ids join the Facebook user id and a fixed suffix with an underscore.
		assertEquals("fb" + tag + "_100000000000001",
				facebook.getSharedPreferences("Efun.db", 0).getString("EFUN_APP_BUSINESS_IDS", null));
		// Hands FacebookActivity's code and intent to the page as that started activity's result.
		deliver(page, facebook);
		// The message is not there at once, so the test waits for Game.unity() to record one.
		Game.waitFor(() -> !Game.unity().isEmpty());
		// The first message must call OnLogin with 1000 followed by the [@;] separator; the
		// message itself is the failure text.
		assertTrue(Game.unity().get(0), Game.unity().get(0).startsWith("PritalioGameObject.OnLogin(1000[@;]"));
		assertTrue(page.getSharedPreferences("PritaLio.db", 0).getBoolean("IS_FACEBOOK_LOGIN", false));
		assertTrue(page.isFinishing());
	}

	/** A cancelled or failed Facebook sign-in sends nothing and leaves the login page up. */
	@Test
	public void cancelledFacebookSignInSendsNothing() throws Exception {
		PageContainer page = loginPage();
		// Two failed answers: a null intent sent as RESULT_CANCELED, and a RESULT_OK intent that
		// carries an error extra instead of a user id.
		for (Intent answer : new Intent[] { null, new Intent().putExtra(LoginActivity.EXTRA_ERROR, "denied") }) {
			((LoginView) Game.page(page, "LOGIN")).getFacebookBtn().performClick();
			// The sign-in screen is answered here rather than by facebookSignIn, since neither
			// answer carries a user id.
			FacebookActivity facebook = Game.next(page, FacebookActivity.class);
			ShadowActivity shadow = shadowOf(facebook);
			shadow.receiveResult(shadow.getNextStartedActivity(),
					answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
			// FacebookActivity must end in both cases, even though the sign-in failed.
			assertTrue(facebook.isFinishing());
			deliver(page, facebook);
			// Runs posted work so that a late message would already be recorded before the next
			// round or the final checks.
			idle();
		}
		assertTrue(Game.unity().isEmpty());
		assertFalse(page.isFinishing());
		assertTrue(Game.page(page, "LOGIN").isShown());
	}

	/** Google control → account picker → GET_ACCOUNTS asked and granted → request 13 → OnLogin, closed. */
	@Test
	public void googleSignInAsksForAccountsAndReachesUnity() throws Exception {
		PageContainer page = loginPage();
		((LoginView) Game.page(page, "LOGIN")).getGoogleBtn().performClick();
		// Picking an account only asks for GET_ACCOUNTS, so Game.unity() must still be empty until
		// that request is answered.
		pickGoogleAccount(page);
		ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
		assertEquals(Manifest.permission.GET_ACCOUNTS, asked.requestedPermissions[0]);
		assertTrue(Game.unity().isEmpty());
		// Answers the request with its own request code so the page can match it, granting the one
		// permission.
		page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		Game.waitFor(() -> !Game.unity().isEmpty());
		assertTrue(Game.unity().get(0), Game.unity().get(0).startsWith("PritalioGameObject.OnLogin(1000[@;]"));
		assertTrue(page.isFinishing());
	}

	/** A cancelled account picker does not reopen by itself, and a refused GET_ACCOUNTS sends nothing. */
	@Test
	public void googleSignInStopsWhenCancelledOrRefused() throws Exception {
		PageContainer page = loginPage();
		LoginView login = Game.page(page, "LOGIN");
		login.getGoogleBtn().performClick();
		idle();
		Intent picker = shadowOf(page).getNextStartedActivity();
		// Cancels the picker; the next check confirms the page started nothing else on its own.
		shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
		idle();
		assertNull(shadowOf(page).getNextStartedActivity());

		// Second attempt on the same page, this time refusing the permission.
		login.getGoogleBtn().performClick();
		pickGoogleAccount(page);
		ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
		page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		// Gives work off the main thread time to send a message, if it would, before the looper is
		// drained and the checks run.
		Thread.sleep(300);
		idle();
		assertTrue(Game.unity().isEmpty());
		assertFalse(page.isFinishing());
	}

	/** The free control logs in with the device's id, and the same device gets the same user id again. */
	@Test
	public void freeLoginKeepsTheDevicesUserId() throws Exception {
		// Two separate logins on the device id set in setUp must return the same user id.
		String first = freeLogin();
		assertEquals(first, freeLogin());
	}

	/** Free bind names the device's account; that name and password then log into the same user id. */
	@Test
	public void freeBindLetsTheAccountLogIn() throws Exception {
		// User id of the device login, taken before the bind.
		String deviceUser = freeLogin();
		PageContainer page = loginPage();
		// Fills the bind form with account "free" plus tag and password "pw" plus tag.
		BindGoogleView bind = bindPage(page, "free", "BIND_FREE");
		bind.getBindBtn().performClick();
		// A successful bind returns to the account management page.
		Game.waitFor(() -> Game.page(page, "ACCOUNT_MANAGER") != null);
		assertEquals("Bound: log in with free" + tag + " from now on.", ShadowToast.getTextOfLatestToast());

		((AccountManagerView) Game.page(page, "ACCOUNT_MANAGER")).getBackIV().performClick();
		LoginView login = Game.page(page, "LOGIN");
		// Logs in with the name and password just bound; the two values fill the login form's
		// inputs in that order.
		login.getInputLayoutView().setContentValues(new String[] { "free" + tag, "pw" + tag });
		login.getLoginBtn().performClick();
		// Two messages: index 0 from the device login, index 1 from this login, whose user id must
		// match the device's.
		Game.waitFor(() -> Game.unity().size() == 2);
		assertEquals(deviceUser, userId(Game.unity().get(1)));
		assertTrue(page.isFinishing());
	}

	/** The bind form refuses an empty account, password or confirmation and differing passwords, starting nothing. */
	@Test
	public void bindFormValidationToasts() throws Exception {
		PageContainer page = loginPage();
		BindGoogleView bind = bindPage(page, "facebook", "BIND_FB");
		// Each row breaks one rule in turn: empty account, empty password, empty confirmation,
		// then differing passwords. The toast at the same index is the expected reply.
		String[][] forms = { { "", "pw", "pw" }, { "a" + tag, "", "pw" }, { "a" + tag, "pw", "" }, { "a" + tag, "pw", "px" } };
		String[] toasts = { "Please enter your account", "Please enter your password", "Please confirm your password",
				"The two passwords do not match" };
		for (int i = 0; i < forms.length; i++) {
			bind.getInputLayoutView().setContentValues(forms[i]);
			bind.getBindBtn().performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused clicks may start an activity.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	/** Facebook bind: "BIND_FB" starts FacebookActivity with "bind", whose result 1003 binds that Facebook id. */
	@Test
	public void facebookBindBindsTheFacebookAccount() throws Exception {
		PageContainer page = loginPage();
		// Binds twice with the same Facebook id: first as "facebook", then as "again", so the
		// second bind finds the id already bound.
		for (String name : new String[] { "facebook", "again" }) {
			bindPage(page, name, "BIND_FB").getBindBtn().performClick();
			FacebookActivity facebook = facebookSignIn(page, Activity.RESULT_OK, "fb" + tag);
			assertTrue(facebook.getIntent().getBooleanExtra("bind", false));
			assertEquals(1003, shadowOf(facebook).getResultCode());
			deliver(page, facebook);
			// Waits for toast 1 after the first bind and toast 2 after the second.
			Game.waitFor(() -> ShadowToast.shownToastCount() == (name.equals("facebook") ? 1 : 2));
		}
		// The latest toast names the first account, "facebook" plus tag, because the Facebook id
		// stays bound to it. The earlier toast confirmed the first bind.
		assertEquals("Already bound to facebook" + tag + ".", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("Bound: log in with facebook" + tag + " from now on."));
		// A bind neither leaves the bind page nor sends any login message.
		assertTrue(Game.page(page, "BIND_FB").isShown());
		assertTrue(Game.unity().isEmpty());
	}

	/** Google bind: the four values and the picked account bind (request 14), and status 14 releases the client. */
	@Test
	public void googleBindBindsAndReleasesTheClient() throws Exception {
		// With GET_ACCOUNTS already granted, the picked account goes straight to the bind, with no
		// permission request to answer.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		PageContainer page = loginPage();
		BindGoogleView bind = bindPage(page, "google", "BIND_GOOGLE");
		bind.getBindBtn().performClick();
		pickGoogleAccount(page);
		Game.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Bound: log in with google" + tag + " from now on.", ShadowToast.getTextOfLatestToast());
		// After the bind the page's Google client must be neither connected nor connecting.
		GoogleApiClient client = page.getGoogleSignIn().getmGoogleApiClient();
		assertFalse(client.isConnected());
		assertFalse(client.isConnecting());
		// Binding keeps the page open, unlike a login.
		assertFalse(page.isFinishing());
	}

	/** Each third-party control shows as its setting says (initThirdPlatform at Login); a hidden one is left out. */
	@Test
	public void thirdPartyButtonsFollowTheSettings() throws Exception {
		String[] settings = { "pritalioFacebookLoginVisible", "pritalioGoogleLoginVisible", "pritalioFreeLoginVisible" };
		boolean[] on = new boolean[3];
		for (int i = 0; i < 3; i++) {
			// Reads each setting's string resource as true or false; anything but "true" reads as
			// false.
			on[i] = Boolean.parseBoolean(game.getString(game.getResources().getIdentifier(settings[i], "string",
					game.getPackageName())));
		}
		ThirdPlatformControl control = ThirdPlatformControl.instance();
		// Sets each control to the opposite of its setting. The check below passes only if opening
		// the page restores the values from the settings.
		control.setIsFacebookBtnVisible(on[0] ? View.GONE : View.VISIBLE);
		control.setIsGoogleBtnVisible(on[1] ? View.GONE : View.VISIBLE);
		control.setIsMacBtnVisible(on[2] ? View.GONE : View.VISIBLE);
		LoginView login = Game.page(loginPage(), "LOGIN");
		View[] buttons = { login.getFacebookBtn(), login.getGoogleBtn(), login.getFreeBtn() };
		for (int i = 0; i < 3; i++) {
			// A button counts as shown only if it exists and is shown, so a missing button matches
			// a false setting.
			assertEquals(settings[i], on[i], buttons[i] != null && buttons[i].isShown());
		}

		PritalioWrapper.Login();
		// Hides Google after Login() but before the new page is taken. That page must then leave
		// the Google control out entirely, while Facebook still follows its setting.
		control.setIsGoogleBtnVisible(View.GONE);
		login = Game.page(Game.next(game, PageContainer.class), "LOGIN");
		assertNull(login.getGoogleBtn());
		assertEquals(on[0], login.getFacebookBtn() != null);
	}

	/**
	 * Calls Login(), takes the PageContainer the game activity started and drains the looper so
	 * the login views are in place.
	 */
	private PageContainer loginPage() {
		PritalioWrapper.Login();
		PageContainer page = Game.next(game, PageContainer.class);
		idle();
		return page;
	}

	/**
	 * before is the message count ahead of this login, so the new message sits at that index; on a
	 * second call in one test it is index 1.
	 */
	private String freeLogin() throws Exception {
		int before = Game.unity().size();
		PageContainer page = loginPage();
		((LoginView) Game.page(page, "LOGIN")).getFreeBtn().performClick();
		Game.waitFor(() -> Game.unity().size() > before);
		assertTrue(page.isFinishing());
		return userId(Game.unity().get(before));
	}

	/** Opens account management from the login page's settings control, then the bind page, and fills its form. */
	private BindGoogleView bindPage(PageContainer page, String name, String pageTag) {
		// Opens account management only when it is not already showing, so repeated calls on one
		// page reuse it.
		if (Game.page(page, "ACCOUNT_MANAGER") == null) {
			((LoginView) Game.page(page, "LOGIN")).getSetIV().performClick();
			idle();
		}
		AccountManagerView manager = Game.page(page, "ACCOUNT_MANAGER");
		// BIND_FREE and BIND_FB pick their own buttons; any other tag falls through to the Google
		// bind button.
		View button = pageTag.equals("BIND_FREE") ? manager.getFreeBindBtn()
				: pageTag.equals("BIND_FB") ? manager.getFacebookBindBtn() : manager.getGoogleBindBtn();
		button.performClick();
		idle();
		BindGoogleView bind = Game.page(page, pageTag);
		// Fills the account name plus tag, then password and confirmation both "pw" plus tag, then
		// a fourth value built from the tag.
		bind.getInputLayoutView().setContentValues(
				new String[] { name + tag, "pw" + tag, "pw" + tag, tag + "@mail.example" });
		return bind;
	}

	/** Starts the FacebookActivity page started and answers its sign-in screen with resultCode and the user id. */
	private FacebookActivity facebookSignIn(PageContainer page, int resultCode, String userId) {
		FacebookActivity facebook = Game.next(page, FacebookActivity.class);
		ShadowActivity shadow = shadowOf(facebook);
		Intent signIn = shadow.getNextStartedActivity();
		// The activity FacebookActivity started first must be the sign-in screen.
		assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
		// The user id is sent with the answer whatever the result code.
		shadow.receiveResult(signIn, resultCode, new Intent().putExtra(LoginActivity.EXTRA_USER_ID, userId));
		idle();
		assertTrue(facebook.isFinishing());
		return facebook;
	}

	/**
	 * Replays a finished activity's result code and intent to page, against the intent that
	 * started that activity.
	 */
	private void deliver(PageContainer page, Activity finished) {
		shadowOf(page).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Lets the client's connect fail, taps a fresh "com.google" account in the picker and hands its result back. */
	private void pickGoogleAccount(PageContainer page) {
		String name = "player" + tag + "@gmail.com";
		// Adds an account whose name holds the tag, so the picker lists a name no earlier test
		// used.
		shadowOf(AccountManager.get(page)).addAccount(new Account(name, "com.google"));
		idle();
		// The drained looper lets the client's connect attempt run and the picker start.
		AccountPickerActivity picker = Game.next(page, AccountPickerActivity.class);
		ViewGroup list = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Clicks the last row of the picker's list; the assertion below confirms it is the account
		// just added.
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals(name, shadowOf(picker).getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
		deliver(page, picker);
		idle();
	}

	/**
	 * Returns the text between the first and second [@;] separators; for "OnLogin(1000[@;]42[@;]x"
	 * that is "42".
	 */
	private static String userId(String onLogin) {
		return onLogin.split("\\[@;\\]")[1];
	}

	/**
	 * Runs every task posted to the main looper so far, so clicks and results handled by posted
	 * work finish before the caller goes on.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
