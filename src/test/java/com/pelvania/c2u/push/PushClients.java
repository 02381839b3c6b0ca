package com.pelvania.c2u.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.Protocol.CredentialMessage;
import com.pelvania.c2u.protocol.Protocol.DeviceRegisterMessage;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.sydarix.testing.StartedServices;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the push client's tests share: a connected network and waiting on both sides. */
final class PushClients {

    static final String APP_ID = "YOUR_APP_ID";

    static void connect() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset; setting mTypeName makes getTypeName() answer
        // "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Tunnel keeps 8 s between two opens, counted from the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
    }

    /** Runs the started services and the main looper until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The wait is bounded by wall time, 20 s, because the shadow clock does not move on its
        // own.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Started services do not run by themselves under Robolectric. Both steps repeat each
            // round, since work in one may post work for the other.
            StartedServices.run();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting at clock " + SystemClock.elapsedRealtime());
            }
            // The pause gives the server and socket threads time to answer.
            Thread.sleep(50);
        }
    }

    /** Registers a device with the server at the push port as another install would; returns its credential. */
    static CredentialMessage registerOtherDevice() throws IOException {
        // The same port the tests' PushServer listens on.
        Socket socket = new Socket("127.0.0.1", 18061);
        try {
            socket.getOutputStream().write(new MessageBean(1, MessageType.DEVICE_REGISTER,
                    DeviceRegisterMessage.getDefaultInstance()).toBytes());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Two 4-byte ints come first and are skipped. The third gives the body length, and
            // readFully fails if the socket ends early.
            in.readInt();
            in.readInt();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return CredentialMessage.parseFrom(body);
        } finally {
            socket.close();
        }
    }
}
