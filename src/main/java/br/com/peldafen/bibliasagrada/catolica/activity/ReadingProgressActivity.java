/*
 * Shows reading statistics from the database repository: a two-line summary with the read
 * percentage of each testament, and a single list of all books, Old Testament first, handed to
 * ReadingProgressAdapter with ReadingProgressListener handling taps. Everything is rebuilt in
 * onResume so chapters read elsewhere show on return, and the screen-mode theme is applied
 * afterwards.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.ReadingProgressAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.ReadingProgressListener;
import br.com.peldafen.bibliasagrada.catolica.model.BookInfo;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingStatistics;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading progress: the read share of each testament, then each book with its read chapters;
 * a tap on a book opens its chapters.
 */
public class ReadingProgressActivity extends BaseActivity {

    private PreferenceStore preferences;

    /**
     * Created on first use and kept for the life of the activity.
     */
    public PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(this);
        }
        return preferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_progress_screen);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ReadingStatistics statistics = getDatabaseRepository().getStatistics();
        // The Old Testament list is copied before the New Testament books are appended, so the
        // statistics' own list is not extended.
        List<BookInfo> books = new ArrayList<>(statistics.getOldTestamentBooks());
        books.addAll(statistics.getNewTestamentBooks());

        ((TextView) findViewById(R.id.readingProgressSummary)).setText(
                getString(R.string.old_testament_progress, statistics.getOldTestamentPercent()) + "\n"
                        + getString(R.string.new_testament_progress, statistics.getNewTestamentPercent()));

        ListView list = (ListView) findViewById(R.id.readingProgressList);
        list.setAdapter(new ReadingProgressAdapter(this, R.layout.reading_progress_item, R.id.bookOrTestment, books));
        list.setOnItemClickListener(new ReadingProgressListener(this));

        // The stored screen mode picks the colours for the background views and the list; the
        // title bar always uses the theme colour with white text.
        int screenMode = ThemeUtil.getScreenMode(getPreferences());
        ThemeUtil.applyThemeToViews(screenMode, (ViewGroup) findViewById(R.id.readingProgressBackground));
        ThemeUtil.applyListViewTheme(screenMode, list);
        findViewById(R.id.readingProgressTitleContainer).setBackgroundColor(getThemeColor());
        ((TextView) findViewById(R.id.readingProgressTitle)).setTextColor(Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
