/*
 * Item click handler for a list of BookInfo rows: picking a book with a positive id saves that id
 * in the ReadingProgressActivity's preferences, sets SelectBookChapterVerseTabActivity's static
 * defaultTab to 1, then starts that activity.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import br.com.peldafen.bibliasagrada.catolica.activity.ReadingProgressActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SelectBookChapterVerseTabActivity;
import br.com.peldafen.bibliasagrada.catolica.model.BookInfo;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import constants.Items;

public class ReadingProgressListener implements AdapterView.OnItemClickListener {

    private Activity activity;
    private PreferenceStore preferences;
    private BibleRepository repository;

    /**
     * Private, so the listener cannot be built without an activity.
     */
    private ReadingProgressListener() {

    }

    /**
     * Casts the held activity, so a non-ReadingProgressActivity throws ClassCastException;
     * saveReadingBookId does the same.
     */
    public void saveReadingBookName(String value) {
        ((ReadingProgressActivity) activity).getPreferences()
                .putString(Items.READING_BOOK_NAME, value);
    }

    public void saveReadingBookId(int value) {
        ((ReadingProgressActivity) activity).getPreferences()
                .putInt(Items.READING_BOOK_ID, value);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        BookInfo bookInfo = (BookInfo) adapterView.getItemAtPosition(position);

        //tem itens para mostrar
        if (bookInfo.getBookId() > 0) {

            //salva informação de leitura
            saveReadingBookId(bookInfo.getBookId());

            // Static field, set before the start call so the value is already in place when the
            // new activity is created.
            SelectBookChapterVerseTabActivity.defaultTab = 1;

            //abre activity - seleção de capítulos
            IntentUtils.startActivity(activity,
                    SelectBookChapterVerseTabActivity.class);
        }
    }

    public ReadingProgressListener(Activity activity) {
        this.activity = activity;
    }
}
