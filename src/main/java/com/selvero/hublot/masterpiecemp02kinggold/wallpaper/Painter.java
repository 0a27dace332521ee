/*
 * Draws an analog watch face with libGDX. Each frame reads the clock and battery, turns them into
 * hand and needle angles, and layers each day texture under a matching night texture. The night
 * texture's alpha follows a smoothed light level. That level comes from the light sensor in auto
 * mode or from the hour in night mode, and it is held bright when the sensor is disabled. resume
 * attaches the sensor and battery listeners that the WallpaperState asks for, and pause removes
 * them. create must run before resize, which reads the background height, and resize must run
 * before render, which needs the camera.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selvero.hublot.masterpiecemp02kinggold.Battery;
import com.selvero.hublot.masterpiecemp02kinggold.R;
import com.selvero.hublot.masterpiecemp02kinggold.Watch;
import com.selvero.hublot.masterpiecemp02kinggold.wallpaper.secondbarrel.Barrel;

import java.util.Calendar;

public class Painter implements ApplicationListener {

	/**
	 * Native pixel sizes of each texture region; render scales every region by mRatio.
	 */
	private final static int BG_WIDTH = 512;
	private final static int BG_HEIGHT = 1024;
	
	private final static int SECOND_BG_HEIGHT = 45;
	private final static int SECOND_BG_WIDTH = 80;
	
	private final static int MINUTE_HEIGHT = 23;
	private final static int MINUTE_WIDTH = 122;
	
	private final static int HOUR_HEIGHT = 26;
	private final static int HOUR_WIDTH = 80;

	private final static int BATTERY_WIDTH = 11;
	private final static int BATTERY_HEIGHT = 98;
	
	/**
	 * Offsets of each part from the screen centre, in texture pixels, multiplied by mRatio when
	 * drawn.
	 */
	private final static int MARGIN_BG_LEFT = 0;
	private final static int MARGIN_BG_TOP = -10;
	
	private final static int MARGIN_SECOND_BG_LEFT = 1;
	private final static int MARGIN_SECOND_BG_TOP = -125;
	
	private final static int MARGIN_MINUTE_LEFT = 51;
	private final static int MARGIN_MINUTE_TOP = 91;
	
	private final static int MARGIN_HOUR_LEFT = 51;
	private final static int MARGIN_HOUR_TOP = 91;

	private final static int MARGIN_BATTERY_LEFT = -71;
	private final static int MARGIN_BATTERY_TOP = -19;
	
	private final static int MARGIN_SECOND_BARREL_LEFT = 58;
	private final static int MARGIN_SECOND_BARREL_TOP = -129;
	/**
	 * Milliseconds render sleeps after each frame, which keeps the rate at or below about ten
	 * frames per second.
	 */
	private final static int UPDATE_INTERVAL = 100;
	
	/**
	 * Texture-to-screen scale, set in resize.
	 */
	private float mRatio;

	/**
	 * Latest raw light reading, written by the sensor callback or checkState and read by
	 * calcScale. It is volatile because sensor callbacks and rendering run on different threads.
	 */
	private volatile float mLightLevel = DAY_LEVEL;
	private float mLastLightLevel = mLightLevel;
	/**
	 * Smoothed level that calcScale moves toward mLightLevel in steps of SENSOR_CHANGE_STEP; this
	 * value alone sets the night alpha.
	 */
	private float mLastUsedLightLevel = mLightLevel;
	private final static float DAY_LEVEL = 15.0f;
	/**
	 * Readings within 8 of the smoothed level are ignored, which filters out sensor jitter.
	 */
	private final static float SENSOR_CHANGE_CORIDOR = 8.0f;
	/**
	 * A smoothed level above 40 counts as full day and gives a night alpha of 0.
	 */
	private final static float SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE = 40.0f;
	private final static float SENSOR_CHANGE_STEP = 2.0f;
	/**
	 * Set by every drawn frame and cleared by pause; LiveWallpaperService reads it from another
	 * thread.
	 */
	public volatile boolean isActive = false;
	
	private SpriteBatch mBatch;

	private Texture mBg;
	private Texture mBgNight;
	private Texture mSecondBg;
	private Texture mSecondBgNight;

	private Texture mMinute;
	private Texture mMinuteNight;

	private Texture mHour;
	private Texture mHourNight;

	private Texture mBattery;
	private Texture mBatteryNight;

	private Barrel mSecondBarrel;

	private WallpaperState mState;

	private OrthographicCamera mCamera;
	private int mScreenWidth;
	private int mScreenHeight;

	private LightSensorReceiver mLightReceiver;

	private SensorManager mSensorManager;
	private Sensor mLightSensor;
	private Battery mBatteryListener;
	
	/**
	 * Only gathers the sensor and listeners here; textures wait for create, which libGDX calls on
	 * its GL thread.
	 */
	public Painter(Context context, WallpaperState state) {
		mState = state;

		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		mLightReceiver = new LightSensorReceiver();
		mBatteryListener = new Battery();
	}

	@Override
	public void create() {

		mBatch = new SpriteBatch(50);

		// Day textures get linear filtering for smooth scaling and rotation, while night textures
		// keep libGDX's default nearest filter.
		mBg = loadTexture("bg", true);
		mBgNight = loadTexture("bg_night", false);

		mMinute = loadTexture("minute", true);
		mMinuteNight = loadTexture("minute_night", false);

		mHour = loadTexture("hour", true);
		mHourNight = loadTexture("hour_night", false);

		mBattery = loadTexture("battery", true);
		mBatteryNight = loadTexture("battery_night", false);

		mSecondBg = loadTexture("second_bg", true);
		mSecondBgNight = loadTexture("second_bg_night", false);
		mSecondBarrel = new Barrel(MARGIN_SECOND_BARREL_LEFT, MARGIN_SECOND_BARREL_TOP);
	}

	private Texture loadTexture(String filename, boolean linearFilter) {
		// Loads <filename>.png from the app's internal assets.
		Texture texture = new Texture(Gdx.files.internal(filename + ".png"));
		if (linearFilter) texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	@Override
	public void render() {
		
		// When the live wallpaper runs while a daydream is active, it sleeps and skips drawing so
		// that only the daydream renders. If DayDreamService cannot be loaded, the check is
		// skipped and the frame draws normally.
		try {
			if (mState.serviceType == WallpaperState.LIVE_WALLPAPER) {
				if (DayDreamService.isDaydreamActive) {
					try {
						Thread.sleep(UPDATE_INTERVAL);
					} catch (InterruptedException e) {
					}
					return;
				}
			}
		} catch (NoClassDefFoundError e) {
			
		}

		// Marks that a frame really drew, for LiveWallpaperService.isActive.
		isActive = true;

		// Refreshes mLightLevel in night or disabled mode before calcScale reads it.
		checkState();

		final Calendar calendar = Calendar.getInstance();
		final float secondAngle;
		// MOVEMENT_NONE parks the hand at 0°, quartz jumps 6° each second, and chronograph (also
		// any unknown mode) adds 6° × ms/1000 for a smooth sweep; at 15.5 s that gives 90 + 3 =
		// 93°.
		switch (mState.sec_hand_mode) {
		case WallpaperState.MOVEMENT_NONE:
			secondAngle = 0f;
			break;
		case WallpaperState.MOVEMENT_QUARTZ:
			secondAngle = Watch.SECOND_DELTA * (calendar.get(Calendar.SECOND));
			break;
		case WallpaperState.MOVEMENT_CHRONOGRAPH:
		default:
			secondAngle = Watch.SECOND_DELTA * (calendar.get(Calendar.SECOND)) + Watch.SECOND_DELTA * calendar.get(Calendar.MILLISECOND) / 1000;
			break;
		}
		// Uses the 12-hour field plus 0.5° per minute; at 3:30 this gives 90 + 15 − 90 = 15.
		// Angles are negated when drawn because libGDX rotates counter-clockwise.
		final float hourAngle = Watch.HOUR_DELTA * calendar.get(Calendar.HOUR) + Watch.HM_CORRECTION * calendar.get(Calendar.MINUTE) - 90;
		// At 3:30:20 this gives 180 + 2 − 90 = 92.
		final float minuteAngle = Watch.MINUTE_DELTA * calendar.get(Calendar.MINUTE) + Watch.MS_CORRECTION * calendar.get(Calendar.SECOND) - 90;
		final float batteryAngle;
		// With the battery display on (batState 1), the needle spans 126°, from −126 when empty to
		// 0 when full; level 50 of scale 100 gives −63.
		if (mState.batState != 1) batteryAngle = 0;
		else batteryAngle = -126 + 126.0f / mBatteryListener.getScale() * mBatteryListener.getLevel();

		Gdx.gl20.glClearColor(mState.color.r, mState.color.g, mState.color.b, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Computed once per frame so all night layers share the same alpha and the smoothing
		// advances only one step.
		final float scale = calcScale();

		// Each part is drawn as its day texture at alpha 1 and then its night texture on top at
		// alpha scale, so the night look fades in as the light drops.
		mBatch.setProjectionMatrix(mCamera.combined);
		final Color color = mBatch.getColor();
		mBatch.begin();
		color.a = 1;
		mBatch.setColor(color);
		mBatch.draw(mSecondBg, mScreenWidth / 2 - SECOND_BG_WIDTH/2 + MARGIN_SECOND_BG_LEFT * mRatio, mScreenHeight / 2 - SECOND_BG_HEIGHT/2 + MARGIN_SECOND_BG_TOP * mRatio, SECOND_BG_WIDTH/2, SECOND_BG_HEIGHT/2, SECOND_BG_WIDTH, SECOND_BG_HEIGHT, mRatio, mRatio, 0, 0, 0, SECOND_BG_WIDTH, SECOND_BG_HEIGHT, false, false);
		color.a = scale;
		mBatch.setColor(color);
		mBatch.draw(mSecondBgNight, mScreenWidth / 2 - SECOND_BG_WIDTH/2 + MARGIN_SECOND_BG_LEFT * mRatio, mScreenHeight / 2 - SECOND_BG_HEIGHT/2 + MARGIN_SECOND_BG_TOP * mRatio, SECOND_BG_WIDTH/2, SECOND_BG_HEIGHT/2, SECOND_BG_WIDTH, SECOND_BG_HEIGHT, mRatio, mRatio, 0, 0, 0, SECOND_BG_WIDTH, SECOND_BG_HEIGHT, false, false);
		// The batch is closed around the barrel's own render call, which takes the camera matrix.
		// The barrel therefore lands above the second-dial background and below the face drawn
		// next.
		mBatch.end();
		// The barrel receives the night alpha through color.
		color.a = scale;
		mBatch.setColor(color);
		mSecondBarrel.render(mCamera.combined, mScreenWidth, mScreenHeight, mRatio, color, secondAngle);
		mBatch.begin();
		color.a = 1;
		mBatch.setColor(color);
		// The position centres the region on screen plus the scaled margin, and the origin is the
		// region centre, so scaling and rotation pivot there.
		mBatch.draw(mBg, mScreenWidth / 2 - BG_WIDTH/2 + MARGIN_BG_LEFT * mRatio, mScreenHeight / 2 - BG_HEIGHT/2 + MARGIN_BG_TOP * mRatio, BG_WIDTH/2, BG_HEIGHT/2, BG_WIDTH, BG_HEIGHT, mRatio, mRatio, 0, 0, 0, BG_WIDTH, BG_HEIGHT, false, false);
		color.a = scale;
		mBatch.setColor(color);
		mBatch.draw(mBgNight, mScreenWidth / 2 - BG_WIDTH/2 + MARGIN_BG_LEFT * mRatio, mScreenHeight / 2 - BG_HEIGHT/2 + MARGIN_BG_TOP * mRatio, BG_WIDTH/2, BG_HEIGHT/2, BG_WIDTH, BG_HEIGHT, mRatio, mRatio, 0, 0, 0, BG_WIDTH, BG_HEIGHT, false, false);
		color.a = 1;
		mBatch.setColor(color);
		mBatch.draw(mMinute, mScreenWidth / 2 - MINUTE_WIDTH/2 + MARGIN_MINUTE_LEFT * mRatio, mScreenHeight / 2 - MINUTE_HEIGHT/2 + MARGIN_MINUTE_TOP * mRatio, MINUTE_WIDTH/2, MINUTE_HEIGHT/2, MINUTE_WIDTH, MINUTE_HEIGHT, mRatio, mRatio, -minuteAngle, 0, 0, MINUTE_WIDTH, MINUTE_HEIGHT, false, false);
		color.a = scale;
		mBatch.setColor(color);
		mBatch.draw(mMinuteNight, mScreenWidth / 2 - MINUTE_WIDTH/2 + MARGIN_MINUTE_LEFT * mRatio, mScreenHeight / 2 - MINUTE_HEIGHT/2 + MARGIN_MINUTE_TOP * mRatio, MINUTE_WIDTH/2, MINUTE_HEIGHT/2, MINUTE_WIDTH, MINUTE_HEIGHT, mRatio, mRatio, -minuteAngle, 0, 0, MINUTE_WIDTH, MINUTE_HEIGHT, false, false);
		color.a = 1;
		mBatch.setColor(color);
		mBatch.draw(mHour, mScreenWidth / 2 - HOUR_WIDTH/2 + MARGIN_HOUR_LEFT * mRatio, mScreenHeight / 2 - HOUR_HEIGHT/2 + MARGIN_HOUR_TOP * mRatio, HOUR_WIDTH/2, HOUR_HEIGHT/2, HOUR_WIDTH, HOUR_HEIGHT, mRatio, mRatio, -hourAngle, 0, 0, HOUR_WIDTH, HOUR_HEIGHT, false, false);
		color.a = scale;
		mBatch.setColor(color);
		mBatch.draw(mHourNight, mScreenWidth / 2 - HOUR_WIDTH/2 + MARGIN_HOUR_LEFT * mRatio, mScreenHeight / 2 - HOUR_HEIGHT/2 + MARGIN_HOUR_TOP * mRatio, HOUR_WIDTH/2, HOUR_HEIGHT/2, HOUR_WIDTH, HOUR_HEIGHT, mRatio, mRatio, -hourAngle, 0, 0, HOUR_WIDTH, HOUR_HEIGHT, false, false);
		color.a = 1;
		mBatch.setColor(color);
		mBatch.draw(mBattery, mScreenWidth / 2 - BATTERY_WIDTH/2 + MARGIN_BATTERY_LEFT * mRatio, mScreenHeight / 2 - BATTERY_HEIGHT/2 + MARGIN_BATTERY_TOP * mRatio, BATTERY_WIDTH/2, BATTERY_HEIGHT/2, BATTERY_WIDTH, BATTERY_HEIGHT, mRatio, mRatio, -batteryAngle, 0, 0, BATTERY_WIDTH, BATTERY_HEIGHT, false, false);
		color.a = scale;
		mBatch.setColor(color);
		mBatch.draw(mBatteryNight, mScreenWidth / 2 - BATTERY_WIDTH/2 + MARGIN_BATTERY_LEFT * mRatio, mScreenHeight / 2 - BATTERY_HEIGHT/2 + MARGIN_BATTERY_TOP * mRatio, BATTERY_WIDTH/2, BATTERY_HEIGHT/2, BATTERY_WIDTH, BATTERY_HEIGHT, mRatio, mRatio, -batteryAngle, 0, 0, BATTERY_WIDTH, BATTERY_HEIGHT, false, false);

		mBatch.end();
		
		// Throttles the loop to one frame per UPDATE_INTERVAL plus drawing time.
		try {
			Thread.sleep(UPDATE_INTERVAL);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Smooths mLightLevel with a dead band and fixed steps, then maps the result to a night alpha.
	 * A reading within 8 of the smoothed level leaves it unchanged. Otherwise the level moves 2
	 * per call toward the reading: it rises only while it is at most 42, so it can reach 44, and
	 * it never falls below 0.
	 */
	public float calcScale() {
		if (Math.abs(mLightLevel - mLastUsedLightLevel) < SENSOR_CHANGE_CORIDOR) {
			mLastLightLevel = mLastUsedLightLevel;
		}
		else {
			mLastLightLevel = mLightLevel;
			if (mLastLightLevel > mLastUsedLightLevel && mLastUsedLightLevel <= SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE + SENSOR_CHANGE_STEP) {
				mLastUsedLightLevel += SENSOR_CHANGE_STEP;
			}
			else if (mLastLightLevel < mLastUsedLightLevel) {
				mLastUsedLightLevel -= SENSOR_CHANGE_STEP;
				if (mLastUsedLightLevel < 0.0f) {
					mLastUsedLightLevel = 0.0f;
				}
			}
		}
		// Above 40 the alpha is 0; otherwise it is 1 − (level − 6)/40. A smoothed level of 26
		// gives 0.5, and 40 gives 0.15.
		return mLastUsedLightLevel > SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE ? 0.0f : 1.0f - (mLastUsedLightLevel - SENSOR_CHANGE_CORIDOR + SENSOR_CHANGE_STEP)/ SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE;
	}

	public void checkState() {
		if (mState.sensorMode == R.id.rb_night) {
			// Night mode follows the clock: bright from 5:00 to 22:59, dark otherwise
			final int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			final boolean isDay = hours >= 5 && hours < 23;
			// 48 is the day cutoff plus the dead band. From 0 the smoothed level climbs to 44,
			// giving alpha 0. From 44 a reading of 0 pulls it down to 6, where the dead band stops
			// it, giving alpha exactly 1.
			mLightLevel = isDay ? SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE + SENSOR_CHANGE_CORIDOR : 0.0f;
		}
		else if (mState.sensorMode == R.id.rb_disabled) {
			// Reports steady bright light, so disabled mode settles on the day look with alpha 0.
			mLightLevel = SENSOR_DAY_NIGHT_CHANGE_DAY_VALUE + SENSOR_CHANGE_CORIDOR;
		}
	}
	
	@Override
	public void resize(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;
		
		// The face spans 1.8 × the shorter screen side, measured against the background texture
		// height; a 1080×1920 screen gives 1.8·1080/1024 ≈ 1.90.
		mRatio = 1.8f * (width >= height ? height : width) / mBg.getHeight();
		
		// The camera spans the screen in pixels with its origin at the bottom-left corner, which
		// matches the centre-based positions used in render.
		mCamera = new OrthographicCamera(mScreenWidth, mScreenHeight);
		mCamera.position.set(mScreenWidth / 2, mScreenHeight / 2, 0);
		mCamera.update();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void resume() {
		// mState.update runs first, so the mode checks below see its results.
		mState.update();

		// The isActive and isListen checks keep a repeated resume from registering a listener
		// twice.
		if (!mLightReceiver.isActive && mState.sensorMode == R.id.rb_auto) {
			mSensorManager.registerListener(mLightReceiver, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
			mLightReceiver.isActive = true;
		}

		// Battery broadcasts are received only while the battery needle is shown.
		if (!mBatteryListener.isListen() && mState.batState == 1) {
			mBatteryListener.register();
		}
	}

	@Override
	public void pause() {
		// Detaches whatever resume attached, so no sensor or battery callbacks arrive while
		// paused.
		if (mLightReceiver.isActive) {
			mSensorManager.unregisterListener(mLightReceiver);
			mLightReceiver.isActive = false;
		}

		if (mBatteryListener.isListen()) {
			mBatteryListener.unregister();
		}
		isActive = false;
	}

	/**
	 * Passes each light reading to mLightLevel; isActive records whether it is registered with the
	 * sensor manager.
	 */
	private class LightSensorReceiver implements SensorEventListener {

		private boolean isActive = false;

		@Override
		public void onSensorChanged(SensorEvent event) {
			// For a light sensor, values[0] is the illuminance in lux.
			mLightLevel = event.values[0];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
