package com.sydarix.businesslogicproject.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficReminderTest {

	private static final String PHONE = "13800000000";

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		PreferenceUtils.putString(app, app.getString(R.string.netmonitor), "phoneNum", PHONE);
		// The user warns at 10 MB left, counted in MB (flowType 0).
		PreferenceUtils.putInt(app, "user_setting", "flowType", 0);
		PreferenceUtils.putInt(app, "user_setting", "flowValue", 10);
	}

	/** The country package as the server reports it: total and used MB. */
	private TrafficInfoAfterCorrection remaining(String total, String used) {
		TrafficTestSupport.savePlan(app, PHONE, total, used);
		TrafficMonitor monitor = TrafficMonitor.getInstance(app);
		monitor.refresh();
		return monitor.getRemainingTraffic(true);
	}

	@Test
	public void crossingTheWarningValueRemindsOnce() {
		// 100 − 92 = 8 MB left, below the 10 MB warning.
		TrafficInfoAfterCorrection traffic = remaining("100", "92");
		FlowIconProvider reminder = FlowIconProvider.getInstance(app);
		assertEquals(FlowIconProvider.WarningLevel.VALUE_WARNING, reminder.getWarningLevel(traffic));

		String text = reminder.getWarningText(traffic);
		assertTrue(text, text.startsWith("您当前可用的剩余流量已不足10MB"));
		// The newest record is the reminder just raised.
		List<MessageCenter> messages = RecordManager.getInstance(app).getRecords(1);
		assertEquals("上网管家流量提醒", messages.get(0).getTitle().toString());
		assertEquals(MessageCenter.MessageType.NOTIFY_MESSAGE, messages.get(0).getType());
		// A second call for the same traffic gives no text, so the user is reminded only once.
		assertEquals("", reminder.getWarningText(traffic));
	}

	@Test
	public void plentyLeftGivesNoReminder() {
		// 100 − 80 = 20 MB left, above the 10 MB warning, so there is no reminder.
		TrafficInfoAfterCorrection traffic = remaining("100", "80");
		assertEquals("", FlowIconProvider.getInstance(app).getWarningText(traffic));
	}
}
