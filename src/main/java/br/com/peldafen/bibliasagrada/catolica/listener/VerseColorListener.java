/*
 * Applies a chosen color index to the rows of a verse list that are currently marked, when a
 * palette button is clicked. onClick walks the adapter's marked positions. For each row it writes
 * the index and a true flag into that row's hidden text views, updates the Verse, resets the row
 * background by screen mode and stores an unmarked state in the repository. It then hides the
 * action menu and the palette and shows the filter and footer bars. Hiding the menu runs
 * clearSelection, which resets the marked verses and empties the marked list.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseAdapter3;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.ListViewUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.Iterator;
import java.util.List;

public class VerseColorListener implements View.OnClickListener {

    private Activity activity;
    private ListView listView;
    private BibleRepository repository;
    private int colorIndex;
    private PreferenceStore preferences;

    public VerseColorListener(Activity activity, ListView listView, int colorIndex) {
        this.activity = activity;
        this.listView = listView;
        this.colorIndex = colorIndex;
        repository = new BibleRepository(activity);
    }

    private void hideColorPalette() {
        ((LinearLayout) activity.findViewById(R.id.color_palete)).setVisibility(LinearLayout.GONE);
    }

    /**
     * Hiding the menu also ends the selection, so every call here clears the marked positions as a
     * side effect.
     */
    private void hideMenuActions() {
        ((LinearLayout) activity.findViewById(R.id.menu_actions)).setVisibility(LinearLayout.GONE);
        clearSelection();

    }

    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(activity);
        }
        return preferences;
    }

    /**
     * Sets each marked verse's read and bookmarked flags to false and its position to 0, and
     * stores the unmarked state. It then calls clear on the list returned by getMarkedPositions.
     */
    private void clearSelection() {
        List<Integer> marked = getVerseAdapter().getMarkedPositions();
        Iterator<Integer> iterator = marked.iterator();

        Verse verse;
        while (iterator.hasNext()) {
            int position = (Integer) iterator.next();
            verse = getVerseAdapter().getItem(position);
            verse.setRead(false);
            verse.setBookmarked(false);
            verse.setPosition(0);

            //salva na base
            repository.setMarked(verse.getChapterNumber(), verse.getBookId(), verse.getVerseCount(),
                    false, 0);
        }

        // Clearing after the loop, not inside it, keeps the list unchanged while its iterator is
        // still in use.
        marked.clear();

    }

    /**
     * When the list has header or footer views, ListView wraps its adapter in a
     * HeaderViewListAdapter, so the real adapter is unwrapped first. In both branches the result
     * is cast to VerseAdapter3, and any other adapter type throws ClassCastException.
     */
    public VerseAdapter3 getVerseAdapter() {
        VerseAdapter3 adapter;


        if (listView.getAdapter() instanceof HeaderViewListAdapter) {

            adapter = (VerseAdapter3) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();

        } else {

            adapter = (VerseAdapter3) listView.getAdapter();

        }

        return adapter;

    }

    @Override
    public void onClick(View v) {
        Iterator<Integer> iterator = getVerseAdapter().getMarkedPositions().iterator();

        Verse verse;
        while (iterator.hasNext()) {

            int position = (Integer) iterator.next();
            int position2 = position;
            // ListViewUtils supplies the row view for this position. Its markColor and marked text
            // views then hold the color index and the text "true".
            View convertView = ListViewUtils.getListItemView(position2, listView);

            TextView text2 = (TextView) convertView.findViewById(R.id.marked);

            verse = (Verse) listView.getItemAtPosition(position2);

            int color = colorIndex;

            LinearLayout layout = null;

            ((TextView) convertView.findViewById(R.id.markColor)).setText(Integer.toString(color));

            text2.setText(Boolean.toString(true));
            text2.setText(Boolean.toString(true));

            verse.setRead(false);
            verse.setPosition(color);
            verse.setBookmarked(false);

            // SCREEN_MODE defaults to 1 when unset. Values 0, 1 and 2 choose black, white or the
            // fixed parsed color. Any other value leaves the row background as it was.
            int screenMode = getPreferences().getInt("SCREEN_MODE", 1);

            layout = (LinearLayout) convertView;
            switch (screenMode) {

                case 0:
                    layout.setBackgroundColor(Color.BLACK);

                    break;
                case 1:
                    layout.setBackgroundColor(Color.WHITE);

                    break;
                case 2:
                    layout.setBackgroundColor(Color.parseColor("#CCA17F"));
                    break;

                default:
                    break;
            }

            //salva na base
            repository.setMarked(verse.getChapterNumber(), verse.getBookId(), verse.getVerseCount(),
                    false, 0);
        }

        // Must come after the loop, because it runs clearSelection, which empties the same marked
        // list the loop iterates over.
        hideMenuActions();
        hideColorPalette();
        ((LinearLayout) activity.findViewById(R.id.filter))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.footer))
                .setVisibility(View.VISIBLE);

    }
}
