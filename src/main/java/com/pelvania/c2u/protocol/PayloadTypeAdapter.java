package com.pelvania.c2u.protocol;

import com.google.protobuf.Internal;

/**
 * Enum map for the payload type.
 */
final class PayloadTypeAdapter implements Internal.EnumLiteMap<Protocol.PayloadType> {

  @Override
  public Protocol.PayloadType findValueByNumber(int number) {
    // Maps a wire number to PayloadType through the enum's own forNumber lookup.
    return Protocol.PayloadType.forNumber(number);
  }
}
