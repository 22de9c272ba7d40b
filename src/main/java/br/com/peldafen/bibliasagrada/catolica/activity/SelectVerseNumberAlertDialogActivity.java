/*
 * Lists the verse numbers of the stored book and chapter and opens the main screen at the verse
 * the user taps. The verse count is the size of the list the repository returns for that book and
 * chapter; only the size is used. A tap first copies the book id and chapter under plain string
 * keys, stores the 1-based verse number, and then asks the repository for that verse's id. The
 * main screen opens only when the id is positive. The getters and setters work on the same
 * preference keys as the chapter picker, which is how the two screens pass state.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import constants.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

public class SelectVerseNumberAlertDialogActivity extends BaseActivity {
    private PreferenceStore settings;
    private BibleRepository bibleRepository;

    private void populateVerseList() {
        // Only the size of this list is used, and the verse contents are ignored.
        List<?> verses = getDatabaseRepository().getChapterVerses(getBookId(), getChapterNumber());
        int verseCount = verses.size();
        ListView listView = (ListView) findViewById(R.id.listView);

        List<String> verse = new ArrayList<>();
        // This builds rows "1" through verseCount, so a chapter with 20 verses shows 20 rows.
        for (int i = 1; i <= verseCount; i++) {
            verse.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verse);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                // Both values are read before anything is written, so the copies below hold
                // exactly what the getters return.
                int bookId = getBookId();
                int chapter = getChapterNumber();

                // These writes use literal string keys rather than PreferenceKeys constants, so
                // any code reading them must use the same literals.
                getPrefs().putInt("BOOK_ID", bookId);
                getPrefs().putInt("CHAPTER_NUMBER", chapter);

                // Position 0 maps to verse 1.
                int verseNumber = position + 1;
                // The verse number is saved before the lookup, so it stays stored even when the
                // lookup below finds no verse.
                setVerseNumber(verseNumber);

                int verseId = getDatabaseRepository().getVerseId(bookId, chapter, verseNumber);
                // A result of 0 or less keeps the user on this screen, with no message shown.
                if (verseId > 0) {
                    IntentUtils.startActivity(
                            SelectVerseNumberAlertDialogActivity.this,
                            MainActivity.class);
                }
            }
        });
    }

    public int getChapterCount() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_COUNT, 0);
    }

    public String getBookName() {
        return getPrefs().getString(PreferenceKeys.BOOK_NAME, "");
    }

    public int getVerseCount() {
        return getPrefs().getInt(PreferenceKeys.VERSE_COUNT, 0);
    }

    public void setBookTitle(String bookTitle) {
        getPrefs().putString(PreferenceKeys.BOOK_TITLE, bookTitle);
    }

    public void setBookId(int bookId) {
        getPrefs().putInt(PreferenceKeys.BOOK_ID, bookId);
    }

    public void setChapterTitle(String chapterTitle) {
        getPrefs().putString(PreferenceKeys.CHAPTER_TITLE, chapterTitle);
    }

    public void setChapterNumber(int chapterNumber) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_NUMBER, chapterNumber);
    }

    public void setVerseNumber(int verseNumber) {
        getPrefs().putInt(PreferenceKeys.VERSE_NUMBER, verseNumber);
    }

    public void setChapterCount(int ChapterCount) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_COUNT, ChapterCount);
    }

    public void setBookName(String BookName) {
        getPrefs().putString(PreferenceKeys.BOOK_NAME, BookName);
    }

    public void setVerseCount(int VerseCount) {
        getPrefs().putInt(PreferenceKeys.VERSE_COUNT, VerseCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        // This marker is written once per creation, not on each resume.
        getPrefs().putString("RequestFromActivityConstants", "MainActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on each resume so it reflects the chapter most recently stored by
        // the chapter picker.
        populateVerseList();
    }

    public String getBookTitle() {
        return getPrefs().getString(PreferenceKeys.BOOK_TITLE, "");
    }

    public int getBookId() {
        return getPrefs().getInt(PreferenceKeys.BOOK_ID, 0);
    }

    public String getChapterTitle() {
        return getPrefs().getString(PreferenceKeys.CHAPTER_TITLE, "");
    }

    public int getChapterNumber() {
        // Returns 0 when no chapter is stored, and that value is passed straight to the repository
        // queries above.
        return getPrefs().getInt(PreferenceKeys.CHAPTER_NUMBER, 0);
    }

    public int getVerseNumber() {
        return getPrefs().getInt(PreferenceKeys.VERSE_NUMBER, 0);
    }
}
