/*
 * Renders a list of WordAudio entries. Ready entries become header rows showing getWord, and the
 * others become item rows with a translation name, a language code, a category and a download
 * status button. Each text and the button are tinted with the stored theme color after it passes
 * through ColorUtils.adjustAlpha with 0.7. The screen mode from preferences decides the theme and
 * background applied to each row. A new row is inflated on every call and tagged with its entry.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.WordAudio;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.List;

public class TranslationAdapter extends ArrayAdapter<WordAudio> {
	/**
	 * Created on first use by getPreferences from the context given to the constructor.
	 */
	private PreferenceStore preferences;
	private android.content.Context context;

	public TranslationAdapter(android.content.Context context, int resource, int textViewResourceId,
			List<WordAudio> books) {
		super(context, resource, textViewResourceId, books);
		this.context = context;

	}

	
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(context);
		}
		return preferences;
	}

	public int getThemeColor(Context context) {
		// A stored value of 0 counts as unset; for example, an empty preference yields
		// R.color.theme instead.
		int color = getPreferences().getInt("THEME_COLOR", 0);
		if (color == 0) {
			color = ContextCompat.getColor(context, R.color.theme);
		}
		return color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WordAudio word = getItem(position);
		int color = ColorUtils.adjustAlpha(getThemeColor(context), 0.7f);
		LayoutInflater inflator = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v;

		// Header rows and item rows use different layouts, and convertView is never reused here.
		if (word.isReady()) {
			v = inflator.inflate(R.layout.select_translation_row_header, null);

		} else {
			v = inflator.inflate(R.layout.select_translation_row_item, null);

		}

		if (word.isReady()) {
			TextView translationHeader = (TextView) v.findViewById(R.id.select_translation_header);
			if (translationHeader != null) {
				translationHeader.setText(word.getWord());
				translationHeader.setTextColor(color);
			}

			// set background
			int mode = ThemeUtil.getScreenMode(getPreferences());
			ViewGroup viewGroup = (ViewGroup) v.getRootView();
			ThemeUtil.applyViewBackground(mode, viewGroup);

		} else {
			Button status = (Button) v.findViewById(R.id.download_status);
			String path = word.getAudioPath();
			// With no audio path, the status button keeps its layout's default background.
			// Otherwise it shows saved when the file exists on disk and download when it does not.
			if (path != null) {
				File file = new File(path);
				if (status != null) {
					if (file.exists()) {
						status.setBackgroundResource(R.drawable.saved);
					} else {
						status.setBackgroundResource(R.drawable.download);
					}
				}
			}
			ButtonTinter.tint(status, color);

			// name
			TextView translationName = (TextView) v.findViewById(R.id.translation_name);
			translationName.setText(word.getTranslation());
			translationName.setTextColor(color);

			// translation
			TextView translationId = (TextView) v.findViewById(R.id.translation_initials);
			word.getLanguageCode();
			translationId.setText(word.getLanguageCode());
			translationId.setTextColor(color);

			// url
			TextView info = (TextView) v.findViewById(R.id.url);
			info.setTextColor(color);
			info.setText(word.getCategory());

			// set background
			int mode = ThemeUtil.getScreenMode(getPreferences());
			// Text colors are themed on the row itself, and then the background is set on its root
			// view.
			ThemeUtil.applyThemeToViews(mode, (ViewGroup) v);
			ThemeUtil.applyViewBackground(mode, (ViewGroup) v.getRootView());

		}

		v.setTag(word);
		return v;
	}
}
