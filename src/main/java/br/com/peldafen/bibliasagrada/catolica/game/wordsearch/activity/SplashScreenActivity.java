/*
 * Holds two word search screens. The splash shows the game's title in a centred text view for one
 * second, then starts the main menu and finishes, so pressing back from the menu does not return
 * to it. The nested GameHistoryActivity lists the stored games from the history manager. It
 * rebuilds that list on every resume and after each clear or delete. A tap on a row opens that
 * game by id in WordSearchActivity.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordPlacement;

import wordsearch.callbacks.GameController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the game's name for a moment, then the word search menu.
 */
public class SplashScreenActivity extends FullscreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.word_search);
        title.setTextSize(32);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, WordSearchMainMenuActivity.class));
                // finish() removes the splash from the back stack once the menu has been started.
                finish();
            }
        }, 1000);
    }

    /**
     * The stored games: a tap reopens one, a long tap deletes it, "clear" deletes them all.
     */
    public static class GameHistoryActivity extends FullscreenActivity {

        /**
         * Set by getComponent().injectGameHistory in onCreate; it is null before that call.
         */
        @Inject
        WordSearchFeatures wordSearchFeatures;

        private ListView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.word_search_history);
            // Injection runs before any listener or refresh can use wordSearchFeatures; onResume,
            // which calls refresh, always comes after onCreate.
            getComponent().injectGameHistory(this);

            list = findViewById(R.id.word_search_history_list);
            // The empty view shows in place of the list whenever the adapter has no rows.
            list.setEmptyView(findViewById(R.id.word_search_history_empty));
            findViewById(R.id.word_search_history_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing is followed by refresh, so the list and the empty view update at
                    // once.
                    wordSearchFeatures.getHistoryManager().clear();
                    refresh();
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Refreshing on each resume picks up changes made to the history while this screen was
            // hidden.
            refresh();
        }

        private void refresh() {
            // loadHistory hands the games to a listener; the adapter and both click listeners are
            // rebuilt from that one list each time, so row positions match the games they index.
            wordSearchFeatures.getHistoryManager().loadHistory(new GameController.WordsLoadedListener() {
                @Override
                public void onWordsLoaded(final List<WordPlacement> games) {
                    List<String> rows = new ArrayList<>();
                    for (WordPlacement game : games) {
                        // Each row shows the title on one line and the game info below it;
                        // formatElapsedTime treats the duration as seconds, so 125 becomes 02:05.
                        rows.add(game.getTitle() + "\n" + getString(R.string.word_search_game_info, game.getHeight(), game.getSize(),
                                game.getAnsweredCount(), game.getWordsCount(), DateUtils.formatElapsedTime(game.getDuration())));
                    }
                    list.setAdapter(new ArrayAdapter<>(GameHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(GameHistoryActivity.this, WordSearchActivity.class);
                            // Only the game id is passed, under WordSearchActivity.EXTRA_GAME_ID.
                            intent.putExtra(WordSearchActivity.EXTRA_GAME_ID, games.get(position).getGameId());
                            startActivity(intent);
                        }
                    });
                    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // Returning true consumes the long press, so no normal click follows;
                            // the list reloads straight after the delete.
                            wordSearchFeatures.getHistoryManager().delete(games.get(position).getGameId());
                            refresh();
                            return true;
                        }
                    });
                }
            });
        }
    }
}
