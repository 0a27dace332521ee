/*
 * Hosts the Painter as a live wallpaper and keeps the non-preview instance. isActive then reports
 * whether the real wallpaper has drawn a frame since its last pause.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaperService extends AndroidLiveWallpaperService {

	private static Painter painter = null;
	
	@Override
	public void onCreateApplication() {

		final WallpaperState tState = WallpaperState.getState(this, WallpaperState.LIVE_WALLPAPER);
		final Painter tPainter = new Painter(this, tState);
		
		initialize(tPainter);

		tPainter.resume();

		if (!linkedEngine.isPreview())
			painter = tPainter;

		super.onCreateApplication();
	}

	public static boolean isActive () {
		return painter != null && painter.isActive;
	}
}
