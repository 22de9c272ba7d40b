/*
 * Supplies a filter for an ArrayAdapter that scans an unchanging copy of the original items, keeps
 * those a subclass matches against the normalized text, up to getLimit, and swaps them into the
 * displayed list. Subclasses define normalization, matching and the limit.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter whose filter keeps the items a subclass accepts for the typed text,
 * at most getLimit() of them (0 = no limit).
 *
 * @param <T> item type
 * @param <C> normalized form of the typed text
 */
public abstract class FilterArrayAdapter<T, C> extends ArrayAdapter<T> {

    private final List<T> allItems;
    private Filter filter;

    public FilterArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        // The displayed list and allItems are separate copies, so clear and addAll in
        // publishResults never shrink the set that is searched.
        super(context, resource, textViewResourceId, new ArrayList<T>(objects));
        this.allItems = new ArrayList<T>(objects);
    }

    protected abstract C normalizeConstraint(CharSequence constraint);

    protected abstract boolean matchesFilter(T item, C constraint);

    public abstract int getLimit();

    public abstract void setLimit(int value);

    @Override
    public Filter getFilter() {
        // One filter per adapter, created on the first request.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Normalized once per run rather than once per item.
                    C query = normalizeConstraint(constraint);
                    List<T> found = new ArrayList<T>();
                    for (T item : allItems) {
                        // With a limit of 3 the scan stops once three matches are found; a limit
                        // of 0 or less means no limit.
                        if (getLimit() > 0 && found.size() >= getLimit()) break;
                        if (matchesFilter(item, query)) found.add(item);
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    clear();
                    addAll((List<T>) results.values);
                }
            };
        }
        return filter;
    }
}
