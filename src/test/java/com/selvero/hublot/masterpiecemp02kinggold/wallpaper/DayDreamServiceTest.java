/*
 * Checks the daydream: once started and drawn through Host, both the service and its painter are
 * active. A live wallpaper Painter rendered while a dream is running must stay inactive.
 * isDaydreamActive is a static flag shared by both tests, so wakeUp clears it after each one.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.selvero.hublot.masterpiecemp02kinggold.stubs.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayDreamServiceTest {

	@After
	public void wakeUp() {
		DayDreamService.isDaydreamActive = false;
	}

	@Test
	public void dreamsAndDrawsTheWatch() {
		Host.startDaydream();
		Host.drawFrames(800, 480, 2);

		assertTrue(DayDreamService.isDaydreamActive);
		// The listener libGDX renders is cast to Painter to read its isActive flag.
		assertTrue(((Painter) Gdx.app.getApplicationListener()).isActive);
	}

	@Test
	public void liveWallpaperSkipsDrawingWhileDreaming() {
		Context context = RuntimeEnvironment.getApplication();
		Painter wallpaper = new Painter(context, WallpaperState.getState(context, WallpaperState.LIVE_WALLPAPER));
		// Setting the flag directly lets render see a dream without any dream service running.
		DayDreamService.isDaydreamActive = true;

		wallpaper.render();

		assertFalse(wallpaper.isActive);
	}
}
