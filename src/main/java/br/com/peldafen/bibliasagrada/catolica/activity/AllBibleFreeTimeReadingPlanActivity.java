/*
 * Lets the user tick off chapters of each Bible book in a free-time reading plan, and open a
 * chapter for reading. Picking a book in the spinner stores the book id in PreferenceStore and
 * rebuilds a grid of checkbox-and-label pairs, two to a row. Each checkbox starts with its read
 * state from the content repository. Later toggles go through one shared ChapterCheckedListener,
 * which writes the state back. Book id, chapter count and plan values live in preferences, not
 * fields, so the listeners and formatChapterLabel read whatever refreshChapters or the spinner
 * last stored.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.repository.ReadingPlanRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import constants.PreferenceKeys;

import java.util.Hashtable;

public class AllBibleFreeTimeReadingPlanActivity extends BaseAppCompatActivity {

    private PreferenceStore preferences;
    private int themeColor;
    private CharSequence[] bookNames;
    private Spinner booksSpinner;
    private LinearLayout tagsLayout;
    private Button markUnmarkAllButton;
    private ChapterCheckedListener chapterCheckedListener;
    /**
     * Time of the last accepted mark/unmark-all click, used to ignore repeat clicks within one
     * second.
     */
    private long lastClickTime;
    /**
     * True when the last rebuild found at least one unread chapter. The button then offers "mark
     * all", and clicking checks every box. When false it offers "unmark all".
     */
    boolean markAll = false;
    /**
     * Preference key under which the spinner position is kept, so the same book is reselected when
     * the screen is created again.
     */
    public final String lastSelectedIndexKey = "LAST_SELECTED_INDEX";

    /**
     * One instance serves every chapter checkbox; it reads the plan and book from preferences at
     * the moment of each change, so it must not be shared across screens with a different current
     * book.
     */
    private static class ChapterCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private PreferenceStore preferences;
        private ReadingPlanRepository readingRepository;

        public ChapterCheckedListener(PreferenceStore preferences, ReadingPlanRepository readingRepository) {
            this.preferences = preferences;
            this.readingRepository = readingRepository;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                CheckBox checkBox = (CheckBox) buttonView;
                // Only visible checkboxes write read state. The invisible filler added for odd
                // chapter counts gets no listener.
                if (checkBox.getVisibility() == View.VISIBLE) {
                    // The plan id falls back to 1 and the book to 1 when nothing is stored. The
                    // chapter number comes from the checkbox tag set in refreshChapters.
                    int planId = preferences.getInt("planIdint", 1);
                    int bookId = preferences.getInt(PreferenceKeys.PLAN_BOOK_ID, 1);
                    readingRepository.setChapterRead(planId, bookId, (Integer) checkBox.getTag(), checkBox.isChecked());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the chapter grid for the book stored under PLAN_BOOK_ID and recomputes markAll and
     * the button label. It runs on every resume, after each spinner selection and after plan
     * deletion.
     */
    private void refreshChapters() {
        // ArrayAdapter item ids equal positions, so this indexes bookNames by the selected
        // position.
        setBookName(bookNames[(int) booksSpinner.getSelectedItemId()].toString());
        tagsLayout = (LinearLayout) findViewById(R.id.linear_layout_tags);
        tagsLayout.removeAllViewsInLayout();
        int selectedBookId = getBookId();
        int chapterCount = getDatabaseRepository().getLastChapter(selectedBookId);
        // The chapter count must be stored before any label is built, because formatChapterLabel
        // pads numbers using this stored count.
        setChapterCount(chapterCount);

        tagsLayout.setOrientation(LinearLayout.VERTICAL);
        // This first row stays empty, because chapter 0 immediately opens a new row. The mark-all
        // handler relies on this and starts scanning at child 1.
        LinearLayout horizontalLayout = new LinearLayout(this);
        horizontalLayout.setGravity(Gravity.CENTER);
        horizontalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tagsLayout.addView(horizontalLayout);

        for (int i = 0; i < getChapterCount(); i++) {
            // Even indexes open a new row, giving two chapters per row: chapters 1–2, 3–4 and so
            // on.
            if (i % 2 == 0) {
                horizontalLayout = new LinearLayout(this);
                horizontalLayout.setGravity(Gravity.CENTER);
                horizontalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tagsLayout.addView(horizontalLayout);
            }

            CheckBox readChapter = new CheckBox(this);
            TextView chapterNumber = new TextView(this);
            readChapter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            chapterNumber.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            chapterNumber.setText(formatChapterLabel(i + 1));
            readChapter.setTextSize(18);
            readChapter.setTextColor(themeColor);
            readChapter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tag carries the 1-based chapter number for the checked listener. The label's
            // view id carries the same number for the click handler.
            readChapter.setTag(i + 1);
            chapterNumber.setId(i + 1);
            chapterNumber.setPadding(15, 0, 15, 0);

            int planId = getPrefs().getInt("planIdint", 1);
            boolean chapterRead = getContentRepository().isChapterRead(planId, getBookId(), (Integer) readChapter.getTag());
            // The checked state is set before the listener is attached, so loading existing state
            // does not write it back to the repository.
            readChapter.setChecked(chapterRead);
            // Only chapter 0 can reset markAll to false, and any unread chapter sets it true. So
            // after the loop it is true if any chapter is unread. With zero chapters it keeps its
            // previous value.
            if (!chapterRead)
                markAll = true;
            else if (i == 0)
                markAll = false;

            readChapter.setOnCheckedChangeListener(chapterCheckedListener);

            // Click no texto do capítulo leva à área de leitura.
            chapterNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    if (tv.getVisibility() == View.VISIBLE) {
                        Hashtable<String, String> extra = new Hashtable<String, String>();
                        String bookId = Integer.toString(getBookId());
                        String selectedChapterNumber = Integer.toString(tv.getId());
                        extra.put("BOOK_ID", bookId);
                        extra.put("CHAPTER_NUMBER", selectedChapterNumber);
                        // The chosen book and chapter go both into the intent extras and into
                        // preferences under the same keys.
                        getPrefs().putInt("BOOK_ID", getBookId());
                        getPrefs().putInt("CHAPTER_NUMBER", tv.getId());

                        // Records the plan position using the current book, the stored chapter
                        // start and the plan offset, before checking that the chapter exists.
                        getDatabaseRepository().updateReadingPlanPosition(getBookId(), getChapterStart(), getPlanOffset());
                        int count1 = getDatabaseRepository().getVerseId(getBookId(), Integer.parseInt(selectedChapterNumber), 1);
                        // The reader is opened only when a verse 1 lookup for this chapter returns
                        // an id above zero.
                        if (count1 > 0)
                            IntentUtils.startActivityWithExtras(AllBibleFreeTimeReadingPlanActivity.this, MainActivity.class, extra);
                    }
                }
            });

            horizontalLayout.addView(readChapter);
            horizontalLayout.addView(chapterNumber);

            // When the count is odd, the last row gets an invisible checkbox-and-label pair.
            // INVISIBLE views still take space, so that row lays out like the full two-pair rows.
            if ((i == getChapterCount() - 1) && (getChapterCount() % 2) != 0) {
                CheckBox hiddenCheckBox = new CheckBox(this);
                readChapter.setId(-1);
                chapterNumber = new TextView(this);
                chapterNumber.setText(formatChapterLabel(i + 1));
                hiddenCheckBox.setVisibility(View.INVISIBLE);
                chapterNumber.setVisibility(View.INVISIBLE);

                horizontalLayout.addView(hiddenCheckBox);
                horizontalLayout.addView(chapterNumber);
            }

        }
        // Chapter count 0 skips the loop, so the label reflects whatever markAll held before.
        markUnmarkAllButton.setText(getString(markAll ? R.string.mark_all_chapters : R.string.unmark_all_chapters));
    }

    /**
     * The spinner position maps to the book id as position + 1, so position 0 is book 1.
     */
    public class BookSelectedListener implements Spinner.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            AllBibleFreeTimeReadingPlanActivity.this.setBookId(position + 1);
            getPrefs().putInt(lastSelectedIndexKey, position);
            // Runs after the id and position are stored, because refreshChapters reads the book id
            // from preferences.
            AllBibleFreeTimeReadingPlanActivity.this.refreshChapters();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * The getters and setters below are thin wrappers over PreferenceStore keys with defaults of
     * "", 0 or, for the book id, 1.
     */
    public String getBookName() {
        return getPrefs().getString(PreferenceKeys.BOOK_NAME, "");
    }

    public int getBookId() {
        return getPrefs().getInt(PreferenceKeys.PLAN_BOOK_ID, 1);
    }

    public String getPlanTitle() {
        return getPrefs().getString(PreferenceKeys.PLAN_TITLE, "");
    }

    public int getChapterStart() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_START, 0);
    }

    /**
     * Returns the localized chapter word followed by the number zero-padded to three digits. With
     * 150 chapters, 7 gives " 007", 42 gives " 042" and 120 gives " 120". With 9 or 50 chapters,
     * short numbers still get the " 00" or " 0" prefix. It yields null when the number has more
     * digits than the stored chapter count, or when that count has four or more digits.
     */
    public String formatChapterLabel(int chapterNumber) {
        String chapter = getString(R.string.simple_chapter);
        StringBuilder sb = new StringBuilder();
        int cSize = Integer.toString(chapterNumber).length();
        int size = Integer.toString(getChapterCount()).length();

        switch (size) {
            case 1:
                if (cSize == 1)
                    return sb.append(chapter).append(" 00").append(chapterNumber).toString();
                break;

            case 2:
                if (cSize == 1)
                    return sb.append(chapter).append(" 00").append(chapterNumber).toString();
                else if (cSize == 2)
                    return sb.append(chapter).append(" 0").append(chapterNumber).toString();
                break;

            case 3:
                if (cSize == 1)
                    return sb.append(chapter).append(" 00").append(chapterNumber).toString();
                else if (cSize == 2)
                    return sb.append(chapter).append(" 0").append(chapterNumber).toString();
                else if (cSize == 3)
                    return sb.append(chapter).append(" ").append(chapterNumber).toString();
                break;
        }
        return null;
    }

    public int getPlanStart() {
        return getPrefs().getInt(PreferenceKeys.PLAN_START, 0);
    }

    public int getChapterCount() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_COUNT, 0);
    }

    public String getPlanName() {
        return getPrefs().getString(PreferenceKeys.PLAN_NAME, "");
    }

    public int getPlanOffset() {
        return getPrefs().getInt(PreferenceKeys.PLAN_OFFSET, 0);
    }

    public void setBookName(String bookName) {
        getPrefs().putString(PreferenceKeys.BOOK_NAME, bookName);
    }

    public void setBookId(int value) {
        getPrefs().putInt(PreferenceKeys.PLAN_BOOK_ID, value);
    }

    public void setPlanTitle(String value) {
        getPrefs().putString(PreferenceKeys.PLAN_TITLE, value);
    }

    public void setChapterStart(int value) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_START, value);
    }

    public void setPlanStart(int value) {
        getPrefs().putInt(PreferenceKeys.PLAN_START, value);
    }

    public void setChapterCount(int value) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_COUNT, value);
    }

    public void setPlanName(String value) {
        getPrefs().putString(PreferenceKeys.PLAN_NAME, value);
    }

    public void setPlanOffset(int value) {
        getPrefs().putInt(PreferenceKeys.PLAN_OFFSET, value);
    }

    @Override
    public void onBackPressed() {
        IntentUtils.returnToActivity(this,
                SelectReadingPlanActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        AllBibleFreeTimeReadingPlanActivity.this.finish();

        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_plan);

        // Built once and given to every checkbox, so one repository and preference store back all
        // writes.
        chapterCheckedListener = new ChapterCheckedListener(getPrefs(), getContentRepository());
        bookNames = getDatabaseRepository().getCatholicBookTitles();
        ArrayAdapter<CharSequence> spBooksAdapter = new ArrayAdapter<CharSequence>(this,
                R.layout.support_simple_spinner_dropdown_item, bookNames);
        spBooksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        markUnmarkAllButton = (Button) findViewById(R.id.mark_unmark_all_chapters_btn);
        TextView alreadyRead = (TextView) findViewById(R.id.mark_already_read_chapters_txtvw);
        alreadyRead.setText(getString(R.string.mark_already_read_chapters));
        markUnmarkAllButton.setText(markAll ? getString(R.string.mark_all_chapters) : getString(R.string.unmark_all_chapters));

        Button restartReadingPlanButton = (Button) findViewById(R.id.restart_reading_plan_btn);
        restartReadingPlanButton.setText(getString(R.string.delete_reading_plan));
        restartReadingPlanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(AllBibleFreeTimeReadingPlanActivity.this).create();
                // Setting Dialog Title
                LayoutInflater infalter = LayoutInflater.from(AllBibleFreeTimeReadingPlanActivity.this);
                final View title = infalter.inflate(R.layout.custom_dialog_title, null);
                alertDialog.setCustomTitle(title);
                TextView titleTextView = (TextView) title.findViewById(R.id.dialogTitle);
                titleTextView.setText(AllBibleFreeTimeReadingPlanActivity.this.getString(R.string.attention));
                LinearLayout titleBackground = (LinearLayout) title.findViewById(R.id.dialogTitleBackground);
                titleBackground.setBackgroundColor(themeColor);

                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.delete_reading_plan_question));

                // The "no" label sits in the positive slot and only dismisses the dialog. The
                // "yes" label sits in the negative slot and carries out the deletion.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deactivates the plan held under "planIdint" (default 1), rebuilds the
                        // grid from the new state, then opens the plan selection screen.
                        int planId = getPrefs().getInt("planIdint", 1);
                        getContentRepository().deactivatePlan(planId);
                        refreshChapters();
                        IntentUtils.openActivity(AllBibleFreeTimeReadingPlanActivity.this, SelectReadingPlanActivity.class);
                    }
                });

                alertDialog.show();
                // AlertDialog creates its buttons when shown, so their colours can only be set
                // after show().
                int color = getThemeColor();
                Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setTextColor(color);
                Button btnNeutral = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnNeutral.setTextColor(color);
            }

        });

        booksSpinner = (Spinner) findViewById(R.id.spBooks);
        booksSpinner.setAdapter(spBooksAdapter);
        booksSpinner.setOnItemSelectedListener(new BookSelectedListener());
        booksSpinner.setVisibility(View.VISIBLE);
        booksSpinner.setPrompt(getString(R.string.search_by_book));

        // Restores the last spinner position. The book id is also stored right away, so
        // preferences match the spinner before the selection listener fires.
        int position = getPrefs().getInt(lastSelectedIndexKey, 0);
        booksSpinner.setSelection(position);
        setBookId(position + 1);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            booksSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);

        // The theme colour is read here and then used for the button backgrounds and the spinner
        // tint below.
        themeColor = getThemeColor();
        markUnmarkAllButton.setBackgroundColor(themeColor);

        markUnmarkAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long beginTime = System.currentTimeMillis();

                // A click within 1000 ms of the last accepted one, or of the last resume, is
                // ignored.
                if (beginTime - lastClickTime > 1000) {
                    lastClickTime = beginTime;

                    // Starts at 1 to skip the empty first row. Each checkbox in the remaining rows
                    // is set to markAll, and the shared listener persists each one whose state
                    // actually changes.
                    for (int i = 1; i < tagsLayout.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) tagsLayout.getChildAt(i);

                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            if (CheckBox.class.isInstance(linearLayout.getChildAt(j))) {
                                CheckBox element = (CheckBox) linearLayout.getChildAt(j);
                                element.setChecked(markAll);
                            }
                        }
                    }
                    // Flipping after the loop makes the next click do the opposite, and the label
                    // now names that next action.
                    markAll = !markAll;
                    markUnmarkAllButton
                            .setText(markAll ? getString(R.string.mark_all_chapters) : getString(R.string.unmark_all_chapters));
                }
            }
        });

        restartReadingPlanButton.setBackgroundColor(themeColor);

        // Tints the spinner background with the theme colour on versions before Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            booksSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting this on resume makes the mark/unmark-all button ignore clicks during the first
        // second on screen.
        lastClickTime = System.currentTimeMillis();

        LinearLayout readingPlanLayout = (LinearLayout) findViewById(R.id.readinPlanTitleLayout);
        TextView planTitle = (TextView) findViewById(R.id.readingPlanTitle);
        planTitle.setText(getPrefs().getString("titleString", ""));

        int color = getThemeColor();
        // A zero theme colour leaves the title bar background unchanged.
        if (color != 0)
            readingPlanLayout.setBackgroundColor(color);

        // The grid is rebuilt on every resume, so state changed elsewhere, such as in the reader,
        // shows up on return.
        refreshChapters();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.linearlayout).getRootView();
        // The screen-mode theme is applied after the rebuild, so the newly created chapter views
        // are themed too.
        ThemeUtil.applyThemeToViews(ThemeUtil.getScreenMode(getPrefs()), rootView);
    }

}
