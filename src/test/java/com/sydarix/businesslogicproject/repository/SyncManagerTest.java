package com.sydarix.businesslogicproject.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientAwareRunner.class)
public class SyncManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        OperatorServer.start();
        context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
    }

    @Test
    public void packageSyncStoresTheUsersPackages() {
        assertTrue(SyncManager.syncPackageBalance(context, null));

        ArrayList<TrafficInfo> packages = ItemStore.getInstance(context).listItems("13800000001");
        assertEquals(3, packages.size());
        TrafficInfo total = ItemStore.getInstance(context).findByCode("13800000001");
        assertEquals(500 + 1024 + 2048, Double.parseDouble(total.getAllUse()), 0.001);
        assertTrue(Double.parseDouble(total.getHasUse()) > 0);
        assertEquals(packages.get(0).getStarttime(),
                PreferenceUtils.getString(context, "property_name", "paybegintime", ""));
    }
}
