package com.sydarix.businesslogicproject.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;

/**
 * When the connection changes, the floating window drops the last speed it showed and shows the
 * idle state for the new network until the next sample arrives.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FloatTrafficWindow.trafficListener != null) {
            NetSpeedInfo idle = new NetSpeedInfo();
            idle.setNetType(CommonUtils.getNetworkType(context));
            FloatTrafficWindow.trafficListener.onChanged(idle);
        }
    }
}
