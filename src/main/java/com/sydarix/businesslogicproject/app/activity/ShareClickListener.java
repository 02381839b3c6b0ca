/*
 * On click, builds a ShareHelper from the text in the share box, a fixed title, the activity's
 * download URL and a picture value read from AppTextProvider.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.ShareHelper;
import com.sydarix.businesslogicproject.service.AppTextProvider;

final class ShareClickListener implements View.OnClickListener {
    final ShareMyAppActivity activity;

    ShareClickListener(ShareMyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The share text is read at click time, so edits made before the click are included.
        new ShareHelper(activity, activity.shareContentText.getText().toString(), "上网管家", activity.downloadUrl, AppTextProvider.getInstance(activity.getApplicationContext()).getText(ConfigKey.SOCIALIZE_SHARE_PIC), 0, 1);
    }
}
