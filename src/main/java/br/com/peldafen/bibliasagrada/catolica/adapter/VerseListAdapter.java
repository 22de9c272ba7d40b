/*
 * Binds each Verse to a reused verse_item row for a list view and tracks which list positions the
 * caller has marked as selected. getView copies the verse fields into the row's text views. When
 * the verse has a note, it builds an HTML block from that note and from an optional entry in the
 * verseNotes map. It styles that block from stored preferences (font, size, locale, screen mode,
 * theme color) and picks the row background from the read, bookmark and speaking state.
 * Preferences come from one PreferenceStore created on first use. The selection list changes only
 * through addSelected, removeSelected and clearSelected.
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

public class VerseListAdapter extends ArrayAdapter<Verse> {

    /**
     * Used for inflation, preferences, strings, font assets and the annotation listener; if it is
     * null, getView returns null instead of a row.
     */
    private Activity activity;
    /**
     * Stays null until getPreferences first runs, then is reused for every later read.
     */
    private PreferenceStore preferences = null;
    /**
     * Fallback size, used only when the stored FONT_SIZE is zero or negative; setTextSize changes
     * it.
     */
    private float textSize = 20;
    /**
     * May hold duplicates, because addSelected does not check. getLastSelected and
     * getSelectedPositions sort it in place.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Keys have the form chapterNumber:bookId:verseCount, built in getView. The constructor keeps
     * the caller's map reference, so later changes to that map show on the next bind.
     */
    private HashMap<String, String> verseNotes;

    public VerseListAdapter(Activity context, int resource, int textViewResourceId, List<Verse> items,
                            HashMap<String, String> verseNotes) {
        super(context, resource, textViewResourceId, items);
        this.activity = context;
        this.verseNotes = verseNotes;
    }

    /**
     * Creates the store on first call only, so building the adapter does not touch preferences.
     */
    private PreferenceStore getPreferences() {
        if (this.preferences == null) {
            this.preferences = new PreferenceStore(activity);
        }
        return this.preferences;
    }

    /**
     * Returns "pt" when no locale is stored; getView right-aligns text only for "ar" or "iw".
     */
    public String getTranslationLocale() {
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Needs at least one selection: on an empty list, get(-1) throws IndexOutOfBoundsException.
     * After sorting, the last element is the largest, e.g. [7, 2, 5] becomes [2, 5, 7] and 7 is
     * returned.
     */
    public int getLastSelected() {
        Collections.sort(selectedPositions);
        int lastSelectedIndex = selectedPositions.size() - 1;
        return selectedPositions.get(lastSelectedIndex);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * A stored value of 0 means unset and falls back to R.color.theme, so a color whose int value
     * is 0 can't be chosen.
     */
    public int getThemeColor(Activity context) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(context, R.color.theme);
        }
        return themeColor;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled view. A recycled row keeps any state
        // that the branches below don't reset.
        View view = convertView;
        Context context = activity;
        if (context != null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                view = vi.inflate(R.layout.verse_item, parent, false);
            }
            // If getItem returns null, the row is returned without rebinding.
            final Verse verse = getItem(position);
            if (verse != null) {
                // Each verse field is written as text into its view, including flags as
                // "true"/"false". The annotation view is later handed to AnnotationDialogListener.
                TextView verseId = view.findViewById(R.id.verseId);
                verseId.setText(Integer.toString(verse.getVerseNumber()));
                TextView bookId = view.findViewById(R.id.bookId);
                bookId.setText(Integer.toString(verse.getChapterNumber()));
                TextView verseCount = view.findViewById(R.id.verseNumber);
                verseCount.setText(Integer.toString(verse.getVerseCount()));
                TextView bookName = view.findViewById(R.id.bookName);
                bookName.setText(verse.getText());
                TextView chapterId = view.findViewById(R.id.chapterId);
                chapterId.setText(Integer.toString(verse.getBookId()));
                TextView marked = view.findViewById(R.id.marked);
                marked.setText(Boolean.toString(verse.isBookmarked()));
                TextView markColor = view.findViewById(R.id.markColor);
                markColor.setText(Integer.toString(verse.getPosition()));
                TextView favorited = view.findViewById(R.id.favorited);
                favorited.setText(Boolean.toString(verse.isFavorite()));
                TextView annotation = view.findViewById(R.id.annotation);
                annotation.setText(verse.getAudioPath());
                TextView selected = view.findViewById(R.id.selected);
                selected.setText(Boolean.toString(verse.isRead()));
                TextView historicDescription = view.findViewById(R.id.historicDescription);
                // Masking drops the alpha byte so the %06X format below gives exactly six hex
                // digits for the HTML font tag, e.g. 0xFF336699 & 0x00FFFFFF = 0x336699 gives
                // "#336699".
                int color = ColorUtils.shade(getThemeColor(activity), 0.8f) & 0x00FFFFFF; // Mask out alpha bits
                @SuppressLint("DefaultLocale") String hex = String.format("#%06X", color);
                // All text styling and background logic below runs only for verses with a note.
                // Rows with a null note keep the look of the recycled view.
                String note = verse.getNote();
                if (note != null) {
                    StringBuilder builder = new StringBuilder();
                    String verseNote = note;
                    // -1 marks a note without a space: then there is no bold title and the whole
                    // note is the body. For "Gn Note text", indexOf gives 2, the title is "Gn" and
                    // the body is " Note text" with its leading space.
                    int length = -1;
                    if (note.indexOf(" ") > -1) {
                        length = note.indexOf(" ");
                        verseNote = note.substring(length);
                    }
                    // E.g. chapter 3, book 1 and verse count 16 give the key "3:1:16".
                    String chapter = verse.getChapterNumber() + ":" + verse.getBookId() + ":" + verse.getVerseCount();
                    if (verseNotes.containsKey(chapter)) {
                        String annotationTemp = verseNotes.get(chapter);
                        // The first '#' splits the entry into a colored heading and a smaller
                        // body: "Title#Body" gives index 5, heading "Title", body "Body". Entries
                        // without '#' become a heading only.
                        if (annotationTemp != null && annotationTemp.contains("#")) {
                            int index = annotationTemp.indexOf("#");
                            builder.append("<b><h5>")
                                    .append("<font color=\"")
                                    .append(hex)
                                    .append("\">")
                                    .append(annotationTemp.subSequence(0, index))
                                    .append("</font>")
                                    .append("<h5/></b>")
                                    .append("<p/>")
                                    .append("<h6>")
                                    .append(annotationTemp.substring(index + 1))
                                    .append("<h6/>");
                        } else {
                            builder.append("<b><h5>")
                                    .append("<font color=\"")
                                    .append(hex)
                                    .append("\">")
                                    .append(annotationTemp)
                                    .append("</font><h5/>")
                                    .append("</b>");
                        }
                        // Separates the map annotation from the note that follows.
                        builder.append("<p/>");
                    }
                    builder.append("<b><font color=\"")
                            .append(hex)
                            .append("\">");
                    // The text before the first space is shown bold in the shaded theme color,
                    // ahead of the note body.
                    if (length > -1 && length < note.length()) {
                        String title = note.substring(0, length);
                        builder.append(title);
                    }
                    builder.append("</font></b>")
                            .append(verseNote);
                    historicDescription.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    // A null value or "Typeface.DEFAULT" picks the default face. Each name is
                    // checked on its own; an unmatched name leaves the recycled view's typeface as
                    // it was. Asset fonts are loaded again on every bind.
                    String fontType = getPreferences().getString("FONT_TYPE", null);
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
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/PalatinoLinotype.ttf"));
                    }
                    if (fontType != null && fontType.equals("Goudy Old Style")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/GoudyOldStyle.ttf"));
                    }
                    if (fontType != null && fontType.equals("Georgia")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/Georgia.ttf"));
                    }
                    if (fontType != null && fontType.equals("Century Schoolbook")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/CenturySchoolbook.ttf"));
                    }
                    if (fontType != null && fontType.equals("Bookman Old Style")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/BookmanOldStyle.ttf"));
                    }
                    if (fontType != null && fontType.equals("Book Antiqua")) {
                        historicDescription.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(activity), "fonts/BookAntiqua.ttf"));
                    }
                    // Defaults to 20; a stored value of zero or less falls back to the adapter's
                    // own textSize.
                    float fontSize = getPreferences().getFloat("FONT_SIZE", 20);
                    if (fontSize > 0) {
                        historicDescription.setTextSize(fontSize);
                    } else {
                        historicDescription.setTextSize(getTextSize());
                    }
                    String locate = getTranslationLocale();
                    // Right-aligns text for Arabic ("ar") and the legacy Hebrew code ("iw"); every
                    // other locale is left-aligned.
                    if ("ar".equals(locate) || "iw".equals(locate)) {
                        historicDescription.setGravity(Gravity.RIGHT);
                    } else {
                        historicDescription.setGravity(Gravity.LEFT);
                    }
                    // Defaults to 1. Mode 0 uses white text, modes 1 and 2 use black text, and any
                    // other value leaves the text color unchanged.
                    final int screenMode = getPreferences().getInt("SCREEN_MODE", 1);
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
                        default:
                            break;
                    }

                    @SuppressWarnings("UnusedVariable") boolean isBookmarked = verse.isBookmarked();
                    // Background order: read rows are gray. Unread bookmarked rows stay white.
                    // Other unread rows take the screen-mode color, and are then overridden with
                    // light gray when IS_SPEAKING is set and this position equals the stored "XXX"
                    // value.
                    if (verse.isRead()) {
                        view.setBackgroundColor(Color.GRAY);
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        if (!verse.isBookmarked()) {
                            switch (screenMode) {
                                case 0:
                                    view.setBackgroundColor(Color.DKGRAY);
                                    break;
                                case 1:
                                    view.setBackgroundColor(Color.WHITE);
                                    break;
                                case 2:
                                    view.setBackgroundColor(Color.parseColor("#CCA17F"));
                                    break;
                                default:
                                    break;
                            }
                            int speakerPosition = getPreferences().getInt("XXX", 0);
                            boolean isSpeaking = getPreferences().getBoolean("IS_SPEAKING", false);
                            if (isSpeaking && position == speakerPosition) {
                                view.setBackgroundColor(Color.LTGRAY);
                            }
                        }
                    }
                    // Same view id as `selected` above, so it is set twice with the same value.
                    TextView readTextView = view.findViewById(R.id.selected);
                    readTextView.setText(Boolean.toString(verse.isRead()));
                    Button buttonAnnotation = view.findViewById(R.id.btnSeeAnnotation);
                    buttonAnnotation.setText(activity.getString(R.string.see_annotations));
                    int themeColor = getThemeColor(activity);
                    ColorUtils.shade(themeColor, 0.7f);
                    int lightenTextColor = themeColor;
                    buttonAnnotation.setTextColor(lightenTextColor);
                    // A new listener replaces any earlier one on each bind, so a recycled button
                    // acts on the current verse.
                    buttonAnnotation.setOnClickListener(new AnnotationDialogListener(activity, buttonAnnotation, verse, annotation));
                    // The button shows only when the audio path is non-null and not blank after
                    // trim; a path of spaces hides it.
                    if (verse.getAudioPath() != null &&
                            verse.getAudioPath().trim().length() > 0) {
                        buttonAnnotation.setVisibility(View.VISIBLE);
                        annotation.setText(verse.getAudioPath());
                    } else {
                        buttonAnnotation.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Appends even if the position is already present, so the same position can be counted twice.
     */
    public void addSelected(int position) {
        this.selectedPositions.add(position);
    }

    /**
     * Returns the adapter's own list, sorted in place, so changes made by the caller alter the
     * adapter's selection.
     */
    public List<Integer> getSelectedPositions() {
        Collections.sort(selectedPositions);
        return selectedPositions;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Empties the selection, so getLastSelected throws until addSelected is called again.
     */
    public void clearSelected() {
        this.selectedPositions.clear();
    }

    /**
     * Boxing makes remove(Object) delete by value, not by index. Only the first matching
     * occurrence is removed, so a duplicated position stays selected once.
     */
    public void removeSelected(int position) {
        this.selectedPositions.remove(Integer.valueOf(position));
    }
}
