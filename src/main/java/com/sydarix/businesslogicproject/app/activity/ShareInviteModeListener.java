/*
 * Switches which of the two lists is visible when the radio selection changes.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

final class ShareInviteModeListener implements RadioGroup.OnCheckedChangeListener {
    final ShareMyAppActivity activity;

    ShareInviteModeListener(ShareMyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The invite button shows the app list and hides the second list; the my-invitation button
        // does the reverse. Any other id leaves both views unchanged.
        if (R.id.radioButton_invite == checkedId) {
            activity.appListView.setVisibility(View.VISIBLE);
            activity.secondListView.setVisibility(View.GONE);
        } else if (R.id.radioButton_my_invition == checkedId) {
            activity.appListView.setVisibility(View.GONE);
            activity.secondListView.setVisibility(View.VISIBLE);
        }
    }
}
