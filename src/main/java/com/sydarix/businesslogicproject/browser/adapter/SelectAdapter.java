/*
 * Feeds a list of ItemInfo entries to a list view, each row showing the item's name and a
 * checkbox. The checkbox is ticked only when the item's count is exactly 1, so count acts as the
 * selection flag. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package com.sydarix.businesslogicproject.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表adapter
 */
public final class SelectAdapter extends BaseAdapter {

    private Context context;
    private List<ItemInfo> items;

    public SelectAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.items == null) {
            this.items = new ArrayList<ItemInfo>();
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so they do not follow an item when the list changes.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_list_item,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.select_title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getName());
        // Both branches set the checkbox because a recycled row still holds the previous item's
        // state; a count of 0 or 2 leaves it unticked.
        if (items.get(position).getCount() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    /**
     * 视图处理
     */
    public final class ViewHolder {
        /**
         * 标题
         */
        private TextView title;
        /**
         * 选择状态
         */
        private CheckBox checkBox;
    }
}
