/*
 * These tests go from dashboard tiles into the topic lists and the backup flow, sharing the
 * dashboard, app and helper steps of the base class. A topic's verse list must show its
 * references, send the reader intent with book, chapter and verse as string extras, and share a
 * reference followed by its verse text. The self-help tile first downloads a pack file into mp3;
 * only a second choice, once that file exists, opens the list. A backup zips what the user saved
 * with encryption and shares it through the app's content provider. Opening that file as a view
 * intent restores the favorite that was removed in between.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic lists (shipped topics, downloaded self-help pack) and the backup of what the user saved. */
public class TopicsAndBackupJobsTest extends DashboardJobs {

    @Test
    public void aTopicsVersesAreListedOpenedInTheReaderAndShared() {
        Activity topics = tapTile(R.drawable.biblie_topics);
        tap(topics.findViewById(R.id.listView), "Bem-aventuranças");
        Activity verses = next(topics);
        ListView list = verses.findViewById(R.id.SCHEDULE);
        // Both a verse range and a single verse show up as rows.
        assertTrue(texts(list).containsAll(asList("Mateus 5:3-9", "Salmos 1:1")));

        tap(list, "Mateus 5:3-9");
        Intent reader = shadowOf(verses).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        // All three values are strings here, while the push launcher stores the verse as an int
        // preference.
        assertEquals(asList("47", "5", "3"), asList(reader.getStringExtra("BOOK_ID"),
                reader.getStringExtra("CHAPTER_NUMBER"), reader.getStringExtra("VERSE_NUMBER")));

        String shared = share(verses, row(list, "Mateus 5:3-9")).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the reference, a blank line, then each verse prefixed with its
        // number.
        assertTrue(shared, shared.contains("Mateus 5:3-9\n\n3. Bem-aventurados os pobres de espírito"));
    }

    @Test
    public void aTopicListsAWholeChapterAndTheVersesAfterIt() {
        Activity topics = tapTile(R.drawable.biblie_topics);
        tap(topics.findViewById(R.id.listView), "Confiança em Deus");
        List<String> verses = texts(next(topics).findViewById(R.id.SCHEDULE));
        // A topic can list a whole chapter by its reference alone, next to a verse range.
        assertTrue(verses.toString(), verses.containsAll(asList("Salmos 23", "Salmos 1:1-3")));
        // The chapter row shows its verse text, not only the reference.
        assertTrue(verses.toString(), verses.toString().contains("O Senhor é o meu pastor, nada me faltará."));
    }

    @Test
    public void theSelfHelpPackIsDownloadedWhenAbsentThenItsTopicsOpen() {
        // The test needs the pack missing at the start so that the download path runs.
        assertFalse(new File(mp3, "autoajudabiblia.mp3").exists());
        chooseSelfHelp();
        // Waits up to 200 sleeps for the downloaded file to appear.
        for (int i = 0; i < 200 && !new File(mp3, "autoajudabiblia.mp3").exists(); i++) {
            sleep();
        }
        ShadowLooper.idleMainLooper();
        // With the file present, choosing again opens the topic list instead of downloading.
        chooseSelfHelp();
        Activity selfHelp = next(dashboard);
        tap(selfHelp.findViewById(R.id.listView), "Triste");
        assertTrue(texts(next(selfHelp)).contains("Bem-aventurados os que choram, porque eles serão consolados;"));
    }

    @Test
    public void aBackupIsEncryptedAndSharedAndOpeningItRestoresWhatWasSaved() throws Exception {
        BibleRepository repository = new BibleRepository(app);
        // The saved favorite is what the backup must carry and the restore must bring back.
        repository.setFavorite(1, 1, 3, true);
        tile(R.drawable.backup);
        // Confirms the backup dialog, which starts writing and sharing the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The started activity is a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The regex keeps only the scheme and authority, so the check compares the authority with
        // the package name plus ".provider".
        assertEquals("content://" + app.getPackageName() + ".provider", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)
                .toString().replaceAll("(//[^/]*)/.*", "$1"));
        File backup = new File(app.getCacheDir(), "bible_backup.bkp");
        assertTrue(new ZipFile(backup).isEncrypted());

        // Clears the favorite, so only the restore can make the final count 1.
        repository.setFavorite(1, 1, 3, false);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(backup), "application/octet-stream");
        // resolveActivity picks the app's activity that handles this file type, the same one a
        // file manager would open.
        TileSteps.open(view.setComponent(view.resolveActivity(app.getPackageManager())));
        assertEquals(app.getString(R.string.backup_successfully_restored), shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString());
        // A new repository reads the restored data back fresh.
        assertEquals(1, new BibleRepository(app).getFavoriteVerses(0, 0).size());
    }

    private void chooseSelfHelp() {
        tile(R.drawable.helping_hand);
        ListView options = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // The self-help entry is the first option in the dialog's list.
        options.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row's share button and picks a share app in the app's share dialog; returns what it sends. */
    private static Intent share(Activity from, View row) {
        // Registers a share target that accepts plain text, so the app's share dialog has at least
        // one app to list.
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Share");
        shadowOf(from.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(from.getPackageManager()).addIntentFilterForActivity(chat, IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        row.findViewById(R.id.btn_share).performClick();
        ShadowLooper.idleMainLooper();
        ListView apps = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // Picks the first listed app; the intent the share sends is then the next started
        // activity.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        return shadowOf(from).getNextStartedActivity();
    }
}
