/*
 * Binds a list of BookInfo entries to rows that show each book's id, translated name, percent read
 * and read/total chapter count, coloured according to a screen-mode preference. Alongside the rows
 * it keeps a separate list of chapter numbers that callers add to, remove from or clear, and read
 * back in ascending order. The adapter must be built with an Activity, and getView further
 * requires that Activity to be a ReadingProgressActivity, whose preferences supply the screen
 * mode.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.ReadingProgressActivity;
import br.com.peldafen.bibliasagrada.catolica.model.BookInfo;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadingProgressAdapter extends ArrayAdapter<BookInfo> {
    private Activity activity = null;
    private PreferenceStore preferences = null;
    private float textSize;
    /**
     * Chapter numbers gathered by callers; unrelated to the BookInfo items and may hold
     * duplicates, since addChapter does not check for them.
     */
    private List<Integer> chapters = new ArrayList<Integer>();
    private int tintColor;
    private int defaultColor;

    /**
     * Creates the PreferenceStore on first use from the stored activity and returns the same
     * instance afterwards.
     */
    private PreferenceStore getPreferences() {
        if (preferences == null)
            preferences = new PreferenceStore((Activity) activity);
        return preferences;
    }
    /**
     * Sorts in place and returns the largest value, e.g. chapters 5, 2, 9 give 9; callers must
     * have added at least one chapter, as an empty list makes the index -1 and get throws.
     */
    public int getLastChapter() {
        Collections.sort(chapters);
        int size = chapters.size();
        return chapters.get(size - 1);
    }

    public int getChapterCount() {
        return chapters.size();
    }

    /**
     * Returns the adapter's own list after sorting it, so changes made by the caller also change
     * what the adapter holds.
     */
    public List<Integer> getChapters() {
        Collections.sort(chapters);
        return chapters;
    }

    public float getTextSize() {
        return textSize;
    }

    public void addChapter(int chapter) {
        chapters.add(chapter);
    }

    public ReadingProgressAdapter(Activity activity, int resource, int textViewResourceId, List<BookInfo> items) {
        super(activity, resource, textViewResourceId, items);
        this.activity = activity;
        int color = ContextCompat.getColor(activity, R.color.theme);
        // defaultColor is still 0 here because fields start at zero, so it always takes the theme
        // colour before the tint is derived from it.
        if (defaultColor == 0) defaultColor = color;
        tintColor = ColorUtils.adjustColor(defaultColor, 0.8f);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater vi;
        vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row only when the list gives no view to recycle; a recycled row is
        // rebound in full below.
        if (v == null) {
            v = vi.inflate(R.layout.reading_progress_item, parent, false);
        }
        BookInfo o = getItem(position);
        // Tags the row with its BookInfo so click handlers can read the book back from the view.
        v.setTag(o);
        TextView tt;

        LinearLayout row = (LinearLayout) v.findViewById(R.id.row);
        LinearLayout tt2 = (LinearLayout) v.findViewById(R.id.borderLayout);
        int bookId = o.getBookId();
        tt = (TextView) v.findViewById(R.id.id);
        tt.setText(Integer.toString(bookId));
        TextView bookView = (TextView) v.findViewById(R.id.bookOrTestment);
        bookView.setText(o.getTranslatedName());
        bookView.setTextColor(tintColor);
        bookView.setTypeface(Typeface.DEFAULT_BOLD);
        bookView.setTextSize(20);
        TextView percentView = (TextView) v.findViewById(R.id.percent);
        percentView.setText(o.getPercentRead());
        percentView.setTextSize(15);
        TextView progressView = (TextView) v.findViewById(R.id.progress);
        // read chapters / total chapters
        progressView.setText(o.getReadChapterCount() + "/" + o.getChapterCount() + " ");
        progressView.setTextSize(15);
        // Reads the mode on every bind, defaulting to 1; the cast fails if the adapter was built
        // with any other Activity.
        int screenMode = ((ReadingProgressActivity) activity).getPreferences().getInt("SCREEN_MODE", 1);
        switch (screenMode) {
            case 0:
                // Book id 0 gets a lighter background than the other rows in this mode.
                if (o.getBookId() == 0) {
                    v.setBackgroundColor(Color.GRAY);
                }
                else {
                    v.setBackgroundColor(Color.DKGRAY);
                }
                bookView.setTextColor(Color.WHITE);
                percentView.setTextColor(Color.WHITE);
                progressView.setTextColor(Color.WHITE);
                break;
            case 1:
                // With mode 1, row id 0 gets white text on light grey, and the other rows get
                // black text on white, overriding the tint set above.
                if (o.getBookId() == 0) {
                    v.setBackgroundColor(Color.LTGRAY);
                    bookView.setTextColor(Color.WHITE);
                    progressView.setTextColor(Color.WHITE);
                    percentView.setTextColor(Color.WHITE);
                }
                else {
                    v.setBackgroundColor(Color.WHITE);
                    bookView.setTextColor(Color.BLACK);
                    progressView.setTextColor(Color.BLACK);
                    percentView.setTextColor(Color.BLACK);
                }
                break;
            case 3:
                if (o.getBookId() == 0) {
                    v.setBackgroundColor(Color.GRAY);
                }
                else {
                    v.setBackgroundColor(Color.DKGRAY);
                }
                v.setBackgroundColor(Color.DKGRAY);
                bookView.setTextColor(Color.WHITE);
                percentView.setTextColor(Color.WHITE);
                progressView.setTextColor(Color.WHITE);
                break;
        }
        // Mode values other than 0, 1 and 3 leave the background and the percent and progress
        // colours as the inflated or recycled row had them.
        return v;
    }

    public void clearChapters() {
        chapters.clear();
    }

    /**
     * Boxing the argument selects remove(Object), so this deletes the first entry equal to the
     * value, not the entry at that position; if no entry matches, nothing changes.
     */
    public void removeChapter(int selectedIndex) {
        chapters.remove(Integer.valueOf(selectedIndex));
    }
}
