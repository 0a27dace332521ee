/*
 * Checks that the painter listens for battery changes only while the battery indicator is on.
 * resumePainter writes batState into the live wallpaper state, resumes a new Painter and then
 * searches the application's registered receivers for a Battery, so a null result means resume
 * registered none.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.selvero.hublot.masterpiecemp02kinggold.Battery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BatteryGaugeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Battery resumePainter(int batState) {
		// The Painter is built from a second getState call rather than from the edited object, so
		// it sees the setting only as setState wrote it.
		WallpaperState state = WallpaperState.getState(app, WallpaperState.LIVE_WALLPAPER);
		state.batState = batState;
		state.setState(state, app, WallpaperState.LIVE_WALLPAPER);
		new Painter(app, WallpaperState.getState(app, WallpaperState.LIVE_WALLPAPER)).resume();
		for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
			if (registered.getBroadcastReceiver() instanceof Battery) return (Battery) registered.getBroadcastReceiver();
		}
		return null;
	}

	@Test
	public void indicatorOnFollowsTheBatteryLevel() {
		// The sticky ACTION_BATTERY_CHANGED broadcast goes out before resume, so the receiver
		// registered there is handed it at once; level 30 of scale 60 must reach the Battery
		// unchanged.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30)
				.putExtra(BatteryManager.EXTRA_SCALE, 60));

		Battery battery = resumePainter(1);

		assertNotNull(battery);
		assertEquals(30, battery.getLevel());
		assertEquals(60, battery.getScale());
	}

	@Test
	public void indicatorOffDoesNotListen() {
		// batState 0 turns the indicator off, so resume must register no Battery at all.
		assertNull(resumePainter(0));
	}
}
