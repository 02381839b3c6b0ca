package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientAwareRunner.class)
public class FavorableActivityTest {

    @Test
    public void storedPromotionsAreListedAndOneOpensTheOrderOfItsProduct() throws Exception {
        OperatorServer.start();
        TrafficTestSupport.resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        // Promotions are synced into storage before the screen opens, so the list shows stored
        // rows.
        SyncManager.syncPromotionsByType(context, 0, "");

        final FavorableActivity activity = Robolectric.buildActivity(FavorableActivity.class).setup().get();
        ListView list = activity.refreshList.getRefreshableView();
        // The adapter is set asynchronously, so reading it earlier could give null.
        OrderTrafficToChargeTest.waitFor(new OrderTrafficToChargeTest.Condition() {
            public boolean holds() {
                return activity.adapter != null;
            }
        });
        // The stub server provides exactly two promotions.
        assertEquals(2, activity.adapter.getCount());
        int position = -1;
        // The row is found by its title, so the test does not depend on row order.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            TextView title = (TextView) activity.adapter.getView(i, null, list).findViewById(R.id.title);
            if ("流量半价周".equals(title.getText().toString())) {
                position = i;
            }
        }
        // The refreshable list has header views, so the click position is the adapter position
        // plus the header count.
        list.performItemClick(null, position + list.getHeaderViewsCount(), 0);

        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTrafficToCharge.class.getName(), order.getComponent().getClassName());
        // The order screen receives the product id of the chosen promotion.
        assertEquals("P20", order.getStringExtra("id"));
    }
}
