package com.sydarix.businesslogicproject.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.androidbutler.app.activity.GuidePageActivity;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.RemainDialogActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficLockedActivity;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.sydarix.testing.FloatWindows;
import com.sydarix.testing.ShadowUidTrafficStats;
import com.sydarix.testing.StartedServices;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class HzydServiceTest {

	private static final String PHONE = "13800000000";
	private static final String BROWSER = "com.example.browser";
	private static final int UID = 10123;

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		FloatWindows.reset();
		TrafficTestSupport.installInternetApp(app, BROWSER, UID);
		sample(1000, 1000, 5000, 1000);
		TrafficTestSupport.openDatabase(app, BROWSER);
		PreferenceUtils.putString(app, app.getString(R.string.netmonitor), "phoneNum", PHONE);
	}

	/** Set by a test that stops the service itself. */
	private boolean stopped;

	@After
	public void tearDown() throws Exception {
		if (!stopped) {
			FloatWindows.stop(StartedServices.get(HzydService.class));
		}
	}

	private void sample(int mobileRx, int mobileTx, long uidRx, long uidTx) {
		ShadowUidTrafficStats.setMobileRxBytes(mobileRx);
		ShadowUidTrafficStats.setMobileTxBytes(mobileTx);
		ShadowUidTrafficStats.setUidBytes(UID, uidRx, uidTx);
	}

	/** The guide starts HzydService, as the app's first run does. */
	private void startFromTheGuide() throws Exception {
		Robolectric.buildActivity(GuidePageActivity.class).create();
		StartedServices.run();
	}

	private void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	@Test
	public void usageCrossingTheWarningValueBringsUpTheReminder() throws Exception {
		// The user warns at 10 MB left; the package has 15 MB left when the service starts.
		PreferenceUtils.putInt(app, "user_setting", "flowType", 0);
		PreferenceUtils.putInt(app, "user_setting", "flowValue", 10);
		TrafficTestSupport.savePlan(app, PHONE, "100", "85");
		startFromTheGuide();
		sample(1000 + 6 * 1024 * 1024, 1000, 5000 + 6 * 1024 * 1024, 1000);

		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(app).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(RemainDialogActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("上网管家流量提醒", RecordManager.getInstance(app).getRecords(1).get(0).getTitle().toString());

		Robolectric.buildActivity(RemainDialogActivity.class, started[0]).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		assertTrue(message, message.contains("剩余流量已不足10MB"));
	}

	@Test
	public void trafficWhileTheScreenIsOffIsNoticedAndOpensTheLockedTrafficScreen() throws Exception {
		// Remind of any locked traffic above 10K, on every network.
		PreferenceUtils.putInt(app, "user_setting", "lockScreenTrafficSetting", 2);
		PreferenceUtils.putInt(app, "user_setting", "lockScreenTrafficReminder", 0);
		startFromTheGuide();
		// The monitor saves each app's counters as the baseline of the next screen-off.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return new File(app.getFilesDir(), "traffics").exists();
			}
		});

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		sample(51000, 1000, 55000, 1000);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PreferenceUtils.getLong(app, "setting", "screamLockedTraffic", 0) > 0;
			}
		});
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(manager).getNotification(4101);
		assertNotNull(notice);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(TrafficLockedActivity.class.getName(),
				app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		TrafficLockedActivity locked = Robolectric.buildActivity(TrafficLockedActivity.class, open).setup().get();
		assertEquals("48.83", ((TextView) locked.findViewById(R.id.txtTraffic)).getText().toString());
		assertEquals("K", ((TextView) locked.findViewById(R.id.txtUnit)).getText().toString());
		ListView list = (ListView) locked.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("48.83k", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtRx)).getText().toString());
	}

	@Test
	public void aStoppedServiceNoLongerWatchesTheTraffic() throws Exception {
		startFromTheGuide();
		List<?> observers = ReflectionHelpers.getField(TrafficMonitor.getInstance(app), "observers");
		assertEquals(1, watchers(observers));

		FloatWindows.stop(StartedServices.get(HzydService.class));
		stopped = true;
		assertEquals(0, watchers(observers));
	}

	private static int watchers(List<?> observers) {
		int count = 0;
		for (Object observer : observers) {
			count += observer instanceof TrafficCallback ? 1 : 0;
		}
		return count;
	}
}
