package com.draderex.openability.logging;

import java.text.SimpleDateFormat;

/**
 * Holds static logging settings; start and stop are empty here, so the calls to them elsewhere
 * have no effect.
 */
public final class LogConfig {

    private static int level = 3;

    private static String fileSuffix = "-Log.txt";

    /**
     * SimpleDateFormat keeps mutable state, so one shared instance must not be used from several
     * threads at once.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void start() {
    }

    public static void stop() {
    }

}
