/*
 * Shows the first_run layout without a title bar, left-aligns its text view and closes itself when
 * the quit button is pressed.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AfterInstallWindow extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features can no longer be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_run);

		TextView tvText = (TextView)findViewById(R.id.text);
		tvText.setGravity(Gravity.LEFT);

		Button butQuit = (Button) findViewById(R.id.quit);
		butQuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
