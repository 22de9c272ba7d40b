/*
 * Sets up the word search menu. The theme spinner is filled from the puzzle loader for the
 * language stored in the userlanguage preference, and the size spinner from GRID_SIZES. The sound
 * box mirrors and writes the sound setting. Play reads both spinners and starts WordSearchActivity
 * with the extras it expects for a new game, and the history button opens the game history screen.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.BibleCategory;
import br.com.lanlelin.utils.PreferenceStore;

import javax.inject.Inject;

/**
 * The word search menu: choose a theme and a grid size and play, open the history, turn the sound on or off.
 */
public class WordSearchMainMenuActivity extends FullscreenActivity {

    /**
     * Square grid sides offered; index 1, the 8, is selected by default, which matches
     * WordSearchActivity's fallback of 8 for ROW and COL.
     */
    private static final Integer[] GRID_SIZES = {6, 8, 10, 12};

    @Inject
    WordSearchFeatures wordSearchFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_search_main_menu);
        getComponent().injectMainMenu(this);

        // Falls back to pt when no language is stored; that code is passed to loadCategories to
        // pick the theme list.
        String language = new PreferenceStore(this).getString("userlanguage", "pt");
        Spinner themes = findViewById(R.id.word_search_theme);
        themes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                wordSearchFeatures.getPuzzleLoader().loadCategories(this, language)));
        Spinner sizes = findViewById(R.id.word_search_grid_size);
        sizes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, GRID_SIZES));
        sizes.setSelection(1);

        CheckBox sound = findViewById(R.id.word_search_sound);
        // The box starts from the stored setting and every change is written back at once, so no
        // separate save step is needed.
        sound.setChecked(gameFeatureService.isSoundEnabled());
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                gameFeatureService.setSoundEnabled(checked);
            }
        });

        findViewById(R.id.word_search_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BibleCategory category = (BibleCategory) themes.getSelectedItem();
                // The cast holds because the size adapter contains only the Integer values of
                // GRID_SIZES.
                int size = (Integer) sizes.getSelectedItem();
                Intent intent = new Intent(WordSearchMainMenuActivity.this, WordSearchActivity.class);
                // The same size goes into ROW and COL, so every game started here is square;
                // THEME_DATA_WORDS carries the theme's file name.
                intent.putExtra("ROW", size);
                intent.putExtra("COL", size);
                intent.putExtra("THEME_NAME", category.getName());
                intent.putExtra("THEME_DATA_WORDS", category.getFileName());
                startActivity(intent);
            }
        });
        findViewById(R.id.word_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WordSearchMainMenuActivity.this, SplashScreenActivity.GameHistoryActivity.class));
            }
        });
    }
}
