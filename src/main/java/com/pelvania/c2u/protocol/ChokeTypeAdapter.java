package com.pelvania.c2u.protocol;

import com.google.a.g;

/**
 * Enum map for the heartbeat choke state.
 */
final class ChokeTypeAdapter implements
    g.a<Protocol.HeartbeatInitMessage.ChokeState> {

}
