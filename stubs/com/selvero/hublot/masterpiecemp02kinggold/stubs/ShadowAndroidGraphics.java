/*
 * Stand-in for the GPU (a Robolectric shadow): libGDX asks EGL whether OpenGL ES 2.0 is there,
 * and Robolectric has no EGL. The answer is yes.
 */
package com.selvero.hublot.masterpiecemp02kinggold.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
