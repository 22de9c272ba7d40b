/*
 * Binds Verse objects to verse_item rows for a highlighted-verses list, and keeps a separate list
 * of chapter numbers that callers add to, remove from and query. getView fills the row's text
 * views with the verse's fields and renders the note with its first word bold in a theme tint. It
 * then sizes and aligns the note from stored preferences, colors the row by screen mode, bookmark
 * position and read state, and wires an annotation button. Preferences are read through a
 * PreferenceStore created lazily from the activity on first use.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.listener.AnnotationDialogListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighlightedVerseAdapter extends ArrayAdapter<Verse>
{

	private Activity activity = null;
	private PreferenceStore preferences = null; 
	private float textSize = 20f;
	private List<Integer> chapters = new ArrayList<Integer>();


    /**
     * Created on first call rather than in the constructor, so the activity passed to the
     * constructor must already be set.
     */
    private PreferenceStore getPreferences() {
        if (preferences == null)
            preferences = new PreferenceStore((Activity)activity);
        return preferences;
    }
    public String getTranslationLocale()
    {
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }


	/**
	 * Sorts the shared list in place and returns its largest value, so chapters 5, 2, 9 give 9; an
	 * empty list makes get(-1) throw IndexOutOfBoundsException.
	 */
	public int getLastChapter() {
		Collections.sort(chapters);
		int size = chapters.size();
		return (int) chapters.get(size-1);
	}
	public int getChapterCount() {
		return chapters.size();
	}
	/**
	 * Returns the live list after sorting it in place, so callers see and can change the adapter's
	 * own state.
	 */
	public List<Integer> getChapters() {
		Collections.sort(chapters);
		return chapters;
	}


	public float getTextSize() {
		return textSize;
	}

	public HighlightedVerseAdapter(Activity activity, int resource, int textViewResourceId,
			List<Verse> items) {
		super(activity, resource, textViewResourceId, items);
		this.activity = activity;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Duplicates are kept; nothing checks whether the number is already present.
	 */
	public void addChapter(int selectedIndex) {
		chapters.add(selectedIndex);
	}

    @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater vi;
		vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A recycled convertView is reused, so any color or visibility not set below keeps the
	    // value from the row it showed last.
	    if (v == null) {
			v = vi.inflate(R.layout.verse_item, null);
		}
	    Verse o = getItem(position);
        LinearLayout tt2 = (LinearLayout) v.findViewById(R.id.row);

	    TextView tt = (TextView) v.findViewById(R.id.verseId);
	    tt.setText(Integer.toString(o.getVerseNumber()));
	    tt = (TextView) v.findViewById(R.id.bookId);
	    tt.setText(Integer.toString(o.getChapterNumber()));
	    tt = (TextView) v.findViewById(R.id.verseNumber);
	    tt.setText(Integer.toString(o.getVerseCount()));
	    tt = (TextView) v.findViewById(R.id.bookName);
	    tt.setText(o.getText());
	    tt = (TextView) v.findViewById(R.id.chapterId);
	    tt.setText(Integer.toString(o.getBookId()));
	    tt = (TextView) v.findViewById(R.id.marked);
	    tt.setText(Boolean.toString(o.isBookmarked()));
	    tt = (TextView) v.findViewById(R.id.markColor);
	    tt.setText(Integer.toString(o.getPosition()));
	    tt = (TextView) v.findViewById(R.id.favorited);
	    tt.setText(Boolean.toString(o.isFavorite()));
	    final TextView annotation = (TextView) v.findViewById(R.id.annotation);
	    annotation.setText(o.getAudioPath());
	    tt = (TextView) v.findViewById(R.id.selected);
	    tt.setText(Boolean.toString(o.isRead()));
        TextView tt2b = (TextView) v.findViewById(R.id.historicDescription);
        int color = ContextCompat.getColor(activity, R.color.theme);
        int defaultColor = color;
        if (defaultColor == 0) defaultColor = ContextCompat.getColor(activity, R.color.theme);
        int tintColor = ColorUtils.adjustColor(defaultColor, 0.8f);
        // Masking with 0xFFFFFF drops the alpha byte so the HTML color gets exactly six hex
        // digits, e.g. 0xFF336699 becomes #336699.
        final String colorHex = String.format("#%06X",tintColor & 0xFFFFFF );
        String fullNote = o.getNote();
        // getNote must not return null. With "ab cd", spaceIdx is 2, the bold part is "ab" and
        // note is " cd" with its leading space; with no space the bold part is empty and the whole
        // note follows in normal weight.
        int spaceIdx = fullNote.indexOf(" ");
        String note = spaceIdx > -1 ? fullNote.substring(spaceIdx) : fullNote;
        int chapterLen = Integer.toString(o.getChapterNumber()).length();
        int bookLen = Integer.toString(o.getBookId()).length();
        int verseLen = Integer.toString(o.getVerseCount()).length();
        // the first word of the note is shown bold in the theme color
        StringBuilder sb = new StringBuilder();
        sb.append( "<b><font color=\""+colorHex+"\">");
        if (spaceIdx>-1 && spaceIdx < fullNote.length() ) {
            sb.append(fullNote.substring(0, spaceIdx));
        }
        sb.append( "</font></b>");
        sb.append( note );
        tt2b.setText(HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        String fontType =  getPreferences().getString("FONT_TYPE", null);
        TypefaceUtil.applyFontType((Activity)activity, tt2b, getPreferences());
        float fontSize =  getPreferences().getFloat("FONT_SIZE", 20f);
        // A stored size of zero or less falls back to the adapter's textSize field, 20 unless
        // setTextSize changed it.
        if (fontSize>0) tt2b.setTextSize(fontSize); else tt2b.setTextSize(this.getTextSize());
        int screenMode = getPreferences().getInt("SCREEN_MODE", 1);
        // Screen mode 1 gives a white background with black text and mode 0 dark gray with white
        // text, only for rows that are not bookmarked; any other mode value sets nothing here.
        switch (screenMode) {
            case 1:
                if (!o.isBookmarked()) {
                    v.setBackgroundColor(Color.WHITE);
                    tt2b.setBackgroundColor(Color.WHITE);
                    tt2b.setTextColor(Color.BLACK);
                }
                break;
            case 0:
                if (!o.isBookmarked()) {
                    v.setBackgroundColor(Color.DKGRAY);
                    tt2b.setBackgroundColor(Color.DKGRAY);
                    tt2b.setTextColor(Color.WHITE);
                }
        }
        String locale = getTranslationLocale();
        // The Arabic and Hebrew codes right-align the note; every other locale left-aligns it.
        if ("ar".equals(locale) || "iw".equals(locale))
        {
            tt2b.setGravity(Gravity.RIGHT); 
        }
        else {
            tt2b.setGravity(Gravity.LEFT); 
        }
        int resid = 0;
        if (o.isBookmarked()) {
            // Bookmark position picks the color resource: 2 through 10 map to the matching
            // color_to_appy resource, and any other value, such as 0 or 11, falls to
            // color_to_appy_1.
            switch(o.getPosition()) {
            case 2: resid = R.color.color_to_appy_2; 	break;
            case 3: resid = R.color.color_to_appy_3; 	break;
            case 4: resid = R.color.color_to_appy_4; 	break;
            case 5: resid = R.color.color_to_appy_5; 	break;
            case 6: resid = R.color.color_to_appy_6; 	break;
            case 7: resid = R.color.color_to_appy_7; 	break;
            case 8: resid = R.color.color_to_appy_8; 	break;
            case 9: resid = R.color.color_to_appy_9; 	break;
            case 10: resid = R.color.color_to_appy_10; 	break;	
            default: resid = R.color.color_to_appy_1; 	break;
            }
        }
        // Read state wins over the bookmark color: a read row is gray even if it is bookmarked.
        if (o.isRead()) {
            v.setBackgroundColor(Color.GRAY);
        }
        else {
            if (o.isBookmarked()) {
                v.setBackgroundResource(resid);
            }
        }
        tt.setText(Boolean.toString(o.isRead()));
	    final Button t = (Button) v.findViewById(R.id.btnSeeAnnotation);
	    t.setText(activity.getString(R.string.see_annotations));
	    // A stored theme color of 0 means unset, so the theme color resource is used instead.
	    int defaultColor2 = getPreferences().getInt("THEME_COLOR", 0);
	    if (defaultColor2 == 0) defaultColor2 = ContextCompat.getColor(activity, R.color.theme);
	    int tintColor2 = ColorUtils.adjustColor(defaultColor2, 0.7f);
	    t.setTextColor(defaultColor2);
	    // A new listener is attached on every bind, replacing the one left from the recycled row's
	    // previous verse.
	    t.setOnClickListener(new AnnotationDialogListener(activity, t, o,annotation ));
	    // The button shows only when the audio path has non-whitespace text; null, empty or blank
	    // paths hide it with GONE so it takes no space.
	    if (o.getAudioPath()!=null && o.getAudioPath().trim().length()>0) {
	    	t.setVisibility(View.VISIBLE);
	    	annotation.setText(o.getAudioPath());
	    }
	    else {
	    	t.setVisibility(View.GONE);
	    }
	    return v;

	}

	public void clearChapters() {
		chapters.clear();
	}

	/**
	 * Boxing with Integer.valueOf makes List.remove match by value, where a plain int would remove
	 * by index; only the first occurrence is removed.
	 */
	public void removeChapter(int selectedIndex) {
		chapters.remove(Integer.valueOf(selectedIndex));
	}
}
