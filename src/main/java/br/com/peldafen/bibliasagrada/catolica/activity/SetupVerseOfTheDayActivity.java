/*
 * Lets the user configure the daily verse notification. It has enabled and sound switches that are
 * saved at once through preferenceStore, and a 24-hour time picker whose value is stored and
 * passed to NotificationScheduler when Save is pressed. Saving also fixes which entry of
 * VerseOfTheDayActivity.M belongs to today. The chosen index is kept together with the current
 * formatted date and reused for the rest of that day. Once the date differs, pickRandomIndex draws
 * a new index, honouring the TRANSLATION_ONLY_OT and TRANSLATION_ONLY_NT preferences. onResume
 * reapplies the parameter visibility, the labels and the screen theme.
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.service.NotificationScheduler;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.NotificationUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class SetupVerseOfTheDayActivity extends BaseActivity {

    private TimePicker timePicker;

    private PreferenceStore preferenceStore;
    public Verse verse;
    private String title;
    /**
     * Set on each Save press to the entry of VerseOfTheDayActivity.M chosen for the current day.
     */
    private int[] selectedVerseIds;


    /**
     * Gives the thumb and the track each a two-entry ColorStateList whose first matching state
     * wins. When checked, the thumb takes the given color and the track takes that color with its
     * alpha replaced by 77 of 255. Otherwise the thumb is white and the track is the fixed
     * translucent black.
     */
    public static void tintSwitch(androidx.appcompat.widget.SwitchCompat sw, int color) {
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

    /**
     * Must run after preferenceStore is assigned in onCreate, because both switches read their
     * starting state from it.
     */
    private void setupSwitches() {
        int themeColor = getThemeColor();
        // When getThemeColor returns 0, the color resource R.color.theme is used instead, so the
        // switches always get a non-zero tint.
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(this, R.color.theme);
        }

        androidx.appcompat.widget.SwitchCompat sw =
                (androidx.appcompat.widget.SwitchCompat) findViewById(R.id.wordOfDayOn);
        tintSwitch(sw, themeColor);

        androidx.appcompat.widget.SwitchCompat soundSwitch =
                (androidx.appcompat.widget.SwitchCompat) findViewById(R.id.changeWordOfDaySound);
        tintSwitch(soundSwitch, themeColor);

        // Unlike the reading plan screen, this defaults to on, so on a fresh install the switch is
        // checked and the parameter block is visible.
        boolean isOn = preferenceStore.getBoolean("WORD_OF_DAY_ON", true);
        sw.setChecked(isOn);
        // The listener is attached after setChecked, so restoring the stored state writes nothing
        // back. From here on, each toggle is saved immediately, independent of Save.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceStore.putBoolean("WORD_OF_DAY_ON", isChecked);
                View wordOfDayParameters = findViewById(R.id.wordOfDayParameters);
                if (isChecked) {
                    wordOfDayParameters.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the block's layout space, so nothing around it moves when
                    // the switch is toggled.
                    wordOfDayParameters.setVisibility(View.INVISIBLE);
                }
            }
        });

        boolean isOnSound = preferenceStore.getBoolean("WORD_OF_DAY_SOUND", true);
        soundSwitch.setChecked(isOnSound);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceStore.putBoolean("WORD_OF_DAY_SOUND", isChecked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setup_word_of_day);

        preferenceStore = new PreferenceStore(this);

        // Uses the same zero fallback as setupSwitches, so the Save button and the title bar get
        // the same color as the switches.
        int themeColor = getThemeColor();
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(this, R.color.theme);
        }

        Button bt_save_v_of_d = (Button) findViewById(R.id.save);

        // BlendModeColorFilter requires API 29 (Q). Older devices use the PorterDuff overload with
        // the same multiply mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bt_save_v_of_d.getBackground().setColorFilter(
                    new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
        } else {
            bt_save_v_of_d.getBackground().setColorFilter(
                    themeColor, PorterDuff.Mode.MULTIPLY);
        }
        bt_save_v_of_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotificationUtils.showNotificationWarning(SetupVerseOfTheDayActivity.this, R.drawable.icon);

                // escolhe um versiculo aleatorio caso seja um novo dia
                String creationDateString = DateUtils.formatDate(new Date());
                // "Same day" means the formatted strings from DateUtils.formatDate are equal. When
                // no date has been saved, savedDate is null, equals returns false and a new entry
                // is drawn.
                String savedDate = getOrCreatePrefs().getString("WORD_OF_DAY_TIME", null);
                int wordOfDayIdsIndex = getOrCreatePrefs().getInt("WORD_OF_DAY_IDS_INDEX", 0);
                // Example: the first Save of a day draws index 12 and stores it with the date. A
                // second Save on the same day reads 12 back and reuses M[12] instead of drawing
                // again.
                if (creationDateString.equals(savedDate)) {
                    selectedVerseIds = VerseOfTheDayActivity.M[wordOfDayIdsIndex];
                } else {
                    // pickRandomIndex already stores WORD_OF_DAY_IDS_INDEX itself, and the put
                    // below writes the same value again together with the date.
                    int toDay = pickRandomIndex(VerseOfTheDayActivity.M.length);
                    selectedVerseIds = VerseOfTheDayActivity.M[toDay];
                    getOrCreatePrefs().putString("WORD_OF_DAY_TIME", DateUtils.formatDate(new Date()));
                    getOrCreatePrefs().putInt("WORD_OF_DAY_IDS_INDEX", toDay);
                }

                // OBTER TEXTO DO VERSICULO
                String verseText = getString(R.string.verse_of_the_day_ready);

                // Get the hour and minutes from the TimePicker
                int hour;
                int minute;
                // getHour and getMinute exist only from API 23 (M). Older versions use
                // getCurrentHour and getCurrentMinute, and both give the hour as 0 to 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }

                // Save the time
                getOrCreatePrefs().putInt("WORD_OF_DAY_HOUR", hour);
                // Written to getOrCreatePrefs, which onCreate reads back to restore the picker on
                // the next visit.
                getOrCreatePrefs().putInt("WORD_OF_DAY_MINUTES", minute);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                c.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                NotificationScheduler.scheduleVerseOfDayAlarm(SetupVerseOfTheDayActivity.this, hour, minute);

                // Cleared on every Save, after the alarm has been scheduled.
                getOrCreatePrefs().putBoolean("IS_FIRST_RUN_WORD_OF_DAY", false);

                FlashBarMessages.showShortTopMessage(SetupVerseOfTheDayActivity.this, getString(R.string.notification_saved));
            }

        });

        View titleContainer = (View) findViewById(R.id.wordOfDayTitleContainer);

        titleContainer.setBackgroundColor(themeColor);

        // Falls back to 12:00 when no time has been saved yet.
        int hours = getOrCreatePrefs().getInt("WORD_OF_DAY_HOUR", 12);
        int minutes = getOrCreatePrefs().getInt("WORD_OF_DAY_MINUTES", 0);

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

        // The flag reads as true when it is absent and is set to false immediately, so the warning
        // opens the screen automatically only while the flag is unset or true.
        if (getPrefs().getBoolean("isFirstNotificationWarningVerseOfDay", true)) {

            NotificationUtils.showNotificationWarning(this, R.drawable.icon);

            getPrefs().putBoolean("isFirstNotificationWarningVerseOfDay", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the same default of true as setupSwitches, so the visibility agrees with the switch
        // on a fresh install.
        boolean isOn = preferenceStore.getBoolean("WORD_OF_DAY_ON", true);

        View readingPlanParameters = findViewById(R.id.wordOfDayParameters);
        if (isOn) {
            readingPlanParameters.setVisibility(View.VISIBLE);
        } else {
            readingPlanParameters.setVisibility(View.INVISIBLE);
        }

        // Labels are reloaded from string resources on every resume.
        TextView tv = findViewById(R.id.setupVerseOfDayTitle);
        tv.setText(getString(R.string.word_of_day2));

        TextView activate = findViewById(R.id.activate_word_of_day);
        activate.setText(getString(R.string.activate_word_of_day));

        // wordOfDayOn is the SwitchCompat tinted in setupSwitches. Since it is a TextView
        // subclass, setText sets the switch's label.
        TextView wordOfDay = findViewById(R.id.wordOfDayOn);
        wordOfDay.setText(getString(R.string.receive_word_of_day_daily));

        TextView timeReceiveWord = findViewById(R.id.time_receive_word_of_day);
        timeReceiveWord.setText(getString(R.string.time_receive_word_of_day));

        TextView sound = findViewById(R.id.sound);
        sound.setText(getString(R.string.sound));

        TextView soundDescription = findViewById(R.id.changeWordOfDaySound);
        soundDescription.setText(getString(R.string.sound_description));

        TextView saveBtn = findViewById(R.id.save);
        saveBtn.setText(getString(R.string.save));

        // The screen mode from getOrCreatePrefs is applied across the whole view tree, starting
        // from the root view of R.id.background.
        int currentTheme = ThemeUtil.getScreenMode(getOrCreatePrefs());

        View root = findViewById(R.id.background).getRootView();
        ThemeUtil.applyThemeToViews(currentTheme, (ViewGroup) root);
    }

    /**
     * Returns an index in the range 0 to maxCount minus 1 into VerseOfTheDayActivity.M and also
     * stores it as WORD_OF_DAY_IDS_INDEX. maxCount must be positive, because Random.nextInt throws
     * IllegalArgumentException otherwise.
     */
    public int pickRandomIndex(int maxCount) {
        Random RANDOM = new Random();

        boolean onlyOldTestament = getOrCreatePrefs().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNewTestament = getOrCreatePrefs().getBoolean("TRANSLATION_ONLY_NT", false);

        int bookId, indexMV;
        indexMV = RANDOM.nextInt(maxCount);

        // With neither flag set, the result is a single uniform draw. With a flag set, draws
        // repeat until the entry's first element falls within the allowed bound.
        if (!(onlyOldTestament || onlyNewTestament)) {
            indexMV = RANDOM.nextInt(maxCount);
        } else {

            // Example: if the draw lands on an entry whose first element is 50, it is redrawn. The
            // loop ends only when it reaches an entry whose first element is 46 or less.
            if (onlyOldTestament) {
                bookId = VerseOfTheDayActivity.M[indexMV][0];
                while (bookId > 46) {
                    indexMV = RANDOM.nextInt(maxCount);
                    bookId = VerseOfTheDayActivity.M[indexMV][0];
                }
            }
            // When both flags are set, this loop runs after the TRANSLATION_ONLY_OT loop and
            // redraws until the first element is 47 or more. The returned entry then meets only
            // this bound.
            if (onlyNewTestament) {
                bookId = VerseOfTheDayActivity.M[indexMV][0];
                while (bookId < 47) {
                    indexMV = RANDOM.nextInt(maxCount);
                    bookId = VerseOfTheDayActivity.M[indexMV][0];
                }
            }
        }

        // Stored before returning, so the index saved here is the one the Save handler also
        // records with today's date.
        getOrCreatePrefs().putInt("WORD_OF_DAY_IDS_INDEX", indexMV);

        return indexMV;
    }
}
