package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class TrafficRealTimeMonitoringActivityTest {

	@Test
	public void showsEachAppsTrafficOfTheLastSecond() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		TrafficTestSupport.openDatabase(app, "com.example.browser");
		// The activity then reads the system per-uid counters, which the shadow supplies.
		PreferenceUtils.putBoolean(app, "setting", "is_use_sys_trafficstats", true);
		// Baseline: 100000 bytes received and 2000 sent.
		ShadowUidTrafficStats.setUidBytes(10123, 100000, 2000);

		ActivityController<TrafficRealTimeMonitoringActivity> controller = Robolectric.buildActivity(TrafficRealTimeMonitoringActivity.class).setup();
		TrafficRealTimeMonitoringActivity activity = controller.get();
		// the first two samples only take each app's counters as the baseline
		for (int i = 0; i < 500 && activity.trafficMap == null; i++) {
			Thread.sleep(10);
		}
		// 40960 more received bytes (40 × 1024) must show as 40KB over one second.
		ShadowUidTrafficStats.setUidBytes(10123, 100000 + 40960, 2000);
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Waits until the list has at least one row, running posted work on each round.
		for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Destroyed before the checks, so no later sample changes the list while it is read.
		controller.pause().stop().destroy();

		assertEquals(View.VISIBLE, list.getVisibility());
		// Only the one installed internet app is listed.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("com.example.browser", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		assertEquals("40KB", ((TextView) row.findViewById(R.id.txtTraffic)).getText().toString());
		assertEquals("1s", ((TextView) row.findViewById(R.id.txtConsumeTime)).getText().toString());
	}
}
