/*
 * Builds each of twelve account screens inside a Host activity, once in portrait and once in
 * landscape, then lays each out at the display size and draws it. Host records every resource name
 * that resolves to no id, so a screen passes only if all its lookups succeed. check then walks the
 * view tree for missing art, missing text or zero size. The login and register screens are saved
 * as PNGs under target/screens, and three screens get extra checks on their controls.
 */
package com.pritalio.tc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.core.AppCore;
import com.pritalio.tc.util.EfunHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	/** An activity whose resources record every string or drawable name that resolves to no id. */
	public static class Host extends Activity {
		/**
		 * Entries read "type/name". The list is never cleared, so within one orientation a name
		 * missed by an earlier screen keeps failing every later screen.
		 */
		final List<String> missing = new ArrayList<String>();
		private Resources resources;

		@Override
		public Resources getResources() {
			// Built once and cached, so every lookup through this activity goes through the same
			// recording wrapper.
			if (resources == null) {
				Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public int getIdentifier(String name, String type, String pkg) {
						int id = super.getIdentifier(name, type, pkg);
						// getIdentifier returns 0 when no resource matches.
						if (id == 0) {
							missing.add(type + "/" + name);
						}
						return id;
					}
				};
			}
			return resources;
		}
	}

	/** Every screen builds in portrait and landscape with all its texts and art found and laid out. */
	@Test
	public void everyScreenBuildsWithItsArtInBothOrientations() throws Exception {
		// At xxhdpi (3 px per dp) these give 1080x1920 and 1920x1080 pixel displays.
		for (String orientation : new String[] { "w360dp-h640dp-port-xxhdpi", "w640dp-h360dp-land-xxhdpi" }) {
			RuntimeEnvironment.setQualifiers(orientation);
			// A fresh Host for each orientation, so its missing list starts empty each time.
			Host host = Robolectric.buildActivity(Host.class).setup().get();
			AppCore.getInstance(host);
			EfunHelper.initThirdPlatform();
			List<Function<Activity, View>> screens = new ArrayList<Function<Activity, View>>();
			screens.add(LoginView::new);
			screens.add(RegisterView::new);
			screens.add(ResetPasswordView::new);
			screens.add(RetrievePasswordView::new);
			screens.add(AccountManagerView::new);
			screens.add(BindGoogleView::new);
			screens.add(BindYahooView::new);
			screens.add(SocialNetworkView::new);
			screens.add(RecommCodeExchangeView::new);
			screens.add(ActivationCodeView::new);
			screens.add(GameServerAnnounceView::new);
			screens.add(StartCodeView::new);
			for (Function<Activity, View> screen : screens) {
				View view = screen.apply(host);
				String name = view.getClass().getSimpleName() + " " + orientation;
				// Set as content so draw measures and lays out the screen inside the window's
				// decor.
				host.setContentView(view);
				Bitmap shot = draw(host);
				if (view instanceof LoginView || view instanceof RegisterView) {
					File dir = new File("target/screens");
					dir.mkdirs();
					try (FileOutputStream out = new FileOutputStream(new File(dir, name.replace(' ', '-') + ".png"))) {
						shot.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				}
				// Compares the list's printout with "[]", so a failure message shows each missing
				// name.
				assertEquals(name + " missing resources", "[]", host.missing.toString());
				check(name, view);
				if (view instanceof LoginView) {
					LoginView login = (LoginView) view;
					// Here all three third-party controls must exist.
					assertNotNull(name, login.getFacebookBtn());
					assertNotNull(name, login.getGoogleBtn());
					assertNotNull(name, login.getFreeBtn());
				}
				if (view instanceof RegisterView) {
					BaCheckBox box = ((RegisterView) view).getCheckCB();
					// The checkbox starts checked. After a click it must be unchecked, and its
					// first child's bitmap must differ, so each state has its own art.
					assertTrue(name, box.isChecked());
					Bitmap checked = art(box.getChildAt(0));
					box.click();
					assertFalse(name, box.isChecked());
					assertFalse(name + " checkbox states look the same", checked.sameAs(art(box.getChildAt(0))));
				}
				if (view instanceof SocialNetworkView) {
					SocialNetworkView social = (SocialNetworkView) view;
					List<String> before = texts(social);
					social.setShareReward("R1");
					social.setInviteReward("R2");
					social.setInviteCount("7");
					social.setInviteCodeTV("AB12");
					List<String> after = texts(social);
					// Each setter's value must appear right after its label's text, such as the
					// rewards_today label followed by "R1". That text must be new, and the count
					// of texts must stay the same, so existing views are updated rather than new
					// ones added.
					for (String[] set : new String[][] { { "rewards_today", "R1" }, { "get_success_rewards", "R2" },
							{ "already_invited_counts", "7" }, { "my_recommend_code", "AB12" } }) {
						String label = host.getString(host.getResources().getIdentifier(set[0], "string", host.getPackageName()));
						assertTrue(name + " " + set[0], after.contains(label + set[1]) && !before.contains(label + set[1]));
					}
					assertEquals(name, before.size(), after.size());
				}
			}
		}
	}

	/** Lays the content out at the screen's size and draws it. */
	private static Bitmap draw(Activity host) {
		View decor = host.getWindow().getDecorView();
		int width = host.getResources().getDisplayMetrics().widthPixels;
		int height = host.getResources().getDisplayMetrics().heightPixels;
		// EXACTLY specs force the decor to the full display size, so children are laid out as on a
		// real screen of this configuration.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static Bitmap art(View view) {
		// Works only when the background is a BitmapDrawable; any other kind throws
		// ClassCastException.
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	/** Images show art, texts show words, and nothing the user sees is cut to no size. */
	private static void check(String name, View view) {
		String where = name + " " + view.getClass().getSimpleName() + " " + view.getId();
		// A plain TextView with layout weight above 0 in a LinearLayout counts as a spacer. A
		// spacer or a view that is not VISIBLE returns here, so its children go unchecked too.
		boolean spacer = view.getClass() == TextView.class && view.getLayoutParams() instanceof LinearLayout.LayoutParams
				&& ((LinearLayout.LayoutParams) view.getLayoutParams()).weight > 0;
		if (spacer || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ImageView) {
			assertTrue(where + " has no art", view.getBackground() != null || ((ImageView) view).getDrawable() != null);
		}
		if (view instanceof TextView && !(view instanceof EditText)) {
			// EditText is left out because an input field may be empty; other texts pass with
			// either text or a background.
			assertTrue(where + " has no text", ((TextView) view).length() > 0 || view.getBackground() != null);
		}
		if (view instanceof ImageView || view instanceof TextView) {
			// Only images and texts need a size; a ViewGroup can be 0x0 as long as its own
			// children pass.
			assertTrue(where + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(name, ((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Collects texts depth-first, parent before children, with EditText included since it is a
	 * TextView.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
