package com.sydarix.businesslogicproject.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.NotificationInfo;
import com.sydarix.businesslogicproject.dialog.NotificationHelper;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.storetraffic.data.LockedTrafficStore;
import com.sydarix.storetraffic.manager.TrafficManager;
import com.sydarix.storetraffic.manager.TrafficMonitor;

/**
 * 锁屏期间的流量记为锁屏流量，亮屏后按设置提醒；联网后按时查询流量
 */
final class ScreenReceiver extends BroadcastReceiver {

    final HzydService service;

    ScreenReceiver(HzydService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LockedTrafficStore.getInstance(context).clear();
            TrafficManager.getInstance(context).clear();
            service.mobileFlag = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (!service.mobileFlag)
                return;
            // 保存锁屏期间最后一段的各应用流量
            TrafficMonitor.getInstance(context).saveSnapshot();
            service.mobileFlag = false;
            TrafficManager.getInstance(context).flush();
            AppsTrafficLockedInfos summary = TrafficManager.getInstance(context).getSummary();
            NotificationInfo info = FlowIconProvider.getInstance(context).getConfig(summary);
            if (info != null) {
                int icon = AppTextProvider.getInstance(context).getTextLength(ConfigKey.APP_ICON_NO);
                NotificationHelper.showNoticeWithData(context, icon, info.getNotificationId(), info.getContent(),
                        info.getTitle(), info.getContent(), context.getPackageName() + ".TrafficLockedActivity", summary);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                && CommonUtils.getNetworkType(context) != -1) {
            service.updateTrafficIfDue(context);
        }
    }
}
