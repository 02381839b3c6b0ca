/*
 * Builds and shows a popup menu when a downloaded file item is long-pressed. The file's current
 * length on disk, compared with minSize, decides whether a third option appears. The ListView and
 * the PopupWindow are stored on the owning fragment, which lets MenuItemClickListener dismiss the
 * popup after a choice.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydarix.businesslogicproject.R;

import java.io.File;

/**
 * Long-click listener for downloaded file items.
 * Shows a context menu with rename, delete, and re-download options.
 */
final class ItemLongClickMenu implements View.OnLongClickListener {
    private final String path;
    private final long minSize;
    private final ViewGroup anchor;
    private final String fileName;
    private final int position;
    final NaviDownloadFragment owner;

    ItemLongClickMenu(NaviDownloadFragment owner, String path, long minSize,
                      ViewGroup anchor, String fileName, int position) {
        this.owner = owner;
        this.path = path;
        this.minSize = minSize;
        this.anchor = anchor;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        View menuView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.navi_download, null);
        String[] menuItems;
        // File.length() returns 0 for a missing file, so a missing file gets the three-item menu
        // whenever minSize is above 0. A 100-byte file with minSize 100 gets two items.
        if (new File(path).length() >= minSize) {
            menuItems = new String[]{"重命名", "删除"};
        } else {
            menuItems = new String[]{"重命名", "删除", "重新下载"};
        }

        owner.popupList = (ListView) menuView.findViewById(R.id.listview);
        owner.popupList.setAdapter(owner.new NaviItemAdapter(owner.getActivity(), menuItems));
        owner.popupList.setOnItemClickListener(
                new MenuItemClickListener(this, fileName, minSize, position, anchor, menuItems));

        owner.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // window dismiss it.
        owner.popupWindow.setBackgroundDrawable(owner.getResources().getDrawable(R.color.transparents));
        owner.popupWindow.setOutsideTouchable(true);
        owner.popupWindow.setAnimationStyle(android.R.style.Animation);
        owner.popupWindow.update();
        owner.popupWindow.setTouchable(true);
        owner.popupWindow.setFocusable(true);
        // Shown below anchor, shifted 400 pixels to the right.
        owner.popupWindow.showAsDropDown(anchor, 400, 0);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
