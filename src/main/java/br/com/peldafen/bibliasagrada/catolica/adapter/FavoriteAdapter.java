/*
 * Binds favorite verses to rows of the item_favorite layout, reusing a recycled row when one is
 * passed in. Each row shows the verse number, two boolean flags written out as text, and the verse
 * text. The text starts with a bold, coloured header of book name, book id and verse number, built
 * as HTML. The header colour is a resource colour resolved through the activity kept at
 * construction.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.lanlelin.utils.ColorUtils;

import java.util.List;

public class FavoriteAdapter extends ArrayAdapter<Verse>{
    private Activity activity;

    public FavoriteAdapter(Activity context, int resource, int textViewResourceId,
                         List<Verse> objects) {
        super(context, resource, textViewResourceId, objects);
        // The activity is kept so that getView can resolve the header colour as a hex string for
        // the HTML font tag.
        activity = context;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        LayoutInflater Inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when nothing was recycled. The parent is null, so the root
        // layout params in the XML are dropped, which is why the lint warning is suppressed.
        if (row == null) {
            row = Inflater.inflate(R.layout.item_favorite, null);
        }

        Verse verse = getItem(position);
        TextView verseID = (TextView) row.findViewById(R.id.favoriteVerseId);
        verseID.setText(Integer.toString(verse.getVerseNumber()));

        TextView verseBook = (TextView) row.findViewById(R.id.favoriteBookId);
        // These two views get "true" or "false" from the verse's flags, not the values themselves.
        verseBook.setText(Boolean.toString(verse.hasBook()));

        TextView verseNumber = (TextView) row.findViewById(R.id.favoriteVerseNumber);
        verseNumber.setText(Boolean.toString(verse.hasVerseNumber()));

        TextView verseText = (TextView) row.findViewById(R.id.favoriteVerse);
        verseText.setText(verse.getText());

        // This replaces the plain text set just above, so only the HTML version is shown. For book
        // name "Gênesis", book id 1 and verse 3, the bold coloured prefix reads "Gênesis 1:3 " and
        // the verse text follows it.
        verseText.setText(HtmlCompat.fromHtml("<b><font color=\"" + ColorUtils.getColorHex(activity, R.color.verse_number_color) + "\">"
                + verse.getBookName() + " "
                + verse.getBookId() + ":"
                + verse.getVerseNumber()
                + " </font></b>"
                + verse.getText(), 0));
        // The plain float overload is in scale-independent pixels, so every row is fixed at 20 sp
        // whatever the user's font settings.
        verseText.setTextSize(20);

        return row;
    }
}
