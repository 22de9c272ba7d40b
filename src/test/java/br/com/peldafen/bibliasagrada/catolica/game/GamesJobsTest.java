/*
 * Drives each game in the app through its screens, starting from the games tile of the dashboard:
 * the quiz, the coloring book, the jigsaw and the word search. Setup launches the app once, opens
 * the dashboard as a returning user, and keeps the games screen in `gallery`, which every test
 * starts from. Each test then follows the app from screen to screen with `TileSteps.next`. The
 * quiz checks do not rely on question order. Instead, `questions()` reads the shipped quiz asset
 * into a map keyed by question text, so whatever question is on screen can be looked up for its
 * right answer, its alternatives and its comment. Touch helpers send raw `MotionEvent`s, and
 * `waitFor` polls for work that finishes off the main thread.
 */
package br.com.peldafen.bibliasagrada.catolica.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.AppStart;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.catolica.game.coloringbook.ColoringBookView;
import br.com.peldafen.bibliasagrada.catolica.game.jigsaw.JigsawPuzzlePiece;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.QuizSession;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.activity.QuizActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom.LetterBoard;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;
import br.com.peldafen.bibliasagrada.catolica.jobs.TileSteps;
import br.com.peldafen.bibliasagrada.catolica.util.FileTextUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Each game played from the dashboard's games tile, on the shipped game menu, quiz file, pictures and word lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesJobsTest {

    /**
     * The games screen opened in setup. The tests start from it, and `questions()` and `slide`
     * read through it.
     */
    private Activity gallery;

    @Before
    public void openGamesTile() throws Exception {
        // Started before `AppStart.launch`, so it is already running for the whole launch.
        LocalServer.startFor(RuntimeEnvironment.getApplication());
        // Robolectric plays no sound: give every media source an empty description so MediaPlayer.create answers
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppStart.launch(); // the first run, up to the dashboard; then the dashboard as a returning user opens it
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // `getNextStartedActivity` takes each queued start off the queue, so this loop idles the
        // looper until the first run stops starting screens.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        gallery = TileSteps.tapTile(dashboard, R.drawable.games);
    }

    @Test
    public void quizOfASectionIsAnsweredScoredReviewedAndPlayedAgain() throws Exception {
        // `find` locates the label inside the New Testament section, and `click` climbs from it to
        // the ancestor that handles taps.
        click(find(gallery.findViewById(R.id.new_testament), "Novo Testamento"));
        // The Old Testament label stays visible after the New Testament section is picked.
        assertTrue(gallery.findViewById(R.id.old_testament_label).isShown());
        Activity quiz = TileSteps.next(gallery);
        // `play` answers right on the even turns and wrong on the odd ones. Turns 0, 2 and 4 are
        // right, which gives 3 of 5, or 60%.
        Activity results = play(quiz, 5);
        assertEquals(results.getString(R.string.quiz_results_score, 3, 5), text(results, R.id.quiz_results_score));
        assertEquals("60%", text(results, R.id.quiz_results_percent));

        results.findViewById(R.id.quiz_results_review).performClick();
        Activity review = TileSteps.next(results);
        // This moves to index 1 of the session, which `play` answered wrong on its second turn.
        review.findViewById(R.id.next).performClick(); // the second question, answered wrong
        QuizSession played = (QuizSession) review.getIntent().getSerializableExtra("quiz");
        // The question's `getPoints` value indexes the alternative that was picked. It shows the
        // wrong-answer colour, while the right alternative shows the right-answer colour, the same
        // pair `play` checks during the game.
        assertEquals(review.getColor(R.color.theme17), color(review, ALTS[played.getQuestions().get(1).getPoints()]));
        assertEquals(review.getColor(R.color.theme46), color(review, ALTS[played.getQuestions().get(1).getAnswerIndex()]));
        // The comments dialog must show the `c` field of the asset question whose text is on
        // screen.
        review.findViewById(R.id.comments).performClick();
        assertEquals(questions().get(text(review, R.id.question)).getString("c"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_textView)).getText().toString());

        // Playing again reopens the same asset with the same question count.
        results.findViewById(R.id.quiz_results_play_again).performClick();
        Activity again = TileSteps.next(results);
        assertEquals("quiz-pt.json", again.getIntent().getStringExtra("fileName"));
        assertEquals(5, again.getIntent().getIntExtra("number_questions", 0));
    }

    @Test
    public void quizAskingMoreQuestionsThanItsFileHoldsAsksThemAll() throws Exception {
        // The run asks for 12 questions, but it ends after the 10 that `play` answers. Right on
        // turns 0, 2, 4, 6 and 8 gives 5 of 10.
        Activity quiz = Robolectric.buildActivity(QuizActivity.class, new Intent(gallery, QuizActivity.class)
                .putExtra("fileName", "quiz-pt.json").putExtra("number_questions", 12)).setup().get();
        Activity results = play(quiz, 10);
        assertEquals(results.getString(R.string.quiz_results_score, 5, 10), text(results, R.id.quiz_results_score));
    }

    @Test
    public void anAnsweredQuestionStaysAnsweredWhenTheUserComesBackAndAQuizThatCannotBeReadCloses() throws Exception {
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class,
                new Intent(gallery, QuizActivity.class).putExtra("fileName", "quiz-pt.json")).setup();
        Activity quiz = controller.get();
        String first = text(quiz, R.id.question);
        // The answer letter becomes an index. For example, "c" minus 'a' gives 2, which selects
        // `ALTS[2]`.
        int right = questions().get(first).getString("a").charAt(0) - 'a';
        quiz.findViewById(ALTS[right]).performClick();
        quiz.findViewById(R.id.next).performClick(); // answer
        // After the full stop and resume, the quiz must still know that the first question was
        // answered. Otherwise the next tap on Next would score it a second time instead of moving
        // on.
        controller.pause().stop().restart().start().resume(); // the user leaves the app and comes back
        quiz.findViewById(ALTS[right]).performClick();
        quiz.findViewById(R.id.next).performClick(); // the next question, not a second answer
        // One right answer so far, which gives the points label followed by 1.
        assertEquals(quiz.getString(R.string.points) + " 1", text(quiz, R.id.score));
        assertFalse(first.equals(text(quiz, R.id.question)));

        // a stored quiz file whose only question has no comment or picture fields
        new PreferenceStore(gallery).putString("quiz-en.json", "[{\"q\": \"Who built the ark?\", \"alt\": [\"Noah\", \"Moses\"], \"a\": \"a\"}]");
        Activity unreadable = Robolectric.buildActivity(QuizActivity.class,
                new Intent(gallery, QuizActivity.class).putExtra("fileName", "quiz-en.json")).setup().get();
        assertTrue(unreadable.isFinishing());
    }

    @Test
    public void coloringBookFillsUndoesClearsSavesSharesAndTurnsIntoAJigsaw() throws Exception {
        // The coloring book is opened from its page in the featured slider.
        slide("Livro de colorir");
        Activity chooser = TileSteps.next(gallery);
        ((ViewGroup) chooser.findViewById(R.id.games_pictures)).getChildAt(0).performClick();
        Activity paint = TileSteps.next(chooser);
        ViewGroup canvas = paint.findViewById(R.id.relative_layout);
        // The coloring view is the last child added to the layout.
        ColoringBookView picture = (ColoringBookView) canvas.getChildAt(canvas.getChildCount() - 1);
        // The picture loads asynchronously, so the test polls until the view holds a drawable.
        waitFor(() -> picture.getDrawable() != null);

        ((ViewGroup) paint.findViewById(R.id.gallery)).getChildAt(31).performClick(); // #F60000
        // A tap at 20% of the width and height fills the whole region around that point. A sample
        // at 90% across and 60% down shows the fill reached it, while the cross's outline keeps
        // its inside white.
        tap(picture, 0.2f, 0.2f);
        assertEquals(0xFFF60000, pixel(picture, 0.9f, 0.6f)); // the sky, all of it
        assertEquals(Color.WHITE, pixel(picture, 0.5f, 0.625f)); // inside the cross's outline
        // Undo brings back the white taken by the last fill.
        paint.findViewById(R.id.undo).performClick();
        assertEquals(Color.WHITE, pixel(picture, 0.9f, 0.6f));
        tap(picture, 0.2f, 0.2f);
        // Clear asks for confirmation first. After that, the picture is white again and the undo
        // stack is empty.
        paint.findViewById(R.id.clear).performClick();
        answerYes();
        assertEquals(Color.WHITE, pixel(picture, 0.9f, 0.6f));
        assertTrue(picture.getStack().isEmpty());

        // A fill near the bottom gives the saved image some painted content.
        tap(picture, 0.5f, 0.9f);
        paint.findViewById(R.id.save).performClick();
        answerYes();
        // Saving writes `shared.jpg` into the cache directory.
        assertTrue(new File(paint.getCacheDir(), "shared.jpg").length() > 0);
        paint.findViewById(R.id.share).performClick();
        // Sharing starts a chooser. The send intent rides in its `EXTRA_INTENT`, and its stream is
        // a `content` URI.
        Intent send = shadowOf(paint).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // After confirmation, the painting goes to the jigsaw as a non-empty file named by the
        // `currentPhotoPath` extra.
        paint.findViewById(R.id.jigsaw).performClick();
        answerYes();
        Activity jigsaw = TileSteps.next(paint);
        assertTrue(new File(jigsaw.getIntent().getStringExtra("currentPhotoPath")).length() > 0);
    }

    @Test
    public void jigsawPiecesSnapIntoPlaceUntilThePuzzleIsComplete() throws Exception {
        slide("Quebra-cabeça");
        Activity chooser = TileSteps.next(gallery);
        ((ViewGroup) chooser.findViewById(R.id.games_pictures)).getChildAt(0).performClick();
        Activity difficulty = TileSteps.next(chooser);
        // Easy builds nine pieces, and they are added off the main thread, so the test polls until
        // all nine are on the board.
        difficulty.findViewById(R.id.jigsaw_easy).performClick();
        Activity puzzle = TileSteps.next(difficulty);
        ViewGroup board = puzzle.findViewById(R.id.jigsaw_board);
        waitFor(() -> board.getChildCount() == 9);

        JigsawPuzzlePiece first = (JigsawPuzzlePiece) board.getChildAt(0);
        // The first piece is dropped one piece width and height away from its home. It stays
        // movable, and progress stays at 0 of 9.
        drag(first, first.xCoord + first.getWidth(), first.yCoord + first.getHeight()); // dropped a piece away
        assertTrue(first.canMove);
        assertEquals(puzzle.getString(R.string.jigsaw_progress, 0, 9), text(puzzle, R.id.jigsaw_status));
        for (int i = 0; i < 9; i++) {
            // Each round drags the last child, index 8. The final status check passes only if that
            // child is a different loose piece every round.
            JigsawPuzzlePiece piece = (JigsawPuzzlePiece) board.getChildAt(8);
            // The piece is dropped 3 px right of and 2 px above its home, close enough that it
            // locks in place.
            drag(piece, piece.xCoord + 3, piece.yCoord - 2);
            assertFalse(piece.canMove);
        }
        assertEquals(puzzle.getString(R.string.jigsaw_done), text(puzzle, R.id.jigsaw_status));
    }

    @Test
    public void wordSearchWordsFoundByDraggingEndTheGameThatHistoryReopens() throws Exception {
        // The "Lugares bíblicos" word list is opened from the others section.
        click(find(gallery.findViewById(R.id.others), "Lugares bíblicos"));
        Activity game = TileSteps.next(gallery);
        LetterBoard board = game.findViewById(R.id.letter_board);
        ViewGroup words = game.findViewById(R.id.flow_layout);
        assertEquals(text(game, R.id.words_count), String.valueOf(words.getChildCount()));
        // Moving the clock 3 s ahead makes the game timer read 00:03.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:03", text(game, R.id.text_duration));

        for (int i = 0; i < words.getChildCount(); i++) {
            TextView chip = (TextView) words.getChildAt(i);
            WordEntry word = (WordEntry) chip.getTag();
            // The board is 8 cells across, and a cell's centre is at (index + 0.5) × cell. For
            // example, an 800 px board has 100 px cells, so column 2 is centred at x = 250.
            float cell = board.getWidth() / 8f;
            // The drag goes from the centre of the word's first cell to the centre of its last,
            // which marks the word found.
            touch(board, MotionEvent.ACTION_DOWN, (word.getStartCol() + .5f) * cell, (word.getStartRow() + .5f) * cell);
            touch(board, MotionEvent.ACTION_MOVE, (word.getEndCol() + .5f) * cell, (word.getEndRow() + .5f) * cell);
            touch(board, MotionEvent.ACTION_UP, (word.getEndCol() + .5f) * cell, (word.getEndRow() + .5f) * cell);
            assertTrue(word.getText(), (chip.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(String.valueOf(i + 1), text(game, R.id.answered_text_count));
        }
        // The finished notice shows, and the summary screen follows once 2 more seconds have
        // passed.
        assertTrue(game.findViewById(R.id.game_finished_text).isShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity over = TileSteps.next(game);
        assertEquals("Lugares bíblicos", text(over, R.id.word_search_over_title));
        int count = words.getChildCount();
        // The summary takes the 8 × 8 board size, the number of words found out of the total, and
        // the time.
        assertEquals(over.getString(R.string.word_search_game_info, 8, 8, count, count, "00:03"), text(over, R.id.word_search_over_info));

        // A new game leads to the menu, and from there to the history that stored the game just
        // finished.
        over.findViewById(R.id.word_search_new_game).performClick();
        Activity menu = TileSteps.next(over);
        menu.findViewById(R.id.word_search_history).performClick();
        Activity history = TileSteps.next(menu);
        ListView list = history.findViewById(R.id.word_search_history_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Lugares bíblicos\n"));
        list.performItemClick(list.getChildAt(0), 0, 0); // reopens the stored game, its words found
        Activity reopened = TileSteps.next(history);
        // The reopened game keeps both its found count and its time.
        assertEquals(String.valueOf(count), text(reopened, R.id.answered_text_count));
        assertEquals("00:03", text(reopened, R.id.text_duration));
    }

    /**
     * Alternative index to button id, up to six alternatives per question.
     */
    private static final int[] ALTS = {R.id.alt1, R.id.alt2, R.id.alt3, R.id.alt4, R.id.alt5, R.id.alt6};

    /** Answers the questions, right on the even ones and wrong on the odd ones; returns the results screen. */
    private Activity play(Activity quiz, int count) throws Exception {
        Map<String, JSONObject> file = questions();
        for (int i = 0; i < count; i++) {
            // The on-screen text picks the asset entry, so the question order does not matter.
            JSONObject question = file.get(text(quiz, R.id.question));
            int size = question.getJSONArray("alt").length();
            for (int alt = 0; alt < ALTS.length; alt++) {
                // Only the first `size` buttons show, one for each alternative in the asset.
                assertEquals(alt < size, quiz.findViewById(ALTS[alt]).isShown());
            }
            int right = question.getString("a").charAt(0) - 'a';
            // A wrong pick is the next alternative, wrapping around. For example, right = 3 with
            // size = 4 picks 0.
            int chosen = i % 2 == 0 ? right : (right + 1) % size;
            quiz.findViewById(ALTS[chosen]).performClick();
            quiz.findViewById(R.id.next).performClick(); // answer
            // The score counts right answers so far, which is i / 2 + 1. For example, at i = 3
            // only turns 0 and 2 were right, so the score is 2.
            assertEquals(quiz.getString(R.string.points) + " " + (i / 2 + 1), text(quiz, R.id.score));
            quiz.findViewById(ALTS[(chosen + 1) % size]).performClick(); // a late tap keeps the answer's colours
            // The picked button turns the right-answer colour when it was right and the
            // wrong-answer colour when it was wrong.
            assertEquals(quiz.getColor(i % 2 == 0 ? R.color.theme46 : R.color.theme17), color(quiz, ALTS[chosen]));
            quiz.findViewById(R.id.next).performClick(); // next question, or the results
        }
        // After the last question, Next opens the results screen.
        return TileSteps.next(quiz);
    }

    private Map<String, JSONObject> questions() throws Exception {
        // This is read from the shipped asset, not from a copy stored in preferences. Questions
        // with identical text collapse to the last one.
        JSONArray array = new JSONArray(FileTextUtil.readAssetText(gallery, "quiz-pt.json"));
        Map<String, JSONObject> byTitle = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            byTitle.put(array.getJSONObject(i).getString("q"), array.getJSONObject(i));
        }
        return byTitle;
    }

    /** Turns the slider of featured games page by page until the game's page shows, and taps it. */
    private void slide(String title) {
        // The slider's `ViewPager` is the first child of the slider view.
        ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(R.id.imageSlider)).getChildAt(0);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Each page is shown without animation, and the looper is idled so the page is laid
            // out before `find` searches it.
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            View shown = find(pager, title);
            if (shown != null) {
                click(shown);
                return;
            }
        }
        // No page of the slider carries the title.
        throw new AssertionError("no slide " + title);
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first `TextView` whose whole text equals the one
        // given, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // A label's own view often has no listener, so the tap goes to the nearest ancestor that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static int color(Activity activity, int id) {
        // The view's background must be a `ColorDrawable`.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(ColoringBookView view, float x, float y) {
        // The fractions are scaled by the bitmap's pixel size, not the view's.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        touch(view, MotionEvent.ACTION_DOWN, bitmap.getWidth() * x, bitmap.getHeight() * y);
    }

    private static int pixel(ColoringBookView view, float x, float y) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The cast truncates. For example, 0.9 of a 333 px width samples column 299.
        return bitmap.getPixel((int) (bitmap.getWidth() * x), (int) (bitmap.getHeight() * y));
    }

    /** Drags the piece (by its top left corner) to the given margins and lets it go. */
    private static void drag(JigsawPuzzlePiece piece, int left, int top) {
        // The press starts at the piece's current margins, which give its top left corner.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) piece.getLayoutParams();
        touch(piece, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin);
        touch(piece, MotionEvent.ACTION_MOVE, left, top);
        touch(piece, MotionEvent.ACTION_UP, left, top);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down and event times are both zero, and no modifier keys are set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeps 20 ms and idles the main looper between checks, for at most 10 s. The assert
        // after the loop fails if the condition never held.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 10 s", condition.getAsBoolean());
    }
}
