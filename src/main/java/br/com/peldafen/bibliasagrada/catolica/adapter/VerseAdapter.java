/*
 * Binds Verse objects to verse_item rows for a verse list. The row's text views receive the verse
 * number, chapter, book and audio path, and the description view shows a bold colored heading
 * followed by the note. An annotation button carries a HighlightDialogListener and is shown only
 * when the verse has a non-blank audio path.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.listener.HighlightDialogListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.List;

public class VerseAdapter extends ArrayAdapter<Verse>
{

	private Activity activity = null;
	private PreferenceStore preferences = null; 
	private float textSize = 20f;
	/**
	 * Built on first use from the activity, which the constructor sets.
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

	public float getTextSize() {
		return textSize;
	}


	public VerseAdapter(Activity activity, int resource, int textViewResourceId,
			List<Verse> items) {
		super(activity, resource, textViewResourceId, items);
		this.activity = activity;
	}

	/**
	 * Affects only rows bound after the change; nothing here asks the list to redraw.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater vi;
		vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (v == null) {
			v = vi.inflate(R.layout.verse_item, null);
		}
		Verse o = getItem(position);
		TextView tt = (TextView) v.findViewById(R.id.verseId);
		tt.setText(Integer.toString(o.getVerseNumber()));
		tt = (TextView) v.findViewById(R.id.bookId);
		tt.setText(Integer.toString(o.getChapterNumber()));
		tt = (TextView) v.findViewById(R.id.chapterId);
		tt.setText(Integer.toString(o.getBookId()));
		final TextView annotation = (TextView) v.findViewById(R.id.annotation);
		annotation.setText(o.getAudioPath());
		tt = (TextView) v.findViewById(R.id.historicDescription);
		tt.setText(o.getNote());
		// Replaces the plain note set just above. For text X, book id 3 and verse count 16, the
		// bold heading in verse_number_color reads "X 3:16 " and the note follows in normal
		// weight.
		tt.setText(HtmlCompat.fromHtml( 
				"<b><font color=\"" + 
						ColorUtils.getColorHex(activity, R.color.verse_number_color) + "\">" +
				o.getText()  + " " + 
						o.getBookId() + ":" + 
						o.getVerseCount() 
						+ " </font></b>" + 
						o.getNote(), HtmlCompat.FROM_HTML_MODE_LEGACY));
		// Uses the adapter field, 20 by default, rather than the stored FONT_SIZE preference.
		tt.setTextSize(this.getTextSize());
		final Button t = (Button) v.findViewById(R.id.btnSeeAnnotation);
		t.setText(((Activity)activity).getString(R.string.see_annotations));
		t.setOnClickListener(new HighlightDialogListener((Activity)activity, t, o,annotation ));

		// A null or whitespace-only audio path hides the button with GONE, so it takes no space in
		// the row.
		if (o.getAudioPath()!=null && o.getAudioPath().trim().length()>0) {
			t.setVisibility(View.VISIBLE);
			annotation.setText(o.getAudioPath());
		}
		else {
			t.setVisibility(View.GONE);
		}
		return v;

	}
}
