/*
 * Copies the activity's download URL to the clipboard on click and confirms it with a short toast.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyKeyClickListener implements View.OnClickListener {
    final ShareMyAppActivity activity;

    CopyKeyClickListener(ShareMyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) activity.getSystemService("clipboard")).setText(activity.downloadUrl);
        // The toast follows the copy, so it appears only if setText returned normally.
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
