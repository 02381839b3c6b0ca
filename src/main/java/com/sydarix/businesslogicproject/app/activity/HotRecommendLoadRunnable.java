/*
 * Loads the Y0 entries from NameStore once, while autoLoad is true, and posts them to the
 * activity's handler to be shown as type Y.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.NameStore;

import java.util.List;

/**
 * 热门推荐数据加载 类
 */
final class HotRecommendLoadRunnable implements Runnable {

    final HotRecommendActivity activity;

    HotRecommendLoadRunnable(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // autoLoad is cleared after posting, so a later run does nothing until the flag is set
        // true again.
        if (activity.autoLoad) {
            final List<NewActivityInfo> list = NameStore.getInstance(
                    activity.getApplicationContext()).listFor("Y0");
            activity.handler.post(new HotRecommendPostRunnable(this, list));
            activity.autoLoad = false;
        }
    }
}
