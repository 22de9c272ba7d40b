/*
 * Android list adapter that shows TimedVerse entries as history rows, styled from settings read
 * through a PreferenceStore that is created on first use. Font size and theme color are read once
 * in the constructor, and the label color is derived from the theme color. It also keeps a list of
 * selected verse ids that callers add, remove, clear and read back sorted. getView fills each row
 * and picks its background from the stored screen mode.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.TimedVerse;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoricAdapter extends ArrayAdapter<TimedVerse> {

	private Activity activity;
	private PreferenceStore settings = null;
	private List<Integer> selectedVerses = new ArrayList<Integer>();
	private float fontSize;
	private int textColor;
	private int themeColor;

	public HistoricAdapter(Activity context, int resource,
			int textViewResourceId, List<TimedVerse> objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = context;
		// activity must be set before this line, because getSettings builds the store from it.
		fontSize = getSettings().getFloat("FONT_SIZE", 16.0f);
		themeColor = getThemeColor(activity);
		
		int alpha = 80;

		// 80 / 100f gives the float 0.8f, which is passed as the adjustment factor.
		textColor = ColorUtils.adjustColor(themeColor, alpha / 100f);
		
	}

	private PreferenceStore getSettings() {
		if (settings == null) {
			settings = new PreferenceStore(activity);
		}

		return settings;
	}

	/**
	 * Sorts the selection in place and returns its largest id; with no selection, size is 0 and
	 * get(-1) throws IndexOutOfBoundsException.
	 */
	public int getLastVerseId() {
		Collections.sort(selectedVerses);
		int s = selectedVerses.size();
		return selectedVerses.get(s - 1);
	}

	public int getSelectedCount() {
		return selectedVerses.size();
	}

	public int getThemeColor(Activity activity) {
		// A stored 0 counts as unset and falls back to R.color.theme.
		int color = this.getSettings().getInt("THEME_COLOR", 0);
		if (color == 0) {
			color = androidx.core.content.ContextCompat.getColor(activity ,R.color.theme);
		}
		return color;
	}
	
	/**
	 * Returns the adapter's own list, sorted, so callers that change it change the selection.
	 */
	public List<Integer> getSelectedVerses() {
		Collections.sort(selectedVerses);
		
		return selectedVerses;
	}

	public float getFontSize() {
		return fontSize;
	}

	/**
	 * Duplicates are kept, so adding an id twice needs two removals.
	 */
	public void addVerse(int verseId) {
		this.selectedVerses.add(verseId);
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void clearSelection() {
		this.selectedVerses.clear();
	}

	public void removeVerse(int verseId) {
		// The Integer cast picks remove(Object); without it, the id would be used as a list index.
		this.selectedVerses.remove((Integer) verseId);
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
		
		LinearLayout row = (LinearLayout) convertView.findViewById(R.id.row);
		LinearLayout borderLayout = (LinearLayout) convertView.findViewById(R.id.borderLayout);
		
		// Elevation needs API 21
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			borderLayout.setElevation(10);
		}
		
		TextView description = (TextView) convertView
				.findViewById(R.id.bookOrTestment);
		description.setText(e.getLabel());
		
		description.setTextColor(textColor);
		description.setTypeface(Typeface.DEFAULT_BOLD);
		// Aplica estilo da fonte
		description.setTextSize(20.0f);
		TypefaceUtil.applyFontType(activity, description, getSettings());
		
		TextView progressDescription = (TextView) convertView.findViewById(R.id.progress);
		// For example, book name "X", book id 3 and verse 5 give "X 3:5".
		progressDescription.setText(e.getBookName() + " " + e.getBookId() + ":" + e.getVerseNumber());
		// Aplica estilo da fonte
		TypefaceUtil.applyFontType(activity, progressDescription, getSettings());
		progressDescription.setTextSize(20.0f);
		
		// Missing setting means mode 1; any value other than 0 or 1 leaves the colors of a reused
		// view as they were.
		int screenMode = getSettings().getInt("SCREEN_MODE", 1);
		switch(screenMode) {
		case 0: {
				convertView.setBackgroundColor(Color.DKGRAY);
				progressDescription.setTextColor(Color.WHITE);
			}

			break;
		case 1: {
				convertView.setBackgroundColor(Color.WHITE);
				progressDescription.setTextColor(Color.BLACK);
			}

			break;
		default: break;
		}

		return convertView;
	}

}
