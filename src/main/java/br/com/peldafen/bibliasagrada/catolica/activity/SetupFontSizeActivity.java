/*
 * Lets the user pick the reading font size with a SeekBar and previews it on an example text. All
 * setup runs in onResume. It colors the header, loads FONT_SIZE (20 when unset), and installs a
 * listener that updates the label and preview while dragging. The value is written to preferences
 * only when the drag ends, and values under 16 are pushed back to 16 at both steps.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;

public class SetupFontSizeActivity extends BaseActivity {

    private TextView textExampleView;
    private TextView currentFontSizeView;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_font_size);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fontSizeTitleContainer);
        int themeColor = getThemeColor();
        if (themeColor != 0) {
            linearLayout.setBackgroundColor(themeColor);
        }

        PreferenceStore settings = new PreferenceStore(this);
        ((LinearLayout) findViewById(R.id.fontSizeTitleContainer)).setBackgroundColor(getThemeColor());
        setTextExampleView((TextView) findViewById(R.id.textExample));
        setCurrentFontSizeView((TextView) findViewById(R.id.currentfontSize));

        // The label here shows the float form, such as "20.0", while dragging shows whole numbers
        // such as "21".
        float fontSize = settings.getFloat("FONT_SIZE", 20.0f);
        getCurrentFontSizeView().setText(getString(R.string.current_font_size) + " " + fontSize);
        getTextExampleView().setTextSize(fontSize);

        SeekBar seekbar = (SeekBar) findViewById(R.id.skbFontSize);
        // font size can vary from 16 to 40
        seekbar.setMax(40);
        // The cast truncates the stored float, so 20.0 places the bar at 20.
        seekbar.setProgress((int) (fontSize));

        seekbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    // Calling setProgress(16) re-enters this method with 16, which then updates
                    // the label and preview. Dragging to 10 therefore shows 16.
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // change the current value in TextView
                        if (progress >= 16) {
                            // Unlike the label set in onResume, this text is looked up through
                            // LocaleStrings with the translation locale code.
                            getCurrentFontSizeView().setText(LocaleStrings.getLocalizedString(SetupFontSizeActivity.this, R.string.current_font_size, getTranslationLocaleCode()) + " " + progress );
                            getTextExampleView().setTextSize(progress);
                        } else {
                            seekBar.setProgress(16);
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only the released position is saved, so intermediate drag values never
                        // reach preferences. The stored float always holds a whole number from 16
                        // to 40.
                        int progress = seekBar.getProgress();
                        if (progress >= 16) {
                            getPrefs().putFloat("FONT_SIZE", progress);
                        } else {
                            seekBar.setProgress(16);
                        }

                    }
                }
        );

        TextView fontSizeTitle = (TextView) findViewById(R.id.font_size);
        fontSizeTitle.setText(getString(R.string.font_size));

        TextView fontSizeExample = (TextView) findViewById(R.id.fontSizeExample);
        fontSizeExample.setText(getString(R.string.example));
        // Applies the stored screen mode to every view under the root, after the title and example
        // labels are set.
        int screenMode = ThemeUtil.getScreenMode(getPrefs());
        ViewGroup mainGroup = (ViewGroup) findViewById(R.id.background).getRootView();
        ThemeUtil.applyThemeToViews(screenMode, mainGroup);

    }

    public void onChangeFontSize(View view) {

    }

    public TextView getCurrentFontSizeView() {
        return this.currentFontSizeView;
    }

    public TextView getTextExampleView() {
        return this.textExampleView;
    }

    public void setCurrentFontSizeView(TextView currentFontSizeView) {
        this.currentFontSizeView = currentFontSizeView;
    }


    public void setTextExampleView(TextView textExampleView) {
        this.textExampleView = textExampleView;
    }
}
