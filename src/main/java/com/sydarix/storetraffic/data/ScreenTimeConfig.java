/*
 * Abstract time-window config. The constructor reads start and end times in HH:mm:ss form from
 * string resources and derives their hour parts. getInstance lazily creates one shared
 * TrafficTotalReader.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.R;

public abstract class ScreenTimeConfig {
	private static ScreenTimeConfig instance;
	protected Context context;
	protected String startTime;
	protected String endTime;
	protected String startHour;
	protected String endHour;

	protected ScreenTimeConfig(Context context) {
		this.context = context;
		startTime = context.getString(R.string.start_time);
		endTime = context.getString(R.string.end_time);
		// Keeps only the hour, so "23:30:00" would become "23".
		startHour = CommonUtils.convertDateFormat(startTime, "HH:mm:ss", "HH");
		endHour = CommonUtils.convertDateFormat(endTime, "HH:mm:ss", "HH");
	}

	public static ScreenTimeConfig getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficTotalReader(context);
		}
		return instance;
	}

	public abstract long parseTime(String date);

	public abstract long computeTimeMillis(boolean isStart, boolean flag, String date);

	public abstract String getDateKey();
}
