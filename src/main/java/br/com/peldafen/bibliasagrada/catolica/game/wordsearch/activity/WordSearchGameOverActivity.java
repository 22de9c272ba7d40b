/*
 * Shows the result of one stored game. The id from GAME_ID goes to the progress tracker's
 * loadSummary, and the summary handed to the listener fills the title and an info line. One button
 * goes back to the main menu for a new game; the other just closes this screen.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordPlacement;

import wordsearch.callbacks.GameController;

import javax.inject.Inject;

/**
 * Shows the finished game (extra GAME_ID): its theme, grid, words found and time; then a new game or back.
 */
public class WordSearchGameOverActivity extends FullscreenActivity {

    @Inject
    WordSearchFeatures wordSearchFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_search_game_over);
        getComponent().injectGameOver(this);

        int gameId = getIntent().getIntExtra(WordSearchActivity.EXTRA_GAME_ID, 0);
        // The listener receives a WordPlacement summary; its values fill the word_search_game_info
        // string in this order: height, size, answered count, word count and formatted duration.
        wordSearchFeatures.getProgressTracker().loadSummary(gameId, new GameController.WordFoundListener() {
            @Override
            public void onWordFound(WordPlacement game) {
                ((TextView) findViewById(R.id.word_search_over_title)).setText(game.getTitle());
                ((TextView) findViewById(R.id.word_search_over_info)).setText(getString(R.string.word_search_game_info,
                        game.getHeight(), game.getSize(), game.getAnsweredCount(), game.getWordsCount(),
                        DateUtils.formatElapsedTime(game.getDuration())));
            }
        });
        findViewById(R.id.word_search_new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the start means back from the menu does not return to this
                // screen.
                startActivity(new Intent(WordSearchGameOverActivity.this, WordSearchMainMenuActivity.class));
                finish();
            }
        });
        findViewById(R.id.word_search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
