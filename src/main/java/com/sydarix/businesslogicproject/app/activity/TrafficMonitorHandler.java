package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.app.adapter.RealTimeMonitorAdapter;
import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

final class TrafficMonitorHandler extends Handler {

	final TrafficRealTimeMonitoringActivity activity;
	
	TrafficMonitorHandler(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			activity.trafficList = CommonUtils.mapToList(activity.trafficMap);
			// The oldest entry is removed only when more than 61 are held, before the add below,
			// so at most 62 snapshots are kept: 62 becomes 61, then 62 again.
			if (activity.trafficGroups.size() > 61) {
				activity.trafficGroups.remove(0);
			}
			if (activity.appAdapter == null) {
				TrafficRealTimeMonitoringActivity.sortTrafficList(activity, activity.trafficList);
				activity.appAdapter = new RealTimeMonitorAdapter(
						activity.getApplicationContext(), activity.trafficList);
				activity.listView.setAdapter(activity.appAdapter);
			} else {
				TrafficRealTimeMonitoringActivity.sortTrafficList(activity, activity.trafficList);
				activity.appAdapter.setList(activity.trafficList);
				activity.appAdapter.notifyDataSetChanged();
			}
			for (int i = 0; i < activity.trafficList.size(); i++) {
				// startTime serves as the running total of traffic for this tick and is reset to 0
				// once the sample is added.
				activity.startTime += activity.trafficList.get(i).getTraffic();
			}
			activity.monitorView.addSample(activity.startTime);
			activity.trafficGroups.add(activity.trafficList);
			activity.startTime = 0l;
			break;
		case 1:
			activity.trafficList = new ArrayList<RealTimeTrafficInfo>();
			TrafficRealTimeMonitoringActivity.removeOwnPackage(activity,
					activity.trafficList);
			TrafficRealTimeMonitoringActivity.updateAdapter(activity,
					activity.trafficList);
			activity.monitorView.addSample(0L);
			break;
		default:
			break;
		}
	}
}
