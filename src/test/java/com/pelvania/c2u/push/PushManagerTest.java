package com.pelvania.c2u.push;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvania.c2u.server.PushServer;
import com.sydarix.androidbutler.app.activity.GuidePageActivity;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.DialogActivity;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.testing.FloatWindows;
import com.sydarix.testing.StartedServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private PushServer server;

    @Before
    public void setUp() throws Exception {
        PushClients.connect();
        // The push client's configured port. Only one server can hold it at a time, so tearDown
        // must stop it.
        server = new PushServer(18061);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the float window of the started HzydService so that it does not outlive the test.
        FloatWindows.stop(StartedServices.get(HzydService.class));
        server.stop();
    }

    @Test
    public void pushedMessageIsAcknowledgedStoredInTheMessageCentreAndNotified() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, app.getString(R.string.netmonitor), "phoneNum", "13800000000");
        // The guide starts HzydService, which registers the app with the push client.
        Robolectric.buildActivity(GuidePageActivity.class).create();
        // Both must hold before pushing: the REGISTRATION broadcast has gone out, and the server
        // sees PushClients.APP_ID bound.
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
                    if ((app.getPackageName() + ".REGISTRATION").equals(intent.getAction())) {
                        return server.isBound(PushClients.APP_ID);
                    }
                }
                return false;
            }
        });
        // Robolectric gives an ordered broadcast its result when it is sent: the registration must be
        // delivered before the message is sent to the same receiver.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The returned id is what the server later reports as acknowledged.
        final String messageId = server.push(PushClients.APP_ID, "1@open@0@Hello".getBytes("UTF-8"));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The acknowledgement and the notification come by separate paths. Waiting for
                // both keeps the checks below from racing. 8192 is the id the notification is
                // looked up under.
                return server.isAcknowledged(messageId) && Shadows.shadowOf(manager).getNotification(8192) != null;
            }
        });

        // Expects the pushed message as the first record returned.
        MessageCenter stored = RecordManager.getInstance(app).getRecords(1).get(0);
        assertEquals("Hello", stored.getMessage().toString());
        assertEquals("温馨提示！", stored.getTitle().toString());
        Notification notice = Shadows.shadowOf(manager).getNotification(8192);
        // The notification's tap intent must target DialogActivity. It is then started with that
        // intent, as a tap would start it.
        Intent open = Shadows.shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(DialogActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(DialogActivity.class, open).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("Hello"));
    }
}
