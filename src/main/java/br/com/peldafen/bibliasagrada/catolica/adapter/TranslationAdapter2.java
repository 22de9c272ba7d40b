/*
 * Lists WordAudio items as two row kinds. Items whose isReady is true become header rows showing
 * getWord; the others become entry rows with title, translation, language code, category and a
 * download-or-saved icon. The icon depends on whether the file at getAudioPath exists. A new row
 * is inflated on every call, and each is coloured with the stored THEME_COLOR (or the resource
 * default) adjusted by factor 0.7. Preferences are created lazily and shared by the colour lookup
 * and the screen-mode lookup.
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

public class TranslationAdapter2 extends ArrayAdapter<WordAudio> {

    private Context context;
    /**
     * This is created on first use by getSettings.
     */
    private PreferenceStore settings;

    public TranslationAdapter2(Context context, int resource, int textViewResourceId, List<WordAudio> objects) {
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
     * A stored 0 is treated as unset and replaced by R.color.theme, so the repeated check in
     * getView never changes the value.
     */
    public int getThemeColor(Context context) {
        int themeColor = this.getSettings().getInt("THEME_COLOR", 0);
        if (themeColor == 0)
            themeColor = ContextCompat.getColor(context, R.color.theme);
        return themeColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)  {

        WordAudio item = getItem(position);

        int themeColor = this.getThemeColor(this.context);
        if(themeColor == 0)
            themeColor = ContextCompat.getColor(this.context, R.color.theme);
        // Headers and entries share this colour after ColorUtils.adjustColor with factor 0.7.
        themeColor = ColorUtils.adjustColor(themeColor, 0.7f);

        View row;

        //Header view
        if(item.isReady()) {
            LayoutInflater inflater = (LayoutInflater) super.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.select_translation_row_header, null);
        }
        // Bible Translation view
        else{

            LayoutInflater Inflater = (LayoutInflater) super.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = Inflater.inflate(R.layout.select_translation_row_item, null);
        }

        // The binding branch has to match the layout inflated above, because each branch looks up
        // ids from its own layout.
        if(item.isReady()) {
            TextView languageNameHeaderView = (TextView) row.findViewById(R.id.select_translation_header);
            // The header text is set only when the header view is found; otherwise the row stays
            // unlabelled.
            if(languageNameHeaderView != null) {
                languageNameHeaderView.setText(item.getWord());
                languageNameHeaderView.setTextColor(themeColor);
            }

            // Header rows get only the root background for the screen mode; applyThemeToViews is
            // not run on their children.
            int mode = ThemeUtil.getScreenMode(this.getSettings());

            //theme root view
            ThemeUtil.applyViewBackground(mode, (ViewGroup) row.getRootView());
        }
        else{
            TextView languageName = (TextView) row.findViewById(R.id.translation_language);
            if(languageName != null) {
                languageName.setVisibility(View.VISIBLE);
                languageName.setText(item.getTitle());
                languageName.setTextColor(themeColor);
            }

            Button downloadButton = (Button) row.findViewById(R.id.download_status);

            String filePath = item.getAudioPath();
            // When the audio path is null, the button keeps whatever background the layout gives
            // it, though it is still tinted below.
            if(filePath != null){
                File file = new File(filePath);

                // change icon based on file is exists or not
                if (downloadButton != null) {
                    if(file.exists()) {
                        downloadButton.setBackgroundResource(R.drawable.saved);
                    }
                    else {
                        downloadButton.setBackgroundResource(R.drawable.download);
                    }
                }
            }

            // tint icon
            ButtonTinter.tint(downloadButton, themeColor);

            // Unlike the title and header lookups, these views are used without null checks, so
            // the entry layout must contain translation_name, translation_initials and url.
            TextView translationName = (TextView) row.findViewById(R.id.translation_name);
            translationName.setText(item.getTranslation());
            translationName.setTextColor(themeColor);

            TextView translatioinInitials = (TextView)
                    row.findViewById(R.id.translation_initials);
            translatioinInitials.setTextColor(themeColor);
            translatioinInitials.setText(item.getLanguageCode());

            TextView urlName = (TextView) row.findViewById(R.id.url);
            urlName.setTextColor(themeColor);
            urlName.setText(item.getCategory());

            int mode = ThemeUtil.getScreenMode(this.getSettings());

            ThemeUtil.applyThemeToViews(mode, (ViewGroup) row);
            // theme root view
            ThemeUtil.applyViewBackground(mode, (ViewGroup) row.getRootView());
        }

        // The tag lets click handling read the WordAudio item back from the row, for header and
        // entry rows alike.
        row.setTag(item);

        return row;
    }
}
