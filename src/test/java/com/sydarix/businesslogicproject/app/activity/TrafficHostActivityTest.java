package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.testing.ShadowSdkSandboxActivityAuthority;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class TrafficHostActivityTest {

	@Test
	public void aMonthWithStoredDailyRowsShowsItsTotalAndEachDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		TrafficTestSupport.openDatabase(app, "com.example.browser");
		Calendar now = Calendar.getInstance();
		String lastMonth = CommonUtils.getMonthStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH)).substring(0, 8);
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficTable, 10123, "com.example.browser",
				CommonUtils.getToday(), 524288, 0);
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficTable, 10123, "com.example.browser",
				lastMonth + "03", 1048576, 0);
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficTable, 10123, "com.example.browser",
				lastMonth + "17", 2097152, 0);
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficLockedTable, 10123, "com.example.browser",
				lastMonth + "17", 1024, 0);

		ActivityController<TrafficHostActivity> controller = Robolectric.buildActivity(TrafficHostActivity.class).setup();
		TrafficHostActivity host = controller.get();
		TrafficUsedReportActivity page = (TrafficUsedReportActivity) host.getLocalActivityManager().getActivity("tab_2G/3G_flow");
		ListView list = (ListView) page.findViewById(R.id.listView);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("512KB", rowText(list, 0, R.id.txtFlowTotal));

		host.findViewById(R.id.leftDate).performClick();
		assertEquals(CommonUtils.formatDisplayDate(lastMonth), ((TextView) host.findViewById(R.id.date)).getText().toString());
		assertEquals("com.example.browser", rowText(list, 0, R.id.txtFlowAppName));
		assertEquals("3MB", rowText(list, 0, R.id.txtFlowTotal));

		list.getAdapter().getView(0, null, list).performClick();
		PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
		ListView actions = (ListView) popup.getContentView().findViewById(R.id.listview);
		actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
		Intent dayReport = Shadows.shadowOf(app).getNextStartedActivity();
		TrafficOfAppDayResportActivity days = Robolectric.buildActivity(TrafficOfAppDayResportActivity.class, dayReport).setup().get();
		days.findViewById(R.id.leftDate).performClick();

		ListView dayList = (ListView) days.findViewById(R.id.listview);
		assertEquals(CommonUtils.getDaysInMonth(lastMonth.substring(0, 7)), dayList.getAdapter().getCount());
		assertEquals("3", rowText(dayList, 2, R.id.date));
		assertEquals("1024KB", rowText(dayList, 2, R.id.gprsTraffic));
		assertEquals("0KB", rowText(dayList, 3, R.id.gprsTraffic));
		assertEquals("2048KB", rowText(dayList, 16, R.id.gprsTraffic));
		assertEquals("1024B", rowText(dayList, 16, R.id.lockTraffic));

		// Leaving the report lets go of both pages' refresh receivers.
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(app).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver() instanceof ReportRefreshReceiver);
		}
	}

	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
