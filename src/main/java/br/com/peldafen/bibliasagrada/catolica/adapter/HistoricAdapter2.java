/*
 * Shows timed verses as rows with a button, verse and chapter numbers, a book name and a coloured
 * HTML caption whose font and size follow saved preferences. Alongside the rows, it keeps a
 * separate list of selected verse ids that callers fill with addVerse and removeVerse. The read
 * methods sort that list in place before using it. Settings are read through one PreferenceStore
 * created on first use.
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
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.TimedVerse;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoricAdapter2 extends ArrayAdapter<TimedVerse> {

	private Activity activity;
	private int color;
	private PreferenceStore settings = null;
	/**
	 * Fallback text size, used only when the stored FONT_SIZE is zero or negative; it can be
	 * changed with setFontSize.
	 */
	private float fontSize = 20.0f;
	/**
	 * Duplicates are possible because addVerse doesn't check for them, and getSelectedVerses hands
	 * out this same list rather than a copy.
	 */
	private List<Integer> selectedVerses = new ArrayList<Integer>();

	public HistoricAdapter2(Activity context, int resource,
			int textViewResourceId, List<TimedVerse> objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = context;
	}

	private PreferenceStore getSettings() {
		if (settings == null) {
			settings = new PreferenceStore(activity);
		}

		return settings;
	}

	public String getTranslationLocaleCode() {
		return this.getSettings().getString("TRANSLATION_LOCALE_CODE", "pt");
	}

	/**
	 * Sorts ascending and returns the last entry, which is the largest id; for example, selections
	 * 7, 3, 5 sort to 3, 5, 7 and return 7. With no selection, get(-1) throws
	 * IndexOutOfBoundsException, so callers must check getSelectedCount first.
	 */
	public int getLastVerseId() {
		Collections.sort(selectedVerses);
		int s = selectedVerses.size();
		return selectedVerses.get(s - 1);
	}

	public int getSelectedCount() {
		return selectedVerses.size();
	}

	/**
	 * A value of 0 from settings means unset and falls back to R.color.theme.
	 */
	public int getThemeColor(Activity activity) {
		int color = this.getSettings().getInt("THEME_COLOR", 0);
		if (color == 0) {
			color = androidx.core.content.ContextCompat.getColor(activity ,R.color.theme);
		}
		return color;
	}

	public List<Integer> getSelectedVerses() {
		Collections.sort(selectedVerses);

		return selectedVerses;
	}

	public float getFontSize() {
		return fontSize;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = li.inflate(R.layout.historic_item, null);
		}

		TimedVerse e = getItem(position);

		Button btn = (Button) convertView.findViewById(R.id.btnSeeAnnotation);
		btn.setText(activity.getString(R.string.see_annotations));
		// Stored in the field on each bind, so the field holds the colour used by the last row
		// drawn.
		color = getThemeColor(activity);
		btn.setTextColor(color);

		TextView verseId = (TextView) convertView.findViewById(R.id.verseId);
		verseId.setText(Integer.toString(e.getVerseNumber()));

		TextView bookName = (TextView) convertView
				.findViewById(R.id.bookName);
		bookName.setText(e.getBookName());

		TextView chapterId = (TextView) convertView
				.findViewById(R.id.chapterId);
		chapterId.setText(Integer.toString(e.getChapterNumber()));

		TextView historicDescription = (TextView) convertView.findViewById(R.id.historicDescription);
		// Masks off the alpha byte and prints six hex digits for the HTML font tag; for example,
		// an adjusted colour 0xFF1A2B3C becomes "#1A2B3C".
		String strColor = String.format("#%06X", (0xFFFFFF & ColorUtils.adjustColor(getThemeColor(activity), 0.8f)));

		// The caption reads "label - book chapter:verse", for example "Note - Genesis 1:3", in
		// bold and in the adjusted theme colour; flag 0 selects legacy HTML parsing.
		historicDescription.setText(androidx.core.text.HtmlCompat.fromHtml("<b>" + "<font color = \"" + strColor  + "\">" + e.getLabel() + " - " + e.getBookName() + " " + e.getChapterNumber() + ":" + e.getVerseNumber() + "</font>" + "</b>", 0));

		String fontType = this.getSettings().getString("FONT_TYPE", null);

		// A null value or "Typeface.DEFAULT" picks the default face; any other unmatched value
		// leaves whatever typeface the view, possibly recycled, already had.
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

		// The preference defaults to 20, so the fontSize field is used only when a zero or
		// negative value was saved.
		float d = getSettings().getFloat("FONT_SIZE", 20.0f);
		if (d > 0) {
			historicDescription.setTextSize(d);
		} else {
			historicDescription.setTextSize(getFontSize());
		}
		
		// Sets the base text colour; the font colour span from the HTML still applies to the
		// caption text it wraps.
		historicDescription.setTextColor(Color.BLACK);

		return convertView;
	}

	public void addVerse(int verseId) {
		selectedVerses.add(verseId);
	}
	
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void clearSelection() {
		selectedVerses.clear();
	}

	public void removeVerse(int verseId) {
		// The cast to Integer makes this List.remove(Object), so it removes the first matching
		// value rather than the element at index verseId; an id that isn't present leaves the list
		// unchanged.
		selectedVerses.remove((Integer) verseId);
	}
}
