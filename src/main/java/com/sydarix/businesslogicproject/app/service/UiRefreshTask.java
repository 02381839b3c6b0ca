package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;

/**
 * 监控线程结束后，在主线程关闭流量悬浮窗
 */
final class UiRefreshTask implements Runnable {

    final HzydService.MonitorTask task;

    UiRefreshTask(HzydService.MonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FloatTrafficWindow.hide(task.service.getApplicationContext());
    }
}
