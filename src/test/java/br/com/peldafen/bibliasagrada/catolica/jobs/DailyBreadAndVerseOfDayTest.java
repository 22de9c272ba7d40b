/*
 * Covers the daily bread tile and the verse of the day, against a local server and stored
 * preferences. The first daily bread tap downloads the pack; the next opens today's entry, which
 * is shared, enlarged and switched to another screen mode. The verse tests backdate the stored day
 * so a new verse is picked, and check that the pick stays within a translation limited to one
 * Testament.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DailyBreadActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupVerseOfTheDayActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.VerseOfTheDayActivity;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The daily bread (downloaded pack, today's entry, share, font, day/night) and the verse of the day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class DailyBreadAndVerseOfDayTest {

    /**
     * Each day's entry is expected to contain the word at day-of-year modulo 4. For example, day
     * 130 gives index 2, Perdão.
     */
    private static final String[] DAILY_WORDS = {"Confiança", "Gratidão", "Perdão", "Esperança"};

    private Activity dashboard;
    private PreferenceStore prefs;

    @Before
    public void reachDashboard() throws Exception {
        LocalServer.startFor(RuntimeEnvironment.getApplication());
        dashboard = TileSteps.dashboard();
        prefs = new PreferenceStore(dashboard);
    }

    @Test
    public void dailyBreadPackIsDownloadedThenTodaysEntryIsSharedAndRestyled() throws InterruptedException {
        File pack = new File(dashboard.getApplicationInfo().dataDir + "/mp3/pao_diario.mp3");
        File zip = new File(dashboard.getApplicationInfo().dataDir + "/mp3/pao_diario.jpg");
        TileSteps.tap(dashboard, R.drawable.daily_bread);
        // Polls up to 200 times at 50 ms, about 10 s, until the .mp3 file exists and the .jpg file
        // does not.
        for (int i = 0; i < 200 && !(pack.exists() && !zip.exists()); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(pack.exists());

        Activity bread = TileSteps.tapTile(dashboard, R.drawable.daily_bread);
        assertTrue(bread instanceof DailyBreadActivity);
        TextView text = bread.findViewById(R.id.detailContent);
        assertTrue(text.getText().toString().contains(DAILY_WORDS[DateUtils.getDayOfYear() % 4]));

        // The dialog shown on opening is kept, so the share tap can be seen to show a different
        // dialog that is showing.
        Dialog offer = ShadowDialog.getLatestDialog();
        bread.findViewById(R.id.share).performClick();
        assertNotSame(offer, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        bread.findViewById(R.id.increase_font).performClick();
        // One tap on increase font stores 22 in FONT_SIZE. The day/night tap then stores 2 in
        // SCREEN_MODE, read here with 1 as the default when absent.
        assertEquals(22f, prefs.getFloat("FONT_SIZE", 0), 0.01f);
        bread.findViewById(R.id.day_night_mode).performClick();
        assertEquals(2, prefs.getInt("SCREEN_MODE", 1));
        // the chosen sepia stays when the daily bread is opened again
        TileSteps.tapTile(dashboard, R.drawable.daily_bread);
        assertEquals(2, prefs.getInt("SCREEN_MODE", 1));
    }

    @Test
    public void verseOfTheDayIsPickedAnewOnANewDayFromAnOnlyNewTestamentTranslation() {
        // Limits the translation to the New Testament and backdates the stored day to 01/01/2000,
        // so opening the tile counts as a new day.
        prefs.putBoolean("TRANSLATION_ONLY_NT", true);
        prefs.putString("WORD_OF_DAY_TIME", "01/01/2000");
        prefs.putInt("WORD_OF_DAY_IDS_INDEX", 0);
        Activity verse = TileSteps.tapTile(dashboard, R.drawable.word_of_day);
        assertTrue(verse instanceof VerseOfTheDayActivity);
        // the only New Testament verse of the list in the sample Bible is Matthew 5:9
        assertEquals("Bem-aventurados os pacificadores, porque eles serão chamados filhos de Deus;",
                ((TextView) verse.findViewById(R.id.verseOfDayText)).getText().toString());
        assertEquals(DateUtils.formatDate(new Date()), prefs.getString("WORD_OF_DAY_TIME", null));
        // Each row of M starts with a book number. The first New Testament book is 47, as the Old
        // Testament ends at 46.
        assertEquals(47, VerseOfTheDayActivity.M[prefs.getInt("WORD_OF_DAY_IDS_INDEX", 0)][0]);
    }

    @Test
    public void setupKeepsTheNewDaysVerseWithinTheTranslationsTestament() {
        prefs.putBoolean("TRANSLATION_ONLY_NT", true);
        prefs.putString("WORD_OF_DAY_TIME", "01/01/2000");
        prefs.putInt("WORD_OF_DAY_IDS_INDEX", 0);
        SetupVerseOfTheDayActivity setup = (SetupVerseOfTheDayActivity) TileSteps.open(
                new Intent(dashboard, SetupVerseOfTheDayActivity.class));
        // Saving the setup must also pick the new day's verse and store today's date.
        setup.findViewById(R.id.save).performClick();
        assertEquals(DateUtils.formatDate(new Date()), prefs.getString("WORD_OF_DAY_TIME", null));
        assertTrue(VerseOfTheDayActivity.M[prefs.getInt("WORD_OF_DAY_IDS_INDEX", 0)][0] >= 47);

        // the Catholic Old Testament ends at book 46: an Old-Testament-only translation still gets books 40..46
        prefs.putBoolean("TRANSLATION_ONLY_NT", false);
        prefs.putBoolean("TRANSLATION_ONLY_OT", true);
        boolean lateProphets = false;
        // 300 random picks must never leave books 1 to 46 and must hit at least one book from 40
        // to 46.
        for (int i = 0; i < 300; i++) {
            int book = VerseOfTheDayActivity.M[setup.pickRandomIndex(VerseOfTheDayActivity.M.length)][0];
            assertTrue(book <= 46);
            lateProphets |= book >= 40;
        }
        assertTrue(lateProphets);
    }
}
