/*
 * Refreshes the floating traffic window for one speed reading. It reloads the available traffic
 * into FloatTrafficWindow.trafficInfo and colours the notify view by warning level. It builds
 * speedText from remaining traffic, or from the speed when that is above zero, and picks one label
 * icon.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;

final class TrafficUpdateTask implements Runnable {
    private final Context context;
    private final ImageView label;
    private final TextView percentView;
    final TrafficListener owner;
    private final NetSpeedInfo traffic;
    private final View view;

    TrafficUpdateTask(TrafficListener owner, Context context, View view, ImageView label, NetSpeedInfo traffic, TextView percentView) {
        this.owner = owner;
        this.context = context;
        this.view = view;
        this.label = label;
        this.traffic = traffic;
        this.percentView = percentView;
    }

    public final void run() {
        // type stays 1 only when CommonUtils.getNetworkType returns 1. Otherwise it becomes 0. A
        // non-zero type then selects icon_wifi_on whatever the direction flags are.
        int type = 1;
        FloatTrafficWindow.trafficInfo = TrafficMonitor.getInstance(this.context).getAvailableTraffic();
        FlowIconProvider.WarningLevel level = FlowIconProvider.getInstance(this.context).getWarningLevel(FloatTrafficWindow.trafficInfo);
        // Both adequacy levels and any unlisted level give green. Both warning levels give orange,
        // and OVERAGE gives red.
        switch (level) {
            case VALUE_ADEQUACY:
            case PERSENT_ADEQUACY:
                this.view.setBackgroundColor(Color.rgb(61, 214, 26));
                break;
            case VALUE_WARNING:
            case PERSENT_WARNING:
                this.view.setBackgroundColor(Color.rgb(255, 149, 25));
                break;
            case OVERAGE:
                this.view.setBackgroundColor(Color.rgb(218, 16, 11));
                break;
            default:
                this.view.setBackgroundColor(Color.rgb(61, 214, 26));
                break;
        }
        // A correctable info shows a placeholder with no amount.
        if (FloatTrafficWindow.trafficInfo.isCorrectable()) {
            FloatTrafficWindow.speedText = "剩--M";
        } else {
            // remain goes to formatMegabytes, so it is read as megabytes. For example, 1500 - 490
            // = 1010 gives "剩1010M".
            float remain = FloatTrafficWindow.trafficInfo.getAllUse() - FloatTrafficWindow.trafficInfo.getHasUse();
            if (remain > 0.0f) {
                FloatTrafficWindow.speedText = "剩" + FloatTrafficWindow.formatMegabytes(remain);
            } else {
                // At zero or below, the amount shown comes from the getHasUse value of
                // TrafficSource's "bz" record, not from remain.
                FloatTrafficWindow.speedText = "超" + FloatTrafficWindow.formatMegabytes(Float.valueOf(TrafficSource.getInstance(this.context).getTrafficInfo("bz").getHasUse()).floatValue());
            }
        }
        boolean isTx = this.traffic.isTx();
        boolean isRx = this.traffic.isRx();
        if (type != CommonUtils.getNetworkType(this.context)) {
            type = 0;
        }
        double traffData = 0.0d;
        // Any exception while reading the speed leaves traffData at 0, so the remaining text and
        // the plain traffic icon are kept.
        try {
            traffData = Double.valueOf(this.traffic.getSpeed()).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each unit step divides by 1024. For example, 1536000 B/s gives 1500 K, then 1.46 M. The
        // M branch is used, so 1.46 goes through formatDecimal and "M/s" is appended.
        if (traffData > 0.0d) {
            StringBuffer buffer = new StringBuffer();
            if (((traffData / 1024.0d) / 1024.0d) / 1024.0d >= 1.0d) {
                buffer.append(String.valueOf(FloatTrafficWindow.formatBytes(((traffData / 1024.0d) / 1024.0d) / 1024.0d)) + 'G');
            } else if ((traffData / 1024.0d) / 1024.0d >= 1.0d) {
                buffer.append(String.valueOf(FloatTrafficWindow.formatBytes((traffData / 1024.0d) / 1024.0d)) + 'M');
            } else if (traffData / 1024.0d >= 1.0d) {
                buffer.append(String.valueOf(FloatTrafficWindow.formatBytes(traffData / 1024.0d)) + 'K');
            } else {
                buffer.append(String.valueOf(FloatTrafficWindow.formatBytes(traffData)) + 'B');
            }
            buffer.append("/s");
            FloatTrafficWindow.speedText = buffer.toString();
        }
        // The branches cover every combination, so exactly one icon is set. Zero speed comes
        // first, then wifi, then the Rx and Tx pairs.
        if (traffData <= 0.0d) {
            this.label.setImageResource(R.drawable.icon_traffic);
        } else if (type != 0) {
            this.label.setImageResource(R.drawable.icon_wifi_on);
        } else if (isRx && isTx) {
            this.label.setImageResource(R.drawable.fu_up_down);
        } else if (isRx && !isTx) {
            this.label.setImageResource(R.drawable.fudown);
        } else if (!isRx && isTx) {
            this.label.setImageResource(R.drawable.fuup);
        } else if (!isRx && !isTx) {
            this.label.setImageResource(R.drawable.no_traffic);
        }
        // With no speed, this shows the remaining or overage text built above.
        this.percentView.setText(FloatTrafficWindow.speedText);
    }
}
