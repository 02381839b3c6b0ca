package com.pelvania.c2u.util;

import android.util.Log;

/**
 * The push client's log, written to the Android log.
 */
public final class Logger {

    public static boolean debugEnabled = false;

    /**
     * Each method passes straight to the android.util.Log call of its level.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * log writes at info level, the same as info.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    /**
     * logException writes at error level, the same as error with a throwable.
     */
    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
