package com.sydarix.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void datesUseTheFormatsTheTablesStore() {
		assertTrue(CommonUtils.getToday().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(CommonUtils.getCurrentTime().matches(CommonUtils.getToday() + " \\d{2}:\\d{2}:\\d{2}"));
		assertEquals(CommonUtils.getToday().substring(0, 7), CommonUtils.getCurrentMonth());
		assertEquals(1, CommonUtils.daysBetween(CommonUtils.getYesterday(), CommonUtils.getToday()));
		// 2024 is a leap year, so two days after Feb 28 passes Feb 29 and gives Mar 1.
		assertEquals("2024-03-01", CommonUtils.addDays("2024-02-28", "yyyy-MM-dd", 2));
		// Calendar dates are counted and times ignored: 70 hours apart is -3, not -2. An earlier
		// second argument gives a negative result.
		assertEquals(-3, CommonUtils.daysBetween("2024-03-04 23:00:00", "2024-03-01 01:00:00"));
		assertEquals("05", CommonUtils.formatDay(5));
		// the minute table is matched on date||HH||mm
		assertEquals("2024-03-05", CommonUtils.getDatePart("2024-03-05 07:09:30"));
		assertEquals("07", CommonUtils.getHourPart("2024-03-05 07:09:30"));
		assertEquals("09", CommonUtils.getMinutePart("2024-03-05 07:09:30"));
		assertTrue(CommonUtils.isDateAfter("2024-03-05 07:09:30", "2024-03-01"));
		// An empty date is never after anything, and gives false rather than throwing.
		assertFalse(CommonUtils.isDateAfter("", "2024-03-01"));
	}

	@Test
	public void monthBoundsTakeInEveryDayOfTheirMonthOnly() {
		String[] days = CommonUtils.getRecentDays();
		// One entry per day of the month so far, from the first through today.
		assertEquals(CommonUtils.getDayOfMonth(), days.length);
		assertEquals(CommonUtils.getToday(), days[days.length - 1]);
		List<String> inside = new ArrayList<String>();
		inside.add(CommonUtils.getCycleStart());
		inside.add(CommonUtils.getCycleEnd());
		inside.add(days[0]);
		for (String day : inside) {
			assertTrue(day.compareTo(CommonUtils.getCycleStart()) >= 0 && day.compareTo(CommonUtils.getCycleEnd()) <= 0);
			// The range bounds lie strictly outside the cycle, so a range comparison takes in
			// every cycle day, both ends included.
			assertTrue(day.compareTo(CommonUtils.getRangeStart()) > 0 && day.compareTo(CommonUtils.getRangeEnd()) < 0);
		}
		assertTrue(CommonUtils.getRangeStart().compareTo(CommonUtils.getCycleStart()) < 0);
		assertTrue(CommonUtils.getRangeEnd().compareTo(CommonUtils.getCycleEnd()) > 0);
		// The range dates cover the days from the first of that month up to the day before the
		// cycle start.
		assertEquals(1, CommonUtils.daysBetween(CommonUtils.getRangeEndDate(), CommonUtils.getCycleStart()));
		assertEquals(CommonUtils.getRangeEndDate().substring(0, 8) + "01", CommonUtils.getRangeStartDate());
		// Months are 1-based: 2 is February, and 0 rolls back to December of the year before.
		assertEquals("2023-12-01", CommonUtils.getMonthStart(2024, 0));
		assertEquals("2024-02-29", CommonUtils.getMonthEnd(2024, 2));
		assertEquals(29, CommonUtils.getDaysInMonth("2024-02"));
	}

	@Test
	public void reportMonthsStepThroughTheShownText() {
		String shown = CommonUtils.formatDisplayDate("2024-01-15");
		// Shown as "yyyy年MM月"; previousMonth and nextMonth parse that text and give the last day
		// of the new month.
		assertEquals("2024年01月", shown);
		String previous = CommonUtils.previousMonth(CommonUtils.parseDisplayDate(shown));
		assertEquals("2023-12-31", previous);
		assertEquals("2024-01-31", CommonUtils.nextMonth(CommonUtils.parseDisplayDate(CommonUtils.formatDisplayDate(previous))));
	}

	@Test
	public void trafficTexts() {
		assertEquals("0B", CommonUtils.formatTraffic("0"));
		// Steps of 1024 with trailing zeros dropped: 1536 is 1.5 KB, and 1342177280 is 1.25 ×
		// 1024³, so 1.25GB.
		assertEquals("1.5KB", CommonUtils.formatTraffic("1536"));
		assertEquals("2MB", CommonUtils.formatTraffic("2097152"));
		assertEquals("1.25GB", CommonUtils.formatTraffic("1342177280"));
		assertArrayEquals(new String[] { "1.5", "KB" }, CommonUtils.splitValueAndUnit(true, "1.5KB"));
		// false keeps only the first letter of the unit; true keeps it whole.
		assertArrayEquals(new String[] { "2", "M" }, CommonUtils.splitValueAndUnit(false, "2MB"));
		// The value is divided by the unit: 524288 / 1048576 = 0.5 MB.
		assertEquals("2k", CommonUtils.formatWithUnit("k", 2048L));
		assertEquals("0.5MB", CommonUtils.formatWithUnit("MB", 524288L));
		assertEquals("12.00", CommonUtils.formatDecimal(12));
		// formatDecimal keeps two decimals and formatNumber one, so 40.04 becomes 40.0.
		assertEquals("40.0", CommonUtils.formatNumber(40.04));
		// Rounds up to a step: 0 becomes 1 KB, 300 KB becomes 500 KB, 700 KB becomes 1000 KB, and
		// 1100 KB becomes 2 MB.
		assertEquals(1024L, CommonUtils.roundUpTraffic(0));
		assertEquals(500L * 1024, CommonUtils.roundUpTraffic(300L * 1024));
		assertEquals(1000L * 1024, CommonUtils.roundUpTraffic(700L * 1024));
		assertEquals(2L * 1024 * 1024, CommonUtils.roundUpTraffic(1100L * 1024));
	}

	@Test
	public void messagesCarryTheCodeInArg1() {
		final List<Message> received = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles msg once handleMessage returns.
				received.add(Message.obtain(msg));
			}
		};
		CommonUtils.sendMessage(handler, 4097);
		CommonUtils.sendMessage(handler, "timeout", 4098);
		// The messages wait on the paused main looper until idle runs them.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4097, received.get(0).arg1);
		assertEquals(4098, received.get(1).arg1);
		assertEquals("timeout", received.get(1).obj);
	}

	@Test
	public void domains() {
		// The host is lowercased, and path and query are dropped.
		assertEquals("wap.10086.cn", UrlUtils.getDomain("http://WAP.10086.cn/index?x=1"));
		assertEquals("10086.cn", UrlUtils.getTopDomain("http://wap.10086.cn/index"));
		// A scheme is not needed. The com.cn suffix keeps three labels.
		assertEquals("sina.com.cn", UrlUtils.getTopDomain("news.sina.com.cn/a.html"));
		// An IP address is kept whole and only the port is dropped.
		assertEquals("192.168.1.1", UrlUtils.getTopDomain("http://192.168.1.1:8080/"));
		// A URL without a host gives an empty string, not null.
		assertEquals("", UrlUtils.getTopDomain("about:blank"));
	}
}
