/*
 * Shows Highlight items as grid cells and keeps one ItemViewHolder per cell in the view's tag, so
 * recycled cells skip the view lookups.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Highlight;
import br.com.peldafen.bibliasagrada.catolica.model.ItemViewHolder;

import java.util.List;

/**
 * ListAdapter de itens em grade
 */
public class GridItemAdapter extends BaseListAdapter {
	/**
	 * Stays 0 when the three-argument constructor is used; it is passed straight to
	 * ItemViewHolder.bind.
	 */
	private int columns = 0;

	/**
	 * Construtor simplificado
	 */
	public GridItemAdapter(Context context, List<?> highlightsList, int type) {
		super(context, highlightsList, type);
	}

	public GridItemAdapter(Context context, List<?> highlightsList, int type, int columns) {
		super(context, highlightsList, type);
		this.columns = columns;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemViewHolder holder = null;
		// The list is typed List<?>, but each element must be a Highlight or this cast throws.
		Highlight item = (Highlight) getItem(position);
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, null);
			holder = new ItemViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// The bold flag and the color go to bind and are also passed again to setSelected and
		// setBadgeCount.
		holder.bind(getContext(), item.getStart(), item.getEnd(), item.getText(), columns, item.isBold(), item.getColor());
		holder.setSelected(item.isBold());
		holder.setBadgeCount(item.getColor());
		view.setId(position);
		return view;
	}
}
