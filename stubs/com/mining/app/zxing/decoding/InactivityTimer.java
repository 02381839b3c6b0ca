/* Stand-in for the scanner's inactivity timer (com.mining.app.zxing.decoding.InactivityTimer): finishes the activity
   after five minutes without a scan; onActivity() starts the wait again, shutdown() ends it. */
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

    private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
