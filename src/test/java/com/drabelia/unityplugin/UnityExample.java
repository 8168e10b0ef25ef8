package com.drabelia.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.view.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays Unity's part under Robolectric. It starts the server stand-in, launches the
 * game through DMKProxyActivity, calls PritalioWrapper as the game's scripts do, and prints what
 * happens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void play() throws Exception {
		// Started before the launch, as in Game.start.
		com.pritalio.server.PlatformServer.start();
		Intent launch = new Intent().putExtra("unity", "-screen-fullscreen 1");
		// The proxy only records the start. Game.next builds the game activity from it.
		Activity proxy = Robolectric.buildActivity(DMKProxyActivity.class, launch).setup().get();
		DMKNativeActivity game = Game.next(proxy, DMKNativeActivity.class);
		System.out.println("DMKNativeActivity is running: " + (com.unity3d.player.UnityPlayer.currentActivity == game)
				+ ", launch extras: unity=" + game.getIntent().getStringExtra("unity")
				+ ", proxy finished: " + proxy.isFinishing());

		PritalioWrapper.Initialize(Game.PACKAGE);
		PritalioWrapper.Login();
		// Login starts PageContainer, whose login page is tagged "LOGIN".
		PageContainer page = Game.next(game, PageContainer.class);
		LoginView login = Game.page(page, "LOGIN");
		System.out.println("Login page is up: " + (login != null && login.isShown()));

		View free = login.getFreeBtn();
		System.out.println("Tapping the free (device) login control");
		free.performClick();
		// The login result reaches Unity after the round trip. This waits up to ten seconds.
		Game.waitFor(() -> !Game.unity().isEmpty());
		for (String message : Game.unity()) {
			System.out.println("UnitySendMessage received: " + message);
		}
		// true once login has finished the page.
		System.out.println("Login page closed: " + page.isFinishing());
	}
}
