/*
 * Stand-in for askerov's dynamicgrid adapter base, org.askerov.dynamicgrid.BaseDynamicGridAdapter
 * (not served; the app calls it partly under obfuscated names), written from its callers: an adapter
 * over the caller's own list, whose items DynamicGridView reorders in place when one is dragged,
 * and which tells the grid how many columns to lay out.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final int columnCount;
    @SuppressWarnings("rawtypes")
    private List items;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        // Keeps the caller's list, which reorders change; askerov's adapter copies the items into
        // its own.
        this.items = items;
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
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
        return position;
    }

    /** Shows the items of the given list from now on. */
    public void set(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<?> getItems() {
        return items;
    }

    /** Moves the item at from to position to, shifting the items between. */
    @SuppressWarnings("unchecked")
    public void reorderItems(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
