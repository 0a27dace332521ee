/*
 * Runs the whole app once and prints what each part shows: the first-run screen's text and button
 * label, then whether the live wallpaper and the daydream report themselves active after a few
 * drawn frames. It makes no assertions, so its output is there to be read.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import android.widget.Button;
import android.widget.TextView;

import com.selvero.hublot.masterpiecemp02kinggold.stubs.Host;
import com.selvero.hublot.masterpiecemp02kinggold.wallpaper.DayDreamService;
import com.selvero.hublot.masterpiecemp02kinggold.wallpaper.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -q test -Dtest=Start` opens the launcher entry, then runs the live wallpaper and the daydream. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		AfterInstallWindow window = Robolectric.setupActivity(AfterInstallWindow.class);
		System.out.println("First-run screen:");
		System.out.println(((TextView) window.findViewById(R.id.text)).getText());
		System.out.println("[" + ((Button) window.findViewById(R.id.quit)).getText() + "]");

		Host.startWallpaper();
		// The wallpaper is sized portrait, 480 wide by 800 high, and five frames are rendered.
		Host.drawFrames(480, 800, 5);
		System.out.println("Live wallpaper drawing: " + LiveWallpaperService.isActive());

		Host.startDaydream();
		// The daydream gets the landscape size, 800 by 480, for its five frames.
		Host.drawFrames(800, 480, 5);
		System.out.println("Daydream active: " + DayDreamService.isDaydreamActive);
	}
}
