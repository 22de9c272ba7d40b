/*
 * Binds Shortcut items to rows with two text views. The view lookups are cached in a holder stored
 * as each row's tag, so recycled rows skip findViewById.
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

public class DictionaryAdapter extends ArrayAdapter<Shortcut> {
    Context context;

    public DictionaryAdapter(Context context, int resourceId,
                             List<Shortcut> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private static class DictionaryViewHolder {
        /**
         * Filled once per inflated row and read back through the view's tag on later binds.
         */
        TextView idView; TextView titleView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Shortcut rowItem = getItem(position);

        DictionaryViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A holder is created only for fresh rows; a recycled convertView must carry a
        // DictionaryViewHolder tag, or the cast below fails.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_row, null);
            holder = new DictionaryViewHolder();
            holder.idView = (TextView) convertView.findViewById(R.id.itemId);
            holder.titleView = (TextView) convertView.findViewById(R.id.dictItemTitle);
            
            convertView.setTag(holder);
        } else
            holder = (DictionaryViewHolder) convertView.getTag();

        // The itemId view shows getTitle() and the dictItemTitle view shows getImageUrl(); both
        // are set on every bind so recycled rows don't keep old text.
        holder.idView.setText(rowItem.getTitle());
        holder.titleView.setText(rowItem.getImageUrl());

        return convertView;
    }
}
