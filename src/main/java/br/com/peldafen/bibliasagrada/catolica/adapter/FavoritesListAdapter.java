/*
 * Binds SearchResult items to favourite rows that show an id, a combined title and an icon.
 * Recycled rows are reused through a holder kept in each view's tag, so the three views are looked
 * up only once per inflated row.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.SearchResult;

import java.util.List;

public class FavoritesListAdapter extends ArrayAdapter<SearchResult> {
    Context context;

    public FavoritesListAdapter(Context context, int resourceId,
                              List<SearchResult> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private static class FavoriteViewHolder {
        ImageView iconView; TextView nameView; TextView verseIdView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult rowItem = getItem(position);

        FavoriteViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only fresh rows are inflated and given a holder; a recycled row's tag is cast back to
        // FavoriteViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.favorites_list_row, null);
            holder = new FavoriteViewHolder();
            holder.verseIdView = (TextView) convertView.findViewById(R.id.pk);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
            holder = (FavoriteViewHolder) convertView.getTag();

        // The offset is shown on its own and again as the title prefix.
        holder.verseIdView.setText(Integer.toString(rowItem.getOffset()));
        // The title joins offset and body with " - "; for example, offset 12 and body "In the
        // beginning" give "12 - In the beginning".
        String title = Integer.toString(rowItem.getOffset()) + " - ";

        title += rowItem.getBody();
        holder.nameView.setText(title);
        // getLength() is passed as a drawable resource id, so it has to hold one for the icon to
        // show.
        holder.iconView.setImageResource(rowItem.getLength());

        return convertView;
    }
}
