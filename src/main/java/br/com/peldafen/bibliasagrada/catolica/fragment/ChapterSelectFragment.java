/*
 * Shows one numbered button for each verse of the chapter whose book and chapter numbers are
 * stored in preferences, laid out five to a row in square buttons tinted with the theme color.
 * Tapping a button stores its number as the verse number, writes book, chapter and verse back to
 * preferences, saves a history entry and restarts MainActivity when the repository finds that
 * verse. Every getter and setter reads or writes a PreferenceStore that is created lazily, so the
 * values persist beyond this fragment. The repository is also created lazily, on first use while
 * the view is built.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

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

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;
import constants.PreferenceKeys;

import java.util.Hashtable;

public class ChapterSelectFragment extends Fragment {

    /**
     * Holds the theme color with alpha applied, and is set while the view is built; getThemeColor
     * uses a local of the same name instead.
     */
    private int themeColor = 0;

    private PreferenceStore preferences;

    private BibleRepository verseRepository;

    int startChapter;
    int startVerse;


    /**
     * Created on first call from getActivity(), so the fragment must be attached by then; later
     * calls return the same instance.
     */
    private BibleRepository getVerseRepository(){
        if (verseRepository == null){
            verseRepository = new BibleRepository(getActivity());
        }
        return verseRepository;
    }

    private PreferenceStore getPreferences(){
        if (preferences == null){
            preferences = new PreferenceStore(getActivity());
        }
        return preferences;
    }

    /**
     * Each getter reads straight from preferences on every call, with 0 or an empty string when
     * the key is absent.
     */
    public String getLocaleCode() { return getPreferences().getString(PreferenceKeys.LOCALE_CODE,"");  }

    public int getBookId() {
        return getPreferences().getInt(PreferenceKeys.BOOK_ID, 0);
    }

    public String getInitials() {
        return getPreferences().getString(PreferenceKeys.INITIALS,"");
    }

    public int getChapterNumber() {
        return getPreferences().getInt(PreferenceKeys.CHAPTER_NUMBER, 0);
    }

    public final int getThemeColor(){

        // A stored value of 0 counts as unset and falls back to the R.color.theme resource, so a
        // fully transparent black cannot be kept as a theme color.
        int themeColor = getPreferences().getInt("THEME_COLOR",0);

        if(themeColor == 0){
            themeColor = ContextCompat.getColor(getActivity(),R.color.theme);
        }

        ThemeUtil.getScreenMode(getPreferences());

        return themeColor;
    }

    public int getStartChapter() {
        return getPreferences().getInt(PreferenceKeys.START_CHAPTER, 0);
    }

    public int getStartVerse() {
        return getPreferences().getInt(PreferenceKeys.START_VERSE, 0);
    }

    public String getTranslationName() {
        return getPreferences().getString(PreferenceKeys.TRANSLATION_NAME,"");
    }

    public int getVerseNumber() {
        return getPreferences().getInt(PreferenceKeys.VERSE_NUMBER, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks in preferences that requests come from MainActivity; onCreateView writes the same
        // marker again.
        getPreferences().putString("RequestFromActivityConstants", "MainActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View row = inflater.inflate(R.layout.linearlayout, container, false);

        getPreferences().putString("RequestFromActivityConstants", "MainActivity");

        // The verse count of the current book and chapter sets how many buttons are made; with 0
        // verses the loop never runs.
        int total = getVerseRepository().getChapterVerses(getBookId(), getChapterNumber()).size();

        LinearLayout mainLayout = (LinearLayout) row.findViewById(R.id.linear_layout_tags);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout lLayout = new LinearLayout(getActivity());
        lLayout.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayout.setLayoutParams(params);

        mainLayout.addView(lLayout);

        Display display = ScreenUtils.getDisplay(getActivity());
        Point pt = new Point();
        display.getSize(pt);

        // Five buttons fill five sixths of the screen width, e.g. 1080 px wide gives 180 px
        // buttons and 900 px per row.
        int buttonSize = pt.x / 6;

        themeColor = getThemeColor();

        // The tint is the theme color passed through applyAlpha with a factor of 0.6.
        themeColor = ColorUtils.applyAlpha(themeColor, 0.6f);

        int i = 0;
        while (i < total) {
            // Every fifth button, starting with the first, opens a new centered row, so indexes 0
            // to 4 share one row, 5 to 9 the next, and so on.
            if (i % 5 == 0) {
                lLayout = new LinearLayout(getActivity());
                lLayout.setGravity(Gravity.CENTER);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lLayout.setLayoutParams(params);

                mainLayout.addView(lLayout);
            }

            Button myButton = new Button(getActivity());
            myButton.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            myButton.setText(Integer.toString(i + 1));
            myButton.setTextSize(15);

            myButton.setTextColor(Color.WHITE);


            // BlendModeColorFilter exists only from API 29 (Q); older devices use the PorterDuff
            // overload, and both multiply the tint into the background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                myButton.getBackground().setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
            }else{
                myButton.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
            }

            params = new LinearLayout.LayoutParams(buttonSize, buttonSize);

            myButton.setLayoutParams(params);

            // The view id carries the displayed number, so the click handler reads it back from
            // v.getId() instead of capturing i.
            myButton.setId(i + 1);

            myButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    int newChapter = v.getId();

                    // The tapped number is stored as the verse number, and the lines below read it
                    // back from preferences.
                    ChapterSelectFragment.this.setVerseNumber(newChapter);

                    Hashtable<String, String> params = new Hashtable<String, String>();

                    params.put("BOOK_ID", Integer.toString(getBookId()));
                    params.put("CHAPTER_NUMBER", Integer.toString(ChapterSelectFragment.this.getChapterNumber()));
                    params.put("VERSE_NUMBER", Integer.toString(ChapterSelectFragment.this.getVerseNumber()));

                    // Book, chapter and verse are written again under literal key strings,
                    // alongside the PreferenceKeys constants the getters read.
                    getPreferences().putInt("BOOK_ID", getBookId());
                    getPreferences().putInt("CHAPTER_NUMBER", getChapterNumber());
                    getPreferences().putInt("VERSE_NUMBER", getVerseNumber());

                    // Reads the field directly; it was already set by getVerseRepository while
                    // this view was built.
                    ChapterSelectFragment.this.verseRepository.saveHistory(getBookId(), getChapterNumber(), getVerseNumber());

                    int verseNumber = getVerseNumber();

                    // A verse number of 0 or below is looked up as verse 1.
                    if (verseNumber <= 0)
                        verseNumber = 1;

                    int id = ChapterSelectFragment.this.getVerseRepository().getVerseId(getBookId(), getChapterNumber(), verseNumber);

                    // Only a positive id, meaning the verse was found, restarts MainActivity;
                    // otherwise the tap changes preferences but leaves the screen as is.
                    if (id > 0) {
                        IntentUtils.restartActivity(getActivity(), MainActivity.class);
                    }
                }
            });

            lLayout.addView(myButton);

            // After the last real button, the final row is padded to five, e.g. total 13 gives 13
            // % 5 = 3 buttons in the row and 2 placeholders.
            if (i + 1 == total) {
                int elements = total % 5;

                if (elements != 0) {
                    // Invisible placeholders keep the last row aligned
                    for (int k = 0; k < 5 - elements; k++) {
                        myButton = new Button(getActivity());
                        myButton.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        myButton.setText(Integer.toString(i + 2));
                        myButton.setTextSize(15);

                        // INVISIBLE, unlike GONE, keeps the button's full size in the layout,
                        // which holds the visible buttons in the same columns as earlier rows.
                        myButton.setVisibility(View.INVISIBLE);

                        myButton.setBackgroundColor(themeColor);
                        myButton.setTextColor(Color.WHITE);

                        params = new LinearLayout.LayoutParams(buttonSize, buttonSize);

                        myButton.setLayoutParams(params);

                        // Every placeholder gets id total + 1, but none can be tapped while
                        // invisible.
                        myButton.setId(i + 2);

                        lLayout.addView(myButton);
                    }
                }
            }
            i++;
        }

        return row;
    }

    /**
     * Each setter writes straight to preferences, so a later getter call, here or in another
     * screen using the same keys, sees the new value.
     */
    public void setLocaleCode(String value) { getPreferences().putString(PreferenceKeys.LOCALE_CODE,value);   }

    public void setBookId(int value) {
        getPreferences().putInt(PreferenceKeys.BOOK_ID, value);
    }

    public void setInitials(String value) {
        getPreferences().putString(PreferenceKeys.INITIALS,value);
    }

    public void setChapterNumber(int value) {
        getPreferences().putInt(PreferenceKeys.CHAPTER_NUMBER, value);
    }

    public void setStartChapter(int value) {
        getPreferences().putInt(PreferenceKeys.START_CHAPTER, value);
    }

    public void setStartVerse(int value) {
        getPreferences().putInt(PreferenceKeys.START_VERSE, value);
    }

    public void setTranslationName(String value) {
        getPreferences().putString(PreferenceKeys.TRANSLATION_NAME,value);
    }

    /**
     * Called by the button click handler with the tapped number before the verse lookup.
     */
    public void setVerseNumber(int value) {
        getPreferences().putInt(PreferenceKeys.VERSE_NUMBER, value);
    }
}
