/*
 * Background job that refreshes traffic data and loads the plans for the activity's planType. It
 * hands them to the activity handler as message 26214, which PlanHandler passes to showPlans. Any
 * exception in that part is printed and ignored, and the business-list sync below still runs.
 */
package com.sydarix.androidbutler.app.activity;

import android.os.Message;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

final class LoadPlansTask implements Runnable {

	final FeiXiangPlanActivity activity;

	LoadPlansTask(FeiXiangPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			TrafficMonitor.getInstance(this.activity.getApplicationContext()).refresh();
			// Plans are queried only when findGroupIds returns non-null; otherwise no message is
			// sent and the screen receives nothing.
			if (this.activity.service.findGroupIds() != null) {
				ArrayList<SettingsInfo> infos = this.activity.service
						.findByGroupId(this.activity.planType);
				Message message = Message.obtain();
				message.obj = infos;
				// planType fills both arg1 and arg2, which PlanHandler forwards as showPlans' two
				// int arguments.
				message.arg1 = this.activity.planType;
				message.arg2 = this.activity.planType;
				message.what = 26214;
				this.activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SyncManager.syncBusinessList(
				this.activity.getApplicationContext());
	}

}
