package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.NameInfo;

import java.util.ArrayList;

/**
 * 流量记录读取器
 */
public final class RecordLoader extends AppTrafficManager
{
    public RecordLoader(Context context)
    {
        super(context);
    }

    @Override
    public final ArrayList<NameInfo> getAppTraffic(int mode)
    {
        // The mode argument is not used; this returns the provider's shared list.
        return appStore.getNames();
    }

}
