package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;

/**
 * Settings hub: font size, daily bread, verse of the day and reading plan reminders.
 */
public class SetupActivity extends BaseActivity {

    private static final int[] BUTTONS = {R.id.setupFontSize, R.id.setupDailyBread, R.id.setupVerseOfDay, R.id.setupReadingPlan};
    private static final Class<?>[] SCREENS = {SetupFontSizeActivity.class, SetupDailyBreadActivity.class,
            SetupVerseOfTheDayActivity.class, SetupReadingPlanActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_menu);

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
