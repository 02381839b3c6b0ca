package com.sydarix.businesslogicproject.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientAwareRunner.class)
public class ServerApiTest {

    @Test
    public void expiredKeyIsRenewedAndTheCallRetried() throws Exception {
        OperatorServer server = OperatorServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String request = new JSONObject().put("usertel", "13800000002").toString();
        // Index 1 of the reply is the status and index 2 the JSON body; "1" is the success status
        // here.
        assertEquals("1", new ServerApi().downloadWithRetry(context, "TrafficAction", "getBalance", request)[1]);
        // The key is static, so the second call starts with the key the first call obtained.
        String oldKey = ServerApi.key;

        // After this the old key is rejected. The call must renew the key and retry to still
        // return "1".
        server.expireKeys();
        String[] reply = new ServerApi().downloadWithRetry(context, "TrafficAction", "getBalance", request);

        assertEquals("1", reply[1]);
        assertNotEquals(oldKey, ServerApi.key);
        assertEquals("13800000002", new JSONObject(reply[2]).getString("telnum"));
    }
}
