package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.FloatWindowView;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.sydarix.testing.FloatWindows;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class FloatWindowDialogActivityTest {

	private static final String BROWSER = "com.example.browser";
	private static final int UID = 10123;

	private Application app;
	private ActivityController<FloatWindowDialogActivity> controller;
	private FloatWindowDialogActivity panel;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		FloatWindows.reset();
		// Sets up an internet app whose uid maps back to its package, with baseline byte counters
		// of 5000 and 1000.
		TrafficTestSupport.installInternetApp(app, BROWSER, UID);
		Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(UID, BROWSER);
		ShadowUidTrafficStats.setUidBytes(UID, 5000, 1000);
		TrafficTestSupport.openDatabase(app, BROWSER);
		// The panel is built only after the traffic data exists, because setup() runs its whole
		// start-up.
		controller = Robolectric.buildActivity(FloatWindowDialogActivity.class).setup();
		panel = controller.get();
	}

	private Intent click(int id) {
		panel.findViewById(id).performClick();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		// Every started intent must resolve to a declared activity, not just be sent.
		assertNotNull(app.getPackageManager().resolveActivity(started, 0));
		return started;
	}

	private static String target(Intent intent) {
		// Explicit intents are named by class and implicit ones by action.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
	}

	@Test
	public void eachShortcutOpensItsScreen() {
		assertEquals(TrafficSettingActivity.class.getName(), target(click(R.id.cog)));
		// Opening settings from the panel leaves popup style 1 stored.
		assertEquals(1, UserSettings.getPopupStyle(app));
		Intent host = click(R.id.linearlayout_visible);
		assertEquals(TrafficHostActivity.class.getName(), target(host));
		assertTrue(host.getBooleanExtra("isGoToNextPage", false));
		assertEquals(app.getPackageName() + ".DialTrafficActivity", target(click(R.id.details)));
		assertEquals(VirusScanAllActivity.class.getName(), target(click(R.id.killing)));
		assertEquals(AdScanAllActivity.class.getName(), target(click(R.id.ad)));
		Intent search = click(R.id.linearLayout);
		assertEquals(NavigationActivity.class.getName(), target(search));
		assertTrue(search.getBooleanExtra("enterSearch", false));
		assertEquals(TrafficRealTimeMonitoringActivity.class.getName(), target(click(R.id.frameLayout)));
		assertTrue(panel.isFinishing());
	}

	@Test
	public void togglesSwitchWifiAndAskForMobileData() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// The panel rereads the network state here, since Wi-Fi was switched on after it started.
		panel.updateNetworkState();

		panel.findViewById(R.id.wifi).performClick();
		assertFalse(wifi.isWifiEnabled());

		panel.findViewById(R.id.mobile).performClick();
		// The mobile switch opens the system settings page rather than toggling data.
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, Shadows.shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void listShowsTheAppsMovingTrafficNow() {
		TrafficMonitor monitor = TrafficMonitor.getInstance(app);
		// Two updates run at the baseline, then one after 2048 and 512 more bytes. The first row
		// must show the 2048 bytes as "2KB/s".
		monitor.update(false, false, 0, 0);
		monitor.update(false, false, 0, 0);
		ShadowUidTrafficStats.setUidBytes(UID, 5000 + 2048, 1000 + 512);
		monitor.update(false, false, 0, 0);
		// Runs the list refresh that the update posted to the main thread.
		ShadowLooper.idleMainLooper();

		ListView list = (ListView) panel.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(BROWSER, ((TextView) first.findViewById(R.id.TextView_Name)).getText().toString());
		assertEquals("2KB/s", ((TextView) first.findViewById(R.id.TextView_currentTraffic)).getText().toString());
	}

	@Test
	public void leavingThePanelBringsTheFloatWindowBack() {
		// Style 0 is set first. Leaving the panel must restore 1 and add exactly one float window.
		UserSettings.setPopupStyle(app, 0);

		controller.pause().stop();

		assertEquals(1, UserSettings.getPopupStyle(app));
		assertEquals(1, FloatWindows.added(app, FloatWindowView.class).size());
	}
}
