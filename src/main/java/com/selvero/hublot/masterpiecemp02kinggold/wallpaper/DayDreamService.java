/*
 * Runs the watch renderer as a daydream screensaver with a Painter built for DAY_DREAM settings.
 * While the daydream runs it keeps a static flag raised, and the live wallpaper's Painter checks
 * that flag so it idles instead of drawing.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import com.badlogic.gdx.backends.android.AndroidDaydream;

public class DayDreamService extends AndroidDaydream {

	public static volatile boolean isDaydreamActive = false;

	@Override
	public void onDreamingStarted() {
		isDaydreamActive = true;

		WallpaperState tState = WallpaperState.getState(this, WallpaperState.DAY_DREAM);
		Painter tPainter = new Painter(this, tState);
		initialize(tPainter);
		tPainter.resume();

		super.onDreamingStarted();
	}

	@Override
	public void onDreamingStopped() {
		isDaydreamActive = false;
		super.onDreamingStopped();
	}
}
