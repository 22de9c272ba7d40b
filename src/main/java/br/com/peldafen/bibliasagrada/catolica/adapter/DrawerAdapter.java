/*
 * Supplies ReadingProgress entries to a list widget, one row per entry: getView inflates
 * list_item_drawer only when no recycled row is handed in, then fills that row's icon and title
 * from the entry at the same position.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingProgress;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

	private Context context;
	private List<ReadingProgress> items;
	
	private PreferenceStore preferences;

	public DrawerAdapter(Context context, List<ReadingProgress> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Builds the PreferenceStore on the first call and returns that same instance afterwards.
	 */
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(context);
		}
		return preferences;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list's order or size changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is an earlier row being recycled, so only its contents are reset
		// below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_drawer, null);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.listItemTitle);

		imgIcon.setImageResource(items.get(position).getChapterNumber());
		txtTitle.setText(items.get(position).getBookName());
		return convertView;
	}

}
