/*
 * Tests the chapter reader on the sample Bible. The cases are opening at a stored place, arrows
 * across book ends, highlights, favourites, notes, copying, sharing as text, picture and audio,
 * and reading aloud. Further cases are font size and face, page modes, screen settings, and
 * translations limited to one Testament. openReader writes BOOK_ID, CHAPTER_NUMBER and
 * VERSE_NUMBER to preferences and taps the Bible tile, so each call builds a fresh reader from
 * whatever earlier steps stored. Rows are reached as ListView children offset by the first visible
 * position. Results are read from views, preferences, BibleRepository, the clipboard or the
 * intents the reader started.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.PictureGalleryActivity;
import br.com.peldafen.bibliasagrada.catolica.model.TimedVerse;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chapter reader (MainActivity), opened from the dashboard's "read" tile on the sample Bible. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class ReaderJobsTest {

    /**
     * Genesis 1:1 as a row shows it, with its number prefix; substring(3) drops that
     * three-character prefix for the spoken text.
     */
    private static final String GEN_1_1 = "1. No princípio criou Deus os céus e a terra.";

    /**
     * Built before each test by reachDashboard; openReader taps its Bible tile.
     */
    private Activity dashboard;
    private PreferenceStore prefs;

    @Before
    public void reachDashboard() {
        dashboard = TileSteps.dashboard();
        prefs = new PreferenceStore(dashboard);
    }

    @Test
    public void readsTheStoredChapterWithHeadingsAtTheStoredVerse() {
        // Verse 4 is stored, so the list opens with position 3, the fourth verse, as the first
        // visible row.
        MainActivity reader = openReader(1, 1, 4);
        assertEquals("Gênesis", label(reader, R.id.book));
        assertEquals("1", label(reader, R.id.chapter));
        ListView list = reader.findViewById(R.id.bibleContent);
        assertEquals(3, list.getFirstVisiblePosition());
        reader = openReader(47, 5, 1);
        // In book 47, chapter 5, section headings come before the verse text and are separated
        // from it by a blank line; 51 characters cover the heading and the start of verse 1.
        assertEquals("O Sermão da Montanha\n\n1. E Jesus, vendo a multidão,", verse(reader, 0).substring(0, 51));
        assertTrue(verse(reader, 2).startsWith("As bem-aventuranças\n\n3. Bem-aventurados os pobres"));
        // The newest history entry sits at index 0 and records this last opening.
        TimedVerse last = new BibleRepository(reader).getHistory().get(0);
        // history rows come in the reader's Verse layout: chapterNumber holds the book, bookId the chapter
        assertEquals(47, last.getChapterNumber());
        assertEquals(5, last.getBookId());
    }

    @Test
    public void arrowsGoToTheNextAndPreviousChapterAcrossBookEnds() throws Exception {
        // The right arrow goes from Genesis 2 to Exodus 1, so the arrows cross book ends, and the
        // left arrow comes back.
        MainActivity reader = openReader(1, 2, 1);
        tapArrow(reader, R.id.arrow_right);
        assertEquals("Êxodo 1", label(reader, R.id.book) + " " + label(reader, R.id.chapter));
        assertTrue(verse(reader, 0).contains("1. Estes pois são os nomes"));
        tapArrow(reader, R.id.arrow_left);
        assertEquals("Gênesis 2", label(reader, R.id.book) + " " + label(reader, R.id.chapter));
        // The arrows also store the new place, so Genesis 2 is what the next opening would show.
        assertEquals(1, prefs.getInt("BOOK_ID", 0));
        assertEquals(2, prefs.getInt("CHAPTER_NUMBER", 0));
    }

    @Test
    public void highlightsSelectedVersesInAColourAndClearsIt() {
        MainActivity reader = openReader(1, 1, 1);
        // Selecting a row shows the colour palette, and colour 3 is then applied to position 1,
        // the second verse.
        select(reader, 1);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.color_palete).getVisibility());
        reader.findViewById(R.id.color3Btn).performClick();
        int colour3 = ContextCompat.getColor(reader, R.color.color_to_appy_3);
        assertEquals(colour3, background(row(reader, 1)));
        // Reopening shows the colour was stored and not only painted.
        reader = openReader(1, 1, 1);
        assertEquals(colour3, background(row(reader, 1)));
        select(reader, 1);
        // Colour 1 clears the highlight: the row turns white again and the verse is no longer
        // bookmarked.
        reader.findViewById(R.id.color1Btn).performClick();
        assertEquals(Color.WHITE, background(row(reader, 1)));
        assertFalse(new BibleRepository(reader).getChapterVerses(1, 1).get(1).isBookmarked());
    }

    @Test
    public void addsSelectedVersesToFavourites() {
        MainActivity reader = openReader(1, 1, 1);
        // Positions 0 and 2 are selected and 1 is left out, so exactly two verses become
        // favourites.
        select(reader, 0, 2);
        reader.findViewById(R.id.favoriteBtn).performClick();
        List<Verse> verses = new BibleRepository(reader).getChapterVerses(1, 1);
        assertTrue(verses.get(0).isFavorite() && verses.get(2).isFavorite());
        assertFalse(verses.get(1).isFavorite());
        // the rows are no longer selected and show the page colour again
        assertEquals(Color.WHITE, background(row(reader, 0)));
        assertEquals(View.GONE, reader.findViewById(R.id.menu_actions).getVisibility());
    }

    @Test
    public void writesSavesAndCopiesANote() {
        MainActivity reader = openReader(1, 1, 1);
        select(reader, 0);
        // The note is written for the selected first verse and is read back from the repository
        // through getAudioPath.
        reader.findViewById(R.id.edit_annotationsBtn).performClick();
        AlertDialog note = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_textView)).setText("A criação do mundo");
        click(note, DialogInterface.BUTTON_POSITIVE);
        assertEquals("A criação do mundo", new BibleRepository(reader).getChapterVerses(1, 1).get(0).getAudioPath());
        // A saved note makes the row's see-note button visible, and that button reopens the dialog
        // with the note filled in.
        View seeNote = row(reader, 0).findViewById(R.id.btnSeeAnnotation);
        assertEquals(View.VISIBLE, seeNote.getVisibility());
        seeNote.performClick();
        note = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("A criação do mundo", ((EditText) note.findViewById(R.id.edit_textView)).getText().toString());
        // The negative button of the note dialog puts its text on the clipboard.
        click(note, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("A criação do mundo", clipboard(reader));
    }

    @Test
    public void copiesTheSelectedVersesUnderTheirReference() {
        MainActivity reader = openReader(1, 1, 1);
        // Selected in the order 2 then 0, the verses are still copied in verse order under the
        // book and chapter, each ending in a newline.
        select(reader, 2, 0);
        reader.findViewById(R.id.copy_to_clipboardBtn).performClick();
        assertEquals("Gênesis 1\n\n" + GEN_1_1 + "\n3. E disse Deus: Haja luz. E houve luz.\n", clipboard(reader));
    }

    @Test
    public void sharesTheSelectedVersesAsTextImageAndAudio() throws Exception {
        // A chat component with an ACTION_SEND text/plain filter gives the share list an app to
        // pick.
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Share");
        IntentFilter sendsText = new IntentFilter(Intent.ACTION_SEND);
        sendsText.addDataType("text/plain");
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(chat, sendsText);
        MainActivity reader = openReader(1, 1, 1);

        // Option 0 shares as text. A list of apps appears, the chosen one is targeted by package,
        // and the text puts the app's title line before the verses and a store link after them.
        shareAs(reader, 0);
        ListView apps = ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView);
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent sent = shadowOf(reader).getNextStartedActivity();
        assertEquals("org.example.chat", sent.getPackage());
        assertEquals("Bíblia Sagrada Católica - o app da Bíblia Católica para Android\n\nGênesis 1\n\n" + GEN_1_1
                + "\n\n\nVeja mais em:\nhttps://play.google.com/store/apps/developer?id=Peldafen", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Option 2 starts the picture gallery with the verses under reference as its message
        // extra.
        shareAs(reader, 2);
        Intent gallery = shadowOf(reader).getNextStartedActivity();
        assertEquals(PictureGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Gênesis 1\n\n" + GEN_1_1 + "\n", gallery.getStringExtra("message"));

        // Option 3 synthesizes the verses to a file once the engine reports success; when
        // synthesis is done, a chooser for a WAV file is started.
        shareAs(reader, 3);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Gênesis 1\n\n" + GEN_1_1 + "\n", shadowOf(voice).getLastSynthesizeToFileText());
        shadowOf(voice).getUtteranceProgressListener().onDone("utteranceId");
        Intent audio = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/wav", audio.getType());
    }

    @Test
    public void markingTheChapterReadIsShownAgainOnReturn() {
        MainActivity reader = openReader(1, 1, 1);
        reader.findViewById(R.id.btn_mark_chapter_as_read).performClick();
        // a verse highlighted afterwards leaves the chapter read
        select(reader, 0);
        reader.findViewById(R.id.color2Btn).performClick();
        TextView markRead = openReader(1, 1, 1).findViewById(R.id.btn_mark_chapter_as_read);
        assertEquals(reader.getString(R.string.chapter_readed), markRead.getText().toString());
        assertEquals(Color.GRAY, background(markRead));
    }

    @Test
    @Config(shadows = EngineTts.class)
    public void readsAloudVerseByVerseHighlightingTheRowAndStopsOnASecondTap() {
        // Portuguese must be available. Both the last engine created and reader.tts are told that
        // init succeeded.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("pt", "BR"));
        MainActivity reader = openReader(1, 1, 1);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(reader.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The shadow of reader.tts is the EngineTts installed by this test's Config.
        EngineTts engine = Shadow.extract(reader.tts);
        reader.findViewById(R.id.playMp3).performClick();
        ShadowLooper.idleMainLooper();
        // onStart paints the row being spoken light grey. done ends verse 1, and the next onStart
        // moves the grey to verse 2.
        engine.getUtteranceProgressListener().onStart("utteranceId");
        assertEquals(Color.LTGRAY, background(row(reader, 0)));
        engine.done();
        engine.getUtteranceProgressListener().onStart("utteranceId");
        assertEquals(Color.WHITE, background(row(reader, 0)));
        assertEquals(Color.LTGRAY, background(row(reader, 1)));
        // Spoken texts are compared trimmed and without the verse-number prefix.
        assertEquals(Arrays.asList(GEN_1_1.substring(3), "E a terra era sem forma e vazia; e havia trevas sobre a face"
                + " do abismo; e o Espírito de Deus se movia sobre a face das águas."), trimmed(engine.getSpokenTextList()));

        // A second tap on play stops the engine after two verses have been spoken and clears the
        // highlight.
        reader.findViewById(R.id.playMp3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isStopped());
        assertEquals(2, engine.getSpokenTextList().size());
        assertEquals(Color.WHITE, background(row(reader, 1)));
    }

    @Test
    public void fontSizeFromSetupPlusMinusAndFontFace() {
        Activity setup = TileSteps.tapTile(dashboard, R.drawable.setup);
        setup.findViewById(R.id.setupFontSize).performClick();
        SeekBar size = TileSteps.next(setup).findViewById(R.id.skbFontSize);
        // Progress 30 is stored when tracking stops, and the next reader shows its rows at 30 sp.
        size.setProgress(30);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        MainActivity reader = openReader(1, 1, 1);
        assertEquals(30f, textSize(row(reader, 0)), 0.01f);
        // Each tap on plus or minus changes the size by 2: 30 becomes 32, then two minus taps give
        // 28, which is stored as FONT_SIZE.
        reader.findViewById(R.id.increase_font).performClick();
        assertEquals(32f, textSize(row(reader, 0)), 0.01f);
        reader.findViewById(R.id.decrease_font).performClick();
        reader.findViewById(R.id.decrease_font).performClick();
        assertEquals(28f, prefs.getFloat("FONT_SIZE", 0), 0.01f);

        reader.findViewById(R.id.changeFontTypeBtn).performClick();
        ListView faces = ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView);
        // Item 7 of the face list stores Georgia as FONT_TYPE, and a reopened reader then uses a
        // face other than the default.
        faces.performItemClick(null, 7, 7);
        assertEquals("Georgia", prefs.getString("FONT_TYPE", null));
        Typeface face = ((TextView) row(openReader(1, 1, 1), 0).findViewById(R.id.historicDescription)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, face);
    }

    @Test
    public void cyclesDaySepiaNightAndSetupTurnsFullScreenOnAndTheScreenKeptOnOff() {
        MainActivity reader = openReader(1, 1, 1);
        // The keep-screen-on flag is set on the window when the reader opens with default
        // settings.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Page colours expected after each tap, in order: sepia, dark grey, white.
        int[] pages = {Color.parseColor("#CCA17F"), Color.DKGRAY, Color.WHITE};
        for (int i = 0; i < pages.length; i++) {
            reader.findViewById(R.id.day_night_mode).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], background(row(reader, 0)));
            // SCREEN_MODE follows the taps as 2, 0, 1, which (i + 2) % 3 gives for i = 0, 1, 2.
            assertEquals((i + 2) % 3, prefs.getInt("SCREEN_MODE", -1));
        }
        Activity setup = TileSteps.tapTile(dashboard, R.drawable.setup);
        setup.findViewById(R.id.setupFullScreen).performClick(); // on
        setup.findViewById(R.id.setupKeepScreenActive).performClick(); // off
        reader = openReader(1, 1, 1);
        // Full screen hides the footer, and the keep-on flag is now cleared from the window.
        assertEquals(View.GONE, reader.findViewById(R.id.footer).getVisibility());
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void onlyNewOrOldTestamentTranslationsKeepTheReaderInTheirBooks() throws Exception {
        // With TRANSLATION_ONLY_NT set, a stored place in Genesis opens at Matthew 1 with the
        // only_nt_msg dialog, and the left arrow stays on Matthew 1.
        prefs.putBoolean("TRANSLATION_ONLY_NT", true);
        MainActivity reader = openReader(1, 1, 1);
        assertEquals("Mateus 1", label(reader, R.id.book) + " " + label(reader, R.id.chapter));
        assertTrue(((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString().equals(reader.getString(R.string.only_nt_msg)));
        tapArrow(reader, R.id.arrow_left);
        assertEquals("Mateus 1", label(reader, R.id.book) + " " + label(reader, R.id.chapter));

        prefs.putBoolean("TRANSLATION_ONLY_NT", false);
        // With only the Old Testament flag on, opening book 50 lands on Genesis 1.
        prefs.putBoolean("TRANSLATION_ONLY_OT", true);
        reader = openReader(50, 1, 1);
        assertEquals("Gênesis 1", label(reader, R.id.book) + " " + label(reader, R.id.chapter));
    }

    /** A speech engine that is busy with an utterance until the test says it is done. */
    @Implements(TextToSpeech.class)
    public static class EngineTts extends ShadowTextToSpeech {
        /**
         * Set by speak and cleared only by done, so isSpeaking stays true between the two.
         */
        private boolean speaking;

        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            speaking = true;
            return super.speak(text, queueMode, params, null);
        }

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }

        /**
         * Ends the current utterance: not speaking any more, then onDone on the reader's listener.
         */
        void done() {
            speaking = false;
            getUtteranceProgressListener().onDone("utteranceId");
        }
    }

    /**
     * Stores the place, taps the Bible tile and returns the reader it opens.
     */
    private MainActivity openReader(int book, int chapter, int verse) {
        prefs.putInt("BOOK_ID", book);
        prefs.putInt("CHAPTER_NUMBER", chapter);
        prefs.putInt("VERSE_NUMBER", verse);
        return (MainActivity) TileSteps.tapTile(dashboard, R.drawable.bible);
    }

    private static void select(MainActivity reader, int... positions) {
        ListView list = reader.findViewById(R.id.bibleContent);
        for (int position : positions) {
            // Each position is clicked with its own row view, in the order given.
            list.performItemClick(row(reader, position), position, position);
        }
    }

    private static void shareAs(MainActivity reader, int option) {
        select(reader, 0);
        reader.findViewById(R.id.shareVerseBtn).performClick();
        ListView options = ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView);
        options.performItemClick(null, option, option);
    }

    private static void tapArrow(MainActivity reader, int arrow) throws InterruptedException {
        Thread.sleep(250); // the arrows ignore taps closer than 200 ms
        reader.findViewById(arrow).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button queued.
        ShadowLooper.idleMainLooper();
    }

    private static View row(MainActivity reader, int position) {
        ListView list = reader.findViewById(R.id.bibleContent);
        // Child indexes count from the first visible row: with position 3 first visible, position
        // 4 is child 1, and rows off screen give null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String verse(MainActivity reader, int position) {
        return ((TextView) row(reader, position).findViewById(R.id.historicDescription)).getText().toString();
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // The view must have a plain colour background.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static float textSize(View row) {
        TextView text = row.findViewById(R.id.historicDescription);
        // Dividing the pixel size by scaledDensity gives sp, the unit that FONT_SIZE and the
        // expected values use.
        return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the first item of the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static List<String> trimmed(List<String> texts) {
        String[] result = new String[texts.size()];
        for (int i = 0; i < result.length; i++) {
            // Each text is trimmed so that surrounding spaces or line breaks do not affect the
            // comparison.
            result[i] = texts.get(i).trim();
        }
        return Arrays.asList(result);
    }
}
