/*
 * Runs one word search round on screen. onCreate either loads a stored game by id or asks the data
 * manager for a new one, and both paths end in showGame, which fills the letter board and the word
 * chips. Each finished drag on the board goes to checkWord, which matches the letters against the
 * unanswered chips and records the find; after the last word it stops the clock and opens the game
 * over screen. The game and answeredCount are shared by these steps. A one-second clock on the
 * main-thread handler counts up the game's width value as elapsed seconds; showGame and onResume
 * start it, and onPause and finishGame stop it and save the time.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.common.CommonFeatureService;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom.FlowLayout;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom.LetterBoard;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordSearchGame;

import wordsearch.callbacks.GameController;
import wordsearch.data.WordSearchData;
import wordsearch.data.WordSearchDataConverter;

import javax.inject.Inject;

/**
 * The word search game. Extras: ROW, COL (grid size), THEME_NAME and THEME_DATA_WORDS (the word list asset) start a
 * new game; GAME_ID reopens a stored one. The player drags across the letters to find each word while a clock runs;
 * the progress is stored as it goes, and the game over screen follows the last word.
 */
public class WordSearchActivity extends FullscreenActivity {

    public static final String EXTRA_GAME_ID = "GAME_ID";

    @Inject
    CommonFeatureService commonFeatureService;
    @Inject
    WordSearchFeatures wordSearchFeatures;

    TextView mTextDuration;
    LetterBoard mLetterBoard;
    FlowLayout mFlowLayout;
    View mTextSelLayout;
    TextView mTextSelection;
    TextView mAnsweredTextCount;
    TextView mWordsCount;
    TextView mFinishedText;
    View mLoading;
    TextView mLoadingText;
    View mContentLayout;
    int mGrayColor;

    /**
     * Null until showGame runs; onPause and startClock check it because a stored game arrives
     * through a listener.
     */
    private WordSearchGame game;
    /**
     * Number of chips shown as found, counting both restored answers and new finds; isFinished
     * compares it with the word count.
     */
    private int answeredCount;
    /**
     * Bound to the main looper, so the clock and the delayed game over step run on the UI thread
     * and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second by re-posting itself; each tick adds one to the game's width value and
     * shows it, so after 75 ticks the display reads 01:15.
     */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            game.setWidth(game.getWidth() + 1);
            mTextDuration.setText(DateUtils.formatElapsedTime(game.getWidth()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_search_game);
        // Comes after setContentView so the layout's views exist; the view fields used below,
        // starting with mLoadingText, are filled through this binding.
        new WordSearchActivity_ViewBinding(this);
        getComponent().injectWordSearch(this);
        mLoadingText.setText(R.string.word_search_loading);

        mLetterBoard.setOnSelectionListener(new LetterBoard.OnSelectionListener() {
            @Override
            public void onSelectionChanged(String text) {
                mTextSelLayout.setVisibility(View.VISIBLE);
                mTextSelection.setText(text);
            }

            @Override
            public void onSelectionEnd(int startRow, int startCol, int endRow, int endCol, String text) {
                mTextSelLayout.setVisibility(View.INVISIBLE);
                checkWord(startRow, startCol, endRow, endCol, text);
            }
        });

        // A missing GAME_ID reads as 0, which takes the new game branch; only positive ids are
        // loaded.
        int gameId = getIntent().getIntExtra(EXTRA_GAME_ID, 0);
        if (gameId > 0) {
            wordSearchFeatures.getDataManager().loadGame(gameId, new GameController.GameLoadedListener() {
                @Override
                public void onGameLoaded(WordSearchData data) {
                    showGame(new WordSearchDataConverter().toModel(data));
                }
            });
        } else {
            // ROW and COL fall back to 8 when the caller leaves them out.
            showGame(wordSearchFeatures.getDataManager().newGame(getIntent().getStringExtra("THEME_NAME"),
                    getIntent().getStringExtra("THEME_DATA_WORDS"), getIntent().getIntExtra("ROW", 8), getIntent().getIntExtra("COL", 8)));
        }
    }

    private void showGame(WordSearchGame game) {
        this.game = game;
        // setGrid clears the board's answered lines, so each restored answered word re-adds its
        // line in the loop below.
        mLetterBoard.setGrid(game.getGridSize().getCells());
        mTextDuration.setText(DateUtils.formatElapsedTime(game.getWidth()));
        mWordsCount.setText(String.valueOf(game.getWords().size()));
        for (WordEntry word : game.getWords()) {
            TextView chip = new TextView(this);
            chip.setText(word.getText());
            chip.setPadding(16, 8, 16, 8);
            // The tag carries the WordEntry so checkWord can get back from a chip to its word.
            chip.setTag(word);
            mFlowLayout.addView(chip);
            if (word.isAnswered()) {
                showFound(chip, word.getStartRow(), word.getStartCol(), word.getEndRow(), word.getEndCol());
            }
        }
        // With an empty word list isFinished is already true here, so the finished text shows and
        // startClock posts no tick.
        mFinishedText.setVisibility(isFinished() ? View.VISIBLE : View.GONE);
        mLoading.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        startClock();
    }

    private void checkWord(int startRow, int startCol, int endRow, int endCol, String text) {
        // Also accepting the reversed text lets a word count when it is dragged from its last
        // letter to its first, so a drag reading LOS finds SOL.
        String reversed = new StringBuilder(text).reverse().toString();
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            TextView chip = (TextView) mFlowLayout.getChildAt(i);
            WordEntry word = (WordEntry) chip.getTag();
            if (!word.isAnswered() && (word.getText().equals(text) || word.getText().equals(reversed))) {
                wordSearchFeatures.getProgressTracker().markFound(word);
                showFound(chip, startRow, startCol, endRow, endCol);
                commonFeatureService.playWordFound();
                if (isFinished()) {
                    finishGame();
                }
                // Stops at the first unanswered match, so a word listed twice is found one drag at
                // a time.
                return;
            }
        }
    }

    private void showFound(TextView chip, int startRow, int startCol, int endRow, int endCol) {
        chip.setPaintFlags(chip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        chip.setTextColor(mGrayColor);
        mLetterBoard.addAnswered(startRow, startCol, endRow, endCol);
        // Pre-increment, so the count shown already includes this word.
        mAnsweredTextCount.setText(String.valueOf(++answeredCount));
    }

    private boolean isFinished() {
        return answeredCount == game.getWords().size();
    }

    /**
     * Saves the duration at once through stopClock, then waits 1.5 seconds with the finished text
     * visible before handing the game's index to the game over screen and closing this one.
     */
    private void finishGame() {
        stopClock();
        mFinishedText.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WordSearchActivity.this, WordSearchGameOverActivity.class);
                intent.putExtra(EXTRA_GAME_ID, game.getIndex());
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    private void startClock() {
        // Removing any pending tick first keeps a single tick chain when showGame and onResume
        // both start the clock.
        handler.removeCallbacks(clock);
        if (game != null && !isFinished()) {
            handler.postDelayed(clock, 1000);
        }
    }

    private void stopClock() {
        handler.removeCallbacks(clock);
        wordSearchFeatures.getProgressTracker().saveDuration(game.getIndex(), game.getWidth());
    }

    @Override
    protected void onResume() {
        super.onResume();
        startClock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopClock reads the game, which may not have arrived yet.
        if (game != null) {
            stopClock();
        }
    }
}
