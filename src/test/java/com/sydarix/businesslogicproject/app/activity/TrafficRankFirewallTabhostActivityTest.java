package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class TrafficRankFirewallTabhostActivityTest {

	@Test
	public void eachTabRanksTheAppsByTheirStoredTrafficOfItsNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		TrafficTestSupport.installInternetApp(app, "com.example.video", 10124);
		TrafficTestSupport.openDatabase(app, "com.example.video");
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficTable, 10123, "com.example.browser",
				CommonUtils.getToday(), 1048576, 2097152);
		TrafficTestSupport.storeTraffic(app, TrafficDbHelper.trafficTable, 10124, "com.example.video",
				CommonUtils.getToday(), 3145728, 0);

		ActivityController<TrafficRankFirewallTabhostActivity> controller =
				Robolectric.buildActivity(TrafficRankFirewallTabhostActivity.class).setup();
		TrafficRankFirewallTabhostActivity host = controller.get();
		ListView mobile = loadedList(host, "tab_2G/3G_flow");
		ListView wifi = loadedList(host, "tab_wifi_flow");

		assertEquals("com.example.video", rowText(mobile, 0, R.id.txtAppName));
		assertEquals("今日:3MB/本月:3MB", rowText(mobile, 0, R.id.singleApptodayUse));
		assertEquals("com.example.browser", rowText(mobile, 1, R.id.txtAppName));
		assertEquals("今日:1MB/本月:1MB", rowText(mobile, 1, R.id.singleApptodayUse));
		assertEquals("com.example.browser", rowText(wifi, 0, R.id.txtAppName));
		assertEquals("今日:2MB/本月2MB", rowText(wifi, 0, R.id.singleApptodayUse));
		assertEquals("com.example.video", rowText(wifi, 1, R.id.txtAppName));

		// Leaving the page lets go of both tabs' data receivers.
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(app).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver() instanceof FirewallDataReceiver);
		}
	}

	private static ListView loadedList(TrafficRankFirewallTabhostActivity host, String tab) throws InterruptedException {
		ListView list = (ListView) host.getLocalActivityManager().getActivity(tab).findViewById(R.id.listView);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.VISIBLE, list.getVisibility());
		return list;
	}

	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
