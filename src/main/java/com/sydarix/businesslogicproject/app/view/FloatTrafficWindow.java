/*
 * Manages one floating traffic overlay through static state. show adds a FloatWindowView to the
 * WindowManager. When the popup style is not 0, it also attaches a TrafficListener to
 * TrafficMonitor and registers a connectivity receiver. hide undoes all three. TrafficUpdateTask
 * writes trafficInfo and speedText on each update and uses the two format helpers here for its
 * text.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.ZeroMetricsBean;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;
import com.sydarix.storetraffic.manager.TrafficMonitor;

public final class FloatTrafficWindow {
    private static BroadcastReceiver connectivityReceiver;
    static FloatWindowView floatView;
    private static WindowManager.LayoutParams layoutParams;
    static Observer<NetSpeedInfo> trafficListener;
    private static WindowManager windowManager;
    /**
     * TrafficUpdateTask sets this to the remaining or overage amount. It replaces that with a
     * speed only when the reading is above zero.
     */
    static String speedText = "";
    /**
     * Starts as a ZeroMetricsBean, so it is non-null before the first update arrives.
     */
    static TrafficInfoAfterCorrection trafficInfo = new ZeroMetricsBean();

    public static void show(Context context) {
        WindowManager windowManager = getWindowManager(context);
        // Only the first show builds and adds the view. Later calls go straight to the observer
        // check below.
        if (floatView == null) {
            floatView = new FloatWindowView(context);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                layoutParams.format = PixelFormat.RGBA_8888;
                // Drag setting 1 picks a different flag value from plain FLAG_NOT_FOCUSABLE. The
                // choice is made only when layoutParams is first built, so later shows keep it.
                if (UserSettings.getDrag(context) == 1) {
                    layoutParams.flags = 1288;
                } else {
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
                layoutParams.gravity = 51;
                layoutParams.width = FloatWindowView.viewWidth;
                layoutParams.height = FloatWindowView.viewHeight;
            }
            // Each show places the view at the position FloatWindowView loads back.
            layoutParams.x = (int) floatView.loadWindowX();
            layoutParams.y = (int) floatView.loadWindowY();
            floatView.setLayoutParams(layoutParams);
            floatView.setCloseListener(new FloatCloseListener(context));
            windowManager.addView(floatView, layoutParams);
        }
        // Attaches only when the style is not 0 and no observer exists yet, so repeated shows
        // register one observer and one receiver. A show made while the style is 0 leaves the
        // window without updates.
        if (!(UserSettings.getPopupStyle(context) == 0 || floatView == null) && trafficListener == null) {
            TextView percentView = (TextView) floatView.findViewById(R.id.percent);
            ImageView labelView = (ImageView) floatView.findViewById(R.id.label);
            View notifyView = floatView.findViewById(R.id.view_notify_color);
            // The listener holds the three child views and posts every reading onto them.
            trafficListener = new TrafficListener(notifyView, context, labelView, percentView);
            TrafficMonitor.getInstance(context).addObserver(trafficListener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            connectivityReceiver = new ConnectivityReceiver();
            context.registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * Unregisters the receiver first. Any exception from that is caught and printed, so the
     * observer and view are still removed. Each field is nulled so a later show starts over.
     */
    public static void hide(Context context) {
        try {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (trafficListener != null) {
            TrafficMonitor.getInstance(context).removeObserver(trafficListener);
            trafficListener = null;
        }
        if (floatView != null) {
            getWindowManager(context).removeView(floatView);
            floatView = null;
        }
    }

    public static boolean isShowing() {
        return floatView != null;
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService("window");
        }
        return windowManager;
    }

    /**
     * Picks precision by size. Values of 100 and above are truncated to an int, so 156.7 gives
     * "156". Values from 10 to under 100 go through formatNumber, and smaller ones through
     * formatDecimal.
     */
    static String formatBytes(double bytes) {
        return bytes >= 100.0d ? String.valueOf((int) bytes) : bytes >= 10.0d ? CommonUtils.formatNumber((float) bytes) : CommonUtils.formatDecimal(bytes);
    }

    /**
     * Takes megabytes and appends G or M. For example, 1500000 / 1024 = 1464.8 rounds to "1465G",
     * and 1010 rounds to "1010M".
     */
    static String formatMegabytes(float megabytes) {
        String strResult = "";
        if (megabytes >= 1024000.0f && megabytes < 1048576.0f) {
            strResult = String.valueOf(Math.round(megabytes / 1024.0f)) + 'G';
        } else if (megabytes >= 1024.0f && megabytes < 1024000.0f) {
            strResult = CommonUtils.formatDecimal(megabytes / 1024.0f);
            if (strResult.endsWith(".00")) {
                strResult = String.valueOf(Float.valueOf(strResult).intValue()) + 'G';
            } else {
                strResult = String.valueOf(strResult) + 'G';
            }
        } else if (megabytes >= 1000.0f && megabytes < 1024.0f) {
            strResult = String.valueOf(Math.round(megabytes)) + 'M';
        } else {
            strResult = CommonUtils.formatDecimal(megabytes);
            if (strResult.endsWith(".00")) {
                strResult = String.valueOf(Float.valueOf(strResult).intValue()) + 'M';
            } else {
                strResult = String.valueOf(strResult) + 'M';
            }
        }
        return strResult;
    }
}
