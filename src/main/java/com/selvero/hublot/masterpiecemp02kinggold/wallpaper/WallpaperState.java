/*
 * Holds one service's wallpaper settings and maps them to and from the wallpaper_state
 * SharedPreferences file. Each key carries the service type, so live wallpaper and daydream
 * settings stay apart. getState builds and loads an instance, and setState writes an instance
 * back. update reloads the values and also turns the background index into a libGDX Color.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Color;
import com.selvero.hublot.masterpiecemp02kinggold.R;

public class WallpaperState {
	public final static int LIVE_WALLPAPER = 0;
	public final static int DAY_DREAM = 1;
	//Night modes
	public final static int NIGHT_MODE_DISABLE = R.id.rb_disabled;
	public final static int NIGHT_MODE_BY_TIME = R.id.rb_night;
	public final static int NIGHT_MODE_AUTO = R.id.rb_auto;
	//Sec Hand movement
	public final static int MOVEMENT_NONE = 0;
	public final static int MOVEMENT_QUARTZ = 1;
	public final static int MOVEMENT_CHRONOGRAPH = 2;
	
	
	/**
	 * The key patterns take the service type; for example, service 1 gives WallpaperColor-1,
	 * UpdateSH-1 and bat_state_1.
	 */
	public final static String PREFS_WALLPAPER_COLOR_PATTERN = "WallpaperColor-%d";
	public final static String BAT_STATE = "bat_state_";
	
	public final static String PREFS_WALLPAPER_SENSOR_LIGHT_PATTERN = "WallpaperDaydreamSensorLight-%d";

	public final static String PREFS_UPDATE_SEC_HAND_PATTERN = "UpdateSH-%d";
	
	private Context context;
	public int sec_hand_mode; 
	public int sensorMode = NIGHT_MODE_DISABLE;
	static final String PREFS_NAME = "wallpaper_state";
	public Color color;
	public int bg_color_index;
	public int batState;
	protected int serviceType;

	public static WallpaperState getState(Context context, int serviceType) {
		WallpaperState state = new WallpaperState();
		state.serviceType = serviceType;
		state.context = context;
		state.update();
		return state;
	}
	
	public void setState(WallpaperState state, Context context, int serviceType) {
		
		// commit() writes synchronously before returning, so the settings are stored by the time
		// the config screen finishes.
		SharedPreferences.Editor config = context.getSharedPreferences(PREFS_NAME, 0).edit();
		config.putInt(String.format(WallpaperState.PREFS_UPDATE_SEC_HAND_PATTERN, serviceType), state.sec_hand_mode)
		.putInt(String.format(WallpaperState.PREFS_WALLPAPER_COLOR_PATTERN, serviceType), state.bg_color_index)
		.putInt(String.format(WallpaperState.PREFS_WALLPAPER_SENSOR_LIGHT_PATTERN, serviceType), state.sensorMode)
		.putInt(WallpaperState.BAT_STATE + serviceType, state.batState)
		.commit();
	}
	
	public synchronized void update() {
		final SharedPreferences config = context.getSharedPreferences(PREFS_NAME, 0);

		// Defaults when a key is absent: chronograph movement, the first colour, night mode
		// disabled and battery state 1.
		sec_hand_mode = config.getInt(String.format(PREFS_UPDATE_SEC_HAND_PATTERN, serviceType), MOVEMENT_CHRONOGRAPH);
		bg_color_index = config.getInt(String.format(PREFS_WALLPAPER_COLOR_PATTERN, serviceType), 0);
		sensorMode = config.getInt(String.format(PREFS_WALLPAPER_SENSOR_LIGHT_PATTERN, serviceType), NIGHT_MODE_DISABLE);
		
		String[] backgroundColorValues  = context.getResources().getStringArray(R.array.background_color_values);

		String sColor = backgroundColorValues[bg_color_index];
		// The first character of the colour string is dropped before libGDX parses it as hex; a
		// null entry falls back to black.
		color = sColor != null ? Color.valueOf(sColor.substring(1)) : Color.BLACK;

		batState = config.getInt(WallpaperState.BAT_STATE + serviceType, 1); 
	}
	 
}
