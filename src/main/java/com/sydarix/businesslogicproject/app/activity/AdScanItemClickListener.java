/*
 * Toggles an app's pending mark when its row is tapped, and keeps the activity's pendingCount and
 * the start button label in step with the marks. The visible flag on ApplicationInfo2 serves as
 * the mark, and the row's select_flag image shows it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ApplicationInfo2;

/**
 * Item click listener for AdScanAllActivity.
 * Toggles selection when item is clicked.
 */
final class AdScanItemClickListener implements AdapterView.OnItemClickListener {
    final AdScanAllActivity activity;

    AdScanItemClickListener(AdScanAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplicationInfo2 info = activity.adApps.get(position);

        // Items already flagged selected ignore taps, so pendingCount neither rises nor falls for
        // them.
        if (info.isSelected()) {
            return;
        }

        ImageView selectFlag = (ImageView) view.findViewById(R.id.select_flag);
        info.setVisible(!info.isVisible());

        // The count moves with the flag just set: with pendingCount at 2, marking a new item makes
        // it 3 and the label ends in "(3)"; tapping it again brings it back to 2.
        if (info.isVisible()) {
            activity.pendingCount++;
            selectFlag.setBackgroundResource(R.drawable.virus_scan_item_select);
        } else {
            activity.pendingCount--;
            selectFlag.setBackgroundResource(R.drawable.virus_scan_item);
        }

        activity.startButton.setText("一键卸载(" + activity.pendingCount + ")");
    }
}
