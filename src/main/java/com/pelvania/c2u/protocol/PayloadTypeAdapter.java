package com.pelvania.c2u.protocol;

import com.google.a.g;

/**
 * Enum map for the payload type.
 */
final class PayloadTypeAdapter implements g.a<Protocol.PayloadType> {

}
