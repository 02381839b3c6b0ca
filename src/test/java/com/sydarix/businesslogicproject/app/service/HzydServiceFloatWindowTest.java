package com.sydarix.businesslogicproject.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.FloatWindowDialogActivity;
import com.sydarix.businesslogicproject.app.view.FloatWindowView;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.sydarix.testing.FloatWindows;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Runs under Robolectric with the UID traffic counters shadowed, so each test sets the mobile byte
 * counts itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class HzydServiceFloatWindowTest {

	private Application app;
	private ServiceController<HzydService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Singletons and the float window record are reset so a monitor or window from an earlier
		// test cannot leak into this one.
		TrafficTestSupport.resetSingletons();
		FloatWindows.reset();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		// Both mobile counters start at 1000 bytes, so the later 1000 + 1536 is a rise of exactly
		// 1536 received bytes.
		ShadowUidTrafficStats.setMobileRxBytes(1000);
		ShadowUidTrafficStats.setMobileTxBytes(1000);
		TrafficTestSupport.openDatabase(app, "com.example.browser");
		// No connection: the service's own one-second loop samples nothing while a test runs.
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	@After
	public void tearDown() throws Exception {
		// Only tests that built the service have one to stop.
		if (service != null) {
			FloatWindows.stop(service);
		}
	}

	private FloatWindowView startWithFloatWindowOn() {
		// Popup style 1 turns the float window on and 0 turns it off, as the other tests here
		// show.
		UserSettings.setPopupStyle(app, 1);
		service = Robolectric.buildService(HzydService.class).create();
		List<FloatWindowView> windows = FloatWindows.added(app, FloatWindowView.class);
		// Exactly one window is expected, so a second window added on create fails here.
		assertEquals(1, windows.size());
		return windows.get(0);
	}

	@Test
	public void floatWindowShowsTheSpeedTheMonitorNotifiesUntilTheNetworkChanges() {
		FloatWindowView window = startWithFloatWindowOn();
		TextView percent = (TextView) window.findViewById(R.id.percent);
		// Before any sample the window shows the placeholder, not a speed.
		assertEquals("剩--M", percent.getText().toString());

		TrafficMonitor monitor = TrafficMonitor.getInstance(app);
		// The first two samples see unchanged counters; only the third sees the 1536-byte rise.
		monitor.update(false, false, 0, 0);
		monitor.update(false, false, 0, 0);
		ShadowUidTrafficStats.setMobileRxBytes(1000 + 1536);
		monitor.update(false, false, 0, 0);
		// Runs the work posted to the main looper before the text is read.
		ShadowLooper.idleMainLooper();

		// 1536 bytes / 1024 = 1.50, shown with two decimals and a K/s unit.
		assertEquals("1.50K/s", percent.getText().toString());

		// A change of network drops the last speed until the next sample.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(percent.getText().toString().startsWith("剩"));
	}

	@Test
	public void tapOnTheWindowOpensThePanelInItsPlace() {
		FloatWindowView window = startWithFloatWindowOn();

		// A down and an up at the same point, 80 ms apart, count as a tap rather than a drag.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 20, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 30, 20, 0));

		Intent panel = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(FloatWindowDialogActivity.class.getName(), panel.getComponent().getClassName());
		// The window is removed when the panel opens in its place.
		assertTrue(FloatWindows.added(app, FloatWindowView.class).isEmpty());
	}

	@Test
	public void turningTheSettingOffTakesTheWindowAwayWithinSeconds() throws Exception {
		startWithFloatWindowOn();

		UserSettings.setPopupStyle(app, 0);
		// Real time must pass for the service to notice the setting. This polls at most 40 × 100
		// ms = 4 s and stops early once the window is gone.
		for (int i = 0; i < 40 && !FloatWindows.added(app, FloatWindowView.class).isEmpty(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}

		assertTrue(FloatWindows.added(app, FloatWindowView.class).isEmpty());
	}

	@Test
	public void withTheSettingOffTheServiceShowsNoWindow() {
		UserSettings.setPopupStyle(app, 0);
		service = Robolectric.buildService(HzydService.class).create();

		assertTrue(FloatWindows.added(app, FloatWindowView.class).isEmpty());
	}
}
