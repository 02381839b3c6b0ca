/*
 * Opens a browser intent built from the order code of the tapped entry in hotList and starts it in
 * a new task.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;

/**
 * 热门推荐点击事件
 * 
 */
final class HotRecommendItemClick implements OnItemClickListener {

    final HotRecommendActivity activity;

    HotRecommendItemClick(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View v,
            final int position, final long arg3) {
        // Position is reduced by one, treating list position 0 as no entry, so a tap at position 3
        // reads hotList index 2. A tap at position 0 would ask for index -1.
        final Intent intent = BrowserIntent
                .createBrowserIntent(activity.hotList.get((position - 1))
                        .getOrdercode());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
