package com.pelvania.c2u.protocol;

import com.google.protobuf.Internal;

/**
 * Enum map for the message type.
 */
final class MessageTypeAdapter implements Internal.EnumLiteMap<Protocol.MessageType> {

  @Override
  public Protocol.MessageType findValueByNumber(int number) {
    // Maps a wire number to MessageType through the enum's own forNumber lookup.
    return Protocol.MessageType.forNumber(number);
  }
}
