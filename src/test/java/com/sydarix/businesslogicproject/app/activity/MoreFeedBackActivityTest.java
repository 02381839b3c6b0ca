package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientAwareRunner.class)
public class MoreFeedBackActivityTest {

    private OperatorServer server;

    @Before
    public void setUp() throws Exception {
        server = OperatorServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The submission carries this stored phone number, and the first test checks that it
        // reaches the server.
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
    }

    /** Runs the main looper until the latest toast shows this text. */
    static void waitForToast(String text) throws InterruptedException {
        // Gives up after 15 s, and the final assert then reports the last toast seen.
        long end = System.currentTimeMillis() + 15000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSubmittedAndThanked() throws Exception {
        MoreFeedBackActivity activity = Robolectric.buildActivity(MoreFeedBackActivity.class).setup().get();
        activity.comments.setText("锁屏流量统计偏高");

        activity.commentFeed.performClick();

        waitForToast("感谢您提交的意见！");
        assertTrue(server.received().contains("submitQuestion"));
        assertTrue(server.received().contains("锁屏流量统计偏高"));
        assertTrue(server.received().contains("13800000001"));
        // The activity may finish only after the toast, so poll for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortFeedbackIsRefusedAndCanBeSentAgain() throws Exception {
        MoreFeedBackActivity activity = Robolectric.buildActivity(MoreFeedBackActivity.class).setup().get();
        // Two characters is below the minimum length named in the refusal toast, so nothing may be
        // sent.
        activity.comments.setText("太慢");

        activity.commentFeed.performClick();

        waitForToast("意见反馈内容必须大于6，谢谢！");
        assertFalse(server.received().contains("太慢"));
        // A refused submission must leave the button enabled and firstRun set, so the user can
        // send again.
        assertTrue(activity.commentFeed.isEnabled());
        assertTrue(activity.firstRun);
    }
}
