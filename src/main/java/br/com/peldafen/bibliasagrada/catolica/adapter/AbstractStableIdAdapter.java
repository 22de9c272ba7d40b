/*
 * Gives each registered item an integer id from a counter that is never reset, so an item keeps
 * its id while the list around it changes. getItemId maps a position to the id of the item there.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractStableIdAdapter extends BaseAdapter implements ItemIdProvider {
    public static final int NO_ITEM_ID = -1;

    private int nextId = 0;
    private HashMap<Object, Integer> idMap = new HashMap<>();

    protected void registerAll(List<?> items) {
        for (Object item : items) {
            register(item);
        }
    }

    protected void register(Object item) {
        idMap.put(item, nextId++);
    }

    protected void clearIds() {
        idMap.clear();
    }

    protected void unregister(Object item) {
        idMap.remove(item);
    }

    @Override
    public final long getItemId(int position) {
        // Positions at or past the number of registered ids return NO_ITEM_ID, so items must be
        // registered before their positions are queried.
        if (position < 0 || position >= idMap.size()) {
            return NO_ITEM_ID;
        }
        Object item = getItem(position);
        return idMap.get(item);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
