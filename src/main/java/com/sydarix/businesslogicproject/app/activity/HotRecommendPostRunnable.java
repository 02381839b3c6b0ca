/*
 * Runs on the activity's handler and shows the list loaded by HotRecommendLoadRunnable under type
 * Y.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.List;

/**
 * 更新数据显示
 */
final class HotRecommendPostRunnable implements Runnable {

    /**
     * Gives access to the activity through the loader that posted this runnable.
     */
    final HotRecommendLoadRunnable parent;
    private final List list;

    HotRecommendPostRunnable(final HotRecommendLoadRunnable parent,
            final List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void run() {
        HotRecommendActivity.showLoadedData(parent.activity, list, "Y");
    }
}
