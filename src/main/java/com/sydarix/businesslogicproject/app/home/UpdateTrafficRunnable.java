/*
 * Displays the formatted hasUse value in the fragment's traffic field on the main handler, and
 * turns that figure red with a warning image when usage is positive and the level is OVERAGE.
 */
package com.sydarix.businesslogicproject.app.home;

import android.graphics.Color;
import android.view.View;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.TrafficSummaryProvider;

final class UpdateTrafficRunnable implements Runnable {
    final LoadTrafficRunnable owner;
    private final TrafficInfo data;
    private final FlowIconProvider.WarningLevel state;

    UpdateTrafficRunnable(
            LoadTrafficRunnable runnable,
            TrafficInfo data,
            FlowIconProvider.WarningLevel state) {
        owner = runnable;
        this.data = data;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.owner.outOfPackageTraffic
                .setText(TrafficSummaryProvider.getInstance(
                        owner.owner.context).formatFlow(
                                Float.valueOf(data.getHasUse())
                                        .floatValue()));
        // Both parts must hold: hasUse 0 with OVERAGE leaves colors untouched, as does 12.5 with
        // any other level.
        if (((double) Float.valueOf(data.getHasUse()).floatValue())
                > 0.0D && state == FlowIconProvider.WarningLevel.OVERAGE) {
            // Nothing here hides the image or resets the colors, so once red they stay red until
            // other code changes them.
            owner.owner.outOfPackageImage.setVisibility(View.VISIBLE);
            owner.owner.outOfPackageTrafficUnit.setTextColor(Color.RED);
            owner.owner.outOfPackageTraffic.setTextColor(Color.RED);
        }
    }
}
