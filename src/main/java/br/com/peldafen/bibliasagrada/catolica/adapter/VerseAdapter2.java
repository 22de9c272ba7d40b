/*
 * Binds Verse2 items to topic_verse_item rows, reusing recycled rows, and keeps a list of selected
 * verse numbers. getView sizes the reference and the text from the FONT_SIZE preference and
 * renders the verse HTML with the configured font. It wires a share button that sends a "book
 * chapter:verses" reference plus the text, with app metadata, through ShareUtils. It also applies
 * screen-mode colours. The selection methods add to, remove from, clear and sort one shared list;
 * the getters sort that same list in place.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse2;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ShareUtils;
import model.ShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerseAdapter2 extends ArrayAdapter<Verse2> {

    /**
     * This is created from the activity on first use, then reused by every preference read in this
     * adapter.
     */
    private PreferenceStore settings = null;
    private Activity activity;

    /**
     * addSelected does no duplicate check, so one number can appear twice; removeSelected drops
     * only one occurrence.
     */
    private List<Integer> selectedVerses;
    /**
     * The fallback text size, used only when the stored FONT_SIZE is zero or less.
     */
    private float textSize = 20;

    public VerseAdapter2(Activity context, int resource, int textViewResourceId,
                         List<Verse2> objects) {
        super(context, resource, textViewResourceId, objects);
        selectedVerses = new ArrayList<Integer>();
        activity = context;
    }

    private PreferenceStore getSettings() {
        if (settings == null) {
            settings = new PreferenceStore(activity);
        }
        return settings;
    }

    public String getLocaleCode() {
        // The translation locale defaults to "pt" when no preference is stored.
        return this.getSettings().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * The list is sorted in place and its last element returned, for example [12, 3, 7] becomes
     * [3, 7, 12] and gives 12. With no selection, get(-1) throws IndexOutOfBoundsException, so
     * callers must check getSelectedCount first.
     */
    public int getLastSelected() {
        Collections.sort(selectedVerses);

        int returnInt = 0;
        int lastElement = selectedVerses.size() - 1;
        returnInt = (int) selectedVerses.get(lastElement);

        return returnInt;
    }

    public int getSelectedCount() {
        return selectedVerses.size();
    }

    /**
     * This returns the internal list itself, sorted, so changes made by the caller change the
     * adapter's selection.
     */
    public List<Integer> getSelectedList() {
        Collections.sort(selectedVerses);
        return selectedVerses;
    }

    public float getTextSize() {
        return textSize;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LayoutInflater Inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (row == null) {
            row = Inflater.inflate(R.layout.topic_verse_item, null);
        }

        // The stored theme colour, or the resource default, adjusted by factor 0.8, is used only
        // to tint the share button.
        int color = this.getSettings().getInt("THEME_COLOR", 0);
        if (color == 0)
            color = ContextCompat.getColor(activity, R.color.theme);
        color = ColorUtils.adjustColor(color, 0.8f);

        final Verse2 verse = getItem(position);
        // The tag is set on every bind, so a recycled row always carries the verse it currently
        // shows.
        row.setTag(verse);

        TextView topicVerseId = (TextView) row.findViewById(R.id.topic_verse_Id);
        // The hidden id view holds the verse's order index as text.
        topicVerseId.setText(Integer.toString(verse.getOrderIndex()));

        TextView VerseNumber = (TextView) row.findViewById(R.id.book_chapter_number);
        VerseNumber.setText(verse.getReference());

        TextView VerseText = (TextView) row.findViewById(R.id.verse_text);
        String Text = verse.getText();

        // The preference default is 20. If the stored value is 0, both views fall back to
        // getTextSize, which is 20 unless setTextSize changed it.
        float fontSize = this.getSettings().getFloat("FONT_SIZE", 20);
        if (fontSize > 0) {
            VerseNumber.setTextSize(fontSize);
        } else {
            VerseNumber.setTextSize(this.getTextSize());
        }
        // Customize font size
        if (fontSize > 0) {
            VerseText.setTextSize(fontSize);
        } else {
            VerseText.setTextSize(this.getTextSize());
        }

        // The verse text is stored as HTML and parsed here, so tags in it are rendered rather than
        // shown.
        VerseText.setText(HtmlCompat.fromHtml(Text, 0));
        //set font type
        TypefaceUtil.applyFontType(activity, VerseText, this.getSettings());

        ///////share implementation ///////////
        Button ButtonShare = (Button) row.findViewById(R.id.btn_share);
        ButtonTinter.tint(ButtonShare, color);

        // A new listener is attached on every bind. It captures the final verse, so a recycled row
        // shares the verse it now shows, not an earlier one.
        ButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing does nothing when the verse text is null or empty.
                if (verse.getText() != null && !verse.getText().equals("")) {
                    StringBuilder verseUrl = new StringBuilder();
                    verseUrl.append(verse.getBookName());
                    verseUrl.append(" ");
                    verseUrl.append(verse.getChapter());
                    // The verses part is added only when it is non-empty. Book "Salmos", chapter
                    // 23 and verses "1-3" give "Salmos 23:1-3", while empty verses give "Salmos
                    // 23".
                    if (verse.getVerses() != null && !verse.getVerses().equals("")) {
                        verseUrl.append(":");
                        verseUrl.append(verse.getVerses());
                    }

                    //Builds the string for a particular verse
                    StringBuilder verseShareText = new StringBuilder();
                    verseShareText.append(verseUrl);
                    verseShareText.append("\n\n");
                    // fromHtml turns the HTML into styled text, and appending it to the builder
                    // keeps only its characters, so the shared text has no tags.
                    verseShareText.append(HtmlCompat.fromHtml(verse.getText(), 0));

                    getLocaleCode();

                    ShareContent objShareContent = new ShareContent();
                    objShareContent.setPackageName(activity.getPackageName());
                    objShareContent.setAppName(activity.getString(R.string.app_name));
                    objShareContent.setPlatformDescription(activity.getString(R.string.appPlatformDescription));
                    objShareContent.setBy(activity.getString(R.string.by));
                    objShareContent.setPublisherName(activity.getString(R.string.publisher_name));
                    objShareContent.setPublisherStoreUrl(activity.getString(R.string.url_publisher_app_store));
                    // The rating link is the url_rate_app string with the package name appended.
                    String urlOfAppOnAppStore = activity.getString(R.string.url_rate_app) +
                            activity.getPackageName();

                    objShareContent.setRateUrl(urlOfAppOnAppStore);

                    String chooserTitle = activity.getString(R.string.share_via);

                    ShareUtils.showTextShareDialog(activity, objShareContent, verseShareText.toString(), chooserTitle);
                }

            }
        });

        int mode = ThemeUtil.getScreenMode(this.getSettings());

        // The reference colour is the stored theme colour when it is set, otherwise the resource
        // colour. Unlike the button tint, it has no adjustColor step.
        int verseNumberColour = ContextCompat.getColor(activity, R.color.theme);
        int themeColour = this.getSettings().getInt("THEME_COLOR", 0);
        if (themeColour != 0)
            verseNumberColour = themeColour;

        final int darkTextColour = Color.BLACK;

        // The verse text is passed black and the reference the theme colour, and ThemeUtil decides
        // from the mode how to apply each.
        ThemeUtil.applyTextColor(mode, VerseText, darkTextColour);
        ThemeUtil.applyTextColor(mode, VerseNumber, verseNumberColour);

        // themed background and text colour based on preference
        ThemeUtil.applyViewBackground(mode, row);

        return row;
    }

    public void addSelected(int verseNumber) {
        selectedVerses.add(verseNumber);
    }

    /**
     * A new size only shows on rows bound after the call, and only while FONT_SIZE is zero or
     * less.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void clearSelected() {
        selectedVerses.clear();
    }

    public void removeSelected(int verseNumber) {
        // Boxing the value chooses List.remove(Object), so removeSelected(3) removes the number 3
        // rather than the element at index 3.
        selectedVerses.remove(Integer.valueOf(verseNumber));
    }
}
