package com.sydarix.storetraffic.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class TrafficMonitorTest {

	private static final String BROWSER = "com.example.browser";
	private static final int UID = 10123;

	private Application app;
	private TrafficMonitor monitor;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, BROWSER, UID);
		// Baseline counters: the later samples count from 1000/1000 mobile and 5000/1000 for the
		// uid.
		ShadowUidTrafficStats.setMobileRxBytes(1000);
		ShadowUidTrafficStats.setMobileTxBytes(1000);
		ShadowUidTrafficStats.setUidBytes(UID, 5000, 1000);
		TrafficTestSupport.openDatabase(app, BROWSER);
		monitor = TrafficMonitor.getInstance(app);
		// The tests read the tables right after a single update.
		monitor.setSaveEvery(1);
		// The first pass finds the app list, the second takes the per-app baseline and opens
		// today's total row.
		monitor.update(false, false, 0, 0);
		monitor.update(false, false, 0, 0);
	}

	/** Sets the counters of the next sample, as TrafficStats would report them. */
	private void sample(int mobileRx, int mobileTx, long uidRx, long uidTx) {
		ShadowUidTrafficStats.setMobileRxBytes(mobileRx);
		ShadowUidTrafficStats.setMobileTxBytes(mobileTx);
		ShadowUidTrafficStats.setUidBytes(UID, uidRx, uidTx);
	}

	private long[] sum(String sql, String... args) {
		Cursor cursor = TrafficDbHelper.getDatabase(app).rawQuery(sql, args);
		cursor.moveToFirst();
		long[] result = { cursor.getLong(0), cursor.getLong(1) };
		cursor.close();
		return result;
	}

	private long[] todayTotal() {
		return sum("select sum(g_rx), sum(g_tx) from trafficTotal where date=?", CommonUtils.getToday());
	}

	@Test
	public void mobileTrafficLandsInTodaysRows() {
		// Deltas from the baseline: 301000 − 1000 = 300000 received and 101000 − 1000 = 100000
		// sent, in both the total and the app rows.
		sample(301000, 101000, 305000, 101000);
		monitor.update(false, false, 0, 0);

		long[] total = todayTotal();
		assertEquals(300000, total[0]);
		assertEquals(100000, total[1]);
		long[] app = sum("select sum(g_rx), sum(g_tx) from traffic where date=? and uid=" + UID, CommonUtils.getToday());
		assertEquals(300000, app[0]);
		assertEquals(100000, app[1]);
	}

	@Test
	public void jumpOfMoreThan60MbIsNotCounted() {
		// A 70 MB jump is over 60 MB and is dropped, but it still becomes the new baseline.
		sample(1000 + 70 * 1024 * 1024, 1000, 5000, 1000);
		monitor.update(false, false, 0, 0);
		assertEquals(0, todayTotal()[0]);

		// Only the 2000 bytes after the dropped jump count: (3000 + 70 MB) − (1000 + 70 MB).
		sample(3000 + 70 * 1024 * 1024, 1000, 5000, 1000);
		monitor.update(false, false, 0, 0);
		assertEquals(2000, todayTotal()[0]);
	}

	@Test
	public void screenOffTrafficIsCountedAsLocked() {
		// true marks the screen as off, so the 55000 − 5000 = 50000 bytes go to trafficLocked, the
		// summary and the screamLockedTraffic setting.
		sample(51000, 1000, 55000, 1000);
		monitor.update(true, false, 0, 0);

		long[] locked = sum("select sum(g_rx), sum(g_tx) from trafficLocked where date=? and uid=" + UID,
				CommonUtils.getToday());
		assertEquals(50000, locked[0]);
		AppsTrafficLockedInfos summary = TrafficManager.getInstance(app).getSummary();
		assertEquals(50000, summary.getLockedTraffic());
		assertEquals(BROWSER, summary.getLockedInfos().get(0).getPackageName());
		assertEquals(50000, PreferenceUtils.getLong(app, "setting", "screamLockedTraffic", 0));
	}
}
