/*
 * Filters Shortcut items by URL, matching a lowercased query against the lowercased URL with
 * accents stripped from both; the construction threshold serves as the limit.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;

import java.text.Normalizer;
import java.util.List;

public class SearchableArrayAdapter<ObjectType> extends FilterArrayAdapter<ObjectType, String> {
	private int threshold;

	public SearchableArrayAdapter(Context context, int resource, int textViewResourceId, int threshold,
			List<ObjectType> objects) {
		super(context, resource, textViewResourceId, objects);
		this.threshold = threshold;
	}

	/**
	 * NFD splits letters like "ã" into a base letter and a combining mark, which the regex
	 * removes, so "João" becomes "Joao"; null gives an empty string.
	 */
	public static String stripAccents(String s){
		if(s == null){
			s = "";
		}
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	
	@Override
	protected String normalizeConstraint(CharSequence constraint) {
		String queryString = constraint == null ? "" : constraint.toString();
		String result =  queryString.toLowerCase();
		return  result;
	}
	
	

	@Override
	protected boolean matchesFilter(ObjectType object, String queryString) {
		// Throws ClassCastException if the adapter holds anything other than Shortcut objects.
		Shortcut item = (Shortcut) object;
		String url = item.getUrl();
		if(url == null){
			url = "";
		}
		url = url.toLowerCase();
		// Compare ignoring accents
		if (stripAccents(url).contains(stripAccents(queryString))) return true;
		
		// Splitting on an empty pattern yields one string per character, so "ab" gives "a" and
		// "b".
		String[] parts = url.split("");
		for (String p : parts) {
			if (p.startsWith(queryString)) return true;
		}
		return false;
	}

	@Override
	public int getLimit() {
		return threshold;
	}

	@Override
	public void setLimit(int threshold) {
		this.threshold = threshold;
	}

}
