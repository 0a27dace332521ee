package com.selvero.hublot.masterpiecemp02kinggold;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -q test -Dtest=Start` opens the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		AfterInstallWindow window = Robolectric.setupActivity(AfterInstallWindow.class);
		System.out.println("First-run screen:");
		System.out.println(((TextView) window.findViewById(R.id.text)).getText());
		System.out.println("[" + ((Button) window.findViewById(R.id.quit)).getText() + "]");
	}
}
