package com.pelvania.c2u.protocol;

import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.util.CommonUtils;
import com.google.protobuf.MessageLite;

/**
 * 消息数据对象，用于存放用户定义的消息内容。
 * 
 */
public final class MessageBean {
  /**
   * 消息标签
   */
  public int label;
  /**
   * 消息类型
   */
  public MessageType type;
  /**
   * 消息长度
   */
  public int msgLength;
  /**
   * PB消息结构
   */
  public MessageLite messageBody;

  /**
   * 构造函数，用于初始化消息的数据段。
   * 
   * @param label
   * @param type
   * @param messageBody
   */
  public MessageBean(int label, MessageType type, MessageLite messageBody) {
    this.messageBody = messageBody;
    this.label = label;
    this.type = type;
    // A null body throws here. The length taken now is what toBytes() writes into the header and
    // copies as the body.
    this.msgLength = messageBody.getSerializedSize();
  }

  /**
   * 将消息对象，编码成字节数组，目的是便于通过网络传输。
   * 
   * @return
   */
  public final byte[] toBytes() {

    // 消息头共12字节：标签、类型、消息体长度各4字节。
    byte[] resultBuffer = new byte[12 + msgLength];

    // Layout: label in bytes 0-3, type number in 4-7, body length in 8-11, body from 12 on. A
    // 20-byte body gives a 32-byte array.
    System.arraycopy(CommonUtils.toBytes(label), 0, resultBuffer, 0, 4);

    System.arraycopy(CommonUtils.toBytes(type.getNumber()),
        0, resultBuffer, 4, 4);

    System.arraycopy(CommonUtils.toBytes(msgLength), 0, resultBuffer, 8, 4);

    byte[] bData = messageBody.toByteArray();

    System.arraycopy(bData, 0, resultBuffer, 12, msgLength);

    return resultBuffer;
  }

  /**
   * 覆写Object#toString，用于调试。
   * 
   * @return
   */
  @Override
  public final String toString() {
    return "MessageBean [label=" + label + ", type=" + type + "[" + type.getNumber() + "]"
        + ", msgLength=" + msgLength + ", messageBody=" + messageBody + "]";
  }
}
