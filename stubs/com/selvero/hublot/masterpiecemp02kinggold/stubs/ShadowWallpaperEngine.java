/*
 * Stand-in for the wallpaper system (a Robolectric shadow): nothing attaches an engine under
 * Robolectric, so an engine asks in vain whether it is a preview. Here it runs on the home screen.
 */
package com.selvero.hublot.masterpiecemp02kinggold.stubs;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

	@Implementation
	protected boolean isPreview() {
		return false;
	}
}
