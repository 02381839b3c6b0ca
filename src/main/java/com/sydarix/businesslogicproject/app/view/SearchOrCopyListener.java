/*
 * Click handler that fires an intent with the browser action string. For type 1 it carries url
 * itself, and for any other type a Baidu search URL ending in url. It logs a Umeng event naming
 * which case ran, then hides the clipboard panel.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SearchOrCopyListener implements View.OnClickListener {
    private final Context context;
    private final int type;
    private final String url;

    SearchOrCopyListener(int type, Context context, String url) {
        this.type = type;
        this.context = context;
        this.url = url;
    }

    public final void onClick(View v) {
        Intent intent;
        if (type == 1) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "copyUrl");
            intent = new Intent();
            intent.setAction("com.sydarix.androidbutler.browser.default");
            intent.putExtra("browser_url", url);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(context, "copySearch");
            intent = new Intent();
            intent.setAction("com.sydarix.androidbutler.browser.default");
            intent.putExtra("browser_url", "http://www.baidu.com/s?wd=" + url);
        }
        // NEW_TASK lets startActivity run from a non-activity context. SINGLE_TOP reuses the
        // target activity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ClipFloatManager.hide(context);
    }
}
