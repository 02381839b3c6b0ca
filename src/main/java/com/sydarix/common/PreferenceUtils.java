package com.sydarix.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by (context, file, key, default).
 */
public final class PreferenceUtils {

	private PreferenceUtils() {
	}

	private static SharedPreferences prefs(Context context, String file) {
		// Each file name is its own store, created on first write; MODE_PRIVATE limits it to this
		// app.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key, String defValue) {
		return prefs(context, file).getString(key, defValue);
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		// A key holding another type throws ClassCastException, e.g. an int read with getLong.
		return prefs(context, file).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
		return prefs(context, file).getBoolean(key, defValue);
	}

	public static long getLong(Context context, String file, String key, long defValue) {
		return prefs(context, file).getLong(key, defValue);
	}

	public static float getFloat(Context context, String file, String key, float defValue) {
		return prefs(context, file).getFloat(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		// commit blocks until written, and every put here is a separate write.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static void putLong(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).commit();
	}

	public static void putFloat(Context context, String file, String key, float value) {
		prefs(context, file).edit().putFloat(key, value).commit();
	}
}
