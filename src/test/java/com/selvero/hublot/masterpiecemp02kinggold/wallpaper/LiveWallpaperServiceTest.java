/*
 * Checks that the live wallpaper reports itself active once an engine is created on the home
 * screen and three portrait frames are drawn.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import static org.junit.Assert.assertTrue;

import com.selvero.hublot.masterpiecemp02kinggold.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Test
	public void drawsTheWatchOnTheHomeScreen() {
		Host.startWallpaper();
		Host.drawFrames(480, 800, 3);
		assertTrue(LiveWallpaperService.isActive());
	}
}
