/*
 * A Runnable that MonthlyTrafficChart posts to a Handler when its history table is empty. run
 * shows a short toast; owner is stored but not read.
 */
package com.sydarix.businesslogicproject.bean;

import android.content.Context;
import android.widget.Toast;

final class NoDataToast implements Runnable {
	private final Context context;
	final MonthlyTrafficChart owner;

	NoDataToast(MonthlyTrafficChart monthlytrafficchart, Context context1) {
		owner = monthlytrafficchart;
		context = context1;
	}

	@Override
	public final void run() {
		Toast.makeText(context, "暂无流量数据，请稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
