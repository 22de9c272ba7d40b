/*
 * Builds list rows for mission items. Each row shows the title joined with the verse reference, a
 * description, and a button that starts MainActivity at the item's verse. Mission metadata such as
 * name, index, label, status, start, end, link and selected verse is read and written directly
 * through a lazily created PreferenceStore instead of being held in fields. A separate list of
 * marked row positions is kept for callers. getView fills each new or recycled row from the item,
 * the theme color resolved at construction and the stored screen mode, and attaches a per-row
 * click listener that also saves the clicked position.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.googleplaces.models.MissionItem;
import constants.PreferenceKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class MissionAdapter extends ArrayAdapter<MissionItem> {

    private Context context;
    /**
     * Resolved once at construction, so a theme color changed later reaches the button and title
     * only after a new adapter is built.
     */
    private int themeColor;
    /**
     * Constructor
     *
     * @param activityParam the context
     * @param resource the resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param textViewResourceId the id of the TextView within the layout resource to be populated
     * @param items the items from which the data for the ListView will be obtained.
     */
    public MissionAdapter(Context activityParam, int resource, int textViewResourceId, List<MissionItem> items) {
        super(activityParam, resource, textViewResourceId, items);
        this.context = activityParam;
        this.repository = new BibleRepository(activityParam);
        // Must come after context is assigned: getThemeColor reads preferences, and getPreferences
        // builds its store from this.context.
        this.themeColor = getThemeColor(activityParam);
    }

    private PreferenceStore preferences = null;
    /**
     * Creates the store on first use and then reuses it; every mission getter and setter reads or
     * writes through it.
     */
    private PreferenceStore getPreferences()
    {
        if(this.preferences == null)
            this.preferences = new PreferenceStore(this.context);
        return this.preferences;
    }
    public String getMissionName() {return getPreferences().getString(PreferenceKeys.MISSION_NAME, "");    }
    public int getMissionIndex() {return getPreferences().getInt(PreferenceKeys.MISSION_INDEX, 0);    }
    public String getMissionLabel() {return getPreferences().getString(PreferenceKeys.MISSION_LABEL, "");    }
    public int getMissionStatus() {return getPreferences().getInt(PreferenceKeys.MISSION_STATUS, 0);    }

    /**
     * Marked row positions in the order added; markPosition does not check for duplicates, and the
     * getters sort the list in place.
     */
    private List<Integer> markedPositions = new ArrayList<Integer>();
    /**
     * Returns the largest marked position after sorting, e.g. marks 7, 2, 5 give 7; with no marks
     * the index is -1 and get throws IndexOutOfBoundsException.
     */
    public int getLastMarked() {
        Collections.sort(this.markedPositions);
        int last = markedPositions.size() - 1;
        return markedPositions.get(last);
    }

    public int getMarkedCount() {
        return markedPositions.size();
    }
    /**
     * A stored value of 0 counts as no stored color and falls back to the R.color.theme resource.
     */
    public int getThemeColor(Context context) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(context, R.color.theme);
        }
        return themeColor;
    }
    /**
     * Returns the adapter's own list, sorted, so a caller that changes it changes the marks.
     */
    public List<Integer> getMarkedPositions() {
        Collections.sort(markedPositions);
        return markedPositions;
    }

    public int getMissionStart() {
        return getPreferences().getInt(PreferenceKeys.MISSION_START, 0);

    }

    public int getMissionEnd() {
        return getPreferences().getInt(PreferenceKeys.MISSION_END, 0);
    }

    public float getTextSize() {
        return this.textSize;
    }

    public String getMissionUrl() { return getPreferences().getString(PreferenceKeys.MISSION_URL, ""); }

    public int getSelectedVerse() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_VERSE, 0);
    }

    private float textSize = 20;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mission_row, null);
        }
        MissionItem item = getItem(position);
        Button readVerseButton = convertView.findViewById(R.id.readVerse);
        LocaleHelper.checkLocale(this.context);
        readVerseButton.setText(item.verseDescription);
        readVerseButton.setBackgroundColor(this.themeColor);
        //Used to retrieve the position of the view clicked on onClickListener
        readVerseButton.setTag(position);
        if (this.repository == null)
            this.repository = new BibleRepository(this.context);
        // A fresh listener on each bind captures this row's item and store, so a recycled button
        // never opens the item it showed before.
        ReadVerseClickListener readVerseClickListener = new ReadVerseClickListener(this.repository, item, getPreferences(), this.context);
        readVerseButton.setOnClickListener(readVerseClickListener);

        TextView missionTitle = convertView.findViewById(R.id.title);
        missionTitle.setTextColor(this.themeColor);
        missionTitle.setTypeface(null, Typeface.BOLD);
        TextView missionDescription = convertView.findViewById(R.id.description);
        int color = getThemeColor(this.context);
        String title = item.title;
        String subtitle = item.verseDescription;

        // Moves the part after " - " onto its own line; e.g. title "A" with reference "X - Y"
        // shows "A - X" and then "Y".
        if (subtitle.contains(" - ")) {
            subtitle = subtitle.replace(" - ", "\n");
        }
        String missionTitleBuffer = title + " - " + subtitle;
        missionTitle.setText(missionTitleBuffer);
        String missionDescriptionBuffer = item.description;
        // A null description is set as is; otherwise each hyphen becomes a line break, so "a-b"
        // shows on two lines.
        if (missionDescriptionBuffer != null) {
            if (missionDescriptionBuffer.contains("-")) {
                missionDescriptionBuffer = missionDescriptionBuffer.replace("-", "\n");
            }
        }
        missionDescription.setText(missionDescriptionBuffer);
        missionDescription.setTextSize(19);
        TypefaceUtil.applyFontType(this.context, missionDescription, getPreferences());
        // Items with book 0 get no button; visibility is set in both branches because a recycled
        // row may still carry the other state.
        if (item.book == 0) {
            readVerseButton.setVisibility(View.GONE);
        } else {
            readVerseButton.setVisibility(View.VISIBLE);
        }
        int screenMode = ThemeUtil.getScreenMode(getPreferences());
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.background);
        LinearLayout missinoFatherLayout = (LinearLayout) convertView.findViewById(R.id.parent_background);
        // Only modes 0 and 1 set colors; any other mode keeps the colors the recycled row already
        // had.
        switch (screenMode) {
            case 0:
                linearLayout.setBackgroundColor(Color.DKGRAY);
                missinoFatherLayout.setBackgroundColor(Color.DKGRAY);
                missionDescription.setBackgroundColor(Color.DKGRAY);
                missionDescription.setTextColor(Color.WHITE);
                break;
            case 1:
                linearLayout.setBackgroundColor(Color.WHITE);
                missinoFatherLayout.setBackgroundColor(Color.WHITE);
                missionDescription.setBackgroundColor(Color.WHITE);
                missionDescription.setTextColor(Color.BLACK);
                break;
        }
        return convertView;
    }

    private BibleRepository repository = null;

    /**
     * Bound to one mission item at construction. On click it saves that item's book, chapter and
     * verse, starts MainActivity with them and records the clicked row for the current mission.
     */
    private static class ReadVerseClickListener implements View.OnClickListener {
        private ReadVerseClickListener() {}

        protected ReadVerseClickListener(BibleRepository repository, MissionItem mission, PreferenceStore preferences, Context context)
        {
            this.repository = repository;
            this.mission = mission;
            this.preferences = preferences;
            this.context = context;
        }
        private BibleRepository repository;
        private MissionItem mission;
        private PreferenceStore preferences;
        private Context context;

        @Override
        public void onClick(View view)
        {
            // Any exception is caught and dropped; steps already done, such as saved preferences
            // and history, are not undone.
            try
            {
                int bookId = this.mission.book;
                int chapterNumber = this.mission.chapter;
                int oldVerse = this.mission.verse; // Original verse number (this can be zero or less)
                // Goes on only if the exact stored verse has an id above 0, so a mission with
                // verse 0 proceeds only when verse 0 itself resolves.
                if (this.repository.getVerseId(bookId, chapterNumber, oldVerse) > 0) {
                    // The same three values travel as strings in the intent params and as ints in
                    // preferences.
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    String bookIdStr = Integer.toString(bookId);
                    String chapterStr = Integer.toString(chapterNumber);
                    String verseStr = Integer.toString(oldVerse);
                    params.put("BOOK_ID", bookIdStr);
                    params.put("CHAPTER_NUMBER", chapterStr);
                    params.put("VERSE_NUMBER", verseStr);
                    this.preferences.putInt("BOOK_ID", bookId);
                    this.preferences.putInt("CHAPTER_NUMBER", chapterNumber);
                    this.preferences.putInt("VERSE_NUMBER", oldVerse);
                    this.preferences.putInt(PreferenceKeys.SELECTED_VERSE, oldVerse);
                    this.repository.saveHistory(bookId, chapterNumber, oldVerse);
                    // Fall back to the first verse when the verse number is zero or less
                    int newVerse = oldVerse;
                    if (oldVerse <= 0) {
                        newVerse = 1;
                    }
                    // The second lookup uses the adjusted verse: a stored verse 0 is checked as 1,
                    // while the params still carry "0".
                    if (this.repository.getVerseId(bookId, chapterNumber, newVerse) > 0) {
                        IntentUtils.startActivity(this.context, MainActivity.class, params);
                    }
                    // Remember the position of the selected item for the current mission
                    int position = (Integer) view.getTag();
                    // Defaults to 4 when nothing is stored, so the position goes to the Rome key;
                    // ids other than 1 to 4 store no position.
                    int missionId = this.preferences.getInt("MISSION_SELECTED_ID", 4);
                    if (missionId == 1)
                        this.preferences.putInt("LAST_SELECTED_MISSION_1_INDEX", position);
                    if (missionId == 2)
                        this.preferences.putInt("LAST_SELECTED_MISSION_2_INDEX", position);
                    if (missionId == 3)
                        this.preferences.putInt("LAST_SELECTED_MISSION_3_INDEX", position);
                    if (missionId == 4)
                        this.preferences.putInt("LAST_SELECTED_MISSION_ROME_INDEX", position);
                }
            }catch(Exception ex) {}
        }
    }

    /**
     * Each setter writes straight to preferences. The adapter keeps no copy, and the matching
     * getter reads the value back from the store.
     */
    public void setMissionName (String value) {
        getPreferences().putString(PreferenceKeys.MISSION_NAME, value);
    }
    public void setMissionIndex (int value) {
        getPreferences().putInt(PreferenceKeys.MISSION_INDEX, value);
    }
    public void setMissionLabel (String value) {
        getPreferences().putString(PreferenceKeys.MISSION_LABEL, value);
    }

    public void setMissionStatus (int value) {
        getPreferences().putInt(PreferenceKeys.MISSION_STATUS, value);
    }

    public void setMissionStart (int value) {
        getPreferences().putInt(PreferenceKeys.MISSION_START, value);
    }
    public void setMissionEnd (int value) {
        getPreferences().putInt(PreferenceKeys.MISSION_END, value);
    }
    public void setMissionUrl(String value) { getPreferences().putString(PreferenceKeys.MISSION_URL, value); }
    public void setSelectedVerse(int value) {
        getPreferences().putInt(PreferenceKeys.SELECTED_VERSE, value);
    }

    /// Marks a single item at the ListView
    public void markPosition(int position) {
        markedPositions.add(position);
    }
    public void setTextSize(float value) {
        this.textSize = value;
    }

    public void clearMarks() {
        markedPositions.clear();
    }
    public void unmark(int position) {
        // Integer.valueOf makes this remove by value, not by index; if a position was marked
        // twice, only one copy goes.
        markedPositions.remove(Integer.valueOf(position));
    }
}
