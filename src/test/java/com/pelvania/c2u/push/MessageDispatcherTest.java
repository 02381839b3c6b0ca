package com.pelvania.c2u.push;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.pelvania.c2u.protocol.Protocol.CredentialMessage;
import com.pelvania.c2u.server.PushServer;
import com.pelvania.c2u.service.RegistrationService;
import com.sydarix.businesslogicproject.app.service.HzydService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    private PushServer server;

    @Before
    public void setUp() throws Exception {
        PushClients.connect();
        // This port must match the one registerOtherDevice connects to.
        server = new PushServer(18061);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void authOfAnUnknownDeviceIsRetriedAfterTheBackoff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RegistrationService.setDeviceId("unknown-device");
        RegistrationService.setDeviceKey("unknown-key");
        // An id and key the server does not know make the auth fail, which schedules a retry
        // alarm.
        HzydService.registerDevice(app, "13800000000");

        final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final long failedAt = SystemClock.elapsedRealtime();
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alarms.peekNextScheduledAlarm() != null
                        && alarms.peekNextScheduledAlarm().getTriggerAtMs() == failedAt + 13000;
            }
        });
        // The failed auth must not leave the app bound.
        assertFalse(server.isBound(PushClients.APP_ID));

        // The device becomes known to the server before the retry.
        CredentialMessage credential = PushClients.registerOtherDevice();
        RegistrationService.setDeviceId(credential.getDeviceId());
        RegistrationService.setDeviceKey(credential.getDeviceKey());
        // Advancing exactly 13 s reaches the trigger time. The shadow alarm manager never fires
        // alarms itself, so its PendingIntent is sent by hand.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(13));
        alarms.getNextScheduledAlarm().operation.send();
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isBound(PushClients.APP_ID);
            }
        });
    }
}
