/*
 * Binds a list of Shortcut items to rows inflated from the item_row layout. Each row's two text
 * views are found once and kept in a ViewHolder stored as the row's tag, so recycled rows skip the
 * findViewById lookups.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;

import java.util.List;

public class ItemRowAdapter extends ArrayAdapter<Shortcut> {

    Context context;

    public ItemRowAdapter(Context context, int resourceId, List<Shortcut> items)
    {
        super(context, resourceId, items);
        this.context = context;
    }

    //private view holder class
    private static class ViewHolder
    {
        TextView itemIdView;
        TextView titleView;
    }

    @Override
    public View getView(int _position, View _convertView, ViewGroup _parent)
    {
        ViewHolder holder = null;
        Shortcut rowItem = getItem(_position);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its holder attached. Otherwise the holder from the row's earlier binding is read back
        // from the tag.
        if (_convertView == null)
        {
            _convertView = inflater.inflate(R.layout.item_row, null);
            holder = new ViewHolder();
            holder.itemIdView = (TextView) _convertView.findViewById(R.id.itemId);
            holder.titleView = (TextView) _convertView.findViewById(R.id.dictItemTitle);
            _convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) _convertView.getTag();
        }

        // The item's title goes into the itemId view and its image URL into the dictItemTitle
        // view.
        holder.itemIdView.setText(rowItem.getTitle());
        holder.titleView.setText(rowItem.getImageUrl());

        return _convertView;
    }
}
