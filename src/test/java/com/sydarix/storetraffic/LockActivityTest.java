package com.sydarix.storetraffic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;
import com.sydarix.storetraffic.data.LockedTrafficStore;
import com.sydarix.storetraffic.manager.TrafficManager;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

	@Test
	public void showsTheScreenOffTrafficOfEachApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The stores are static singletons; resetting binds them to this test's Application and
		// database.
		TrafficTestSupport.resetSingletons();
		TrafficTestSupport.installInternetApp(app, "com.example.browser", 10123);
		SingleAppTrafficLockedInfo browser = new SingleAppTrafficLockedInfo();
		browser.setUid("10123");
		browser.setAppName("Browser");
		browser.setPackageName("com.example.browser");
		// 2 MB received plus 1 MB sent is shown as "3" with the unit "M" below.
		browser.setRx("2097152");
		browser.setTx("1048576");
		LockedTrafficStore.getInstance(app).addApp(browser);
		TrafficManager.getInstance(app).clear();
		TrafficManager.getInstance(app).flush();

		// The activity reads its summary from the "data" extra only.
		Intent intent = new Intent(app, LockActivity.class).putExtra("data", TrafficManager.getInstance(app).getSummary());
		LockActivity activity = Robolectric.buildActivity(LockActivity.class, intent).setup().get();

		assertEquals("3", ((TextView) activity.findViewById(R.id.lockedTraffic)).getText().toString());
		assertEquals("M", ((TextView) activity.findViewById(R.id.trafficUnit)).getText().toString());
		ListView list = activity.getListView();
		// One stored app gives exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals("Browser", ((TextView) row.findViewById(R.id.appName)).getText().toString());

		((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(0).performClick();
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
