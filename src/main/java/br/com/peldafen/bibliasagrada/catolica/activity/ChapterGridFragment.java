/*
 * Builds a grid of numbered square buttons, one for each unit of the count that the repository
 * returns for the chapter saved in preferences, laid out five per row. All selection state (book,
 * chapter, verse, counts, font, screen mode) lives in a lazily created PreferenceStore, which the
 * getters and setters read and write. onCreateView first stores the repository count under the
 * verse-count key, then reads it back as the loop bound. Each button tints grey or theme-coloured
 * depending on whether the repository marks it read. A tap stores the button's number as the
 * selected verse and moves the host ViewPager to its third tab, rebuilding that pager's adapter
 * first when it already had one.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.fragment.ChapterSelectFragment;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;

import constants.PreferenceKeys;

public class ChapterGridFragment extends Fragment {

    private BibleRepository repository;
    private PreferenceStore preferences;
    int bookId;
    int chapterId;

    /**
     * Built from the host activity on first call and reused afterwards, so every repository query
     * in this fragment goes through one instance.
     */
    private BibleRepository getRepository() {
        if (this.repository == null) {
            this.repository = new BibleRepository(getActivity());
        }
        return this.repository;
    }
    /**
     * Created on first use and cached; every getter and setter in this class reads or writes
     * through this single store.
     */
    private PreferenceStore getPreferences() {
        if (this.preferences == null) {
            this.preferences = new PreferenceStore(getActivity());
        }
        return this.preferences;
    }
    public String getSelectedBook() {
        return getPreferences().getString(PreferenceKeys.BOOK_NAME_KEY, "");
    }
    public int getSelectedChapter() {
        return getPreferences().getInt(PreferenceKeys.CHAPTER_NUMBER_KEY, 0);
    }
    public String getSelectedVerseRange() {
        return getPreferences().getString(PreferenceKeys.VERSE_RANGE_KEY, "");
    }
    public int getSelectedVerse() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_VERSE_KEY, 0);
    }
    public int getThemeColor(Activity context) {
        // A stored 0 counts as "not set" and falls back to the colour resource, so a saved colour
        // whose int value is exactly 0 can never be used.
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(context, R.color.theme);
        }
        return themeColor;
    }
    public int getChapterCount() {
        // Reads CHAPTER_KEY, the same key that setChapterId writes, so the two share one stored
        // value.
        return getPreferences().getInt(PreferenceKeys.CHAPTER_KEY, 0);
    }
    public int getVerseCount() {
        return getPreferences().getInt(PreferenceKeys.VERSE_COUNT_KEY, 0);
    }
    public String getFontName() {
        return getPreferences().getString(PreferenceKeys.FONT_NAME_KEY,"");
    }
    public int getScreenMode() {
        return getPreferences().getInt(PreferenceKeys.SCREEN_MODE_KEY,0);
    }
    public void setBookName(String bookName) {
        getPreferences().putString(PreferenceKeys.BOOK_NAME_KEY, bookName);
    }
    public void setChapterNumber(int chapterNumber) {
        getPreferences().putInt(PreferenceKeys.CHAPTER_NUMBER_KEY, chapterNumber);
    }
    public void setVerseRange(String verseRange) {
        getPreferences().putString(PreferenceKeys.VERSE_RANGE_KEY, verseRange);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes this fixed marker value every time the fragment is created, before any view
        // exists.
        getPreferences().putString("RequestFromActivityConstants", "MainActivity");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onResume();
        View rootView = inflater.inflate(R.layout.linearlayout, container, false);
        int chapterChoosen = getSelectedChapter();
        // The repository result for the selected chapter is saved under the verse-count key, and
        // getVerseCount below reads it back as the number of buttons to draw.
        setVerseCount(getRepository().getLastChapter(chapterChoosen));
        LinearLayout ll = rootView.findViewById(R.id.linear_layout_tags);
        LinearLayout lh;
        ll.setOrientation(LinearLayout.VERTICAL);
        lh= new LinearLayout(getActivity());
        lh.setGravity(Gravity.CENTER);
        lh.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.addView(lh);
        Display display = ScreenUtils.getDefaultDisplay(this.getActivity());
        Point size = new Point();
        display.getSize(size);
        // With a 1080 px wide display, widthOfBlock is 1080 / 6 = 180, so each row of five 180 px
        // buttons fills 900 px and is centred by the row gravity.
        int width = size.x;
        int columns = 6;
        int widthOfBlock = width/columns;
        int buttonCounter = 0;
        // The unread tint is whatever ColorUtils.shade returns for the theme colour with factor
        // 0.6, computed once for all buttons.
        int color = ColorUtils.shade(getThemeColor(getActivity()), 0.6f);
        // The bound is re-read from preferences on every pass; it holds the value stored above
        // unless something else writes that key during the loop.
        while (buttonCounter < getVerseCount()){
            int buttonLimit = 5;
            // A new centred row starts whenever the counter is a multiple of five, that is before
            // buttons 1, 6, 11 and so on.
            if (buttonCounter%buttonLimit==0){
                lh = new LinearLayout(getActivity());
                lh.setGravity(Gravity.CENTER);
                lh.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.addView(lh);
            }
            Button button;
            button = new Button(getActivity());
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Pre-increment makes the labels 1-based: the first pass shows "1" and leaves
            // buttonCounter at 1 for the read check and the id below.
            String text = Integer.toString(++buttonCounter);
            button.setText(text);
            button.setTextSize(15);
            button.setTextColor(Color.WHITE);
            // Looked up separately for each button, with the selected chapter and this button's
            // 1-based number.
            boolean isChapterRead = getRepository().isChapterRead(getSelectedChapter(), buttonCounter);
            // From API 29 the tint uses BlendModeColorFilter; older versions use the PorterDuff
            // overload. Both multiply the colour into the button's default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isChapterRead) {
                    button.getBackground().setColorFilter(new BlendModeColorFilter(Color.GRAY, BlendMode.MULTIPLY));
                } else {
                    button.getBackground().setColorFilter(new BlendModeColorFilter(color, BlendMode.MULTIPLY));
                }
            } else {
                if (isChapterRead) {
                    button.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                    button.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
            // Replaces the wrap-content params set above with a square of widthOfBlock on each
            // side.
            button.setLayoutParams(new LinearLayout.LayoutParams(widthOfBlock, widthOfBlock));
            // The id carries the button's number, and the click handler reads it back as the
            // selected verse.
            button.setId(buttonCounter);
            button.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // The tapped number is saved to preferences before the pager changes, so the
                    // fragment shown next can read it.
                    setSelectedVerse(id);
                    ViewPager viewPager = getActivity().findViewById(R.id.viewpager);
                    // When the pager already has an adapter, it is cleared and replaced with a new
                    // three-tab adapter. New book, grid and verse fragments are then created
                    // instead of reusing the old ones.
                    if (viewPager.getAdapter() != null) {
                        viewPager.setAdapter(null);
                        FragmentManager fm = getParentFragmentManager();
                        if (fm == null) {
                            fm = getFragmentManager();
                        }
                        SelectBookChapterVerseTabActivity.TabPagerAdapter adapter = new SelectBookChapterVerseTabActivity.TabPagerAdapter(fm);
                        adapter.addFragment(new BookListFragment(), getString(R.string.book));
                        adapter.addFragment(new ChapterGridFragment(), getString(R.string.chapter_upper_case));
                        adapter.addFragment(new ChapterSelectFragment(), getString(R.string.verse));
                        viewPager.setAdapter(adapter);
                    }
                    // Moving to index 1 and then to index 2 leaves the pager on the third tab, the
                    // verse tab added last above.
                    viewPager.setCurrentItem(1);
                    viewPager.setCurrentItem(2);
                }
            });
            lh.addView(button);
            // Pad the last row with invisible buttons so it keeps the grid alignment
            if (buttonCounter==getVerseCount()) {
                if (getVerseCount() % buttonLimit != 0) {
                    // For a count of 12 the last row holds buttons 11 and 12, so 5 - 12 % 5 = 3
                    // placeholders are added; counts that are multiples of five need none.
                    int buttonsNeeded = buttonLimit - getVerseCount() % buttonLimit;
                    for (int j = 0; j < buttonsNeeded; j++) {
                        button = new Button(getActivity());
                        button.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        text = Integer.toString(buttonCounter + 1);
                        button.setText(text);
                        button.setTextSize(15);
                        // INVISIBLE keeps the placeholder's square in the layout, so the last
                        // row's real buttons line up with the columns above instead of being
                        // centred apart.
                        button.setVisibility(View.INVISIBLE);
                        button.setBackgroundColor(color);
                        button.setTextColor(Color.WHITE);
                        button.setLayoutParams(new LinearLayout.LayoutParams(widthOfBlock, widthOfBlock));
                        // Every placeholder gets the label and id one past the last real button.
                        button.setId(buttonCounter + 1);
                        lh.addView(button);
                    }
                }
            }
        }
        return rootView;
    }
    public void setSelectedVerse( int selectedVerse) {
        getPreferences().putInt(PreferenceKeys.SELECTED_VERSE_KEY, selectedVerse);
    }
    public void setChapterId(int chapterId) {
        // Writes the key that getChapterCount reads.
        getPreferences().putInt(PreferenceKeys.CHAPTER_KEY, chapterId);
    }
    public void setVerseCount(int verseCount) {
        // onCreateView writes this value before building the grid, and the button loop reads it
        // back as its bound.
        getPreferences().putInt(PreferenceKeys.VERSE_COUNT_KEY, verseCount);
    }
    public void setFontName(String fontName) {
        getPreferences().putString(PreferenceKeys.FONT_NAME_KEY, fontName);
    }
    public void setScreenMode(int screenMode) {
        getPreferences().putInt(PreferenceKeys.SCREEN_MODE_KEY, screenMode);
    }
}
