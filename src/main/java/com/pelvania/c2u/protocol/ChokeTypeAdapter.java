package com.pelvania.c2u.protocol;

import com.google.protobuf.Internal;

/**
 * Enum map for the heartbeat choke state.
 */
final class ChokeTypeAdapter implements
    Internal.EnumLiteMap<Protocol.HeartbeatInitMessage.ChokeState> {

  /**
   * Maps a wire number to ChokeState through the enum's own forNumber lookup.
   */
  @Override
  public Protocol.HeartbeatInitMessage.ChokeState findValueByNumber(int number) {
    return Protocol.HeartbeatInitMessage.ChokeState.forNumber(number);
  }
}
