package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.browser.activity.CardManagementActivity;

/**
 * Opens the home card management; the browser reloads the card order when it returns.
 */
final class CardManageClickListener implements View.OnClickListener {
    final HotRecommendFragment outer;

    CardManageClickListener(HotRecommendFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity != null) {
            outer.activity.startActivityForResult(new Intent(outer.activity, CardManagementActivity.class), 1000);
        }
    }
}
