package com.pelvania.c2u.push;

import android.app.Application;
import android.content.Intent;

import com.pelvania.c2u.server.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private PushServer server;

    @Before
    public void setUp() throws Exception {
        PushClients.connect();
        server = new PushServer(18061);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushedMessageReachesTheAppAndIsAcknowledged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushClients.register(app, "13800000000");
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isBound(PushClients.APP_ID);
            }
        });

        final String messageId = server.push(PushClients.APP_ID, "1@open@0@Hello".getBytes("UTF-8"));
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isAcknowledged(messageId);
            }
        });

        Intent delivered = null;
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".MESSAGE").equals(intent.getAction())) {
                delivered = intent;
            }
        }
        assertNotNull(delivered);
        assertEquals(messageId, delivered.getStringExtra("msgId"));
        assertEquals("1@open@0@Hello", new String(delivered.getByteArrayExtra("msg"), "UTF-8"));
    }
}
