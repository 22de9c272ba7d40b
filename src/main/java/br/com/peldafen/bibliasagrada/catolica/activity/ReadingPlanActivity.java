/*
 * Shows the readings of the plan stored in planIdint, one row per chapter with its day, book name
 * and a read checkbox. Ticking a box updates the reading object and records the chapter as read or
 * unread in the content repository. Tapping a row writes book, chapter and verse 1 to the shared
 * reader preferences and opens MainActivity. Readings are reloaded on every resume, the list
 * scrolls to the first unread one, and back returns to SelectReadingPlanActivity.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Insets2;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.ColorTextUtils;

import java.util.List;

/**
 * A reading plan (pref planIdint, other than the free-time plan 1) day by day: each reading is a chapter
 * that can be checked as read; a tap on a reading opens it in the reader.
 */
public class ReadingPlanActivity extends BaseAppCompatActivity {

    private int planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        // Read once per screen; falls back to plan 2 when none is stored.
        planId = getPrefs().getInt("planIdint", 2);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getThemeColor()));
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(ColorTextUtils.colorize(getString(R.color.action_bar_title_color),
                getPrefs().getString("titleString", "")), HtmlCompat.FROM_HTML_MODE_LEGACY));
        getSupportActionBar().setSubtitle(getPrefs().getString("subTitleString", ""));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Insets2: right = book, bottom = chapter, padding = day, visible = read, label = book name
        final List<Insets2> readings = getContentRepository().getReadings(planId);
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<Insets2>(this, R.layout.reading_plan_day_item, readings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so every field below is reset for the new position.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.reading_plan_day_item, parent, false);
                final Insets2 reading = getItem(position);
                ((TextView) row.findViewById(R.id.readingDayLabel)).setText(getString(R.string.reading_plan_day,
                        reading.getPadding(), reading.getLabel(), reading.getBottom()));
                CheckBox read = (CheckBox) row.findViewById(R.id.readingDayRead);
                // The old listener is removed first; otherwise setChecked on a recycled row would
                // fire the previous reading's listener and write this reading's state to that
                // other chapter.
                read.setOnCheckedChangeListener(null);
                read.setChecked(reading.isVisible());
                read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        // Keeps the in-memory reading in step so the box shows the right state
                        // when the row is rebound.
                        reading.setVisible(checked);
                        getContentRepository().setChapterRead(planId, reading.getRight(), reading.getBottom(), checked);
                    }
                });
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Insets2 reading = readings.get(position);
                getPrefs().putInt("BOOK_ID", reading.getRight());
                getPrefs().putInt("CHAPTER_NUMBER", reading.getBottom());
                // Readings cover whole chapters, so the reader opens at verse 1.
                getPrefs().putInt("VERSE_NUMBER", 1);
                IntentUtils.startActivity(ReadingPlanActivity.this, MainActivity.class);
            }
        });

        // start at the first reading not done yet
        for (int i = 0; i < readings.size(); i++) {
            // If every reading is already read, no selection is made and the list stays at the
            // top.
            if (!readings.get(i).isVisible()) {
                list.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to the plan chooser, with a closing animation, rather than to
        // whatever screen came before.
        IntentUtils.returnToActivity(this, SelectReadingPlanActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
    }
}
