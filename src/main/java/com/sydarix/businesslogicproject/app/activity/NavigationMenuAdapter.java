/*
 * Supplies NavigationActivity's sidebar menu rows from two parallel arrays, one icon resource and
 * one title per row. The row count comes from icons, so titles must be at least as long or getView
 * fails on the missing index. getView reuses recycled rows through a NavigationActivity.ViewHolder
 * kept in the view's tag.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class NavigationMenuAdapter extends BaseAdapter {
    final NavigationActivity activity;

    private final int[] icons;

    private final String[] titles;

    NavigationMenuAdapter(NavigationActivity activity, int[] icons, String[] titles) {
        this.activity = activity;
        this.icons = icons;
        this.titles = titles;

    }

    @Override
    public final int getCount() {
        return icons.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NavigationActivity.ViewHolder holder;
        // A new row is inflated from menu_item, and its icon and title views are cached in the
        // holder. Recycled rows then skip findViewById and only rebind the icon and text.
        if (convertView == null) {
            holder = activity.new ViewHolder();
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.menu_item, null);
            convertView.setTag(holder);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.icon));
            holder.titleView = ((TextView) convertView.findViewById(R.id.title));
        } else {
            holder = (NavigationActivity.ViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(icons[position]);
        holder.titleView.setText(titles[position]);
        return convertView;
    }
}
