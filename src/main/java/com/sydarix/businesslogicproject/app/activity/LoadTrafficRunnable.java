/*
 * Background loader for the mobile traffic order screen. It refreshes the traffic monitor, fetches
 * each group's settings through findByGroupIdAndBusGroup, posts only the non-empty lists to the
 * owner's handler, then syncs the business list.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;
import android.util.Log;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

final class LoadTrafficRunnable implements Runnable {

	final OrderMobileTrafficActivity owner;
	
	LoadTrafficRunnable(OrderMobileTrafficActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
        try {
            TrafficMonitor.getInstance(owner.getApplicationContext()).refresh();

            // 有哪些分区？


            int[] sectionList = owner.productRepository.findGroupIds();

            // 每个分区中有哪些业务？
            
            if (sectionList == null) return;
            
            // Skipped groups still advance i, so arg2 keeps the group's index in the full id
            // array; for ids {3,4,5} with group 4 empty, messages carry arg2 values 0 and 2.
            for (int i = 0; i < sectionList.length; i++) {
                ArrayList<SettingsInfo> settingList = owner.productRepository.findByGroupIdAndBusGroup(sectionList[i]);
                // 如果当前分区拥有可用业务，则发送到界面显示，否则跳过当前分区
                if (settingList != null && settingList.size() > 0) {
                    Message msg = Message.obtain();
                    msg.obj = settingList;
                    msg.arg1 = sectionList[i];
                    msg.arg2 = i;
                    // 0X6666 is 26214 in decimal, the value TrafficGridHandler handles.
                    msg.what = 0X6666;
                    owner.handler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("订购", "界面调用接口..................");
        SyncManager.syncBusinessList(owner.getApplicationContext());
    }
}
