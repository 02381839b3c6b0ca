package com.sydarix.common;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: background work, handler messages, device facts, and the date and traffic texts
 * that the traffic tables store and compare (dates as yyyy-MM-dd, times as yyyy-MM-dd HH:mm:ss).
 */
public final class CommonUtils {

	private static final String DATE = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DISPLAY_MONTH = "yyyy年MM月";
	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

	/**
	 * Threads are made as needed and idle ones are reused. They are daemons, so queued work never
	 * holds the process open.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "common-background");
			thread.setDaemon(true);
			return thread;
		}
	});

	private CommonUtils() {
	}

	/** Runs the task off the UI thread. */
	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}

	/** Receivers switch on msg.arg1. */
	public static void sendMessage(Handler handler, int code) {
		Message msg = handler.obtainMessage();
		msg.arg1 = code;
		handler.sendMessage(msg);
	}

	public static void sendMessage(Handler handler, String text, int code) {
		Message msg = handler.obtainMessage();
		msg.arg1 = code;
		msg.obj = text;
		handler.sendMessage(msg);
	}

	/** The IMEI where the system still gives it to apps, else the ANDROID_ID. */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// Android 10 and later keep the IMEI from apps
		}
		// Falls back when the IMEI is null, empty or refused.
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The UMENG_CHANNEL meta-data of the manifest. */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// The meta-data value may be numeric rather than text, hence toString.
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The IMSI stored at login. */
	public static String getSecondKey(Context context) {
		return PreferenceUtils.getString(context, "property_name", "imsi_store_key", "");
	}

	/** -1 while no account has logged in (no IMSI stored), else 0. */
	public static int getAccountType(Context context) {
		return TextUtils.isEmpty(getSecondKey(context)) ? -1 : 0;
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean isDualSim(Context context) {
		// getPhoneCount exists from API 23 only.
		if (Build.VERSION.SDK_INT < 23) {
			return false;
		}
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneCount() > 1;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != -1;
	}

	/** ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1) or another type; -1 with no connection. */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that is still connecting counts as none (-1).
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Screen density: pixels per dip. */
	public static float getScale() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static List<PackageInfo> getInstalledPackages(Context context) {
		return context.getPackageManager().getInstalledPackages(0);
	}

	/** Packages of the launchers. */
	public static List<String> getHomePackages(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<String> names = new ArrayList<String>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			names.add(info.activityInfo.packageName);
		}
		return names;
	}

	public static boolean isHomeOnTop(Context context, List<String> homePackages) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& homePackages.contains(tasks.get(0).topActivity.getPackageName());
	}

	/** Bytes, from /proc/meminfo. */
	public static long getTotalMemory() {
		return readMemInfo("MemTotal:");
	}

	public static long getFreeMemory() {
		// Page cache is counted as free because the system can reclaim it.
		return readMemInfo("MemFree:") + readMemInfo("Cached:");
	}

	private static long readMemInfo(String field) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// startsWith keeps "Cached:" from matching "SwapCached:".
				if (line.startsWith(field)) {
					// Lines read like "MemTotal:  2048 kB". All non-digits are stripped and kB
					// become bytes, so this gives 2097152.
					return Long.parseLong(line.replaceAll("\\D", "")) * 1024L;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0L;
	}

	/** Free space of the app's storage, as traffic text. */
	@SuppressWarnings("deprecation")
	public static String getRemainingSpace(Context context) {
		StatFs stat = new StatFs(context.getFilesDir().getPath());
		// Cast to long before multiplying, so large volumes do not overflow int.
		return formatTraffic(String.valueOf((long) stat.getAvailableBlocks() * stat.getBlockSize()));
	}

	@SuppressWarnings("deprecation")
	public static String getTotalSpace(Context context) {
		StatFs stat = new StatFs(context.getFilesDir().getPath());
		return formatTraffic(String.valueOf((long) stat.getBlockCount() * stat.getBlockSize()));
	}

	/** Decodes the image, halved until it is no wider than twice the screen. */
	public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size. The stream is opened again because that pass
		// consumed it.
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		options.inSampleSize = 1;
		// Example: a 4000 px wide image on a 1080 px screen. 4000 > 2160 but 4000 / 2 = 2000 does
		// not, so inSampleSize is 2.
		while (options.outWidth / options.inSampleSize > 2 * getScreenWidth(context)) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/** The first run of 4 to 8 digits in an SMS body, or "" when it holds none. */
	public static String extractCode(String smsBody) {
		// The lookarounds stop a window being cut out of a longer number, so "123456789" gives "".
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)").matcher(smsBody == null ? "" : smsBody);
		return matcher.find() ? matcher.group() : "";
	}

	// ---- dates and times ----

	private static String format(Date date, String pattern) {
		// A new formatter per call because SimpleDateFormat is not thread-safe. Locale.US keeps
		// the digits ASCII.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** Parses the leading part of value that the pattern covers; null when it does not parse. */
	private static Date parse(String value, String pattern) {
		if (value == null) {
			return null;
		}
		try {
			// Parsing is lenient and ignores trailing text. A TIME string parses under DATE as
			// midnight of its day, and out-of-range fields roll over.
			return new SimpleDateFormat(pattern, Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getToday() {
		return format(new Date(), DATE);
	}

	public static String getYesterday() {
		return addDays(getToday(), DATE, -1);
	}

	public static String getCurrentTime() {
		return format(new Date(), TIME);
	}

	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	public static String formatTime(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}

	/** Rewrites value from one pattern into another; "" when value does not parse. */
	public static String convertDateFormat(String value, String inPattern, String outPattern) {
		Date date = parse(value, inPattern);
		return date == null ? "" : format(date, outPattern);
	}

	/** Milliseconds, or 0 when value does not parse. */
	public static long parseDate(String value, String pattern) {
		Date date = parse(value, pattern);
		return date == null ? 0L : date.getTime();
	}

	public static String addDays(String date, String pattern, int days) {
		Date parsed = parse(date, pattern);
		if (parsed == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parsed);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(calendar.getTime(), pattern);
	}

	/** Whole days from first to second (negative when second is earlier); 0 when either does not parse. */
	public static int daysBetween(String first, String second, String pattern) {
		Date from = parse(first, pattern);
		Date to = parse(second, pattern);
		if (from == null || to == null) {
			return 0;
		}
		// Rounded because a day across a daylight-saving change lasts 23 or 25 hours, and plain
		// division would truncate it wrongly.
		return (int) Math.round((dayStart(to) - dayStart(from)) / 86400000.0d);
	}

	public static int daysBetween(String first, String second) {
		return daysBetween(first, second, DATE);
	}

	private static long dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** Dates as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss; false when first does not parse. */
	public static boolean isDateAfter(String first, String second) {
		// TIME is tried first because DATE would also accept a TIME string and drop its time of
		// day.
		Date a = parse(first, TIME) != null ? parse(first, TIME) : parse(first, DATE);
		Date b = parse(second, TIME) != null ? parse(second, TIME) : parse(second, DATE);
		return a != null && b != null && a.after(b);
	}

	// The minute table is compared as date||HH||mm, so a yyyy-MM-dd HH:mm:ss time splits into its
	// date, its hour and its minute.
	public static String getDatePart(String time) {
		return convertDateFormat(time, TIME, DATE);
	}

	public static String getHourPart(String time) {
		return convertDateFormat(time, TIME, "HH");
	}

	public static String getMinutePart(String time) {
		return convertDateFormat(time, TIME, "mm");
	}

	public static int getDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	/** 1 to 12. */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** yyyy-MM, the month key of the reports. */
	public static String getCurrentMonth() {
		return formatNow("yyyy-MM");
	}

	public static int getDaysInMonth() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Days of the month given as yyyy-MM. */
	public static int getDaysInMonth(String month) {
		Calendar calendar = Calendar.getInstance();
		// month must parse as yyyy-MM; a null date here throws.
		calendar.setTime(parse(month, "yyyy-MM"));
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static Calendar monthOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so the result is midnight of day 1.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar;
	}

	/** The first day of the month, yyyy-MM-dd; month 1 to 12 (0 and 13 roll into the next years). */
	public static String getMonthStart(int year, int month) {
		return format(monthOf(year, month).getTime(), DATE);
	}

	public static String getMonthEnd(int year, int month) {
		Calendar calendar = monthOf(year, month);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format(calendar.getTime(), DATE);
	}

	/** First day of this month (bounds for date >= and date <=). */
	public static String getCycleStart() {
		return getMonthStart(Calendar.getInstance().get(Calendar.YEAR), getMonth());
	}

	public static String getCycleEnd() {
		return getMonthEnd(Calendar.getInstance().get(Calendar.YEAR), getMonth());
	}

	/** The day before this month (bound for date >). */
	public static String getRangeStart() {
		return addDays(getCycleStart(), DATE, -1);
	}

	/** The first day of next month (bound for date <). */
	public static String getRangeEnd() {
		return addDays(getCycleEnd(), DATE, 1);
	}

	/** First day of last month, the month whose app traffic is uploaded. */
	public static String getRangeStartDate() {
		// In January getMonth() - 1 is 0, which rolls into December of last year.
		return getMonthStart(Calendar.getInstance().get(Calendar.YEAR), getMonth() - 1);
	}

	public static String getRangeEndDate() {
		return getMonthEnd(Calendar.getInstance().get(Calendar.YEAR), getMonth() - 1);
	}

	public static String getRangeEndTime() {
		return getRangeEndDate() + " 23:59:59";
	}

	/** This month's days from the first to today, yyyy-MM-dd. */
	public static String[] getRecentDays() {
		// One entry per day so far; on the 5th, five entries.
		String[] days = new String[getDayOfMonth()];
		for (int i = 0; i < days.length; i++) {
			days[i] = addDays(getCycleStart(), DATE, i);
		}
		return days;
	}

	/** The day of month as the two digits the daily reports are keyed by. */
	public static String formatDay(int day) {
		return String.format(Locale.US, "%02d", day);
	}

	/** yyyy-MM-dd (or yyyy-MM) as the shown month, yyyy年MM月. */
	public static String formatDisplayDate(String date) {
		// Parsing as yyyy-MM reads only the leading month of a yyyy-MM-dd value.
		return convertDateFormat(date, "yyyy-MM", DISPLAY_MONTH);
	}

	/** The shown month back to yyyy-MM. */
	public static String parseDisplayDate(String text) {
		return convertDateFormat(text, DISPLAY_MONTH, "yyyy-MM");
	}

	/** The last day of the month before the given yyyy-MM(-dd), so that date < it takes in that whole month but its last day. */
	public static String previousMonth(String month) {
		return shiftMonth(month, -1);
	}

	public static String nextMonth(String month) {
		return shiftMonth(month, 1);
	}

	private static String shiftMonth(String month, int step) {
		Date date = parse(month, "yyyy-MM");
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The month is made 1-based, then shifted. A step of -1 from January gives month 0, i.e.
		// the last day of the previous December.
		return getMonthEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1 + step);
	}

	// ---- numbers and traffic ----

	private static String trim(double value) {
		// HALF_UP to two places, then trailing zeros dropped: 1.50 gives "1.5". toPlainString
		// keeps 20.00 as "20" rather than "2E+1".
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** Bytes as value and unit, e.g. "1536" gives "1.5KB" and "2097152" gives "2MB". */
	public static String formatTraffic(String bytes) {
		// bytes must be numeric text, or this throws NumberFormatException.
		double value = Double.parseDouble(bytes);
		int unit = 0;
		// Stops at TB, so larger values stay in TB, e.g. "2048TB".
		while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return trim(value) + UNITS[unit];
	}

	/** Bytes in the given unit (B, K/KB, M/MB, G/GB, any case), followed by that unit. */
	public static String formatWithUnit(String unit, long bytes) {
		double value = bytes;
		// Only the first letter picks the scale, and the unit is appended as given. An empty unit
		// means bytes and appends nothing.
		String first = unit.length() == 0 ? "B" : unit.substring(0, 1).toUpperCase(Locale.US);
		// One division per unit before the matching one. "B" divides none, "M" twice: 3145728 with
		// "MB" gives "3MB". An unknown letter divides down to TB.
		for (int i = 1; i < UNITS.length && !UNITS[i - 1].startsWith(first); i++) {
			value /= 1024;
		}
		return trim(value) + unit;
	}

	/** [0] the number, [1] the unit of a traffic text; a short unit (M for MB) unless fullUnit. */
	public static String[] splitValueAndUnit(boolean fullUnit, String text) {
		Matcher matcher = Pattern.compile("[a-zA-Z]").matcher(text);
		// The number is everything before the first letter. With no letter, the whole text is the
		// number and the unit is "". Example: "1.5KB" gives "1.5" and "K".
		int index = matcher.find() ? matcher.start() : text.length();
		String unit = text.substring(index);
		if (!fullUnit && unit.length() > 1) {
			unit = unit.substring(0, 1);
		}
		return new String[] { text.substring(0, index), unit };
	}

	/** Two decimals, e.g. 12.0 gives "12.00". */
	public static String formatDecimal(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/** One decimal, e.g. 40.04 gives "40.0". */
	public static String formatNumber(double value) {
		return String.format(Locale.US, "%.1f", value);
	}

	/** A chart maximum at or above bytes: 1, 2 or 5 times a power of ten in its unit; at least 1KB. */
	public static long roundUpTraffic(long bytes) {
		long unit = 1;
		// The unit grows while bytes exceed 1000 of it, capped at TB, so value stays at or below
		// 1000 except above the cap.
		while (bytes > unit * 1000L && unit < (1L << 40)) {
			unit *= 1024;
		}
		double value = bytes / (double) unit;
		// Example: 1500 bytes is 1.46KB, so 2KB (2048). For 700 bytes, 1000 is the first step
		// above it, and the 1024 floor wins.
		for (long power = 1; ; power *= 10) {
			for (int factor : new int[] { 1, 2, 5 }) {
				if (factor * power >= value) {
					return Math.max(1024L, factor * power * unit);
				}
			}
		}
	}

	public static <K, V> ArrayList<V> mapToList(Map<K, V> map) {
		return new ArrayList<V>(map.values());
	}
}
