/*
 * Click handler that logs a Umeng copyTranslate event and opens the browser action on a Baidu
 * translate URL with url appended after its fragment. The same two flags as SearchOrCopyListener
 * let it start from a non-activity context. It then hides the clipboard panel.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class TranslateListener implements View.OnClickListener {
    private final Context context;
    private final String url;

    TranslateListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public final void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "copyTranslate");
        Intent intent = new Intent();
        intent.setAction("com.sydarix.androidbutler.browser.default");
        intent.putExtra("browser_url", "http://fanyi.baidu.com/#zh/en/" + url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ClipFloatManager.hide(context);
    }
}
