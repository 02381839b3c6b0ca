package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.ItemStore;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(HttpClientAwareRunner.class)
public class DayHistoryActivityTest {

    @Test
    public void dayChartPlotsTodaysUseInMegabytesAsTheHomeCountsIt() throws Exception {
        // The stub server must be running before the syncs below, because they fetch from it.
        OperatorServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The same number is the key that findByCode reads back in the assertion.
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        SyncManager.syncPackageBalance(context, null);
        SyncManager.syncDailyFlow(context);

        DayHistoryActivity screen = Robolectric.buildActivity(DayHistoryActivity.class).setup().get();
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.root);
        // The chart is taken to be the root's last child. A view added after it would break this
        // lookup.
        View chartView = root.getChildAt(root.getChildCount() - 1);
        // These are reflection reads of the library's private fields "chart" and "dataset".
        // Renaming them in the library breaks the test.
        XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(
                ReflectionHelpers.getField((GraphicalView) chartView, "chart"), "dataset");
        XYSeries days = dataset.getSeriesAt(0);
        // The last point of the first series is today's. It must match the stored item's rate
        // within 0.01.
        assertEquals(ItemStore.getInstance(context).findByCode("13800000001").getRate(),
                days.getY(days.getItemCount() - 1), 0.01);
    }
}
