package com.pelvania.c2u.push;

import android.app.Application;
import android.content.Intent;

import com.google.protobuf.ByteString;
import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.Protocol.AppMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatResponse;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.util.PreferenceUtil;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.testing.StartedServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        PushClients.connect();
        server = new ServerSocket(18061, 4, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        // Frees port 18061, which the other push tests bind again.
        server.close();
    }

    @Test
    public void messageToAnAddressWithoutAppIdIsDroppedAndTheConnectionGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HzydService.registerDevice(app, "13800000000");
        StartedServices.run();
        // Blocks until the service started above opens its connection to the socket.
        Socket client = server.accept();
        // The address has no app id. The app must drop this message, not deliver it, and keep
        // reading.
        AppMessage malformed = AppMessage.newBuilder().setMessageId("m1").setTo("client1@dev")
                .setPayload(ByteString.copyFromUtf8("1@open@0@Hello")).build();
        OutputStream out = client.getOutputStream();
        out.write(new MessageBean(0, MessageType.MESSAGE, malformed).toBytes());
        out.write(new MessageBean(1, MessageType.HEARTBEAT_RESPONSE,
                HeartbeatResponse.newBuilder().setInterval(300).build()).toBytes());

        // Frames are read in order on one connection: the heartbeat's answer comes through only if the
        // message before it left the connection open.
        PushClients.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferenceUtil.getHeartBeatInterval() == 300;
            }
        });
        // No MESSAGE broadcast may have been sent for the dropped message.
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            assertFalse((app.getPackageName() + ".MESSAGE").equals(intent.getAction()));
        }
        client.close();
    }
}
