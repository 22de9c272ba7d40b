/*
 * Builds list rows for verses, writing each verse's fields into the row's text views and rendering
 * a styled note block in historicDescription. That block is HTML built from an optional
 * annotation, looked up by chapter, book and verse count, plus the verse note split at its first
 * space, colored with a shaded theme color. Typeface, size, alignment, text color and row
 * background all come from preferences read on every bind, and the read, bookmarked and speaking
 * states change the background. A button opens an annotation dialog when the verse has an audio
 * path, and a list of marked positions is kept for callers.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.listener.AnnotationDialogListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.lanlelin.utils.AssetUtils;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VerseAdapter3 extends ArrayAdapter<Verse> {

    private Activity activity;
    /**
     * Annotation texts keyed "chapter:book:verseCount", as built in getView; must be non-null
     * because getView calls containsKey on it.
     */
    private HashMap<String, String> annotations;
    private PreferenceStore preferences = null;
    /**
     * Text size fallback, used when the stored FONT_SIZE is not above 0.
     */
    private float textSize = 20;
    /**
     * Row positions marked by callers, unsorted until read.
     */
    private List<Integer> markedPositions = new ArrayList<>();

    /**
     * Constructor
     *
     * @param activityParam the activity
     * @param resource the resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param textViewResourceId the id of the TextView within the layout resource to be populated
     * @param items the items from which the data for the ListView will be obtained.
     * @param activityParamAnnotations the annotation texts keyed by verse
     */
    public VerseAdapter3(Activity activityParam, int resource, int textViewResourceId, List<Verse> items, HashMap<String, String> activityParamAnnotations) {
        super(activityParam, resource, textViewResourceId, items);
        this.activity = activityParam;
        this.annotations = activityParamAnnotations;
        // Seeds textSize from FONT_SIZE, default 20; activity must be set first because
        // getPreferences builds the store from it.
        this.textSize = getPreferences().getFloat("FONT_SIZE", 20);
    }

    private PreferenceStore getPreferences()
    {
        if (this.preferences == null)
            this.preferences = new PreferenceStore(this.activity);
        return this.preferences;
    }

    public String getTranslationLocale () {
        // Defaults to "pt" when no translation locale is stored; getView right-aligns only "ar"
        // and "iw".
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Largest marked position after sorting; throws IndexOutOfBoundsException when nothing is
     * marked, since the index is then -1.
     */
    public int getLastMarked() {
        Collections.sort(markedPositions);
        int last = markedPositions.size() - 1;
        return markedPositions.get(last);
    }

    public int getMarkedCount() {
        return markedPositions.size();
    }

    /**
     * A stored THEME_COLOR of 0 counts as none and falls back to R.color.theme. It is re-read on
     * every bind, so a change shows on the next redraw.
     */
    public int getThemeColor(Activity activity) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(activity, R.color.theme);
        }
        return themeColor;
    }

    /**
     * Sorts in place and hands back the adapter's own list, not a copy.
     */
    public List<Integer> getMarkedPositions() {
        Collections.sort(markedPositions);
        return markedPositions;
    }

    public float getTextSize() {
        return this.textSize;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        // With a null activity nothing is built and null is returned. With a null item the view
        // comes back unchanged, so a recycled row keeps its old content.
        if (this.activity != null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates against the parent without attaching to it, so the row gets the parent's
            // layout params; otherwise the recycled view is reused.
            if (convertView == null) {
                v = inflater.inflate(R.layout.verse_item, parent, false);
            } else
                v = convertView;
            Verse verse = getItem(position);

            if (verse != null) {
                // Each view gets its value as a string. For example, chapterId receives the book
                // id, bookId receives the chapter number, and booleans show as "true" or "false".
                TextView verseId = (TextView) v.findViewById(R.id.verseId);
                verseId.setText(Integer.toString(verse.getVerseNumber()));
                TextView bookId = (TextView) v.findViewById(R.id.bookId);
                bookId.setText(Integer.toString(verse.getChapterNumber()));
                TextView verseNumber = (TextView) v.findViewById(R.id.verseNumber);
                verseNumber.setText(Integer.toString(verse.getVerseCount()));

                TextView bookName = (TextView) v.findViewById(R.id.bookName);
                bookName.setText(verse.getText());

                TextView chapterId = (TextView) v.findViewById(R.id.chapterId);
                chapterId.setText(Integer.toString(verse.getBookId()));

                TextView marked = (TextView) v.findViewById(R.id.marked);
                marked.setText(Boolean.toString(verse.isBookmarked()));

                TextView markColor = (TextView) v.findViewById(R.id.markColor);
                markColor.setText(Integer.toString(verse.getPosition()));

                TextView favorited = (TextView) v.findViewById(R.id.favorited);
                favorited.setText(Boolean.toString(verse.isFavorite()));

                TextView annotation = (TextView) v.findViewById(R.id.annotation);
                annotation.setText(verse.getAudioPath());

                TextView selected = (TextView) v.findViewById(R.id.selected);
                selected.setText(Boolean.toString(verse.isRead()));

                TextView historicDescription = (TextView) v.findViewById(R.id.historicDescription);

                // The theme color is re-read for each row and passed through ColorUtils.shade with
                // 0.8 before use as the heading and label color.
                int themeColor = getThemeColor(this.activity);
                themeColor = ColorUtils.shade(themeColor, 0.8f);
                // Drops the alpha byte so only RGB is formatted, e.g. 0xFF3366CC becomes "#3366CC"
                // for the font tags.
                themeColor = themeColor & 0x00FFFFFF;
                String hexColor = String.format("#%06X", (0xFFFFFF & themeColor));

                String historic = verse.getNote();
                if (historic != null) {
                    // Splits the note at its first space: the part before it becomes a bold
                    // colored label, and the rest, leading space included, becomes plain text. For
                    // example, "Ref1 text" gives bold "Ref1" and " text"; with no space nothing is
                    // bold and the whole note is plain.
                    int indexFirstSpaceOnHistoric = historic.indexOf(" ");
                    String subtitle = null;
                    if (indexFirstSpaceOnHistoric > -1) {
                        subtitle = historic.substring(indexFirstSpaceOnHistoric);
                    } else {
                        subtitle = historic;
                    }
                    StringBuilder htmlContent = new StringBuilder();
                    // Key order is chapter, book, verse count, e.g. chapter 3, book 43, count 16
                    // gives "3:43:16"; the annotations map must use this same order.
                    String key = verse.getChapterNumber() + ":" + verse.getBookId() + ":" + verse.getVerseCount();
                    if (this.annotations.containsKey(key)) {
                        String annotationContent = this.annotations.get(key);
                        // Text before the first '#' becomes a colored bold h5 heading and the text
                        // after it an h6 body, e.g. "Title#Body"; without '#', the whole
                        // annotation is the colored heading.
                        if (annotationContent != null && annotationContent.contains("#")) {
                            int index = annotationContent.indexOf("#");
                            htmlContent.append("<b><h5>");
                            htmlContent.append("<font color=\"" + hexColor + "\">");
                            htmlContent.append(annotationContent.subSequence(0, index));
                            htmlContent.append("</font>");
                            htmlContent.append("<h5/></b>");
                            htmlContent.append("<p/>");
                            htmlContent.append("<h6>");
                            htmlContent.append(annotationContent.substring(index + 1));
                            htmlContent.append("<h6/>");
                        } else {
                            htmlContent.append("<b><h5>");
                            htmlContent.append("<font color=\"" + hexColor + "\">");
                            htmlContent.append(annotationContent);
                            htmlContent.append("</font><h5/>");
                            htmlContent.append("</b>");
                        }
                        // A paragraph break separates the annotation from the note label that
                        // follows.
                        htmlContent.append("<p/>");
                    }
                    htmlContent.append("<b><font color=\"" + hexColor + "\">");
                    if (indexFirstSpaceOnHistoric > -1 && indexFirstSpaceOnHistoric < historic.length()) {
                        htmlContent.append(historic.substring(0, indexFirstSpaceOnHistoric));
                    }
                    htmlContent.append("</font></b>");
                    htmlContent.append(subtitle);

                    historicDescription.setText(HtmlCompat.fromHtml(htmlContent.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    // A null note clears the text, so a recycled row shows no stale note.
                    historicDescription.setText("");
                }
                    // Apply font type and font size from the preferences
                    String fontType = getPreferences().getString("FONT_TYPE", null);
                    // A null or "Typeface.DEFAULT" font name gives the default face, and an
                    // unrecognised name sets nothing, so the row keeps the typeface it had. Asset
                    // fonts are loaded from their files on each bind.
                    if (fontType == null || fontType.equals("Typeface.DEFAULT")) {
                        historicDescription.setTypeface(Typeface.DEFAULT);
                    }
                    if (fontType != null && fontType.equals("Typeface.MONOSPACE")) {
                        historicDescription.setTypeface(Typeface.MONOSPACE);
                    }
                    if (fontType != null && fontType.equals("Typeface.SANS_SERIF")) {
                        historicDescription.setTypeface(Typeface.SANS_SERIF);
                    }
                    if (fontType != null && fontType.equals("Typeface.SERIF")) {
                        historicDescription.setTypeface(Typeface.SERIF);
                    }
                    if (fontType != null && fontType.equals("Palatino Linotype")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/PalatinoLinotype.ttf"));
                    }
                    if (fontType != null && fontType.equals("Goudy Old Style")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/GoudyOldStyle.ttf"));
                    }
                    if (fontType != null && fontType.equals("Georgia")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/Georgia.ttf"));
                    }
                    if (fontType != null && fontType.equals("Century Schoolbook")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/CenturySchoolbook.ttf"));
                    }
                    if (fontType != null && fontType.equals("Bookman Old Style")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/BookmanOldStyle.ttf"));
                    }
                    if (fontType != null && fontType.equals("Book Antiqua")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(this.activity), "fonts/BookAntiqua.ttf"));
                    }
                    float fontSize = getPreferences().getFloat("FONT_SIZE", 20);
                    // A stored size above 0 wins; otherwise textSize is used, which holds the same
                    // stored value unless setTextSize changed it.
                    if (fontSize > 0)
                        historicDescription.setTextSize(fontSize);
                    else
                        historicDescription.setTextSize(this.getTextSize());

                    String language = getTranslationLocale();
                    // Right-aligns Arabic and Hebrew ("iw" is Java's legacy code for Hebrew);
                    // every other language is left-aligned.
                    if (android.text.TextUtils.equals("ar", language) ||
                            android.text.TextUtils.equals("iw", language)) {
                        historicDescription.setGravity(Gravity.RIGHT);
                    } else {
                        historicDescription.setGravity(Gravity.LEFT);
                    }
                    // Mode defaults to 1; modes outside 0 to 2 leave the text color, and later the
                    // plain background, as the recycled row had them.
                    int screenMode = getPreferences().getInt("SCREEN_MODE", 1);
                    switch (screenMode) {
                        case 0:
                            historicDescription.setTextColor(Color.WHITE);
                            break;
                        case 1:
                            historicDescription.setTextColor(Color.BLACK);
                            break;
                        case 2:
                            historicDescription.setTextColor(Color.BLACK);
                            break;
                    }

                    // color is reused below for the theme color, after bookmarkColorId has taken
                    // its copy.
                    int color = 0;
                    int bookmarkColorId = 0;
                    // Maps bookmark positions 1 to 10 to their color resources and any other value
                    // to the first one; bookmarkColorId stays 0 for unbookmarked verses but is
                    // only read when bookmarked.
                    if (verse.isBookmarked()) {
                        switch (verse.getPosition()) {
                            case 1: {
                                color = R.color.color_to_appy_1;
                                break;
                            }
                            case 2: {
                                color = R.color.color_to_appy_2;
                                break;
                            }
                            case 3: {
                                color = R.color.color_to_appy_3;
                                break;
                            }
                            case 4: {
                                color = R.color.color_to_appy_4;
                                break;
                            }
                            case 5: {
                                color = R.color.color_to_appy_5;
                                break;
                            }
                            case 6: {
                                color = R.color.color_to_appy_6;
                                break;
                            }
                            case 7: {
                                color = R.color.color_to_appy_7;
                                break;
                            }
                            case 8: {
                                color = R.color.color_to_appy_8;
                                break;
                            }
                            case 9: {
                                color = R.color.color_to_appy_9;
                                break;
                            }
                            case 10: {
                                color = R.color.color_to_appy_10;
                                break;
                            }
                            default: {
                                color = R.color.color_to_appy_1;
                                break;
                            }
                        }
                        bookmarkColorId = color;
                    }

                    // Background priority: a read verse is gray, else a bookmarked verse takes its
                    // color resource, else the screen mode color applies.
                    if (verse.isRead()) {
                        v.setBackgroundColor(Color.GRAY);
                    } else if (verse.isBookmarked()) {
                        v.setBackgroundResource(bookmarkColorId);
                    } else {
                        switch (screenMode) {
                            case 0:
                                v.setBackgroundColor(Color.DKGRAY);
                                break;
                            case 1:
                                v.setBackgroundColor(Color.WHITE);
                                break;
                            case 2:
                                v.setBackgroundColor(Color.parseColor("#CCA17F"));
                                break;
                        }

                        // While IS_SPEAKING is true, the row whose position equals the int stored
                        // under "XXX" turns light gray; with nothing stored, that is row 0.
                        int selectedVerse = getPreferences().getInt("XXX", 0);
                        boolean isSpeaking = getPreferences().getBoolean("IS_SPEAKING", false);
                        if (isSpeaking) {
                            if (position == selectedVerse) {
                                // Current speaking (target) background color;
                                v.setBackgroundColor(Color.LTGRAY);
                            }
                        }
                    }

                    TextView currentSelected = (TextView) v.findViewById(R.id.selected);
                    currentSelected.setText(Boolean.toString(verse.isRead()));
                    // Annotation button is shown only if there is an annotation
                    Button btnSeeAnnotation = (Button) v.findViewById(R.id.btnSeeAnnotation);
                    btnSeeAnnotation.setText(this.activity.getString(R.string.see_annotations));

                    // The annotation button's text color follows the current theme color.
                    color = getThemeColor(this.activity);
                    int translucentColor = ColorUtils.shade(color, 0.7f);
                    btnSeeAnnotation.setTextColor(color);

                    // The listener gets the verse and the annotation view, which by now holds the
                    // audio path text.
                    AnnotationDialogListener buttonListener = new AnnotationDialogListener(this.activity, btnSeeAnnotation, verse, annotation);
                    btnSeeAnnotation.setOnClickListener(buttonListener);
                    // The button shows only when getAudioPath is non-blank; whitespace-only counts
                    // as absent.
                    if (verse.getAudioPath() != null && verse.getAudioPath().trim().length() > 0) {
                        btnSeeAnnotation.setVisibility(View.VISIBLE);
                        annotation.setText(verse.getAudioPath());
                    } else {
                        btnSeeAnnotation.setVisibility(View.GONE);
                    }
            }
        }
        return v;
    }

    /// Marks a single item at the ListView
    public void markPosition(int position) {
        // Adds without checking for duplicates, so a position can be marked more than once.
        markedPositions.add(position);
    }

    public void setTextSize(float value) {
        this.textSize = value;
    }

    public void clearMarks() {
        markedPositions.clear();
    }

    public void unmark(int position) {
        // Integer.valueOf makes this remove by value rather than by index; only the first copy of
        // a duplicated mark goes.
        markedPositions.remove(Integer.valueOf(position));
    }
}
