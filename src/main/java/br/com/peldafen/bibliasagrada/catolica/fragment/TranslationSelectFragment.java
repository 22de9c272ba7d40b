/*
 * Lists the translations whose database file is present on the device and lets the user pick or
 * remove one. onCreateView loads every translation from RemoteConfigRepository, keeps those whose
 * audio path names an existing file, and binds them to a TranslationAdapter2. The same list and
 * adapter go to TranslationLongClickListener for removal. A tap stores the chosen translation's
 * fields under TRANSLATION_* preference keys, finishes the current activity and starts
 * MainActivity.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.adapter.TranslationAdapter2;
import br.com.peldafen.bibliasagrada.catolica.model.WordAudio;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TranslationSelectFragment extends Fragment
{
    ListView listView;

    private PreferenceStore preferences;

    private RemoteConfigRepository translationRepository;

    /**
     * Package-visible so the dialog listeners can read THEME_COLOR. It is created lazily with the
     * fragment's activity, which is null while the fragment is detached.
     */
    final PreferenceStore getPreferences(){
        if (preferences == null){
            preferences = new PreferenceStore(getActivity());
        }
        return preferences;
    }

    private RemoteConfigRepository getTranslationRepository(){
        if (translationRepository == null){
            translationRepository = new RemoteConfigRepository();
        }
        return translationRepository;
    }

    /**
     * Defaults to pt when unset. getInitials defaults to null and is compared with each row's
     * language code to block removing the translation in use.
     */
    public String getLocaleCode() { return getPreferences().getString("TRANSLATION_LOCALE_CODE","pt");  }

    public String getInitials() {
        return getPreferences().getString("TRANSLATION_INITIALS",null);
    }

    public void setLocaleCode(String value) { getPreferences().putString("TRANSLATION_LOCALE_CODE",value);   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onResume();

        View row = inflater.inflate(R.layout.select_translation_listview, container, false);

        listView = row.findViewById(R.id.listView);
        listView.setDivider(null);

        // Keep only translations whose file exists locally
        List<WordAudio> readTranslations = getTranslationRepository().loadTranslations(getActivity());

        // This one list instance is shared by the adapter and the long-click listener.
        List<WordAudio> translations = new CopyOnWriteArrayList<>();
        for(WordAudio translation: readTranslations){
            String path = translation.getAudioPath();
            // A translation whose path is null or whose file is missing is left out of the list.
            if(path != null && new File(path).exists()){
                translations.add(translation);
            }
        }

        TranslationAdapter2 translationAdapter = new TranslationAdapter2(getActivity(), R.id.bookId, R.layout.select_reading_plan_row,translations);


        ThemeUtil.applyListViewTheme(ThemeUtil.getScreenMode(getPreferences()),listView);

        listView.setAdapter(translationAdapter);
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new TranslationLongClickListener(TranslationSelectFragment.this, translations, translationAdapter));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                final WordAudio translation = (WordAudio) view.getTag();

                // The dictionary code becomes the locale code, so the later
                // TRANSLATION_LOCALE_CODE write stores the same value again. For example, if
                // getDictionaryCode() returns en, getLocaleCode() then returns en.
                setLocaleCode(translation.getDictionaryCode());

                try{
                    // Any exception from finish is swallowed, and the same activity is still used
                    // afterwards to start MainActivity.
                    getActivity().finish();
                }catch(Exception ex){}

                IntentUtils.startActivity(getActivity(), MainActivity.class);

                // The versiculo and dicionario aliases are written on every tap.
                // TRANSLATION_INITIALS takes the language code that later marks this translation
                // as in use.
                getPreferences().putString("TRANSLATION_LANGUAGE", translation.getTitle());
                getPreferences().putBoolean("TRANSLATION_MOST_READED", translation.isPaused());
                getPreferences().putString("TRANSLATION_NAME", translation.getTranslation());
                getPreferences().putString("TRANSLATION_URL", translation.getCategory());
                getPreferences().putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
                getPreferences().putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");
                getPreferences().putString("TRANSLATION_LOCALE_CODE", getLocaleCode());
                getPreferences().putString("TRANSLATION_INITIALS", translation.getLanguageCode());
                getPreferences().putString("TRANSLATION_DB_VERSE_FILE_PATH", translation.getAudioPath());
                getPreferences().putString("TRANSLATION_DB_DICTIONARY_PATH",translation.getLocalizedAudioPath());
                getPreferences().putBoolean("TRANSLATION_ONLY_OT",translation.isPlaying());
                getPreferences().putBoolean("TRANSLATION_ONLY_NT",translation.isLoaded());
            }
        });

        return row;
    }


}
