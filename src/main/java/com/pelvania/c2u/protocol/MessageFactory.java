package com.pelvania.c2u.protocol;

import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息内容的工厂类，提供协议内容的编解码能力。 <br>
 * 对外提供消息编码和解码的能力。
 * 
 */
public final class MessageFactory {
  /**
   * Singleton instance.
   */
  private static MessageFactory instance = null;

  /**
   * 编解码集合。
   */
  private Map<MessageType, MessageLite> codecs = null;

  /**
   * 获取单件消息工厂
   * 
   * @return
   */
  public static MessageFactory getInstance() {
    // Built on first use; the constructor fills the codec table once.
    if (instance == null) {
      instance = new MessageFactory();
    }
    return instance;
  }

  /**
   * 解码操作。
   * 
   * @param label
   *          通信编号。
   * @param msgType
   *          消息类型。
   * @param msgData
   *          消息数据。
   * @return 消息对象，解码失败时为<code>null</code>。
   * @throws InvalidProtocolBufferException
   */
  public final MessageBean decode(int label, int msgType, byte[] msgData) throws InvalidProtocolBufferException {

    MessageBean msgBean = null;

    MessageType type = null;

    try {
      // An unknown number or an unregistered type makes the lookup below fail. Any failure here,
      // including a parse error, ends in a null return rather than an exception.
      type = Protocol.MessageType.valueOf(msgType);

      // Each codec is a default instance used only as a prototype. A fresh builder is made per
      // message, so the shared instances never change.
      MessageLite.Builder codec_builder = codecs.get(type).newBuilderForType();

      codec_builder.mergeFrom(msgData);
      MessageLite message = codec_builder.build();

      msgBean = new MessageBean(label, type, message);
    } catch (Exception e) {}

    return msgBean;
  }

  /**
   * 注册消息编解码。
   * 
   * @param type
   * @param builder
   */
  private void register(MessageType type, MessageLite builder) {
    codecs.put(type, builder);
  }

  /**
   * 消息工厂类构造函数，用于注册所有的编解码类到集合中去。
   */
  private MessageFactory() {
    if (codecs == null) {
      codecs = new HashMap<MessageType, MessageLite>();

      // One entry per type; registering a type again replaces its codec.
      register(MessageType.HEARTBEAT_INIT, Protocol.HeartbeatInitMessage.getDefaultInstance());
      register(MessageType.HEARTBEAT, Protocol.HeartbeatMessage.getDefaultInstance());
      register(MessageType.HEARTBEAT_RESPONSE, Protocol.HeartbeatResponse.getDefaultInstance());

      register(MessageType.MESSAGE, Protocol.AppMessage.getDefaultInstance());
      register(MessageType.ACKNOWLEDGEMENT, Protocol.AckMessage.getDefaultInstance());

      register(MessageType.DEVICE_REGISTER, Protocol.DeviceRegisterMessage.getDefaultInstance());
      register(MessageType.CREDENTIAL, Protocol.CredentialMessage.getDefaultInstance());

      // AUTH decodes with the credential message. The three service bind types below also share
      // one message.
      register(MessageType.AUTH, Protocol.CredentialMessage.getDefaultInstance());
      

      register(MessageType.SERVICE_BIND, Protocol.ServiceBindMessage.getDefaultInstance());
      register(MessageType.SERVICE_UNBIND, Protocol.ServiceBindMessage.getDefaultInstance());
      register(MessageType.SERVICE_BIND_UPDATE, Protocol.ServiceBindMessage.getDefaultInstance());

      register(MessageType.RESPONSE, Protocol.ResponseMessage.getDefaultInstance());
    }
  }
}
