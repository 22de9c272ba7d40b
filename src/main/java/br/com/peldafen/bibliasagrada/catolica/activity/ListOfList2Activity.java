/*
 * Lists the verses of one topic whose name and id were saved in preferences under the MailSender
 * keys. onCreate sets the action bar title and colour, loads the topic's verse references from the
 * list repository, fills in their texts and binds them to VerseAdapter2. Tapping a verse that has
 * text saves its book, chapter and verse to preferences and to history. It then opens MainActivity
 * with those values, but only if the database finds the verse. Any options item, the up arrow
 * included, returns to ListOfListActivity.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseAdapter2;
import br.com.peldafen.bibliasagrada.catolica.model.Verse2;
import br.com.lanlelin.utils.ColorTextUtils;
import br.com.lanlelin.utils.IntentUtils;

import java.util.Hashtable;
import java.util.List;

import mail.MailSender;

public class ListOfList2Activity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_list_without_edit_search);

        // The empty default gives a blank title when no topic name was saved.
        String topicName = getPrefs().getString(MailSender.TOPIC_NAME, "");
        String appNameViewHTML = ColorTextUtils.colorize(getString(R.color.action_bar_title_color), topicName);
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(appNameViewHTML, 0));

        int defaultActionBarColor = ContextCompat.getColor(this, R.color.theme);
        // A stored THEME_COLOR of 0 counts as unset, so the theme resource colour is kept.
        int actionBarColor = getOrCreatePrefs().getInt("THEME_COLOR", 0);
        if(actionBarColor != 0) {
            defaultActionBarColor = actionBarColor;
        }
        if(defaultActionBarColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(defaultActionBarColor));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // For the Topics schedule...
        ListView mListView = (ListView) findViewById(R.id.SCHEDULE);

        // Topic id defaults to 1 when none was saved.
        int topicId = getPrefs().getInt(MailSender.TOPIC_ID, 1);

        List<Verse2> verses = getListRepository().getVersesByTheme(topicId);

        // getVersesByTheme gives the references; the list returned here, with texts loaded, is
        // what the adapter shows.
        List<Verse2> topicVerseArray = getListRepository().loadVerseTexts(verses);

        VerseAdapter2 adapter =
                new VerseAdapter2(this, R.layout.topic_verse_item, R.id.topic_verse_Id, topicVerseArray);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's view tag is cast to Verse2; the position argument is not used.
                Verse2 clickedObj = (Verse2) view.getTag();
                // Rows whose text is null or empty do nothing on tap.
                if(clickedObj.getText() != null && !clickedObj.getText().equals("")) {
                    Hashtable<String, String> mTable = new Hashtable<String, String>();
                    int bookId = clickedObj.getBookId();
                    String bookStr = Integer.toString(bookId);
                    int chapterNumber = clickedObj.getChapter();
                    String chapterStr = Integer.toString(chapterNumber);
                    int verseNumber = clickedObj.getStartVerse();
                    // The table carries the raw start verse, even 0 or less; only the existence
                    // check below uses the clamped value.
                    mTable.put("BOOK_ID", bookStr);
                    mTable.put("CHAPTER_NUMBER", chapterStr);
                    mTable.put("VERSE_NUMBER", Integer.toString(verseNumber));

                    // Preferences and history are written before the existence check, so the tap
                    // is recorded even when the verse is not found.
                    getOrCreatePrefs().putInt("BOOK_ID", clickedObj.getBookId());
                    getOrCreatePrefs().putInt("CHAPTER_NUMBER", clickedObj.getChapter());
                    getOrCreatePrefs().putInt("VERSE_NUMBER", clickedObj.getStartVerse());

                    getDatabaseRepository().saveHistory(clickedObj.getBookId(), clickedObj.getChapter(), clickedObj.getStartVerse());

                    // Verse numbers below 1 open the first verse.
                    int myVerseNumber = clickedObj.getStartVerse();
                    if(myVerseNumber <= 0) {
                        myVerseNumber = 1;
                    }

                    // A positive id means the verse exists, e.g. start verse 0 is checked as verse
                    // 1 of that chapter; otherwise no screen opens.
                    long count = getDatabaseRepository().getVerseId(clickedObj.getBookId(),
                            clickedObj.getChapter(), myVerseNumber);
                    if(count > 0) {
                        IntentUtils.startActivityWithParams(ListOfList2Activity.this, MainActivity.class, mTable);
                    }
                }
            }
        });

    }// end onCreate()

    /**
     * @return true when ads should be shown and false otherwise.
     */
    private boolean shouldShowAds() {
        // Defaults to true when SHOW_ADS was never stored.
        return getOrCreatePrefs().getBoolean("SHOW_ADS", true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Goes back to the list of lists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles every menu item the same way: start ListOfListActivity with a close animation
        // and finish this screen.
        IntentUtils.startActivity(ListOfList2Activity.this, ListOfListActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        LinearLayout adView = (LinearLayout) this.findViewById(R.id.adView);
    }// end onResume()

    public boolean shouldShowHomeUp() {
        return true;
    }

}// End class.
