/*
 * Host driver: does what the wallpaper system, the dream manager and libGDX's GL thread would do,
 * so that the start and the tests can run the live wallpaper and the daydream under Robolectric.
 */
package com.selvero.hublot.masterpiecemp02kinggold.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Window;
import android.view.WindowManager;

import com.android.internal.policy.PhoneWindow;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.selvero.hublot.masterpiecemp02kinggold.wallpaper.DayDreamService;
import com.selvero.hublot.masterpiecemp02kinggold.wallpaper.LiveWallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class Host {

	private Host() {
	}

	/** Starts the service and an engine on the home screen, as the wallpaper system does. */
	public static LiveWallpaperService startWallpaper() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		return service;
	}

	/** Starts the service, gives it a window and starts dreaming, as the dream manager does. */
	public static DayDreamService startDaydream() {
		DayDreamService dream = Robolectric.setupService(DayDreamService.class);
		WindowManager windowManager = (WindowManager) dream.getSystemService(Context.WINDOW_SERVICE);
		Window window = new PhoneWindow(dream);
		window.setWindowManager(windowManager, null, null);
		ReflectionHelpers.setField(dream, "mWindow", window);
		windowManager.addView(window.getDecorView(), window.getAttributes());
		dream.onDreamingStarted();
		shadowOf(Looper.getMainLooper()).idle();
		return dream;
	}

	/** The GL thread's part: the first call creates and sizes the application, each frame renders it. */
	public static void drawFrames(int width, int height, int frames) {
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> null);
		graphics.setGL20(new AndroidGL20());
		graphics.onSurfaceChanged(gl10, width, height);
		for (int i = 0; i < frames; i++) {
			graphics.onDrawFrame(gl10);
		}
	}
}
