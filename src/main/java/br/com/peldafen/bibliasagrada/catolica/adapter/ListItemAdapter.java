/*
 * Renders menu items as rows with a download-or-saved icon, a subtitle and theme-coloured text.
 * getView inflates a fresh row on each call. It checks for an mp3 named after the item under the
 * app's data directory and tints the views with the stored theme colour after adjustColor.
 * Preferences are loaded lazily through getSettings, which both the theme-colour lookup and the
 * screen-mode lookup share. Each row is tagged with its item so callers can read the item back
 * from the view.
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
import br.com.peldafen.bibliasagrada.catolica.model.MenuItem2;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.List;

public class ListItemAdapter extends ArrayAdapter<MenuItem2> {
    private Context context;
    /**
     * This stays null until getSettings first creates it from the context.
     */
    private PreferenceStore settings;

    public ListItemAdapter(Context context, int resource, int textViewResourceId, List<MenuItem2> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
    }

    private PreferenceStore getSettings() {
        if (settings == null) {
            settings = new PreferenceStore(context);
        }
        return settings;
    }

    /**
     * A THEME_COLOR of 0 means unset and falls back to R.color.theme. As a result, a stored colour
     * whose int value is exactly 0 can never take effect.
     */
    public int getThemeColor(Context context) {
        int themeColor = this.getSettings().getInt("THEME_COLOR", 0);
        if (themeColor == 0)
            themeColor = ContextCompat.getColor(context, R.color.theme);
        return themeColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem2 item = getItem(position);

        int themeColor = this.getThemeColor(context);
        // The theme colour is passed through ColorUtils.adjustColor with factor 0.7 before tinting
        // the button and the text.
        themeColor = ColorUtils.adjustColor(themeColor, 0.7f);

        LayoutInflater Inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The convertView argument is not consulted, so each call builds and themes a new row.
        View view = Inflater.inflate(R.layout.select_dictionary_defition_row_item, null);

        Button downloadButton = (Button) view.findViewById(R.id.download_status);

        String filePath = null;
        // With item name "intro", the path becomes dataDir + "/mp3/intro.mp3".
        filePath = context.getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";
        File mp3File = new File(filePath);
        filePath = context.getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";

        if(filePath != null){
            File file = new File(filePath);

            // change icon based on file is exists or not
            if (downloadButton != null) {
                // The item named "showTopics" always gets the saved icon, whether or not a file
                // exists for it.
                if(file.exists()
                        || "showTopics".equals(item.getName())) {
                    downloadButton.setBackgroundResource(R.drawable.saved);
                }
                else {
                    downloadButton.setBackgroundResource(R.drawable.download);
                }
            }
        }

        // tint icon
        ButtonTinter.tint(downloadButton, themeColor);

        TextView TranslationName = (TextView) view.findViewById(R.id.translation_name);
        TranslationName.setText(item.getSubtitle());
        TranslationName.setTextColor(themeColor);

        TextView urlName = (TextView) view.findViewById(R.id.url);
        urlName.setTextColor(themeColor);

        // The screen mode read from the same preferences decides how ThemeUtil styles the child
        // views and the root background.
        int mode = ThemeUtil.getScreenMode(this.getSettings());
        ThemeUtil.applyThemeToViews(mode, (ViewGroup) view);
        // theme root view
        ThemeUtil.applyViewBackground(mode, (ViewGroup) view.getRootView());

        view.setTag(item);

        return view;
    }
}
