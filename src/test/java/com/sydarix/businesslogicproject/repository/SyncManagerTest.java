package com.sydarix.businesslogicproject.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.util.ArrayList;
import java.util.Arrays;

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
        // The sync fetches the packages for this number.
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
    }

    @Test
    public void packageSyncStoresTheUsersPackages() {
        assertTrue(SyncManager.syncPackageBalance(context, null));

        ArrayList<TrafficInfo> packages = ItemStore.getInstance(context).listItems("13800000001");
        // Three packages are stored for the account.
        assertEquals(3, packages.size());
        TrafficInfo total = ItemStore.getInstance(context).findByCode("13800000001");
        // The total row sums the packages: 500 + 1024 + 2048 = 3572.
        assertEquals(500 + 1024 + 2048, Double.parseDouble(total.getAllUse()), 0.001);
        assertTrue(Double.parseDouble(total.getHasUse()) > 0);
        // The first package's start time is also saved as paybegintime.
        assertEquals(packages.get(0).getStarttime(),
                PreferenceUtils.getString(context, "property_name", "paybegintime", ""));
    }

    @Test
    public void overlappingPackageSyncsStoreTheAccountsRowsOnce() throws Exception {
        SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
        // Holds the database until both syncs have their answer and wait to store it.
        database.beginTransaction();
        Thread[] syncs = new Thread[2];
        for (int i = 0; i < syncs.length; i++) {
            syncs[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    SyncManager.syncPackageBalance(context, null);
                }
            });
            syncs[i].start();
        }
        // Waits at most 500 × 20 ms = 10 s for both syncs to be stuck.
        for (int i = 0; i < 500 && !(waiting(syncs[0]) && waiting(syncs[1])); i++) {
            Thread.sleep(20);
        }
        // Releasing the transaction lets both syncs store at nearly the same moment.
        database.endTransaction();
        for (Thread sync : syncs) {
            // Each join waits at most 10 s, so a stuck sync cannot hang the test.
            sync.join(10000);
        }
        // Four rows after both syncs. A second copy of the account's rows would raise the count.
        assertEquals(4, DatabaseUtils.queryNumEntries(database, TrafficDbHelper.trafficDataSetTable));
    }

    /** Waits for the database, or for the other sync. */
    private static boolean waiting(Thread sync) {
        // BLOCKED only covers waiting on a Java monitor. A thread waiting for a database
        // connection is detected through its stack instead.
        return sync.getState() == Thread.State.BLOCKED
                || Arrays.toString(sync.getStackTrace()).contains("waitForConnection");
    }
}
