/*
 * Saves the feedback text typed so far and then closes MoreFeedBackActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.common.PreferenceUtils;

final class MoreFeedBackFinishClickListener implements View.OnClickListener {
    final MoreFeedBackActivity activity;

    MoreFeedBackFinishClickListener(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // The draft is written under preference name MoreFeed and key text before finish is
        // called.
        PreferenceUtils.putString(activity, "MoreFeed", "text", activity.comments.getText().toString());
        activity.finish();
    }
}
