package com.draderex.openability.net.client;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Concrete client adding nothing to BaseHttpClient.
 */
public final class SimpleHttpClient extends BaseHttpClient {

    public SimpleHttpClient(DefaultHttpClient client) {
        super(client);
    }

}
