package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HttpClientAwareRunner.class)
public class DialogActivityTest {

    @Test
    public void pushedLinkOpensInTheBrowserAndTheClickIsReported() throws Exception {
        OperatorServer server = OperatorServer.start();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.netmonitor), "phoneNum", "13800000001");
        // The extras carry push type "1" with a link as its action. The dialog's enter button
        // opens that link.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("pushService", "pushService").putExtra("push_type", "1")
                .putExtra("push_action", "http://127.0.0.1:18060/activity.html").putExtra("message", "流量半价周");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, push).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.enter).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The link opens through an implicit action, not a named component.
        assertEquals("com.sydarix.androidbutler.browser.default", opened.getAction());
        assertEquals("http://127.0.0.1:18060/activity.html", opened.getStringExtra("browser_url"));
        assertTrue(activity.isFinishing());
        // The report is sent in the background. The loop polls for up to 10 s for the server to
        // record it, then asserts.
        long end = System.currentTimeMillis() + 10000;
        while (!server.received().contains("reportUsage") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(server.received().contains("reportUsage"));
    }
}
