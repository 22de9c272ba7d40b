/*
 * Lets the user configure the daily reading plan notification. It has two switches, one to enable
 * the plan and one for sound, and each is saved through preferenceStore the moment it is toggled.
 * It also has a 24-hour time picker whose hour and minute are stored and passed to
 * NotificationScheduler only when Save is pressed. onCreate tints the views with the theme color,
 * restores the saved time and wires the switches. onResume then re-reads the enabled flag to show
 * or hide the parameter block, reloads every label from string resources and reapplies the screen
 * theme to the whole view tree.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.graphics.drawable.DrawableCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.service.NotificationScheduler;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.NotificationUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.Calendar;

public class SetupReadingPlanActivity extends BaseActivity {

    private TimePicker timePicker;

    private PreferenceStore preferenceStore;
    private String planTitle;

    /**
     * Must run after preferenceStore is assigned in onCreate, because both switches read their
     * starting state from it. Each toggle is written back at once and does not depend on the Save
     * button.
     */
    private void setupSwitches() {
        final int themeColor = getThemeColor();

        final androidx.appcompat.widget.SwitchCompat sw =
                (androidx.appcompat.widget.SwitchCompat) findViewById(R.id.readingPlanOn);
        tintSwitch(sw, themeColor);
        final androidx.appcompat.widget.SwitchCompat soundSwitch =
                (androidx.appcompat.widget.SwitchCompat) findViewById(R.id.changeReadingPlanSound);
        tintSwitch(soundSwitch, themeColor);

        // Defaults to off, so on a fresh install the switch is unchecked and the parameter block
        // stays hidden until the user turns the plan on.
        boolean isOn = preferenceStore.getBoolean("READING_PLAN_ON", false);
        // setChecked is called before the listener is attached, so restoring the stored state
        // neither rewrites the preference nor changes the block's visibility.
        sw.setChecked(isOn);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceStore.putBoolean("READING_PLAN_ON", isChecked);
                View readingPlanParameters = findViewById(R.id.readingPlanParameters);
                if (isChecked) {
                    readingPlanParameters.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the block's space in the layout, so nothing
                    // around it shifts when the switch is toggled.
                    readingPlanParameters.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Sound defaults to on when no value has been stored yet.
        boolean isOnSound = preferenceStore.getBoolean("READING_PLAN_SOUND", true);
        soundSwitch.setChecked(isOnSound);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceStore.putBoolean("READING_PLAN_SOUND", isChecked);
            }
        });
    }

    /**
     * Gives the thumb and the track each a two-entry ColorStateList. ColorStateList uses the first
     * state set that matches, so a checked switch takes the colors listed against state_checked,
     * and the empty set is the fallback for every other state. Example with a pure red color: the
     * checked thumb is red and the checked track is red with alpha 77 of 255. The unchecked thumb
     * is white and the unchecked track is the fixed translucent black.
     */
    public static void tintSwitch(androidx.appcompat.widget.SwitchCompat sw, int color) {
        // Keeps the red, green and blue channels of the given color and replaces only its alpha.
        int trackColor = Color.argb(77,
                Color.red(color),
                Color.green(color),
                Color.blue(color));

        int trackColorInactive = Color.parseColor("#4D000000"); // preto com 30%

        // Thumb
        DrawableCompat.setTintList(
                sw.getThumbDrawable(),
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        },
                        new int[]{
                                color,
                                Color.WHITE
                        })
        );

        // Trilha
        DrawableCompat.setTintList(
                sw.getTrackDrawable(),
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        },
                        new int[]{
                                trackColor,
                                trackColorInactive
                        })
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setup_reading_plan);

        // Assigned before setupSwitches runs and before onResume, and both of those read through
        // this store.
        preferenceStore = new PreferenceStore(this);

        final int themeColor = getThemeColor();

        Button bt_save_v_of_d = (Button) findViewById(R.id.save);

        // BlendModeColorFilter exists only from API 29 (Q). Older devices use the PorterDuff
        // overload, which multiplies the theme color into the button background in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bt_save_v_of_d.getBackground().setColorFilter(
                    new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
        } else {
            bt_save_v_of_d.getBackground().setColorFilter(
                    themeColor, PorterDuff.Mode.MULTIPLY);
        }
        // On every press this shows the notification warning again, clears the first-run flag,
        // stores the picked time and hands it to the scheduler.
        bt_save_v_of_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotificationUtils.showNotificationWarning(SetupReadingPlanActivity.this, R.drawable.icon);

                getOrCreatePrefs().putBoolean("IS_FIRST_RUN_READING_PLAN", false);
                int hora ;
                int minutes;
                // getHour and getMinute exist only from API 23 (M); earlier versions offer only
                // getCurrentHour and getCurrentMinute. Either way the hour is 0 to 23, whatever
                // the display mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hora = timePicker.getHour();
                    minutes = timePicker.getMinute();
                } else {
                    hora = timePicker.getCurrentHour();
                    minutes = timePicker.getCurrentMinute();
                }

                // Written to getOrCreatePrefs, the same store onCreate reads to restore the
                // picker, while the two switches live in preferenceStore.
                getOrCreatePrefs().putInt("READING_PLAN_HOUR",hora);
                getOrCreatePrefs().putInt("READING_PLAN_MINUTES", minutes);

                Calendar c = Calendar.getInstance();

                c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                c.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                NotificationScheduler.scheduleReadingPlanAlarm(SetupReadingPlanActivity.this, hora, minutes);

                FlashBarMessages.showShortTopMessage(SetupReadingPlanActivity.this, getString(R.string.notification_saved));
            }

        });

        View titleContainer = (View) findViewById(R.id.readingPlanTitleContainer);

        titleContainer.setBackgroundColor(themeColor);

        // Falls back to 19:00 when no time has been saved yet.
        int hours = getOrCreatePrefs().getInt("READING_PLAN_HOUR", 19);
        int minutes = getOrCreatePrefs().getInt("READING_PLAN_MINUTES", 0);

        timePicker = (TimePicker) findViewById(R.id.timePickerNotif);
        timePicker.setIs24HourView(Boolean.TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hours);
            timePicker.setMinute(minutes);
        } else {
            timePicker.setCurrentHour(hours);
            timePicker.setCurrentMinute(minutes);
        }

        setupSwitches();

        // The flag reads as true when it is absent and is set to false right after, so the warning
        // appears automatically only on a launch where the flag is still unset or true. After that
        // it appears only when Save is pressed.
        if (getPrefs().getBoolean("isFirstNotificationWarningVReadingPlan", true)) {

            NotificationUtils.showNotificationWarning(this, R.drawable.icon);

            getPrefs().putBoolean("isFirstNotificationWarningVReadingPlan", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // show/hide parameters
        boolean isOn = preferenceStore.getBoolean("READING_PLAN_ON", false);

        // Visibility is recomputed from the stored flag on every resume, so the block matches the
        // switch state each time the screen comes back to the foreground.
        View readingPlanParameters = findViewById(R.id.readingPlanParameters);
        if (isOn) {
            readingPlanParameters.setVisibility(View.VISIBLE);
        } else {
            readingPlanParameters.setVisibility(View.INVISIBLE);
        }

        // Labels are re-read from resources on each resume rather than only once at creation.
        TextView setupReadingPlanTitle = findViewById(R.id.setupReadingPlanTitle);
        setupReadingPlanTitle.setText(getString(R.string.reading_plan2));

        TextView activateReadingPlan = findViewById(R.id.activate_reading_plan);
        activateReadingPlan.setText(getString(R.string.activate_reading_plan));

        // readingPlanOn is the SwitchCompat tinted in setupSwitches. Since it is a TextView
        // subclass, setText sets the switch's own label.
        TextView receiveReadingPlan = findViewById(R.id.readingPlanOn);
        receiveReadingPlan.setText(getString(R.string.receive_reading_plan_daily));

        TextView timeReceiveReadingPlan = findViewById(R.id.time_receive_reading_plan);
        timeReceiveReadingPlan.setText(getString(R.string.time_receive_reading_plan));

        TextView soundTv = findViewById(R.id.sound);
        soundTv.setText(getString(R.string.sound));

        TextView changeSoundTv = findViewById(R.id.changeReadingPlanSound);
        changeSoundTv.setText(getString(R.string.sound_description));

        TextView saveTv = findViewById(R.id.save);
        saveTv.setText(getString(R.string.save));

        // The screen mode read from getOrCreatePrefs is applied to the whole view tree, starting
        // from the root view of R.id.background, after all labels have been set.
        int currentTheme = ThemeUtil.getScreenMode(getOrCreatePrefs());

        View root = findViewById(R.id.background).getRootView();
        ThemeUtil.applyThemeToViews(currentTheme, (ViewGroup) root);

    }
}
