/*
 * Toggles one package's checked state in SelfPackageActivity's list. A checked item is unchecked,
 * its marker is hidden and it is removed. On tab 2 any number of items may be checked. On other
 * tabs a new check replaces the first item already checked, both on screen and in the activity's
 * selection.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;
import android.view.ViewGroup;

import com.sydarix.androidbutler.R;

final class SelfPackageItemListener implements View.OnClickListener {
    SelfPackageItemListener(SelfPackageActivity.PackageAdapter packageadapter, SelfPackageActivity.PackageItem packageitem, View view, ViewGroup viewgroup) {
        adapter = packageadapter;
        item = packageitem;
        itemView = view;
        parent = viewgroup;
    }

    @Override
    public final void onClick(View view)
    {
        SelfPackageActivity.PackageItem packageitem;
        View view1;
        // Unchecking works the same on every tab.
        if(item.checked)
        {
            item.checked = false;
            itemView.setVisibility(View.GONE);
            adapter.activity.removeItem(item);
        } else
        if(adapter.tabIndex != 2)
        {
            // 查找当前已选中的项, 没有则为 -1
            int i = -1;
            for(int j = 0; j < adapter.items.size(); j++)
                if(adapter.items.get(j).checked)
                {
                    i = j;
                    break;
                }

            item.checked = true;
            itemView.setVisibility(View.VISIBLE);
            if(i != -1)
            {
                packageitem = adapter.items.get(i);
                // The old marker is found at child position i of parent, so this relies on
                // parent's child views lining up with adapter.items positions.
                view = parent.getChildAt(i);
                view1 = view.findViewById(R.id.checked);
                view1.setVisibility(View.GONE);
                packageitem.checked = false;
                adapter.activity.removeItem(packageitem);
                // The old item is removed before the new one is added, so the activity never holds
                // two selections for this tab.
                adapter.activity.addItem(item);
            } else
            {
                item.checked = true;
                itemView.setVisibility(View.VISIBLE);
                adapter.activity.addItem(item);
            }
        } else
        {
            item.checked = true;
            itemView.setVisibility(View.VISIBLE);
            adapter.activity.addItem(item);
        }
    }

    final SelfPackageActivity.PackageAdapter adapter;
    private final SelfPackageActivity.PackageItem item;
    /**
     * The view whose visibility shows this item's checked state.
     */
    private final View itemView;
    private final ViewGroup parent;

}
