/*
 * Applies a highlight colour to every verse position marked in the list's VerseAdapter3. For each
 * marked row it writes the mark flag and colour index into hidden text views, sets the row
 * background, updates the Verse model and persists the mark through BibleRepository. It then hides
 * the action menu, which clears the selection, hides the palette, and shows the filter and footer
 * bars again.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseAdapter3;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.ListViewUtils;

import java.util.List;

public class VerseMarkListener implements View.OnClickListener {

	/**
	 * Selects the background resource and is stored with the mark; only 2 to 10 map to their own
	 * colours.
	 */
	private int colorIndex;
	private Activity activity;
	private ListView listView;
	private BibleRepository repository;
	
	public VerseMarkListener(Activity activity, ListView listView, int colorIndex) {
		this.activity = activity;
		this.listView = listView;
		this.colorIndex = colorIndex;	
		this.repository = new BibleRepository(activity);
	}
	
	private void hideColorPalette() {
		LinearLayout lin = ((LinearLayout)activity.findViewById(R.id.color_palete));
		lin.setVisibility(View.GONE);
	}
	
	private void hideMenuActions() {
		LinearLayout lin = ((LinearLayout)activity.findViewById(R.id.menu_actions));
		lin.setVisibility(View.GONE);
		clearSelection();
	}
	
	/**
	 * When the list has header or footer views its adapter is a HeaderViewListAdapter, so the
	 * VerseAdapter3 underneath is unwrapped.
	 */
	private VerseAdapter3 getVerseAdapter() {
		return (this.listView.getAdapter() instanceof HeaderViewListAdapter) ? 
				(VerseAdapter3) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter() :
					(VerseAdapter3) this.listView.getAdapter();
	}
	
	/**
	 * Resets the read flag on each marked item, then empties the list returned by
	 * getMarkedPositions.
	 */
	private void clearSelection() {
		List<Integer> marked = getSelectionAdapter().getMarkedPositions();
		for (int m : marked) {
			getSelectionAdapter().getItem(m).setRead(false);
		}
		marked.clear();
	}
	
	public VerseAdapter3 getSelectionAdapter() {	 		
		return this.getVerseAdapter();
	}
	
	@Override
	public void onClick(View anchor) {
		
		List<Integer> mked = getSelectionAdapter().getMarkedPositions();
		for (int pos : mked) {
			
			View item = ListViewUtils.getListItemView(pos, listView);
			Verse verse = (Verse)listView.getItemAtPosition(pos);			
			TextView tv = (TextView)item.findViewById(R.id.marked);
			TextView markColor = (TextView) item.findViewById(R.id.markColor);			
			markColor.setText(Integer.toString(this.colorIndex));			
			tv.setText(Boolean.toString(true));
						
			// Colour 1 is the fallback, so colorIndex 1 or any value outside 2 to 10 (for example
			// 0 or 11) gets color_to_appy_1, while 7 gets color_to_appy_7.
			int background = R.color.color_to_appy_1;
			switch (this.colorIndex) {
			
				case 2:
					background = R.color.color_to_appy_2;
					break;
				case 3:
					background = R.color.color_to_appy_3;
					break;
				case 4:
					background = R.color.color_to_appy_4;
					break;
				case 5:
					background = R.color.color_to_appy_5;
					break;
				case 6:
					background = R.color.color_to_appy_6;
					break;
				case 7:
					background = R.color.color_to_appy_7;
					break;
				case 8:
					background = R.color.color_to_appy_8;
					break;
				case 9:
					background = R.color.color_to_appy_9;
					break;
				case 10:
					background = R.color.color_to_appy_10;
					break;
					
			}
			
			// The read flag is reset here, and the colour index is kept in the verse's position
			// field.
			verse.setRead(false);
			verse.setPosition(this.colorIndex);
			verse.setBookmarked(true);
			((LinearLayout)item).setBackgroundResource(background);
			
			this.repository.setMarked(
					verse.getChapterNumber(),
					verse.getBookId(), 
					verse.getVerseCount(),
					true,
					this.colorIndex);
			
		}
		
		// Runs only after the loop because hideMenuActions clears the marked positions the loop
		// iterates over.
		this.hideMenuActions();
		this.hideColorPalette();
		((LinearLayout)activity.findViewById(R.id.filter)).setVisibility(View.VISIBLE);
		((LinearLayout)activity.findViewById(R.id.footer)).setVisibility(View.VISIBLE);
				
	}

}
