/*
 * Copies the text stored under ConfigKey.QQ_ONE to the clipboard on click. A long toast then
 * repeats the copied value to the user.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

final class MoreFeedBackCopyQqSecretClickListener implements View.OnClickListener {
    final MoreFeedBackActivity activity;

    MoreFeedBackCopyQqSecretClickListener(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        String str = AppTextProvider.getInstance(activity.getApplicationContext()).getText(ConfigKey.QQ_ONE);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(str);
        Toast.makeText(activity, "管家QQ小秘书号码(" + str + ")复制成功", Toast.LENGTH_LONG).show();
    }
}
