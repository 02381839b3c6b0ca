/*
 * Background loader for the traffic center. It refreshes the traffic monitor, then posts each
 * group's settings list from the product repository to the owner's handler, and finally syncs the
 * business lists and groups.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;
import android.util.Log;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

final class LoadCenterDataRunnable implements Runnable {

	final OrderTrafficCenter owner;
	
	LoadCenterDataRunnable(OrderTrafficCenter owner) {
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
	            
	            // arg1 carries the group id and arg2 its position in the array, so ids {7, 9}
	            // produce messages carrying (7,0) and (9,1).
	            for (int i = 0; i < sectionList.length; i++) {
	                ArrayList<SettingsInfo> settingList = owner.productRepository.findByGroupId(sectionList[i]);
	                Message msg = Message.obtain();

	                msg.obj = settingList;
	                msg.arg1 = sectionList[i];
	                msg.arg2 = i;
	                msg.what = 0X6666;
	                owner.handler.sendMessage(msg);
	            }

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Runs after the loop or after a caught exception, but not after the null-array
	        // return, which leaves run before either sync call.
	        Log.e("订购", "界面调用接口..................");
	        SyncManager.syncBusinessList(owner.getApplicationContext());
	        SyncManager.syncBusinessGroups(owner.getApplicationContext());
	}
}
