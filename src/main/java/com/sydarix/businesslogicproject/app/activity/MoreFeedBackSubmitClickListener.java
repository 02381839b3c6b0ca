/*
 * Starts at most one feedback submission per click while firstRun is true. The button stays
 * disabled until MoreFeedBackHandler reports back.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;

final class MoreFeedBackSubmitClickListener implements View.OnClickListener {
    final MoreFeedBackActivity activity;

    MoreFeedBackSubmitClickListener(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // firstRun guards against double submission: it is cleared here and set again only when
        // the handler reports failure.
        if (this.activity.firstRun) {
            this.activity.firstRun = false;
            this.activity.commentFeed.setEnabled(false);
            // An empty contact field is filled with the stored phone number before the feedback is
            // sent.
            if (TextUtils.isEmpty(this.activity.contact.getText().toString())) {
                this.activity.contact.setText(PhoneNumberStore.getInstance(this.activity.getApplicationContext()).getPhoneNum());
            }

            MoreFeedBackActivity.sendFeedbackInBackground(activity);

        }

    }
}
