package com.drabelia.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pritalio.tc.util.EfunHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The launcher hands its extras to DMKNativeActivity, which becomes Unity's activity, and finishes. */
	@Test
	public void proxyStartsTheUnityActivityWithItsExtras() {
		Activity proxy = Robolectric.buildActivity(DMKProxyActivity.class,
				new Intent().putExtra("unity", "-force-gles")).setup().get();
		DMKNativeActivity game = Game.next(proxy, DMKNativeActivity.class);
		// The extra given to the proxy reaches the game unchanged.
		assertEquals("-force-gles", game.getIntent().getStringExtra("unity"));
		assertTrue(proxy.isFinishing());
		// Unity's current activity must be the built game activity, not the proxy.
		assertSame(game, UnityPlayer.currentActivity);
	}

	/** Initialize picks the Efun channel for a ".wp" package and Google for any other. */
	@Test
	public void initializeSavesTheChannelFromThePackageName() throws Exception {
		// Game.start initializes with Game.PACKAGE, which has no ".wp" suffix.
		DMKNativeActivity game = Game.start();
		assertEquals("Efun_Google", EfunHelper.getChannel(game));
		// A second Initialize overwrites the saved channel.
		PritalioWrapper.Initialize("com.drabelia.crystalhearts.wp");
		assertEquals("Efun_Efun", EfunHelper.getChannel(game));
	}
}
