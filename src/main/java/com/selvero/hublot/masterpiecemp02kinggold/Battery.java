/*
 * Listens for battery-change broadcasts and keeps the latest charge level and scale for callers
 * that poll them. register and unregister go through App.getContext, so App.onCreate must have run
 * first. mIsListen records whether the receiver is attached.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class Battery extends BroadcastReceiver {

	public static final int DEFAULT_BATTERY_SCALE = 100;
	private static final IntentFilter mFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	private boolean mIsListen;
	private int mLevel;
	private int mScale;

	public Battery () {
		mIsListen = false;
		mLevel = 0;
		mScale = DEFAULT_BATTERY_SCALE;
	}

	public void register () {
		App.getContext().registerReceiver(this, mFilter);
		mIsListen = true;
	}

	public void unregister () {
		App.getContext().unregisterReceiver(this);
		mIsListen = false;
	}

	public void setListen(boolean isListen) {
		mIsListen = isListen;
	}

	public boolean isListen() {
		return mIsListen;
	}

	public int getLevel() {
		return mLevel;
	}

	public int getScale() {
		return mScale;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Until the first broadcast arrives, level stays 0 and scale 100; a broadcast that lacks
		// these extras yields the same defaults.
		mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); 
		mScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, DEFAULT_BATTERY_SCALE);
	}
}
