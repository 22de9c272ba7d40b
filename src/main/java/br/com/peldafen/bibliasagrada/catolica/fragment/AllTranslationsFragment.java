/*
 * Builds the translation list from the remote configuration, applies the screen theme to it, and
 * handles taps on its rows. A tap on a row without a translation, or whose isReady() is true, does
 * nothing. Otherwise the current translation's preferences are copied to BACKUP_ keys and the
 * tapped translation's values are written over the TRANSLATION_ keys. If that translation's
 * database file already exists, the activity closes and MainActivity starts; if not, a
 * non-cancelable progress dialog is shown and TranslationInstallTask is started.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.adapter.TranslationAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.TranslationInstallTask;
import br.com.peldafen.bibliasagrada.catolica.model.WordAudio;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.List;

import dmax.dialog.SpotsDialog;

/**
 * The "all translations" tab: every translation of the list, grouped by language.
 * A tap on one not yet on the device downloads and installs it (TranslationInstallTask);
 * a tap on one already here opens the reader with it.
 */
public class AllTranslationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_translation_listview, container, false);
        // Declared final because the click listener below reads and writes it long after
        // onCreateView has returned.
        final PreferenceStore prefs = new PreferenceStore(getActivity());

        List<WordAudio> translations = new RemoteConfigRepository().loadTranslations(getActivity());
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // A null divider removes the line between rows; the row layouts are left to separate the
        // entries.
        listView.setDivider(null);
        listView.setAdapter(new TranslationAdapter(getActivity(), R.layout.select_translation_row_item, R.id.translation_name, translations));
        ThemeUtil.applyListViewTheme(ThemeUtil.getScreenMode(prefs), listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                WordAudio translation = (WordAudio) row.getTag();
                if (translation == null || translation.isReady()) {
                    return; // a language header
                }
                // The existing file at getAudioPath decides between opening and installing; the
                // same path is stored as TRANSLATION_DB_VERSE_FILE_PATH. The network check runs
                // only when the file is missing, so an installed translation still opens offline.
                boolean downloaded = new File(translation.getAudioPath()).exists();
                if (!downloaded && !NetworkUtils.isNetworkAvailable(getActivity())) {
                    DialogUtils.showNoConnectionDialog(getActivity(), ((BaseAppCompatActivity) getActivity()).getThemeColor(), getString(R.string.attention), true);
                    return;
                }
                // keep the translation in use, to come back to it if the download does not finish
                prefs.putString("BACKUP_TRANSLATION_LOCALE_CODE", prefs.getString("TRANSLATION_LOCALE_CODE", "pt"));
                prefs.putString("BACKUP_TRANSLATION_INITIALS", prefs.getString("TRANSLATION_INITIALS", null));
                prefs.putString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", prefs.getString("TRANSLATION_DB_VERSE_FILE_PATH", null));
                prefs.putString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", prefs.getString("TRANSLATION_DB_DICTIONARY_PATH", null));
                prefs.putBoolean("BACKUP_TRANSLATION_ONLY_OT", prefs.getBoolean("TRANSLATION_ONLY_OT", false));
                prefs.putBoolean("BACKUP_TRANSLATION_ONLY_NT", prefs.getBoolean("TRANSLATION_ONLY_NT", false));

                // Each key takes the getter paired with it here. For example, TRANSLATION_INITIALS
                // comes from getLanguageCode and the only-OT flag from isPlaying, so keep these
                // pairings when editing.
                prefs.putString("TRANSLATION_LOCALE_CODE", translation.getDictionaryCode());
                prefs.putString("TRANSLATION_INITIALS", translation.getLanguageCode());
                prefs.putString("TRANSLATION_NAME", translation.getTranslation());
                prefs.putString("TRANSLATION_LANGUAGE", translation.getTitle());
                prefs.putString("TRANSLATION_DB_VERSE_FILE_PATH", translation.getAudioPath());
                prefs.putString("TRANSLATION_DB_DICTIONARY_PATH", translation.getLocalizedAudioPath());
                prefs.putBoolean("TRANSLATION_ONLY_OT", translation.isPlaying());
                prefs.putBoolean("TRANSLATION_ONLY_NT", translation.isLoaded());

                // These preference writes run on both paths, so an installed translation is
                // already selected when MainActivity starts. finish() only schedules the close, so
                // getActivity() still returns the activity for the next call.
                if (downloaded) {
                    getActivity().finish();
                    IntentUtils.startActivity(getActivity(), MainActivity.class);
                    return;
                }
                // The download flag is set before the URL is built and the task starts. The URL is
                // the stored server base, or the resource default, plus "/bd/" plus the image file
                // name; a base "S" and a name "N" give "S/bd/N".
                TranslationSettings.setProcessingDownload(getActivity(), true);
                String url = prefs.getString("server_base_url", getString(R.string.base_url_server))
                        + "/bd/" + TranslationSettings.getImageFileName(getActivity());
                // The dialog cannot be cancelled, so it stays open until the task dismisses it.
                AlertDialog dialog = new SpotsDialog.Builder().setContext(getActivity())
                        .setMessage(getString(R.string.downloading_file_please_wait)).setCancelable(false).build();
                dialog.show();
                // The task gets the same file name that was used in the URL, together with the
                // dialog it must close when it finishes.
                net.sjava.advancedasynctask.c_2.b(new TranslationInstallTask(getActivity(), url, dialog,
                        TranslationSettings.getImageFileName(getActivity())), new String[]{""});
            }
        });
        return view;
    }
}
