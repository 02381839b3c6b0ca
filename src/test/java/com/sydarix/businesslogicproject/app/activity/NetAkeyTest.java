package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetAkeyTest {

    /** Runs the main looper until the check has shown a row with this text, and returns the row. */
    private View waitForRow(NetAkey activity, String text) throws InterruptedException {
        // Rows are matched by exact text anywhere in the container, so calls in a row check that
        // each text appears, not the order.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < activity.container.getChildCount(); i++) {
                View row = activity.container.getChildAt(i);
                if (text.equals(((TextView) row.findViewById(R.id.result)).getText().toString())) {
                    return row;
                }
            }
            Thread.sleep(50);
        }
        fail("No row: " + text);
        return null;
    }

    private int iconOf(View row) {
        // Identifies the icon by the drawable resource it was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.label)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mobileDataOffIsReportedAndTheCheckFails() throws Exception {
        // With wifi off and mobile data off, no network switch is on.
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the default data subscription to this same manager, so the data state set next is
        // the one that is read.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        telephony.setDataEnabled(false);

        NetAkey activity = Robolectric.buildActivity(NetAkey.class).setup().get();

        View hint = waitForRow(activity, "您还没有打开任何网络开关，请打开WIFI或者移动数据网络！");
        assertEquals(R.drawable.problem, iconOf(hint));
        View failure = waitForRow(activity, "您的上网通道暂未建立，请按建议调整后再试！");
        assertEquals(R.drawable.wrong, iconOf(failure));
        // One more idle lets the button text change after the last row is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新测试", activity.actionButton.getText().toString());
    }

    @Test
    public void failedPingIsReportedAfterTheTimeout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Wifi reports connected, so the channel check passes and the test then reaches the
        // failing ping.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        NetAkey activity = Robolectric.buildActivity(NetAkey.class).setup().get();
        // Shortens the ping wait to 2 s, well inside waitForRow's 20 s. It is set after setup(),
        // so it only counts if the ping reads it later.
        activity.timeout = 2000;

        assertEquals(R.drawable.right, iconOf(waitForRow(activity, "您的上网通道检查通过，正在使用WIFI上网！")));
        waitForRow(activity, "正在检查您的上网速度...");
        View hint = waitForRow(activity, "当前状态：WIFI已连接，但访问受限，请注意检查是否有互联网访问权限！");
        assertEquals(R.drawable.problem, iconOf(hint));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新测试", activity.actionButton.getText().toString());
    }
}
