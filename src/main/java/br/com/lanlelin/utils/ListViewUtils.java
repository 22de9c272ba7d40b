/*
 * Returns the view for an adapter position. It reuses the on-screen child when that position is
 * visible and otherwise asks the adapter for a new one.
 */
package br.com.lanlelin.utils;

import android.view.View;
import android.widget.ListView;

public class ListViewUtils {

	public static View getListItemView(final int position, final ListView listView) {
		try {
			final int firstListItemPosition = listView.getFirstVisiblePosition();
			final int lastListItemPosition = firstListItemPosition
					+ listView.getChildCount() - 1;
			// Example: first visible 10 with 5 children covers 10 to 14. Position 12 returns child
			// 2; position 20 gets a detached view built with a null convertView.
			if ((position < firstListItemPosition)
					|| (position > lastListItemPosition)) {
				return listView.getAdapter().getView(position, null, listView);
			} else {
				final int childIndex = position - firstListItemPosition;
				return listView.getChildAt(childIndex);
			}
		} catch (IndexOutOfBoundsException ex) {
			return null;
		}
	}
}
