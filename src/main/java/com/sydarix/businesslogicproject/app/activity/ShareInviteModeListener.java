package com.sydarix.businesslogicproject.app.activity;

import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

/**
 * Switches between the two list views of the share screen, keeping exactly one of them visible for
 * the checked radio button.
 */
final class ShareInviteModeListener implements RadioGroup.OnCheckedChangeListener {
    final ShareMyAppActivity activity;

    ShareInviteModeListener(ShareMyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (R.id.radioButton_invite == checkedId) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the hidden list takes no layout space.
            activity.appListView.setVisibility(0);
            activity.secondListView.setVisibility(8);
        } else if (R.id.radioButton_my_invition == checkedId) {
            activity.appListView.setVisibility(8);
            activity.secondListView.setVisibility(0);
        }
    }
}
