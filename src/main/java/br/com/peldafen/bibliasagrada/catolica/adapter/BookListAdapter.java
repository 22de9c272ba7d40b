/*
 * Builds each row of the book list from a Verse: its chapter number, an optional initials badge
 * and its trimmed text. Colors derive from the saved theme color, read through one PreferenceStore
 * that is created on first use and reused for every row.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.List;

/**
 * Adaptador que compõe a lista de livros exibida para o usuário
 */
public class BookListAdapter extends ArrayAdapter<Verse> {
	private PreferenceStore preferences;
	private android.content.Context context;

	public BookListAdapter(android.content.Context context, int resource, int textViewResourceId,
			List<Verse> books) {
		super(context, resource, textViewResourceId, books);
		this.context = context;

	}
	

	
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(context);
		}
		return preferences;
	}

	public int getThemeColor(Context context) {
		// Zero means no color was saved, so the theme resource is used; a saved color whose value
		// is exactly 0 also falls back this way.
		int color = getPreferences().getInt("THEME_COLOR", 0);
		if (color == 0) {
			color = ContextCompat.getColor(context, R.color.theme);
		}
		return color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflator = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when no recycled view is passed in; otherwise the old row's
		// views are overwritten.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.item_book_row, null);
		}
		Verse book = getItem(position);
		TextView bookId = (TextView) convertView.findViewById(R.id.bookId);
		String bookIdStr = Integer.toString(book.getChapterNumber());
		bookId.setText(bookIdStr);
		
		TextView bookInitials = (TextView) convertView.findViewById(R.id.bookInitials);
		bookInitials.setTextSize(17);
		
		TextView bookName = (TextView) convertView.findViewById(R.id.bookName);
		// The theme color at 60% alpha tints the initials badge background.
		int startColor = ColorUtils.adjustAlpha(getThemeColor(context), 0.6f);
		int colorFilter = startColor;
		bookName.setTextColor(colorFilter);
		bookName.setTextColor(ColorUtils.adjustAlpha(getThemeColor(context), 0.3f));
		
		// Initials are shown unless the preference was saved as false.
		boolean showInitials = getPreferences().getBoolean("SHOW_BOOK_INITIALS", true);
		if(showInitials){
			bookInitials.setVisibility(View.VISIBLE);
			bookInitials.setText(book.getReference());
			// BlendModeColorFilter needs API 29; older versions get the same multiply tint through
			// the PorterDuff overload.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				bookInitials.getBackground().setColorFilter(new BlendModeColorFilter(colorFilter, BlendMode.MULTIPLY));
			} else 
				bookInitials.getBackground().setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
			bookInitials.setTextColor(android.graphics.Color.WHITE);
		} else {
			// GONE, not INVISIBLE, so the hidden badge takes no space in the row.
			bookInitials.setVisibility(View.GONE);
		
		}

		bookName.setText(book.getText().trim());

		return convertView;
	}
}
