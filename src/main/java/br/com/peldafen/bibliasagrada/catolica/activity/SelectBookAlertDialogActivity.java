/*
 * Shows the list of books and stores the tapped book in preferences before opening the chapter
 * picker. loadBooks runs on every resume, rebuilding the adapter and click listener. The remaining
 * accessors each read or write one PreferenceKeys entry for book, chapter or verse through
 * getPrefs, passing "" as the default for strings and 0 for ints.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.BookListAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import constants.PreferenceKeys;

import java.util.List;

public class SelectBookAlertDialogActivity extends BaseActivity {
	 private PreferenceStore preferences;
   private BibleRepository repository;

    /**
     * Must run after setContentView, since it looks up the list in the current layout.
     */
    private void loadBooks() {
        ListView listView = (ListView) this.findViewById(R.id.listView);
        List<Verse> books = getDatabaseRepository().getCatholicBooks();
        BookListAdapter listAdapter = new BookListAdapter(this, R.id.bookId, R.layout.item_book_row, books);
        listView.setAdapter(listAdapter);

        OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the row's displayed bookId text, not from the position or id
                // arguments; Integer.parseInt throws NumberFormatException if that text is not a
                // whole number.
                TextView bookIdTextView =  (TextView) view.findViewById(R.id.bookId);
                String bookId = bookIdTextView.getText().toString();
                // The id and the name are both stored before the chapter picker is launched.
                setBookId(Integer.parseInt(bookId));
                TextView nameTextView =  (TextView) view.findViewById(R.id.bookName);
                String name = nameTextView.getText().toString();
                setBookName(name);
                IntentUtils.launchActivity(SelectBookAlertDialogActivity.this, SelectChapterAlertDialogActivity.class);
            }
        };
        listView.setOnItemClickListener(clickListener);
    }

    /**
     Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Books are loaded in onResume rather than here, so the list is rebuilt whenever the
        // activity returns.
        setContentView(R.layout.listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBooks();
    }

    public String getBookName() {
        return getPrefs().getString(PreferenceKeys.BOOK_NAME, "");
    }

    public void setBookName(String value) {
        getPrefs().putString(PreferenceKeys.BOOK_NAME, value);
    }

    /**
     * Returns 0 when no book id has been stored.
     */
    public int getBookId() {
        return getPrefs().getInt(PreferenceKeys.BOOK_ID, 0);
    }

    public void setBookId(int value) {
        getPrefs().putInt(PreferenceKeys.BOOK_ID, value);
    }

    public String getChapterName() {
        return getPrefs().getString(PreferenceKeys.CHAPTER_NAME, "");
    }

    public void setChapterName(String value) {
        getPrefs().putString(PreferenceKeys.CHAPTER_NAME, value);
    }

    /**
     * Returns 0 when no chapter number has been stored.
     */
    public int getChapterNumber() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_NUMBER, 0);
    }

    public void setChapterNumber(int value) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_NUMBER, value);
    }

    public int getVerseId() {
        return getPrefs().getInt(PreferenceKeys.VERSE_ID, 0);
    }

    public void setVerseId(int value) {
        getPrefs().putInt(PreferenceKeys.VERSE_ID, value);
    }

    public int getChapterId() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_ID, 0);
    }

    public void setChapterId(int value) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_ID, value);
    }

    public String getVerseName() {
        return getPrefs().getString(PreferenceKeys.VERSE_NAME, "");
    }

    public void setVerseName(String value) {
        getPrefs().putString(PreferenceKeys.VERSE_NAME, value);
    }

    public int getVerseNumber() {
        return getPrefs().getInt(PreferenceKeys.VERSE_NUMBER, 0);
    }

    public void setVerseNumber(int value) {
        getPrefs().putInt(PreferenceKeys.VERSE_NUMBER, value);
    }
}
