/*
 * Lists the dictionary entries saved as favorites and opens the detail screen for the one tapped.
 * onCreate only sets the layout. onResume does the real work each time the screen shows: it styles
 * the action bar, reads the current table name from preferences, loads that table's favorites, and
 * then shows either an empty-state layout or a list of rows. A tap passes the chosen id to the
 * detail screen through preferences, and the intent carries only a marker naming this screen as
 * the source.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.FavoritesListAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.SearchResult;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ColorTextUtils;

import java.util.ArrayList;
import java.util.List;

public class DictionaryFavoritesActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

	private PreferenceStore pendingHelper;
	private PreferenceStore settingsHelper;
    private DictionaryDetailActivity detailActivity = new DictionaryDetailActivity();
	ListView listView;
	List<SearchResult> entries;

	/**
	 * Builds the store on first use and reuses the same instance afterwards.
	 */
	private PreferenceStore getSettingsHelper() {
		if (settingsHelper == null) {
			settingsHelper = new PreferenceStore(this);
		}
		return settingsHelper;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favorites);
    }

    @Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// Each row is expected to hold a TextView with id pk whose text is a decimal id. For
		// example, "42" parses to 42, and text that is not a number throws NumberFormatException.
		TextView textViewPk = (TextView) v.findViewById(R.id.pk);
		String pk = (String) textViewPk.getText();
		int id = Integer.parseInt(pk);
		Intent slidePlayer = new Intent(this, DictionaryDetailActivity.class);
        // The key concatenates to "currentIdIntDictionary".
        getPrefs().putInt("currentId" + "Int" + "Dictionary", id);
        slidePlayer.putExtra("SOURCE_SCREEN", "FAVORITES_SCREEN");
		startActivity(slidePlayer);
		// After the detail screen starts, the bar title changes back to the app name.
		String fontColor = getString(R.color.action_bar_title_color);
		String slideTitle = getString(R.string.app_name);
		String title = ColorTextUtils.colorize(fontColor, slideTitle);
		getSupportActionBar().setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
	}

	@Override
	public void onResume() {
		super.onResume();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int themeColor = getThemeColor();
        // A theme color of 0 counts as unset, so the bar falls back to the R.color.theme resource.
        if (themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.theme)));
        }
		String slideTitle = getString(R.string.favorites);
		String fontColor = getString(R.color.action_bar_title_color);
		String title = ColorTextUtils.colorize(fontColor, slideTitle);
        ActionBar bar = getSupportActionBar();
        bar.setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The key is "tableNameStringDictionary", and it reads as an empty string if it was never
        // stored.
        String tableName = getPrefs().getString("tableName" + "String" + "Dictionary", "");
        List<Shortcut> favorites = getFileRepository(tableName).getFavorites();
        // Verifica se não há favoritos
        if (favorites.isEmpty()) {
            setContentView(R.layout.fragment_empty_favorites);
        } else {
            // The list is rebuilt on every resume, so it matches the repository's current
            // favorites.
            entries = new ArrayList<>();
            for (int index = 0; index < favorites.size(); index++) {
                String name = favorites.get(index).getUrl();
                int trophyId = R.drawable.staron;
                String playlists = "";
                String description = name;
                // The shortcut's title holds the numeric id, and its url becomes the visible
                // description. A title of "7" gives an entry with id 7.
                SearchResult entry = new SearchResult(Integer.parseInt(favorites.get(index).getTitle())
                        , trophyId
                        , playlists
                        , description);
                entries.add(entry);
            }
            listView = (ListView) findViewById(R.id.list);
            FavoritesListAdapter adapter = new FavoritesListAdapter(DictionaryFavoritesActivity.this,
                    R.layout.favorites_list_row,
                    entries);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
	}
}
