/*
 * Shows a grid of numbered chapter buttons for the book whose index is saved in preferences, five
 * buttons per row, and saves the chapter the user taps. Most getters and setters read or write one
 * preference key through getPrefs(). onResume asks the database repository for the book's last
 * chapter and stores it as the chapter count. It then rebuilds the grid, reading that count back
 * through getChapterCount, so the store has to happen first. A tap saves the button's id as the
 * chapter and writes 2 under "currentTabIndex".
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;

import constants.PreferenceKeys;

public class ShowChaptersTabActivity extends BaseActivity {

    private PreferenceStore preferenceStore;

    private BibleRepository bibleRepository;
    int selectedChapter;
    int selectedVerse;

    public int getSavedTabIndex() {
        return getPrefs().getInt(PreferenceKeys.TAB_INDEX, 0);
    }

    public String getSavedLabel() {
        return getPrefs().getString(PreferenceKeys.LABEL, "");
    }

    /**
     * Returns 0 when no count is stored, and then onResume builds no buttons.
     */
    public int getChapterCount() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER_COUNT, 0);
    }

    public void setSavedBook(String book) {
        getPrefs().putString(PreferenceKeys.BOOK, book);
    }

    public void setSavedBookIndex(int bookIndex) {
        getPrefs().putInt(PreferenceKeys.BOOK_INDEX, bookIndex);
    }

    public void setSavedTitle(String title) {
        getPrefs().putString(PreferenceKeys.TITLE, title);
    }

    public void setSavedChapter(int chapter) {
        getPrefs().putInt(PreferenceKeys.CHAPTER, chapter);
    }

    public void setSavedVerse(int verse) {
        getPrefs().putInt(PreferenceKeys.VERSE, verse);
    }

    public void setChapterCount(int chapterCount) {
        getPrefs().putInt(PreferenceKeys.CHAPTER_COUNT, chapterCount);
    }

    public void setSavedLabel(String label) {
        getPrefs().putString(PreferenceKeys.LABEL, label);
    }

    public void setSavedTabIndex(int value) {
        getPrefs().putInt(PreferenceKeys.TAB_INDEX, value);
    }

    @Override
    public void onBackPressed() {
        // Back does not just finish; it returns to MainActivity through IntentUtils.
        Class clazz = MainActivity.class;
        IntentUtils.returnToActivity(this, clazz);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.linearlayout);

        // Runs on every creation and records "MainActivity" under this key.
        getPrefs().putString("RequestFromActivityConstants", "MainActivity");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // total de capitulos
        setChapterCount(getDatabaseRepository().getLastChapter(getSavedBookIndex()));

        LinearLayout linearlayout_tags = findViewById(R.id.linear_layout_tags);
        // Clears the old rows first, because onResume runs again each time the activity comes back
        // and would otherwise add a second grid.
        linearlayout_tags.removeAllViews();
        linearlayout_tags.setOrientation(LinearLayout.VERTICAL);

        // Because LCM = 0 meets LCM % 5 == 0, the loop opens a new row before its first button, so
        // this first row stays empty.
        LinearLayout linearlayout_tag = new LinearLayout(this);
        linearlayout_tag.setGravity(Gravity.CENTER);
        linearlayout_tag.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linearlayout_tags.addView(linearlayout_tag);

        int buttonwidth;
        Display display = ScreenUtils.getDisplay(this);
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Each button is a square one sixth of the screen width, for example 1080 px gives 180 px.
        // Five buttons then take 900 px of each row.
        buttonwidth = (width / 6);


        int themeColor = getThemeColor();

        // LCM counts from zero and a new row opens at every multiple of five, so chapters 1–5
        // share a row, then 6–10, and so on.
        for (int LCM = 0; LCM < getChapterCount(); LCM++) {
            if (LCM % 5 == 0) {
                linearlayout_tag = new LinearLayout(this);
                linearlayout_tag.setGravity(Gravity.CENTER);
                linearlayout_tag.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearlayout_tags.addView(linearlayout_tag);
            }

            Button b = new Button(this);
            b.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            b.setText(Integer.toString(LCM + 1));
            b.setTextSize(20);
            b.setTextColor(Color.WHITE);

            // BlendModeColorFilter needs API 29 (Q). Older devices tint the background through the
            // PorterDuff overload instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                b.getBackground().setColorFilter(
                        new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
            } else {
                b.getBackground().setColorFilter(
                        themeColor, PorterDuff.Mode.MULTIPLY);
            }

            // Replaces the WRAP_CONTENT params set above with the square size, so only this call
            // affects the size.
            b.setLayoutParams(new LinearLayout.LayoutParams(buttonwidth, buttonwidth));

            // The id is the chapter number counted from one. onClick saves it directly as the
            // chapter, so the id and the label must stay equal.
            b.setId(LCM + 1);//setId UM!!!!!!

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSavedChapter(v.getId());
                    getPrefs().putInt("currentTabIndex", 2);
                }
            });
            linearlayout_tag.addView(b);

            // After the last real chapter, fills the final row with hidden buttons so it holds
            // five, like the full rows above it. For example, 23 chapters gives 23 % 5 = 3, so 5 −
            // 3 = 2 fillers.
            if (LCM + 1 == getChapterCount()) {
                if (getChapterCount() % 5 != 0) {


                    int count = 5 - (getChapterCount() % 5);
                    for (int i = 0; i < count; i++) {
                        Button b1 = new Button(this);
                        b1.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        b1.setText(Integer.toString(LCM + 1 + 1));
                        b1.setTextSize(20);
                        // INVISIBLE, unlike GONE, still takes up layout space, which keeps the
                        // columns lined up. The fillers have no click listener.
                        b1.setVisibility(View.INVISIBLE);
                        b1.setBackgroundColor(themeColor);
                        b1.setTextColor(Color.WHITE);
                        b1.setLayoutParams(new LinearLayout.LayoutParams(buttonwidth, buttonwidth));
                        b1.setId(LCM + 1 + 1);//setId UM!!!!!!
                        linearlayout_tag.addView(b1);
                    }

                }
            }

        }
    }

    /**
     * Getters return "" or 0 when a key was never saved.
     */
    public String getSavedBook() {
        return getPrefs().getString(PreferenceKeys.BOOK, "");
    }

    public int getSavedBookIndex() {
        return getPrefs().getInt(PreferenceKeys.BOOK_INDEX, 0);
    }

    public String getSavedTitle() {
        return getPrefs().getString(PreferenceKeys.TITLE, "");
    }

    public int getSavedChapter() {
        return getPrefs().getInt(PreferenceKeys.CHAPTER, 0);
    }

    public int getSavedVerse() {
        return getPrefs().getInt(PreferenceKeys.VERSE, 0);
    }
}
