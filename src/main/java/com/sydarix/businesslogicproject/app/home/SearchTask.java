/*
 * Builds the target for the enter button from the trimmed search box text and hands it to
 * NavigationActivity.onResult; SearchEditorTask applies the same rules for the Go action.
 */
package com.sydarix.businesslogicproject.app.home;

import android.text.TextUtils;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.umeng.analytics.MobclickAgent;

final class SearchTask implements Runnable {
    final SearchBarFragment owner;

    SearchTask(SearchBarFragment fragment) {
        this.owner = fragment;
    }

    public final void run() {
        String url = this.owner.searchEdit.getText().toString().trim();
        // Any one of these substrings is enough to treat the text as an address and open it
        // unchanged, so a word ending in .net is never searched.
        if (url.contains("http://") || url.contains(".com") || url.contains(".net") || url.contains("www.") || url.contains(".cn")) {
            ((NavigationActivity) this.owner.getActivity()).onResult(url);
            return;
        }
        String searchUrl;
        // A null searchItem or empty title falls back to the composing-mode setting: 0 searches
        // Baidu, 1 searches Sogou, and any other value returns without opening or logging
        // anything.
        if (this.owner.searchItem == null || TextUtils.isEmpty(this.owner.searchItem.title)) {
            int composingMode = UserSettings.getComposingModel(this.owner.activity);
            if (composingMode == 0) {
                MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", "http://www.baidu.com/");
                searchUrl = "http://www.baidu.com/s?wd=" + url;
                this.owner.activity.onResult(searchUrl);
                return;
            } else if (composingMode == 1) {
                MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", "http://www.sogou.com/");
                searchUrl = "http://www.sogou.com/web?query=" + url;
                this.owner.activity.onResult(searchUrl);
                return;
            } else {
                return;
            }
        }
        // Logs the engine title as the analytics value, then opens title plus text; for example, a
        // title ending in = and the text cats give an address ending in =cats.
        MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", this.owner.searchItem.title);
        this.owner.activity.onResult(new StringBuilder(String.valueOf(this.owner.searchItem.title)).append(url).toString());
    }
}
