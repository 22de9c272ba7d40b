package br.com.peldafen.bibliasagrada.catolica.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;

/** The build's pipeline: R from aapt, the layout from src/main/res, inflated by the app's adapter. */
@RunWith(RobolectricTestRunner.class)
public class ItemRowAdapterTest {

    @Test
    public void rowShowsTheTitleFromTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        Shortcut item = new Shortcut();
        item.setTitle(context.getString(R.string.daily_bread));
        item.setImageUrl("pao-diario.jpg");
        ItemRowAdapter adapter = new ItemRowAdapter(context, R.layout.item_row, Collections.singletonList(item));

        View row = adapter.getView(0, null, null);

        assertEquals("Daily bread", ((TextView) row.findViewById(R.id.itemId)).getText().toString());
        assertEquals("pao-diario.jpg", ((TextView) row.findViewById(R.id.dictItemTitle)).getText().toString());
    }
}
