package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.androidbutler.app.activity.AccountService;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientAwareRunner.class)
public class OrderTrafficToChargeTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        OperatorServer.start();
        // Singletons outlive a single test in the same process, so they are reset to keep one
        // test's cached state from leaking into the next.
        TrafficTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        // Order data is synced for this number before any activity opens, so the product lookups
        // below read stored products.
        SyncManager.syncOrderData(context);
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(Condition condition) throws InterruptedException {
        // Polls for up to 15 s with looper idles; the final assert fails if the condition never
        // held.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }

    @Test
    public void plansOfAGroupAreListedFromTheStoredProducts() throws Exception {
        HnOrderTrafficCenter center = Robolectric.buildActivity(HnOrderTrafficCenter.class).setup().get();
        final ListView groups = (ListView) center.findViewById(android.R.id.list);
        waitFor(new Condition() {
            public boolean holds() {
                // The synced order data is expected to yield three groups.
                return groups.getAdapter() != null && groups.getAdapter().getCount() == 3;
            }
        });

        // The first group opens the plan list by action, with the group's name as its title.
        groups.performItemClick(null, 0, 0);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals("com.sydarix.androidbutler.FeiXiangPlanActivity", intent.getAction());
        assertEquals("流量加油包", intent.getStringExtra("title"));

        com.sydarix.androidbutler.app.activity.FeiXiangPlanActivity plans = Robolectric
                .buildActivity(com.sydarix.androidbutler.app.activity.FeiXiangPlanActivity.class, intent).setup().get();
        final GridView grid = (GridView) plans.findViewById(R.id.grid);
        waitFor(new Condition() {
            public boolean holds() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        // A null convertView makes getView build a fresh row, independent of what the grid has
        // laid out.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("10元100M流量加油包", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("100M", ((TextView) first.findViewById(R.id.trafficText)).getText().toString());
        View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("1G", ((TextView) third.findViewById(R.id.trafficText)).getText().toString());

        grid.performItemClick(first, 0, 0);
        Intent order = shadowOf(plans).getNextStartedActivity();
        assertEquals(OrderTrafficToCharge.class.getName(), order.getComponent().getClassName());
        // The charge screen receives the product id in the "id" extra.
        assertEquals("P10", order.getStringExtra("id"));
    }

    private OrderTrafficToCharge open(String productId) {
        Intent intent = new Intent(context, OrderTrafficToCharge.class);
        intent.putExtra("id", productId);
        return Robolectric.buildActivity(OrderTrafficToCharge.class, intent).setup().get();
    }

    @Test
    public void aProductMissingFromTheStoreStillOpens() {
        // An id with no stored product must still leave the screen open rather than finishing it.
        assertFalse(open("NOT-STORED").isFinishing());
    }

    @Test
    public void anOrderRefusedByTheServerShowsTheFailure() throws Exception {
        final OrderTrafficToCharge charge = open("P20");
        assertEquals("20元300M流量加油包", ((TextView) charge.findViewById(R.id.name)).getText().toString());

        // No IMSI is stored in this test, so the order button opens the popup instead of the lock
        // screen.
        charge.orderButton.performClick();
        View popup = charge.popupWindow.getContentView();
        popup.findViewById(R.id.radioButton_history).performClick();
        ((EditText) popup.findViewById(R.id.txtData)).setText("123456");
        popup.findViewById(R.id.btnOrder).performClick();

        // The server's answer arrives asynchronously, and the button text is the sign that it has
        // been handled.
        waitFor(new Condition() {
            public boolean holds() {
                return "订购失败".equals(charge.orderButton.getText().toString());
            }
        });
        assertEquals("订购未成功：支付未完成", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("订购失败", ((TextView) shown.findViewById(R.id.share_success_text)).getText().toString());
        // After a failure the button stays enabled for another try.
        assertTrue(charge.orderButton.isEnabled());
    }

    @Test
    public void aPaidOrderIsListedAsOrderedAndCannotBeOrderedAgain() throws Exception {
        // Paid orders are switched back off in finally, so later tests see refusals again even if
        // this one fails.
        OperatorServer server = OperatorServer.start();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13900000003");
        server.setOrdersPaid(true);
        try {
            final OrderTrafficToCharge charge = open("X5");
            charge.orderButton.performClick();
            View popup = charge.popupWindow.getContentView();
            popup.findViewById(R.id.radioButton_history).performClick();
            ((EditText) popup.findViewById(R.id.txtData)).setText("112233");
            popup.findViewById(R.id.btnOrder).performClick();
            waitFor(new Condition() {
                public boolean holds() {
                    return "订购成功".equals(charge.orderButton.getText().toString());
                }
            });
        } finally {
            server.setOrdersPaid(false);
        }

        // Resyncs so the paid order appears in the ordered list.
        SyncManager.syncBusinessList(context);
        TraffichavaOrderedActivity ordered = Robolectric.buildActivity(TraffichavaOrderedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ordered.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("5元1G闲时流量包",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());

        // The same product now shows as ordered, and a click only toasts instead of ordering
        // again.
        OrderTrafficToCharge again = open("X5");
        assertEquals("已订购", again.orderButton.getText().toString());
        again.orderButton.performClick();
        assertEquals("您的流量包正在使用中,无法重复订购!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderConfirmedByTheGestureReachesThePayment() throws Exception {
        // The phone logged in earlier and still holds the SIM whose IMSI it stored.
        AccountService.getInstance(context).loginByPassword("13900000003", "112233");
        // The stored IMSI matches the SIM's, which sends ordering to the gesture lock instead of
        // the popup.
        String imsi = "460001234567803";
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13900000003");
        PreferenceUtils.putString(context, "property_name", "imsi_store_key", imsi);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
        final OrderTrafficToCharge charge = open("P20");
        charge.orderButton.performClick();
        Intent lock = shadowOf(charge).getNextStartedActivity();
        assertEquals(LockLoginActivity.class.getName(), lock.getComponent().getClassName());

        // The right gesture finishes the lock screen with result 1.
        shadowOf(charge).receiveResult(lock, 1, null);
        // Even through the gesture path the unpaid order is refused, which shows the request
        // reached payment.
        waitFor(new Condition() {
            public boolean holds() {
                return "订购失败".equals(charge.orderButton.getText().toString());
            }
        });
        assertEquals("订购未成功：支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theImsiCheckAndTheReorderBlockStayInForce() throws Exception {
        // The stored IMSI and the SIM's match, so ordering starts the lock screen and no popup is
        // ever created.
        PreferenceUtils.putString(context, "property_name", "imsi_store_key", "460001234567801");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSubscriberId("460001234567801");
        OrderTrafficToCharge charge = open("P10");
        charge.orderButton.performClick();
        assertEquals(LockLoginActivity.class.getName(),
                shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, charge.popupWindow);

        // A stored order time for P30 hides its order button, while X5, with none stored, stays
        // visible.
        PreferenceUtils.putString(context, "OrderToChargeTime", "P30", CommonUtils.getCurrentTime());
        assertEquals(View.GONE, open("P30").orderButton.getVisibility());
        assertEquals(View.VISIBLE, open("X5").orderButton.getVisibility());
    }
}
