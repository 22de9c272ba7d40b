/*
 * Builds the settings screen from parallel arrays: each switch is bound to a boolean pref, each
 * speech-rate button to one float rate, and each plain button to the sub-screen it opens. Views
 * show the stored values before listeners are attached, and every change is written to the prefs
 * at once, with no save step. The theme is reapplied in onResume, so it is current when returning
 * from a sub-screen.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;

/**
 * Settings hub: font size, daily bread, verse of the day and reading plan reminders; switches for full screen, screen
 * kept on, headings, the read-aloud button, book order and dark mode; and a choice of read-aloud speeds.
 */
public class SetupActivity extends BaseActivity {

    /**
     * BUTTONS[i] opens SCREENS[i], so both arrays must keep the same length and order.
     */
    private static final int[] BUTTONS = {R.id.setupFontSize, R.id.setupDailyBread, R.id.setupVerseOfDay, R.id.setupReadingPlan};
    private static final Class<?>[] SCREENS = {SetupFontSizeActivity.class, SetupDailyBreadActivity.class,
            SetupVerseOfTheDayActivity.class, SetupReadingPlanActivity.class};
    /**
     * SWITCHES, SWITCH_KEYS and SWITCH_DEFAULTS are read by the same index; only
     * KEEP_SCREEN_ACTIVE defaults to on.
     */
    private static final int[] SWITCHES = {R.id.setupFullScreen, R.id.setupKeepScreenActive, R.id.setupRemoveTitles,
            R.id.setupRemoveAudioButton, R.id.setupSortBookOrder, R.id.setupDarkMode};
    private static final String[] SWITCH_KEYS = {"IS_FULL_SCREEN_MODE", "KEEP_SCREEN_ACTIVE", "REMOVE_TITLES",
            "REMOVE_AUDIO_BIBLE_BUTTON", "SORT_BOOK_ORDER", "DARK_MODE"};
    private static final boolean[] SWITCH_DEFAULTS = {false, true, false, false, false, false};
    private static final int[] SPEECH_RATE_BUTTONS = {R.id.setupSpeechRateSlow, R.id.setupSpeechRateNormal,
            R.id.setupSpeechRateFast};
    /**
     * Paired by index with SPEECH_RATE_BUTTONS: slow 0.75, normal 1.0, fast 1.5.
     */
    private static final float[] SPEECH_RATES = {0.75f, 1.0f, 1.5f};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_menu);

        for (int i = 0; i < SWITCHES.length; i++) {
            final String key = SWITCH_KEYS[i];
            CompoundButton option = (CompoundButton) findViewById(SWITCHES[i]);
            // Set before the listener is attached, so showing the stored value writes nothing
            // back.
            option.setChecked(getPrefs().getBoolean(key, SWITCH_DEFAULTS[i]));
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getPrefs().putBoolean(key, isChecked);
                }
            });
        }

        float speechRate = getPrefs().getFloat("AUDIO_BIBLE_SPEECH_RATE", 1.0f);
        for (int i = 0; i < SPEECH_RATE_BUTTONS.length; i++) {
            final float rate = SPEECH_RATES[i];
            CompoundButton option = (CompoundButton) findViewById(SPEECH_RATE_BUTTONS[i]);
            // This is an exact float match: a stored rate of 1.5 checks the fast button, while a
            // rate outside the three values checks none.
            option.setChecked(rate == speechRate);
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking also calls this listener, so only the button being checked stores
                    // its rate.
                    if (isChecked) {
                        getPrefs().putFloat("AUDIO_BIBLE_SPEECH_RATE", rate);
                    }
                }
            });
        }

        for (int i = 0; i < BUTTONS.length; i++) {
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(SetupActivity.this, screen);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtil.applyThemeToViews(ThemeUtil.getScreenMode(getPrefs()), (ViewGroup) findViewById(R.id.setupBackground));
        findViewById(R.id.setupTitleContainer).setBackgroundColor(getThemeColor());
        ((TextView) findViewById(R.id.setupTitle)).setTextColor(Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
