/*
 * Copies the text stored under ConfigKey.QQ_MANY to the clipboard when clicked. It confirms with a
 * long toast that includes the copied value.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

final class MoreFeedBackCopyQqGroupClickListener implements View.OnClickListener {
    final MoreFeedBackActivity activity;

    MoreFeedBackCopyQqGroupClickListener(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        String str = AppTextProvider.getInstance(activity.getApplicationContext()).getText(ConfigKey.QQ_MANY);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(str);
        Toast.makeText(activity, "QQ讨论群号码(" + str + ")复制成功", Toast.LENGTH_LONG).show();
    }
}
