/*
 * Drives the settings screen under Robolectric. The test opens it with or without the wallpaper
 * picker's preview extra, picks each setting through its dialog, saves, restores a dialog across
 * recreation and follows the outward links. Saving after a launch from the picker is checked
 * against both stored states: the live wallpaper state takes the new choices, and the daydream
 * state keeps its defaults. open builds the activity and takes it through create, start and
 * resume.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Color;
import com.selvero.hublot.masterpiecemp02kinggold.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperConfigTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static WallpaperConfig open(boolean fromWallpaperPicker) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperConfig.class);
		// The PREVIEW_MODE extra marks a launch from the wallpaper picker; without it the screen
		// edits the daydream settings, whose label the last check of the first test reads.
		if (fromWallpaperPicker) intent.putExtra("android.service.wallpaper.PREVIEW_MODE", 1);
		return Robolectric.buildActivity(WallpaperConfig.class, intent).setup().get();
	}

	private static String text(WallpaperConfig screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static AlertDialog openDialog(WallpaperConfig screen, int row) {
		screen.findViewById(row).performClick();
		// Idling runs what the click posted to the main thread, so the dialog is showing before
		// getLatestAlertDialog is asked for it.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void picksSavesAndUsesTheWallpaperSettings() {
		WallpaperConfig screen = open(true);
		assertEquals(screen.getString(R.string.life_wallpaper_settings_label), text(screen, R.id.wallpaper_settings_label));
		// A fresh screen shows the defaults: Chronograph movement, Black background, battery
		// indicator On and night mode disabled.
		assertEquals("Chronograph", text(screen, R.id.tv_selected_movement_mode));
		assertEquals("Black", text(screen, R.id.tv_selected_background_color));
		assertEquals("On", text(screen, R.id.bat_spinner_value));
		assertEquals(R.id.rb_disabled, ((RadioGroup) screen.findViewById(R.id.rg_light_sensor)).getCheckedRadioButtonId());

		// clickOnItem takes a list position, and the test passes MOVEMENT_QUARTZ as that position,
		// so the movement constants serve as the dialog's row indices.
		shadowOf(openDialog(screen, R.id.sp_movement_mode)).clickOnItem(WallpaperState.MOVEMENT_QUARTZ);
		assertEquals("Quartz", text(screen, R.id.tv_selected_movement_mode));

		AlertDialog colors = openDialog(screen, R.id.sp_background_color);
		ListAdapter adapter = colors.getListView().getAdapter();
		// Position 2 of the color dialog is built through the adapter to check its name and
		// swatch: Dark red, drawn as 0x401010.
		View row = adapter.getView(2, null, colors.getListView());
		assertEquals("Dark red", ((TextView) row.findViewById(R.id.tv_color_name)).getText().toString());
		assertEquals(android.graphics.Color.parseColor("#401010"),
				((ColorDrawable) row.findViewById(R.id.v_color_value).getBackground()).getColor());
		shadowOf(colors).clickOnItem(2);
		assertEquals("Dark red", text(screen, R.id.tv_selected_background_color));

		// Position 0 of the battery dialog is Off, which is saved as batState 0.
		shadowOf(openDialog(screen, R.id.bat_spinner)).clickOnItem(0);
		assertEquals("Off", text(screen, R.id.bat_spinner_value));

		// The night radio button is stored as NIGHT_MODE_BY_TIME, as the saved state shows below.
		screen.findViewById(R.id.rb_night).performClick();
		screen.findViewById(R.id.bn_save).performClick();
		// Save closes the screen as well as writing the state.
		assertTrue(screen.isFinishing());

		WallpaperState saved = WallpaperState.getState(app, WallpaperState.LIVE_WALLPAPER);
		assertEquals(WallpaperState.MOVEMENT_QUARTZ, saved.sec_hand_mode);
		// The saved color is the libGDX Color parsed from the same hex as the swatch checked
		// above.
		assertEquals(Color.valueOf("401010"), saved.color);
		assertEquals(0, saved.batState);
		assertEquals(WallpaperState.NIGHT_MODE_BY_TIME, saved.sensorMode);

		// The daydream settings keep their defaults, so a save after a launch from the picker
		// changes only the live wallpaper's settings.
		WallpaperState daydream = WallpaperState.getState(app, WallpaperState.DAY_DREAM);
		assertEquals(WallpaperState.MOVEMENT_CHRONOGRAPH, daydream.sec_hand_mode);
		assertEquals(0, daydream.bg_color_index);
		assertEquals(1, daydream.batState);
		assertEquals(WallpaperState.NIGHT_MODE_DISABLE, daydream.sensorMode);

		assertEquals(screen.getString(R.string.daydream_settings_label), text(open(false), R.id.wallpaper_settings_label));
	}

	@Test
	public void anOpenPickDialogOutlivesARotation() {
		Intent intent = new Intent(app, WallpaperConfig.class);
		// recreate destroys and rebuilds the activity, as a rotation does. The dialog that was
		// open must come back with its three movement choices and must still update the new
		// activity's text.
		ActivityController<WallpaperConfig> controller = Robolectric.buildActivity(WallpaperConfig.class, intent).setup();
		openDialog(controller.get(), R.id.sp_movement_mode);

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog restored = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, restored.getListView().getCount());
		shadowOf(restored).clickOnItem(WallpaperState.MOVEMENT_NONE);
		assertEquals("None", text(controller.get(), R.id.tv_selected_movement_mode));
	}

	@Test
	public void autoNeedsALightSensor() {
		// With no light sensor registered, Auto is disabled; a screen opened after a TYPE_LIGHT
		// sensor is added enables it.
		assertFalse(open(false).findViewById(R.id.rb_auto).isEnabled());

		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		assertTrue(open(false).findViewById(R.id.rb_auto).isEnabled());
	}

	@Test
	public void linksOpenTheirAddresses() {
		WallpaperConfig screen = open(true);

		screen.findViewById(R.id.tv_watch_brand_url).performClick();
		// getNextStartedActivity hands back the started intents in order, so each check reads the
		// intent its own click started.
		assertEquals(screen.getString(R.string.watch_url), shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.bn_rate_us).performClick();
		// Rating opens the store page for this package through a market: URI.
		assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.bn_facebook).performClick();
		Intent facebook = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().contains("facebook.com"));

		screen.findViewById(R.id.bn_tech_support).performClick();
		// The support button starts an activity whose EXTRA_INTENT holds the mail intent; that
		// intent's body lists the current settings, including the movement mode.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Show Second Hand: Chronograph"));
	}

	@Test
	public void supportWithoutAMailAppShowsAToast() {
		WallpaperConfig screen = open(false);
		// checkActivities(true) makes startActivity throw when no activity can take the intent,
		// and this test expects the screen to answer that with the no-mail-app toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		screen.findViewById(R.id.bn_tech_support).performClick();

		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}
