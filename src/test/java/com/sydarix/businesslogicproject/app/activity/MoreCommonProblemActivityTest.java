package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HttpClientAwareRunner.class)
public class MoreCommonProblemActivityTest {

    @Test
    public void problemsFromTheServerAreListed() throws Exception {
        // The list is fetched from this server and arrives later, which is why the loop below
        // polls for it.
        OperatorServer.start();
        MoreCommonProblemActivity activity = Robolectric.buildActivity(MoreCommonProblemActivity.class).setup().get();

        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s and idles the main looper so the fetched result can be posted; the
        // first child ends the wait.
        while (activity.listSetting.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // five rows, with a divider between each two
        assertEquals(9, activity.listSetting.getChildCount());
        TextView first = (TextView) activity.listSetting.getChildAt(0).findViewById(R.id.txtContent);
        assertEquals("如何查询本月流量？", first.getText().toString());
        // Five rows plus four dividers make nine children, so the last row, numbered "5.", is
        // child 8.
        TextView last = (TextView) activity.listSetting.getChildAt(8).findViewById(R.id.num);
        assertEquals("5.", last.getText().toString());
    }
}
