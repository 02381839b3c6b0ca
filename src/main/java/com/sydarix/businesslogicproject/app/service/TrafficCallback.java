/*
 * Observer that forwards network speed updates to the TrafficMonitor singleton. Net type 1 is
 * forwarded with rx and tx zeroed, type 0 is forwarded unchanged, and any other type is dropped.
 */
package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;

final class TrafficCallback implements Observer
{

    final HzydService service;

    TrafficCallback(HzydService hzydService)
    {
        super();
        service = hzydService;
    }

    @Override
    public final void onChanged(Object obj)
    {
        // The cast requires every notified object to be a NetSpeedInfo.
        NetSpeedInfo speedInfo = (NetSpeedInfo) obj;
        if(speedInfo.getNetType() == 1)
        {
            // For example, a type-1 update reporting 500 bytes received reaches the monitor as 0.
            speedInfo.setRx(0L);
            speedInfo.setTx(0L);
            TrafficMonitor.getInstance(service.getApplicationContext()).onTrafficUpdated(speedInfo);
        }
        else if(speedInfo.getNetType() == 0)
            TrafficMonitor.getInstance(service.getApplicationContext()).onTrafficUpdated(speedInfo);
    }
}
