/*
 * Settings screen shared by the live wallpaper and the daydream. It loads a WallpaperState for
 * whichever service launched it and shows the current movement mode, background colour, battery
 * state and light-sensor mode. Changes are written back only when Save is pressed. The picker
 * dialogs are PickDialog fragments that read and write the static fields below, and save() copies
 * those statics into the state object and persists it. onCreate must run before any dialog opens,
 * since it fills the string arrays and TextView references the dialogs use.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvero.hublot.masterpiecemp02kinggold.ColorsAdapter;
import com.selvero.hublot.masterpiecemp02kinggold.R;

import java.util.HashMap;
import java.util.Locale;

public class WallpaperConfig extends FragmentActivity implements View.OnClickListener {
	private WallpaperState state;

	/**
	 * One PickDialog per dialog type, created by show() on first use and reused afterwards.
	 */
	private HashMap<String, PickDialog> dialogs = new HashMap<String, PickDialog>(2);
	private final static String DIALOG_MOVEMENT_MODE = "dialog_movement_mode";
	private final static String DIALOG_BACKGROUND_COLOR = "dialog_background_color";
	private final static String DIALOG_BATTERY_STATE = "dialog_battery_state";
	/**
	 * Argument key under which PickDialog stores which of the three dialog constants above it
	 * displays.
	 */
	private final static String DIALOG_TYPE = "dialog_type";

	/**
	 * Either LIVE_WALLPAPER or DAY_DREAM, set in onCreate; it selects which set of preference keys
	 * is read and written.
	 */
	private int serviceType;
	
    /**
     * Static so the static nested PickDialog can update the label and the selection directly; each
     * group holds the label view, the chosen index and the resource strings that index points
     * into.
     */
    static TextView tvSelectedMovementMode;    
	static int movementMode;
	static String[] movementModes;
	
    static TextView tvSelectedBackgroundColor;    
    static int backgroundColorIndex;
    static String[] backgroundColorNames;
    /**
     * Colour strings that line up by index with backgroundColorNames, handed to ColorsAdapter for
     * the colour list.
     */
    private static String[] backgroundColorValues;
    
	static TextView tvSelectedBatteryState;
	static int batState;
	static String[] batStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // check if this from a live wallpaper situation
        setContentView(R.layout.wallpaper_config);
        // The wallpaper preview passes this extra; any other launch is treated as the daydream
        // settings, so both services share this screen while keeping separate stored values.
        if (getIntent().hasExtra("android.service.wallpaper.PREVIEW_MODE")) {
        	serviceType  = WallpaperState.LIVE_WALLPAPER;
        } else {
        	serviceType = WallpaperState.DAY_DREAM;
        }
        Resources r = getResources();
        ((TextView)findViewById(R.id.wallpaper_settings_label)).setText(
				serviceType == WallpaperState.LIVE_WALLPAPER ? R.string.life_wallpaper_settings_label : R.string.daydream_settings_label);
        // Loads the stored values for this service type, falling back to the WallpaperState
        // defaults when nothing has been saved yet.
        state = WallpaperState.getState(this, serviceType);
        findViewById(R.id.sp_background_color).setOnClickListener(this);
        findViewById(R.id.sp_movement_mode).setOnClickListener(this);
        findViewById(R.id.bat_spinner).setOnClickListener(this);
        findViewById(R.id.bn_save).setOnClickListener(this);
        findViewById(R.id.tv_watch_brand_url).setOnClickListener(this);
        findViewById(R.id.bn_tech_support).setOnClickListener(this);
        findViewById(R.id.bn_rate_us).setOnClickListener(this);
        findViewById(R.id.bn_facebook).setOnClickListener(this);
        // disable the auto radio button if a light sensor is not present
        boolean lightSensorAvailable = ((SensorManager)getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        RadioButton auto = (RadioButton) findViewById(R.id.rb_auto);
        auto.setClickable(lightSensorAvailable);
        auto.setEnabled(lightSensorAvailable);
        ((RadioGroup) findViewById(R.id.rg_light_sensor)).check(state.sensorMode);
        batStates = r.getStringArray(R.array.battery_state);
        movementModes = r.getStringArray(R.array.movement_types);
        backgroundColorNames = r.getStringArray(R.array.background_color_names);
        backgroundColorValues = r.getStringArray(R.array.background_color_values);
        
        tvSelectedBackgroundColor = (TextView) findViewById(R.id.tv_selected_background_color);
        // Stored indexes are used directly as array positions, so they must stay within the
        // lengths of the resource arrays.
        tvSelectedBackgroundColor.setText(backgroundColorNames[state.bg_color_index]);
        
        // Each selection static is seeded from the state, so dialogs open with the saved choice
        // checked and save() writes it back unchanged if the user touches nothing.
        movementMode = state.sec_hand_mode;
        tvSelectedMovementMode = (TextView) findViewById(R.id.tv_selected_movement_mode);
        tvSelectedMovementMode.setText(movementModes[state.sec_hand_mode]);
        
        backgroundColorIndex = state.bg_color_index;
        //for battery state
        tvSelectedBatteryState = (TextView) findViewById(R.id.bat_spinner_value);
        tvSelectedBatteryState.setText(batStates[state.batState]);
        batState = state.batState;
    }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_watch_brand_url:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.watch_url))));			
			break;
		case R.id.bat_spinner:
            show(DIALOG_BATTERY_STATE);
			break;
		case R.id.sp_background_color:
            show(DIALOG_BACKGROUND_COLOR);
			break;
		case R.id.sp_movement_mode:
            show(DIALOG_MOVEMENT_MODE);
			break;
        // Saves, then closes; leaving the screen any other way discards the choices held in the
        // statics.
        case R.id.bn_save:
            save();
            finish();
            break;
        case R.id.bn_rate_us:
        	// If no app handles market: URIs, the exception is caught and a toast is shown
        	// instead.
        	try {
        		startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        	} catch (ActivityNotFoundException ex) {
        		Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
        	}
            break;
        case R.id.bn_tech_support:
        	contactDeveloper();
            break;
        case R.id.bn_facebook:
        	startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.facebook.com/ExamplePage")));
            break;
		default:
			break;
		}
		
	}
    /**
     * Copies the static selections into the loaded state, reads the light-sensor radio group
     * directly since it has no dialog, and commits everything under this screen's service-type
     * keys.
     */
    public void save() {
        state.batState = batState;
    	state.sec_hand_mode = movementMode;
    	state.bg_color_index = backgroundColorIndex;
        // find the sensor mode that was checked
        state.sensorMode = ((RadioGroup) findViewById(R.id.rg_light_sensor)).getCheckedRadioButtonId();
        // update state
        state.setState(state, this, serviceType);
    }

    /**
     * Send email to developer.
     */
    public void contactDeveloper() {
    	
    	// Builds an email draft whose body starts with blank lines for the user's text, followed
    	// by the Android version, device model, locale, app version, current movement choice and
    	// display metrics.
    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@apps.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Question about " + getString(R.string.app_name));
		String body = "\n\n\n----- System Information -----\n";
		body += "Android version: " 	+ Build.VERSION.CODENAME + " "
									+ Build.VERSION.RELEASE 	+ "\n";
		body += "Model: " 		+ Build.MANUFACTURER + " "
								+ Build.MODEL 		+ "\n";
		body += "Language: " 	+ Locale.getDefault() 	+ "\n";
		// get app version
		String app_ver = "unknow";
		try {
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		    app_ver = pInfo.versionName + " (" + pInfo.versionCode + ")";
		} catch (Exception e) {}
		body += "Application version: " 	+ app_ver + "\n";
		body += "Application options: " 			+ "\n";
		// Reports the movement currently selected on screen, which differs from the saved value if
		// Save has not been pressed.
		body += "Show Second Hand: "+ movementModes[movementMode] + "\n";
		body += "Daydream used: true \n";

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		body += "Display width: " 	 + metrics.widthPixels 	 	+ "\n";
		body += "Display height: " 	 + metrics.heightPixels  	+ "\n";
		body += "Display dpi: " 	 + metrics.densityDpi 		+ "\n";
		body += "Display dpi factor: " + metrics.density	  + "\n";
		
		emailIntent.putExtra(Intent.EXTRA_TEXT   	, body);
		
		// The chooser lets the user pick a mail app; if no app can handle the intent, a toast is
		// shown.
		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Looks up or creates the dialog for this type and shows it through the support fragment
     * manager, so repeated clicks reuse the same fragment instance.
     */
    public void show(String dialogType) {
        PickDialog dlg = dialogs.get(dialogType);
        if (dlg == null) {
            dlg = new PickDialog();
            dlg.setDialogType(dialogType);
            dialogs.put(dialogType, dlg);
        }
        dlg.show(getSupportFragmentManager(), "tag");
	}
    /**
     * Picker whose content depends on the type stored in its arguments; a choice is written into
     * the enclosing activity's statics and its label is updated immediately, without persisting
     * anything.
     */
    public static class PickDialog extends DialogFragment {

        /**
         * The type is kept in the arguments bundle rather than a field, so it is still available
         * if the framework recreates the fragment.
         */
        public void setDialogType(String type) {
            Bundle args = new Bundle();
            args.putString(DIALOG_TYPE, type);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String dialogType = getArguments().getString(DIALOG_TYPE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Example: with the default movementMode of 2, the third entry of movementModes starts
            // checked; tapping the first entry sets movementMode to 0 and changes the label.
            if (DIALOG_MOVEMENT_MODE.equals(dialogType)) {
                builder.setTitle(R.string.configure_movement);
               
                builder.setSingleChoiceItems(movementModes, movementMode,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int idx) {
                        movementMode = idx;
                        tvSelectedMovementMode.setText(movementModes[movementMode]);
                        dialog.dismiss();
                    }
                });
            } else if (DIALOG_BATTERY_STATE.equals(dialogType)) {
                builder.setTitle(R.string.configure_battery);
                builder.setSingleChoiceItems(batStates, batState,
                        new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int pos) {
						batState = pos;
						tvSelectedBatteryState.setText(batStates[pos]);
						dialog.dismiss();
					}
                });
            } else if (DIALOG_BACKGROUND_COLOR.equals(dialogType)) {
                builder.setTitle(R.string.configure_background_color);
                ColorsAdapter adapter = new ColorsAdapter(getActivity(), backgroundColorNames, backgroundColorValues);
                // Tapping an item in an adapter list closes the dialog on its own, so unlike the
                // two single-choice branches this one needs no explicit dismiss.
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int idx) {
                    	backgroundColorIndex = idx;
                        tvSelectedBackgroundColor.setText(
                        		backgroundColorNames[backgroundColorIndex]);
                    }
                });

             }
           
            // An unknown type yields a dialog with no title and no items.
            return builder.create();
        }
    }
}
