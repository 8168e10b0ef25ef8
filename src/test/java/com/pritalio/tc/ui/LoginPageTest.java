/*
 * Tests the login container's pages end to end against the test server. open() calls Login and
 * takes the PageContainer started from Unity's current activity. Each page is found by its tag
 * through Game.page and driven through its input layout and buttons. Results are read from toasts,
 * from the Unity messages Game.unity() records, or from activities the container starts. Form
 * checks toast on the click itself and are read at once, while server answers are polled with
 * Game.waitFor; fresh account names keep repeated registrations from clashing.
 */
package com.pritalio.tc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drabelia.unityplugin.Game;
import com.drabelia.unityplugin.PritalioWrapper;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.server.ActivityApi;
import com.pritalio.tc.ui.view.AccountManagerView;
import com.pritalio.tc.ui.view.LoginView;
import com.pritalio.tc.ui.view.RegisterView;
import com.pritalio.tc.ui.view.ResetPasswordView;
import com.pritalio.tc.ui.view.RetrievePasswordView;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

	/**
	 * Matches a successful OnLogin message made of 1000, the numeric user id (group 1), the
	 * server's message (group 2) and 32 lowercase hex characters, joined by [@;]. For
	 * OnLogin(1000[@;]42[@;]Logged in as lpzz.[@;] followed by 32 hex and ")", group 1 is 42 and
	 * group 2 is the message.
	 */
	private static final Pattern ON_LOGIN = Pattern
			.compile("PritalioGameObject\\.OnLogin\\(1000\\[@;\\](\\d+)\\[@;\\](.+)\\[@;\\][0-9a-f]{32}\\)");

	/**
	 * The announcement is static server state, so it is cleared before and after each test to keep
	 * one test's announcement from opening a page in another.
	 */
	@Before
	public void setUp() throws Exception {
		ActivityApi.setAnnouncement(null);
		Game.start();
	}

	@After
	public void tearDown() {
		ActivityApi.setAnnouncement(null);
	}

	/** A registered account logs in: Unity gets OnLogin with its user id and the container closes. */
	@Test
	public void accountLoginTellsUnityAndCloses() throws Exception {
		String name = name();
		// Registration runs in its own container, which has finished before this test opens a
		// fresh one.
		long userId = register(name, "secret1", "");
		PageContainer page = open();
		LoginView login = Game.page(page, "LOGIN");
		login.getInputLayoutView().setContentValues(new String[] { name, "secret1" });
		login.getLoginBtn().performClick();
		Game.waitFor(page::isFinishing);
		// The id in the last Unity message must equal the one registration returned, and the
		// server's message must name the account.
		assertEquals(userId, userId(last(), "Logged in as " + name + "."));
	}

	/** Empty fields toast without asking; a wrong password shows the server's message; the page stays. */
	@Test
	public void loginRefusalsToastAndKeepThePage() throws Exception {
		String name = name();
		register(name, "secret1", "");
		// Counted after register's OnLogin, so the equality at the end proves none of the three
		// refusals sent Unity anything.
		int messages = Game.unity().size();
		PageContainer page = open();
		LoginView login = Game.page(page, "LOGIN");
		login.getInputLayoutView().setContentValues(new String[] { "", "secret1" });
		login.getLoginBtn().performClick();
		// Read without waiting because the empty-field checks toast on the click itself, before
		// any request.
		assertEquals(text("toast_empty_account"), ShadowToast.getTextOfLatestToast());
		login.getInputLayoutView().setContentValues(new String[] { name, "" });
		login.getLoginBtn().performClick();
		assertEquals(text("toast_empty_password"), ShadowToast.getTextOfLatestToast());
		login.getInputLayoutView().setContentValues(new String[] { name, "secret2" });
		login.getLoginBtn().performClick();
		// A wrong password needs the server's answer, so its message is polled for.
		Game.waitFor(() -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
		assertNotNull(Game.page(page, "LOGIN"));
		assertEquals(messages, Game.unity().size());
	}

	/** Back on the login page sends OnLoginBack with "" and closes the container. */
	@Test
	public void backOnLoginPageTellsUnityAndCloses() throws Exception {
		PageContainer page = open();
		page.onBackPressed();
		// Back is handled within onBackPressed, so the message and finishing are checked without
		// waiting.
		assertEquals("PritalioGameObject.OnLoginBack()", last());
		assertTrue(page.isFinishing());
	}

	/** Each invalid register form shows its toast and registers nothing. */
	@Test
	public void registerValidationToasts() throws Exception {
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRegisterIV().performClick();
		RegisterView register = await(page, "REGISTER");
		// Each form row pairs with the toast at the same index and has one defect, in field order
		// account, password, confirm, email. For example, row 4 confirms "secret2" against
		// "secret1" and expects toast_frond_behind_password_different.
		String[][] forms = { { "", "secret1", "secret1", "" }, { "1abcdef", "secret1", "secret1", "" },
				{ "abcdefg", "", "secret1", "" }, { "abcdefg", "secret1", "", "" },
				{ "abcdefg", "secret1", "secret2", "" }, { "abcdefg", "secret1", "secret1", "a@b" } };
		String[] toasts = { "toast_empty_account", "toast_login_format_error", "toast_empty_password",
				"toast_empty_confirm_password", "toast_frond_behind_password_different", "toast_email_match" };
		for (int i = 0; i < forms.length; i++) {
			register.getInputLayoutView().setContentValues(forms[i]);
			register.getRegisterBtn().performClick();
			assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		register.getInputLayoutView().setContentValues(new String[] { "abcdefg", "secret1", "secret1", "a@b.com" });
		// Clicking the clause box leaves it not accepted, so an otherwise valid form is refused
		// with toast_empty_clause.
		register.getCheckCB().performClick();
		register.getRegisterBtn().performClick();
		assertEquals(text("toast_empty_clause"), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
	}

	/** A valid register form registers, logs in (OnLogin) and closes the container. */
	@Test
	public void registerLogsInAndCloses() throws Exception {
		String name = name();
		// The email is built from the fresh name so it is as unique as the name. register()
		// already waits for the close and parses OnLogin.
		long userId = register(name, "secret1", name + "@mail.example");
		assertEquals(userId, userId(last(), "Registered " + name + "."));
	}

	/** Retrieve password: empty account and empty email toast without asking the server. */
	@Test
	public void retrieveValidationToasts() throws Exception {
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRetriveIV().performClick();
		RetrievePasswordView retrieve = await(page, "RETRIEVE_PASSWORD");
		retrieve.getInputLayoutView().setContentValues(new String[] { "", "a@b.com" });
		retrieve.getRetrieveBtn().performClick();
		assertEquals(text("toast_empty_account"), ShadowToast.getTextOfLatestToast());
		retrieve.getInputLayoutView().setContentValues(new String[] { "abcdefg", "" });
		retrieve.getRetrieveBtn().performClick();
		assertEquals(text("toast_empty_email"), ShadowToast.getTextOfLatestToast());
		assertNotNull(Game.page(page, "RETRIEVE_PASSWORD"));
	}

	/** A valid retrieve form shows the server's reply and goes back to the login page. */
	@Test
	public void retrievePasswordShowsReplyAndGoesBack() throws Exception {
		String name = name();
		String email = name + "@mail.example";
		register(name, "secret1", email);
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRetriveIV().performClick();
		RetrievePasswordView retrieve = await(page, "RETRIEVE_PASSWORD");
		retrieve.getInputLayoutView().setContentValues(new String[] { name, email });
		retrieve.getRetrieveBtn().performClick();
		// The reply comes from the server, so it is polled for. Afterwards the retrieve page is
		// gone, LOGIN is showing, and the container stays open.
		Game.waitFor(() -> ("A mail to reset the password was sent to " + email + ".")
				.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Game.page(page, "RETRIEVE_PASSWORD"));
		assertNotNull(Game.page(page, "LOGIN"));
		assertFalse(page.isFinishing());
	}

	/** Reset password: each empty field and a mismatch show their toasts. */
	@Test
	public void resetValidationToasts() throws Exception {
		ResetPasswordView reset = resetPage(open());
		// Rows pair with toasts by index, in field order account, old, new and confirm new
		// password; the last row's confirm value c1 differs from new value b1.
		String[][] forms = { { "", "a1", "b1", "b1" }, { "abcdefg", "", "b1", "b1" }, { "abcdefg", "a1", "", "b1" },
				{ "abcdefg", "a1", "b1", "" }, { "abcdefg", "a1", "b1", "c1" } };
		String[] toasts = { "toast_empty_account", "toast_empty_old_password", "toast_empty_new_password",
				"toast_empty_confirm_new_password", "toast_frond_behind_password_different" };
		for (int i = 0; i < forms.length; i++) {
			reset.getInputLayoutView().setContentValues(forms[i]);
			reset.getResetPasswordBtn().performClick();
			assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	/** A valid reset changes the password at the server, goes back two pages, and the new one logs in. */
	@Test
	public void resetPasswordChangesItAndGoesBackTwoPages() throws Exception {
		String name = name();
		long userId = register(name, "secret1", "");
		PageContainer page = open();
		ResetPasswordView reset = resetPage(page);
		reset.getInputLayoutView().setContentValues(new String[] { name, "secret1", "secret2", "secret2" });
		reset.getResetPasswordBtn().performClick();
		// Going back two pages removes both RESET_PASSWORD and ACCOUNT_MANAGER, leaving LOGIN.
		// Logging in with secret2 then proves the server took the change.
		Game.waitFor(() -> ("The password of " + name + " was changed.").equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Game.page(page, "ACCOUNT_MANAGER"));
		LoginView login = Game.page(page, "LOGIN");
		assertFalse(page.isFinishing());
		login.getInputLayoutView().setContentValues(new String[] { name, "secret2" });
		login.getLoginBtn().performClick();
		Game.waitFor(page::isFinishing);
		assertEquals(userId, userId(last(), "Logged in as " + name + "."));
	}

	/** The register page's terms and privacy controls open PritaLioWebsit on the configured pages. */
	@Test
	public void termsAndPrivacyOpenTheirPages() throws Exception {
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRegisterIV().performClick();
		RegisterView register = await(page, "REGISTER");
		register.getProtorlIV().performClick();
		// The website activity is started from the container itself, so the container's shadow
		// holds the intent, not the game's.
		assertWebsite(shadowOf(page).getNextStartedActivity(), "url_trems_member", "v2_service_title");
		register.getPrivacyIV().performClick();
		assertWebsite(shadowOf(page).getNextStartedActivity(), "url_trems_privacy", "v2_privacy_title");
	}

	/** An open announcement opens GameServerAnnounceWebsit on its URL, once per container. */
	@Test
	public void openAnnouncementShowsOncePerContainer() throws Exception {
		// A fresh URL per run lets the loadURL check tell this announcement apart from any other.
		String url = "https://www.example/news/" + name() + ".html";
		ActivityApi.setAnnouncement(url);
		PageContainer page = open();
		// The announcement opens after a server answer, hence the poll.
		Game.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(GameServerAnnounceWebsit.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("loadURL"));
		((LoginView) Game.page(page, "LOGIN")).getRegisterIV().performClick();
		((RegisterView) await(page, "REGISTER")).getBackIV().performClick();
		// Returning to LOGIN through the register page must not show the announcement again;
		// settle gives a late start time to appear before the null check.
		await(page, "LOGIN");
		settle();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	/** A closed announcement opens nothing. */
	@Test
	public void closedAnnouncementOpensNothing() throws Exception {
		PageContainer page = open();
		// Waits out any server answer before asserting nothing started, since an announcement
		// would open only after that answer.
		settle();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	/** LoginView's register and retrieve wrappers open their pages; each page's back returns to login. */
	@Test
	public void loginViewWrappersOpenTheirPages() throws Exception {
		// Opens register and then retrieve from LOGIN, backing out of each; both pages must be
		// gone once LOGIN is back.
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRegisterIV().performClick();
		((RegisterView) await(page, "REGISTER")).getBackIV().performClick();
		((LoginView) await(page, "LOGIN")).getRetriveIV().performClick();
		((RetrievePasswordView) await(page, "RETRIEVE_PASSWORD")).getBackIV().performClick();
		await(page, "LOGIN");
		assertNull(Game.page(page, "REGISTER"));
		assertNull(Game.page(page, "RETRIEVE_PASSWORD"));
	}

	/**
	 * Base-36 nanoTime keeps names short and unique; for example, a nanoTime of 1295 gives "lpzz".
	 */
	private static String name() {
		return "lp" + Long.toString(System.nanoTime(), 36);
	}

	/**
	 * Login starts the container from UnityPlayer.currentActivity, which is where Game.next looks
	 * for it.
	 */
	private static PageContainer open() {
		PritalioWrapper.Login();
		return Game.next(UnityPlayer.currentActivity, PageContainer.class);
	}

	/** Registers through the register page and returns the user id Unity was told. */
	private static long register(String name, String password, String email) throws Exception {
		// Opens its own container, so callers open another one afterwards.
		PageContainer page = open();
		((LoginView) Game.page(page, "LOGIN")).getRegisterIV().performClick();
		RegisterView register = await(page, "REGISTER");
		register.getInputLayoutView().setContentValues(new String[] { name, password, password, email });
		register.getRegisterBtn().performClick();
		// A successful registration closes the container, and the id is then parsed from Unity's
		// last message.
		Game.waitFor(page::isFinishing);
		return userId(last(), "Registered " + name + ".");
	}

	/**
	 * Reset password is two pages deep: LOGIN's set control opens ACCOUNT_MANAGER, whose reset
	 * button opens RESET_PASSWORD.
	 */
	private static ResetPasswordView resetPage(PageContainer page) throws Exception {
		((LoginView) Game.page(page, "LOGIN")).getSetIV().performClick();
		((AccountManagerView) await(page, "ACCOUNT_MANAGER")).getResetPasswordBtn().performClick();
		return await(page, "RESET_PASSWORD");
	}

	/**
	 * Polls until the tagged page is present, then returns it as the caller's type. A page of
	 * another type fails with ClassCastException at the call site.
	 */
	private static <T extends View> T await(PageContainer page, String tag) throws Exception {
		Game.waitFor(() -> Game.page(page, tag) != null);
		return Game.page(page, tag);
	}

	/** Runs the main looper for a while, long enough for a loopback answer that should not come. */
	private static void settle() throws Exception {
		// Fifty rounds of idle plus a 20 ms sleep give about a second for a background answer to
		// reach the main looper; the last idle runs whatever arrived during the final sleep.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long userId(String message, String serverMessage) {
		Matcher m = ON_LOGIN.matcher(message);
		// matches() requires the whole message to fit ON_LOGIN, so OnLoginBack or a code other
		// than 1000 fails here with the message shown. A zero or negative id fails too.
		assertTrue(message, m.matches());
		assertEquals(serverMessage, m.group(2));
		long userId = Long.parseLong(m.group(1));
		assertTrue(message, userId > 0);
		return userId;
	}

	private static String last() {
		List<String> messages = Game.unity();
		// Fails clearly on an empty list instead of with an index error.
		assertFalse(messages.isEmpty());
		return messages.get(messages.size() - 1);
	}

	private static String text(String name) {
		String text = EfunResourceUtil.findStringByName(UnityPlayer.currentActivity, name);
		// Each name must resolve to non-empty text, so a wrong resource name fails here instead of
		// being compared as an empty string.
		assertFalse(name, text.isEmpty());
		return text;
	}

	private static void assertWebsite(Intent intent, String url, String title) {
		// The title extra carries the resource name itself, while loadURL carries the resolved URL
		// text; text(title) only checks that the title name resolves. mode defaults to -1 so that
		// a missing extra fails against termsMode.
		assertEquals(PritaLioWebsit.class.getName(), intent.getComponent().getClassName());
		assertEquals(text(url), intent.getStringExtra("loadURL"));
		assertEquals(title, intent.getStringExtra("title"));
		text(title);
		assertEquals(PritaLioWebsit.termsMode, intent.getIntExtra("mode", -1));
	}
}
