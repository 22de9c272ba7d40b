/*
 * Opens the main reading screen at a verse chosen from a list. On an item click it puts the
 * verse's numbers into an extras table and into the preferences, and saves a history entry. It
 * starts MainActivity with those extras only when the repository returns a verse id above zero.
 * The repository and the preferences are created lazily from the activity, so the public
 * constructor must be used, because the private one leaves activity null.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.Hashtable;

public class VerseSelectListener implements AdapterView.OnItemClickListener {

    private Activity activity;
    private BibleRepository repository;
    private PreferenceStore preferences;

    private VerseSelectListener() {

    }

    private BibleRepository getRepository() {
        if (repository == null) {
            repository = new BibleRepository(activity);
        }
        return repository;
    }

    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(activity);
        }
        return preferences;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Verse Verse = (Verse) adapterView.getItemAtPosition(position);
        Hashtable<String, String> data = new Hashtable<String, String>();

        // The extras hold the three numbers as strings, while the preferences below store the same
        // values as ints under the same keys.
        String cat = Integer.toString(Verse.getChapterNumber());
        String str = Integer.toString(Verse.getBookId());
        String ven = Integer.toString(Verse.getVerseCount());

        data.put("BOOK_ID", cat);
        data.put("CHAPTER_NUMBER", str);
        data.put("VERSE_NUMBER", ven);

        getPreferences().putInt("BOOK_ID", Verse.getChapterNumber());
        getPreferences().putInt("CHAPTER_NUMBER", Verse.getBookId());
        getPreferences().putInt("VERSE_NUMBER", Verse.getVerseCount());

        // History is saved before the existence check, so the entry is recorded even when no
        // navigation follows.
        getRepository().saveHistory(Verse.getChapterNumber(), Verse.getBookId(), Verse.getVerseCount());

        // A verse count of zero or less is looked up as verse 1; for example, 0 becomes 1. The
        // extras and preferences keep the original value.
        int ventemp = Verse.getVerseCount() <= 0 ? 1 : Verse.getVerseCount();

        //verifica se o livro, capítulo e versículo existe e redireciona para a main
        //activity
        if ((getRepository().getVerseId(Verse.getChapterNumber(),
                Verse.getBookId(), ventemp) > 0)) {
            IntentUtils.startActivityWithExtras(activity, MainActivity.class, data);
        }
    }

    public VerseSelectListener(Activity activity) {
        this.activity = activity;
    }
}
