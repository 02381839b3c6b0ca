/*
 * Turns a tapped result row into a string and passes it to the host activity's
 * StringResultListener.onResult; the activity must implement that interface.
 */
package com.sydarix.businesslogicproject.app.home;

import android.text.TextUtils;

import com.sydarix.businesslogicproject.browser.activity.StringResultListener;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;

final class ResultSearchRunnable implements Runnable {
    final ResultClickListener owner;
    private final int position;
    private final String query;

    ResultSearchRunnable(ResultClickListener owner, int position, String query) {
        this.owner = owner;
        this.position = position;
        this.query = query;
    }

    @Override
    public final void run() {
        SearchFragment o = this.owner.owner;

        // The stored entry is used only for a hot-word row (position below resultCount) whose
        // site_url text is empty. Every other row passes its site_url text unchanged; for example,
        // position 5 with resultCount 3 always takes the else branch.
        if (this.position < o.resultCount && TextUtils.isEmpty(this.query)) {
            WebListInfo info = o.results.get(this.position);
            // 判断点击的是否为网址，如果是，直接在当前页打开链接
            String url = info.getTitle();
            // This is a substring test only. A title such as "news.cn" counts as an address and is
            // opened directly, while "example.org" falls through to the search branch.
            if (url.contains("http://") || url.contains(".com") || url.contains(".net")
                    || url.contains("www.") || url.contains(".cn")) {
                ((StringResultListener) o.getActivity()).onResult(url);
            } else { // 如果不是网址，直接进搜索
                int model = UserSettings.getComposingModel(o.getActivity());
                // Model 0 or 1 is set by EngineClickListener. For any other stored value no
                // onResult call is made.
                if (model == 0) {
                    ((StringResultListener) o.getActivity()).onResult("http://www.baidu.com/s?wd=" + url);
                } else if (model == 1) {
                    ((StringResultListener) o.getActivity()).onResult("http://www.sogou.com/web?query=" + url);
                }
            }
        } else {
            ((StringResultListener) this.owner.owner.getActivity()).onResult(this.query);
        }
    }
}
