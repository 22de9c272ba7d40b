/*
 * Binds WordAudio objects to translation-selection rows, inflating a header layout for ready
 * entries and an item layout for the rest. Text and button tint use the theme color from
 * preferences, passed through ColorUtils.adjustColor with factor 0.7, and each row's tag holds its
 * WordAudio item.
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
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.List;

public class TranslationSelectAdapter extends ArrayAdapter<WordAudio>
{

	private PreferenceStore preferences = null; 
    private Context context;


	private PreferenceStore getPreferences() {
		if (preferences == null)
			preferences = new PreferenceStore(context);
		return preferences;
	}


	public TranslationSelectAdapter(Context context, int resource, int textViewResourceId,
			List<WordAudio> items) {
		super(context, resource, textViewResourceId, items);
		this.context = context;
	}

    /**
     * A stored value of 0 means no theme color was saved, so the theme color resource is used.
     */
    public int getThemeColor(Context context) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) themeColor = ContextCompat.getColor(context, R.color.theme);
        return themeColor;
    }


    /**
     * convertView is never reused: each call inflates a fresh view of the layout that matches the
     * item's ready state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
		WordAudio o = getItem(position);
        int defaultColor = getThemeColor(context);
        int translationTextColor = ColorUtils.adjustColor(defaultColor, 0.7f);
		LayoutInflater vi;
		vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v; 
	    if (o.isReady()) 
	    {
			v = vi.inflate(R.layout.select_translation_row_header, null);
	    }
	    else 
	    {
	    	 v = vi.inflate(R.layout.select_translation_row_item2, null);
	    }
	    if (o.isReady())
	    {
	        // The header view is looked up with a null check, so a layout without it leaves the
	        // row blank.
	        TextView tt = (TextView) v.findViewById(R.id.select_translation_header);
	        if (tt != null) {
	        	tt.setText(o.getWord());
	        	tt.setTextColor(translationTextColor);
	        }	    	
	    }
	    else 
	    {
	        Button tt = (Button) v.findViewById(R.id.download_status);
	        String audioPath = o.getAudioPath();
	        // The icon shows saved when a file exists at the audio path and download otherwise; a
	        // null path leaves the button with its layout's background.
	        if (audioPath != null) {
		        File audioFile = new File(audioPath);
		        if (tt!=null) {
		        	if (audioFile.exists()) {
		        		tt.setBackgroundResource(R.drawable.saved);
		        	}
		        	else {
		        		tt.setBackgroundResource(R.drawable.download);
		        	}
		        }
	        }
	        ButtonTinter.tint(tt, translationTextColor);
	        TextView tt2 = (TextView) v.findViewById(R.id.translation_name);
	        tt2.setText(o.getTranslation());
	        tt2.setTextColor(translationTextColor);
	        TextView tt5 = (TextView) v.findViewById(R.id.translation_initials);
	        tt5.setText(o.getLanguageCode());
	        tt5.setTextColor(translationTextColor);
	        // The view named url displays the item's category.
	        TextView tt6 = (TextView) v.findViewById(R.id.url);
	        tt6.setTextColor(translationTextColor);
	        tt6.setText(o.getCategory());
	    }
	    // Storing the item as the tag lets code holding only the row view get back its WordAudio.
	    v.setTag(o);
	    return v;
	}
}
