/*
 * Observer that FloatTrafficWindow.show attaches to TrafficMonitor. Each reading is wrapped in a
 * TrafficUpdateTask and passed to View.post, so the views change on the UI thread whatever thread
 * calls onChanged. FloatTrafficWindow.hide detaches it.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;

final class TrafficListener implements Observer<NetSpeedInfo> {
    private final Context context;
    private final ImageView labelView;
    private final TextView percentView;
    private final View notifyView;

    TrafficListener(View notifyView, Context context, ImageView labelView, TextView percentView) {
        this.notifyView = notifyView;
        this.context = context;
        this.labelView = labelView;
        this.percentView = percentView;
    }

    @Override
    public final void onChanged(NetSpeedInfo traffic) {
        this.notifyView.post(new TrafficUpdateTask(this, this.context, this.notifyView, this.labelView, traffic, this.percentView));
    }
}
