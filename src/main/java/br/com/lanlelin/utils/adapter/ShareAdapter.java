/*
 * Binds a list of ShareItem entries to rows showing an icon, app name and package name. Row views
 * are reused through a holder stored in each row's tag, so the three child views are looked up
 * only once per row.
 */
package br.com.lanlelin.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanlelin.utils.ResourceIds;

import java.util.List;

import model.ShareItem;

public class ShareAdapter extends ArrayAdapter<ShareItem> {
	
	Context context;

	public ShareAdapter(Context context, int resourceId,
			List<ShareItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/*private view holder class*/
	private static class ViewHolder {
		/**
		 * Child views of one row, cached so recycled rows skip findViewById.
		 */
		ImageView icon;
		TextView  appName;
		TextView  packageName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ShareItem item = getItem(position);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated with no parent, so the root's layout params from the resource
		// are not applied; a recycled row reuses the holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(ResourceIds.Layout2.item_share_row, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResourceIds.Id.share_icon);
			holder.appName   = (TextView) convertView.findViewById(ResourceIds.Id.share_app_name);
			holder.packageName = (TextView) convertView.findViewById(ResourceIds.Id.packageName);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception from setting the icon is ignored, leaving whatever icon a recycled row
		// last showed.
		try {
			holder.icon.setBackground(item.getIcon());
		} catch (Exception ignored) {}

		holder.appName.setText(item.getAppName());
		holder.packageName.setText(item.getPackageName());

		return convertView;
	}
}
