/*
 * Lets the user switch the daily bread notification on or off, choose its sound setting and pick a
 * 24-hour delivery time, all stored in preferences. onCreate tints the save button and header with
 * the theme color, loads the saved time into the TimePicker and wires the two switches. onResume
 * restores the visibility of the settings block, sets the labels and applies the screen theme.
 * Saving writes the time, schedules the alarm through NotificationScheduler and records display
 * options for the daily bread content, titled with today's date.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.service.NotificationScheduler;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.NotificationUtils;

public class SetupDailyBreadActivity extends BaseActivity {

	private TimePicker timePicker;
	private String dailyBreadDescription;

	/**
	 * Both switches read their first state from preferences, defaulting to on, and each toggle
	 * writes straight back. The on switch also shows or hides the settings block, using INVISIBLE
	 * so the layout keeps its space.
	 */
	private void setupSwitches() {
		int themeColor = this.getThemeColor();
		// alterar a cor dos switches assim que abrir o programa
		SwitchCompat onSwitch = (SwitchCompat) this.findViewById(R.id.dailyBreadOn);
		SetupDailyBreadActivity.tintSwitch(onSwitch, themeColor);

		SwitchCompat soundSwitch = (SwitchCompat) this.findViewById(R.id.changeDailyBreadSound);
		SetupDailyBreadActivity.tintSwitch(soundSwitch, themeColor);

		onSwitch.setChecked(this.getPrefs().getBoolean("DAILY_BREAD_ON", true));

		onSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				getPrefs().putBoolean("DAILY_BREAD_ON", arg1);
				View layoutView = findViewById(R.id.dailyBreadParameters);
				if (arg1) {
					layoutView.setVisibility(View.VISIBLE);
				} else {
					layoutView.setVisibility(View.INVISIBLE);
				}
			}

		});

		soundSwitch.setChecked(this.getPrefs().getBoolean("DAILY_BREAD_SOUND", true));

		soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				getPrefs().putBoolean("DAILY_BREAD_SOUND", arg1);
			}

		});
	}

	/**
	 * In a ColorStateList the first matching state wins, so the empty state set acts as the
	 * fallback. A checked thumb takes the given color and any other thumb is white. A checked
	 * track uses the same color at alpha 77 of 255, about 30% opacity; an unchecked track is a
	 * fixed semi-transparent black.
	 */
	public static void tintSwitch(SwitchCompat switchComp, int color) {
		android.content.res.ColorStateList thumbColor =
			    new android.content.res.ColorStateList(
			            new int[][] {
			                new int[] { android.R.attr.state_checked },
			                new int[] { }
			            },
			            new int[] {
			                color,
			                Color.WHITE
			            }
			    );
		int alpha = 77;
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		int halfColor = Color.argb(alpha, red, green, blue);
		
		android.content.res.ColorStateList trackColor =
				new android.content.res.ColorStateList(
				        new int[][] {
				            new int[] { android.R.attr.state_checked },
				            new int[] { }
				        },
				        new int[] {
				        		halfColor,
				                Color.parseColor("#4D000000")
				        }
				);
		Drawable drawableThumb = switchComp.getThumbDrawable();
		DrawableCompat.setTintList(drawableThumb, thumbColor);
		Drawable drawableTrack = switchComp.getTrackDrawable();
		DrawableCompat.setTintList(drawableTrack, trackColor);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_daily_bread);
		int themeColor = this.getThemeColor();
		Button save = (Button) this.findViewById(R.id.save);
		// From Android Q the BlendModeColorFilter form is used and older versions take the
		// PorterDuff form. Both multiply the button background by the theme color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			BlendModeColorFilter filter = new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY);
			save.getBackground().setColorFilter(filter);
		} else {
			save.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
		}
		save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NotificationUtils.showNotificationWarning(SetupDailyBreadActivity.this, R.drawable.icon);
				// Clears the daily bread first-run flag once the user saves.
				getOrCreatePrefs().putBoolean("IS_FIRST_RUN_DAILY_BREAD", false);
				
			    int hour;
			    int minutes;
			    
				// getHour and getMinute exist from API 23. Older devices use getCurrentHour and
				// getCurrentMinute instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				    hour = timePicker.getHour();
				    minutes = timePicker.getMinute();
				} else {
					hour = timePicker.getCurrentHour();
					minutes = timePicker.getCurrentMinute();
				}
				getOrCreatePrefs().putInt("DAILY_BREAD_HOUR", hour);
				getOrCreatePrefs().putInt("DAILY_BREAD_MINUTES", minutes);
				// The time is stored before scheduling so the screen reopens with the same values.
				// For example, 21:30 is saved as hour 21 and minutes 30.
				NotificationScheduler.scheduleDailyBreadAlarm(SetupDailyBreadActivity.this, hour, minutes);

		        // Data de hoje com a primeira letra maiúscula, quebrando linha nas vírgulas, usada como título
		        String fullDate = DateUtils.getTodayFullDate(SetupDailyBreadActivity.this);
		        // Upper-cases only the first character. With the comma replacement below, a date
		        // text like "abc, def" becomes "Abc<br/><br/> def", so each comma starts a new
		        // line in the title. An empty date text would make substring throw here.
		        fullDate = fullDate.substring(0, 1).toUpperCase() + fullDate.substring( 1);
		        String replacement = "<br/><br/>";
		        String dailyBreadDescription = fullDate;
		        if (fullDate.contains(",")) {
		        	dailyBreadDescription = fullDate.replace(",", replacement);
		        }
				// Records display options for the daily bread content under the Dictionary keys:
				// table pao_diario, the app name, and the formatted date as the replacement title.
				// Title numbers, favourites, direction buttons and pagination are turned off.
				getOrCreatePrefs().putString("tableNameStringDictionary", "pao_diario");
				getOrCreatePrefs().putString("appNameStringDictionary", getString(R.string.daily_bread));
				getOrCreatePrefs().putString("dictAppName", getString(R.string.daily_bread));
				getOrCreatePrefs().putBoolean("showTitleNumbersbooleanDictionary", false);
				getOrCreatePrefs().putBoolean("showTitleInDetailbooleanDictionary", true);
				getOrCreatePrefs().putBoolean("showAddToFavoritebooleanDictionary", false);
				getOrCreatePrefs().putBoolean("allowMultiLevelbooleanDictionary", true);
				getOrCreatePrefs().putBoolean("hideDirectionalButtonsbooleanDictionary", true);
				getOrCreatePrefs().putBoolean("centerHorizontalbooleanDictionary", false);
				getOrCreatePrefs().putBoolean("replaceTitlebooleanDictionary", true);
				getOrCreatePrefs().putString("newTitleStringDictionary", dailyBreadDescription);
				getOrCreatePrefs().putBoolean("showPaginationbooleanDictionary", false);

				FlashBarMessages.showShortTopMessage(SetupDailyBreadActivity.this, getString(R.string.notification_saved));
			}
		});
		View linearLayout = this.findViewById(R.id.dailyBreadTitleContainer);
		linearLayout.setBackgroundColor(themeColor);
		// With nothing saved yet, the picker opens at 07:00.
		int hour = getOrCreatePrefs().getInt("DAILY_BREAD_HOUR", 7);
		int minutes = getOrCreatePrefs().getInt("DAILY_BREAD_MINUTES", 0);
		timePicker = (TimePicker) this.findViewById(R.id.timePickerNotif);
        // The picker uses the 24-hour view, so stored hours run from 0 to 23.
        timePicker.setIs24HourView(Boolean.valueOf(true));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			timePicker.setHour(hour);
		    timePicker.setMinute(minutes);
		} else {
			timePicker.setCurrentHour(Integer.valueOf(hour));
			timePicker.setCurrentMinute(Integer.valueOf(minutes));
		}
		setupSwitches();
		// The notification warning is shown automatically on the first visit only, because the
		// flag is cleared right after. Pressing save shows it again each time.
		boolean value = getPrefs().getBoolean("isFirstNotificationWarningDailyBread", true);
		if (value) {
			NotificationUtils.showNotificationWarning(SetupDailyBreadActivity.this, R.drawable.icon);
			getPrefs().putBoolean("isFirstNotificationWarningDailyBread", false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Visibility is recomputed on every resume from the stored flag, matching what the switch
		// listener does on a toggle.
		boolean dailyBreadOn = getPrefs().getBoolean("DAILY_BREAD_ON", true);
		View layoutView = findViewById(R.id.dailyBreadParameters);
		if (dailyBreadOn) {
			layoutView.setVisibility(View.VISIBLE);
		} else {
			layoutView.setVisibility(View.INVISIBLE);
		}

		TextView setupDailyBreadTitle = (TextView) findViewById(R.id.setupDailyBreadTitle);
		setupDailyBreadTitle.setText(getString(R.string.daily_bread2));

		TextView activateDailyBread = (TextView) findViewById(R.id.activate_daily_bread);
		activateDailyBread.setText(getString(R.string.activate_daily_bread));

		// Switches are TextView subclasses, so their labels are set with setText like the plain
		// views.
		TextView dailyBreadOnView = (TextView) findViewById(R.id.dailyBreadOn);
		dailyBreadOnView.setText(getString(R.string.receive_daily_bread_daily));

		TextView timeReceiveDailyBread = (TextView) findViewById(R.id.time_receive_daily_bread);
		timeReceiveDailyBread.setText(getString(R.string.time_receive_daily_bread));

		TextView sound = (TextView) findViewById(R.id.sound);
		sound.setText(getString(R.string.sound));

		TextView changeDailyBreadSound = (TextView) findViewById(R.id.changeDailyBreadSound);
		changeDailyBreadSound.setText(getString(R.string.sound_description));

		TextView save = (TextView) findViewById(R.id.save);
		save.setText(getString(R.string.save));

		// Applies the stored screen mode to the whole view tree from the root view. This runs
		// after the labels are set.
		int screenMode = ThemeUtil.getScreenMode(getOrCreatePrefs());
		ViewGroup mainGroup = (ViewGroup) findViewById(R.id.background).getRootView();
		ThemeUtil.applyThemeToViews(screenMode, mainGroup);
	
	}

}
