package com.sydarix.testing;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.HashMap;

/**
 * Robolectric's TrafficStats shadow answers -1 for every uid; this one also keeps per-uid counters.
 */
@Implements(TrafficStats.class)
public class ShadowUidTrafficStats extends ShadowTrafficStats {

	/**
	 * Static, so counters outlive a test until the resetter clears them.
	 */
	private static final HashMap<Integer, long[]> UIDS = new HashMap<Integer, long[]>();

	public static void setUidBytes(int uid, long rx, long tx) {
		UIDS.put(uid, new long[] { rx, tx });
	}

	@Implementation
	protected static long getUidRxBytes(int uid) {
		// A uid that was never set answers UNSUPPORTED (-1), as the base shadow does for all.
		return UIDS.containsKey(uid) ? UIDS.get(uid)[0] : TrafficStats.UNSUPPORTED;
	}

	@Implementation
	protected static long getUidTxBytes(int uid) {
		return UIDS.containsKey(uid) ? UIDS.get(uid)[1] : TrafficStats.UNSUPPORTED;
	}

	@Resetter
	public static void reset() {
		UIDS.clear();
		// Also restores the parent shadow's counters, so the mobile totals from one test never
		// reach the next.
		restoreDefaults();
	}
}
