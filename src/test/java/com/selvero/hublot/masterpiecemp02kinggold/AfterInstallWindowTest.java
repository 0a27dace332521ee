/*
 * Checks the first-run activity under Robolectric: its text view must show the first_run_text
 * string, and a click on the quit button must close the activity.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterInstallWindowTest {

	@Test
	public void showsTheFirstRunTextAndQuitCloses() {
		// setupActivity takes the activity through create, start and resume, so its layout is in
		// place before findViewById is called.
		AfterInstallWindow window = Robolectric.setupActivity(AfterInstallWindow.class);

		TextView text = (TextView) window.findViewById(R.id.text);
		assertEquals(window.getString(R.string.first_run_text), text.getText().toString());

		window.findViewById(R.id.quit).performClick();
		assertTrue(window.isFinishing());
	}
}
