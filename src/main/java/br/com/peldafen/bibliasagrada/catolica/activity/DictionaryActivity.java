/*
 * Lists the entries of whichever dictionary-style table the preferences name, under the stored
 * name as title. A tap stores the chosen entry's id in preferences before opening
 * DictionaryDetailActivity. The list is rebuilt in onResume from getWords, optionally prefixed
 * with running numbers starting at getFirstId, and an optional menu item opens
 * DictionaryFavoritesActivity.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleDatabase;
import br.com.lanlelin.utils.ColorTextUtils;

import java.util.List;

/**
 * The entries of the dictionary, study or hymnal named by the "...Dictionary" preferences
 * (written by DashboardActivity.openDictionary); a tap opens the entry in DictionaryDetailActivity.
 */
public class DictionaryActivity extends BaseAppCompatActivity {

    /**
     * Item id of the optional favorites menu entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_FAVORITES = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Title and list are rebuilt on every resume, so preferences changed elsewhere show when
        // the screen returns.
        String appName = getPrefs().getString("appNameStringDictionary", "");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getThemeColor()));
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(ColorTextUtils.colorize(getString(R.color.action_bar_title_color),
                appName), HtmlCompat.FROM_HTML_MODE_LEGACY));

        final BibleDatabase repository = getFileRepository(getPrefs().getString("tableNameStringDictionary", ""));
        List<String> words = repository.getWords();
        // entries are numbered from their first id, in id order
        final int firstId = repository.getFirstId();
        // With numbering on and firstId 5, the words Abba and Adam become "5. Abba" and "6. Adam".
        if (getPrefs().getBoolean("showTitleNumbersbooleanDictionary", false)) {
            for (int i = 0; i < words.size(); i++) {
                words.set(i, (firstId + i) + ". " + words.get(i));
            }
        }

        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id is firstId plus its position, which matches only while ids
                // run without gaps in list order; position 2 with firstId 5 stores 7.
                getPrefs().putInt("currentIdIntDictionary", firstId + position);
                startActivity(new Intent(DictionaryActivity.this, DictionaryDetailActivity.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The favorites entry appears only when the table's pref enables it; otherwise the menu
        // stays empty.
        if (getPrefs().getBoolean("showAddToFavoritebooleanDictionary", false)) {
            menu.add(Menu.NONE, MENU_FAVORITES, Menu.NONE, R.string.favorites).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FAVORITES) {
            startActivity(new Intent(this, DictionaryFavoritesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
