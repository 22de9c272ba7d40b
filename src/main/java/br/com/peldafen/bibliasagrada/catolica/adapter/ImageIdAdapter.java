/*
 * Supplies one ImageView per drawable resource id in the given array.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageIdAdapter extends BaseAdapter {
	private Context context;
	private int[] imageIds;

	public ImageIdAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	public int getCount() {
		return imageIds.length;
	}

	/**
	 * Returns the position itself, not the resource id stored there.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, and convertView is never reused.
		ImageView imageView = new ImageView(context);

		imageView.setImageResource(this.imageIds[position]);
		return imageView;
	}
}
