/*
 * Stores the running Application in a static field so code without its own Context can call
 * getContext; until onCreate runs it returns null.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import android.app.Application;
import android.content.Context;

public class App extends Application {

	private static Application instance;
	
	@Override
	public void onCreate() {
		instance = this;
	}
	
	public static Context getContext() {
		return instance;
	}
}
