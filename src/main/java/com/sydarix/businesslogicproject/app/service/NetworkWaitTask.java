package com.sydarix.businesslogicproject.app.service;

import android.content.Context;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;

/**
 * 等待网络可用后查询一次套餐余量，成功后记下当天已更新
 */
final class NetworkWaitTask implements Runnable {

    final HzydService service;
    private final Context context;

    NetworkWaitTask(HzydService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        if (!HzydService.updating.compareAndSet(false, true))
            return;
        try {
            // 最多等待一分钟
            for (int i = 0; i < 20 && !CommonUtils.isNetworkAvailable(context); i++) {
                Thread.sleep(3000L);
            }
            if (CommonUtils.isNetworkAvailable(context) && SyncManager.syncPackageBalance(context, null)) {
                TrafficMonitor.getInstance(context).refresh();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            HzydService.updating.set(false);
        }
    }
}
