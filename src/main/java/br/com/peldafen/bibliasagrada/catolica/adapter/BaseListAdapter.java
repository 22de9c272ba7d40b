/*
 * Holds an ordered, mutable item list for a list or grid adapter built on AbstractStableIdAdapter,
 * together with a column count and a context. Each public mutator pairs the list change with the
 * superclass's register, registerAll, unregister or clearIds call so ids track the items, then
 * calls notifyDataSetChanged so the view redraws.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.util.ViewListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends AbstractStableIdAdapter
{

    private Context context;
    private int columnCount;
    private List<Object> items = new ArrayList<Object>();


    public BaseListAdapter()
    {
    }


    @Override
    public boolean isMovable(int position) {
        return true;
    }

    /**
     * Adds and registers without notifying, so the constructor and setItems can use it before any
     * observer exists or before their own notify call.
     */
    private void appendItems(List<?> items)
    {
        registerAll(items);
        this.items.addAll(items);
    }


    @Override
    public void moveItem(int from, int to)
    {
        // Moves whose target is at or past the end are silently ignored; with 5 items, a target of
        // 5 does nothing.
        if (to < getCount())
        {
            ViewListUtil.moveItem(this.items, from, to);
            notifyDataSetChanged();
        }
    }


    public void insertItem(int pos, Object item)
    {
        register(item);
        this.items.add(pos, item);
        notifyDataSetChanged();
    }


    @Override
    public int getColumnCount()
    {
        return columnCount;
    }


    @Override
    public int getCount()
    {
        return items.size();
    }


    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }


    public void addItem(Object item)
    {
        register(item);
        this.items.add(item);
        notifyDataSetChanged();
    }


    public void addItems(List<?> items)
    {
        registerAll(items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void clearItems()
    {
        clearIds();
        this.items.clear();
        notifyDataSetChanged();
    }


    protected Context getContext()
    {
        return context;
    }


    /**
     * Returns the live list, so edits made through it bypass id registration and change
     * notification.
     */
    public List<Object> getItems()
    {
        return items;
    }


    public void removeItem(Object item)
    {
        // List.remove(Object) drops only the first equal element, and unregister runs even if no
        // element was found.
        this.items.remove(item);
        unregister(item);
        notifyDataSetChanged();
    }


    public void setItems(List<?> items)
    {
        // clearItems already notifies once, so replacing the items raises two change
        // notifications.
        clearItems();
        appendItems(items);
        notifyDataSetChanged();
    }


    public void setColumnCount(int columnCount)
    {
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }


    protected BaseListAdapter(Context context, int columnCount)
    {
        this.context = context;
        this.columnCount = columnCount;
    }


    public BaseListAdapter(Context context, List<?> items, int columnCount)
    {
        this.context = context;
        this.columnCount = columnCount;
        appendItems(items);
    }
}
