package com.sydarix.testing;

import android.net.LocalServerSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no abstract-namespace local sockets ("socket not created"); the push service holds one only as
 * a lock against a second copy of itself, so here the bind always succeeds.
 */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {

    /**
     * The name is ignored and no socket is made, so every instance gets the lock, even a second
     * copy of the service.
     */
    @Implementation
    protected void __constructor__(String name) {
    }
}
