package com.pelvania.c2u.protocol;

import com.google.a.g;

/**
 * Enum map for the message type.
 */
final class MessageTypeAdapter implements g.a<Protocol.MessageType> {

}
