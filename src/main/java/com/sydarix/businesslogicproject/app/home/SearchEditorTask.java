/*
 * Turns the search box text into an address when the keyboard's Go action fires, using the same
 * rules as SearchTask, and passes it to NavigationActivity.onResult.
 */
package com.sydarix.businesslogicproject.app.home;

import android.text.TextUtils;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.umeng.analytics.MobclickAgent;

final class SearchEditorTask implements Runnable {
    final SearchBarFragment owner;

    SearchEditorTask(SearchBarFragment fragment) {
        this.owner = fragment;
    }

    public final void run() {
        String trim = this.owner.searchEdit.getText().toString().trim();
        // Text containing any one marker, anywhere, is opened as typed. A bare word such as hello
        // matches none and is searched, and empty text also falls through to a search with an
        // empty query.
        if (trim.contains("http://") || trim.contains(".com") || trim.contains(".net") || trim.contains("www.") || trim.contains(".cn")) {
            ((NavigationActivity) this.owner.getActivity()).onResult(trim);
            return;
        }
        String searchUrl;
        // Without a titled search item, the composing-mode setting picks the engine: 0 appends the
        // text to the Baidu query URL, 1 to the Sogou one, and any other value opens nothing.
        if (this.owner.searchItem == null || TextUtils.isEmpty(this.owner.searchItem.title)) {
            int composingMode = UserSettings.getComposingModel(this.owner.activity);
            if (composingMode == 0) {
                MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", "http://www.baidu.com/");
                searchUrl = "http://www.baidu.com/s?wd=" + trim;
                this.owner.activity.onResult(searchUrl);
                return;
            } else if (composingMode == 1) {
                MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", "http://www.sogou.com/");
                searchUrl = "http://www.sogou.com/web?query=" + trim;
                this.owner.activity.onResult(searchUrl);
                return;
            } else {
                return;
            }
        }
        MobclickAgent.onEvent(this.owner.getActivity(), "SearchUrl", this.owner.searchItem.title);
        // The engine title acts as a URL prefix; the trimmed text is appended as typed, so a title
        // ending in ?q= plus cats gives an address ending in ?q=cats.
        this.owner.activity.onResult(new StringBuilder(String.valueOf(this.owner.searchItem.title)).append(trim).toString());
    }
}
