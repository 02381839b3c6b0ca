package com.sydarix.businesslogicproject.app.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class NetworkChangeReceiverTest {

	@Test
	public void appTrafficUpToTheChangeIsSavedUnderTheFormerNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		// Baseline counters: 5000 received, 1000 sent.
		ShadowUidTrafficStats.setUidBytes(10123, 5000, 1000);
		TrafficTestSupport.openDatabase(app, "com.example.browser");
		TrafficMonitor monitor = TrafficMonitor.getInstance(app);
		// Saves on every update. After these two updates the stored counts start from the
		// 5000/1000 baseline, as the sums below show.
		monitor.setSaveEvery(1);
		monitor.update(false, false, 0, 0);
		monitor.update(false, false, 0, 0);
		// Wi-Fi was the network until now.
		PreferenceUtils.putInt(app, "setting", "networkType", 1);

		// 40000 more received and 5000 more sent since the baseline.
		ShadowUidTrafficStats.setUidBytes(10123, 45000, 6000);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();

		Cursor cursor = TrafficDbHelper.getDatabase(app).rawQuery(
				"select sum(wifi_rx), sum(wifi_tx), sum(g_rx) from traffic where date=? and uid=10123",
				new String[] { CommonUtils.getToday() });
		cursor.moveToFirst();
		// The whole difference, 45000 - 5000, counts as Wi-Fi and none as mobile.
		assertEquals(40000, cursor.getLong(0));
		assertEquals(5000, cursor.getLong(1));
		assertEquals(0, cursor.getLong(2));
		cursor.close();
		// After the change, the stored type must follow the current network.
		assertEquals(CommonUtils.getNetworkType(app), PreferenceUtils.getInt(app, "setting", "networkType", 1));
	}
}
