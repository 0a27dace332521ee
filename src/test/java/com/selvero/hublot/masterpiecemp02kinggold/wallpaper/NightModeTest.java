/*
 * Checks the night art for each night mode: disabled, by the clock and by the light sensor.
 * painter writes the mode into the live wallpaper state and resumes a Painter built from it.
 * settle then steps that painter until the fade stops; 0 means day art and a value near 1 means
 * night art. The clock tests change the default time zone, and restoreZone resets it after each
 * test.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The default zone is captured when the test object is created, because atHour replaces the
	 * JVM-wide default.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private Painter painter(int sensorMode) {
		WallpaperState state = WallpaperState.getState(app, WallpaperState.LIVE_WALLPAPER);
		state.sensorMode = sensorMode;
		state.setState(state, app, WallpaperState.LIVE_WALLPAPER);
		Painter painter = new Painter(app, WallpaperState.getState(app, WallpaperState.LIVE_WALLPAPER));
		painter.resume();
		return painter;
	}

	/** The night art's opacity once the fade has come to rest, as render sees it frame by frame. */
	private static float settle(Painter painter) {
		float scale = 0;
		// Forty rounds are run, and only the value from the last round is returned.
		for (int frame = 0; frame < 40; frame++) {
			painter.checkState();
			scale = painter.calcScale();
		}
		return scale;
	}

	/** Makes the local clock read the given hour. */
	private static void atHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// The offset is the wanted hour minus the current UTC hour, kept between 0 and 23: at
		// 15:00 UTC, hour 2 gives (2 - 15 + 24) % 24 = 11, so the zone becomes GMT+11 and the
		// local clock reads 02:00.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + ((hour - utcHour + 24) % 24)));
	}

	@Test
	public void disabledKeepsTheDayArt() {
		assertEquals(0f, settle(painter(WallpaperState.NIGHT_MODE_DISABLE)), 0f);
	}

	@Test
	public void byTimeFollowsTheClock() {
		atHour(2);
		assertTrue(settle(painter(WallpaperState.NIGHT_MODE_BY_TIME)) > 0.9f);
		atHour(12);
		assertEquals(0f, settle(painter(WallpaperState.NIGHT_MODE_BY_TIME)), 0f);
	}

	@Test
	public void autoFollowsTheLightSensor() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensors).addSensor(light);
		Painter painter = painter(WallpaperState.NIGHT_MODE_AUTO);

		// A reading of 0 lux must bring the night art in; the later reading of 500 lux must take
		// it back to 0.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {0f}).setTimestamp(1).build());
		assertTrue(settle(painter) > 0.9f);

		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {500f}).setTimestamp(2).build());
		assertEquals(0f, settle(painter), 0f);
	}
}
