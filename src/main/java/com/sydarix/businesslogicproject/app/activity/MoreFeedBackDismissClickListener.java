/*
 * Closes MoreFeedBackActivity's popup window on click, so the activity must have created
 * popupWindow before any click arrives.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class MoreFeedBackDismissClickListener implements View.OnClickListener {
    final MoreFeedBackActivity activity;

    MoreFeedBackDismissClickListener(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.popupWindow.dismiss();
    }
}
