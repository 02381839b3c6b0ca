package com.pelvania.c2u.net;

import android.os.SystemClock;

import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.MessageFactory;
import com.pelvania.c2u.protocol.Protocol;
import com.pelvania.c2u.push.MessageDispatcher;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.CommonUtils;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.NetworkUtil;
import com.pelvania.c2u.util.PreferenceUtil;
import com.pelvania.c2u.util.WapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 负责协议组件内部的数据传输工作，直接利用socket，实现客户端与M之间的数据传输的工作。
 * 
 */
public final class Tunnel {

  /**
   * Singleton instance.
   */
  private static Tunnel instance = null;

  /**
   * Socket
   */
  private Socket socket = null;

  /**
   * output stream, data that will send to server.
   */
  private OutputStream outputStream;

  /**
   * input stream, data that recieved from server.
   */
  private InputStream inputStream;

  /**
   * Choke controller.
   */
  private MessageDispatcher chokeController = null;

  /**
   * Heartbeat interval in seconds.
   */
  public static int heartbeatInterval = PreferenceUtil.getHeartBeatInterval();

  /**
   * Private construct.
   */
  private Tunnel() {}

  /**
   * Get Singleton instance.
   * 
   * @return Tunnel instance.
   */
  public static synchronized Tunnel getInstance() {
    // Created lazily under the class lock, so concurrent callers share one tunnel and one socket.
    if (null == instance) {
      instance = new Tunnel();
    }
    return instance;
  }

  /**
   * 连接状态栓标志。
   */
  private boolean opened = false;

  /**
   * 上次打开连接的时间，两次打开之间至少间隔8秒。
   */
  private long lastOpenTime = 0;

  /**
   * 打开连接。
   * 
   * @param choke
   *          是否屏蔽消息推送，<code>true</code>屏蔽消息推送，<code>false</code>
   *          打开消息推送
   * @throws IOException
   */
  public final void open(boolean choke) throws IOException {
    // Opening an open tunnel does nothing: it neither reconnects nor resends the heartbeat init.
    if (isOpen()) {
      Logger.debug("Tunnel", "Current status is connected don't need open.");
    } else {
      long interval = (SystemClock.elapsedRealtime() - lastOpenTime);

      // Keeps opens at least 8 s apart. If the last open was 3000 ms ago, this sleeps 5000 ms.
      // lastOpenTime is set only after a successful open, so failed attempts do not restart the
      // wait.
      long left = 8000L - interval;

      if (left > 0) {
        try {
          Thread.sleep(left);
        } catch (InterruptedException e) {
        }
      }

      // Cleared before any connect attempt, so it stays off if the connect below throws.
      RegistrationService.subscriptionEnabled = false;

      InetAddress serverAddr = NetworkUtil.resolveServerAddress();

      WapUtil wapUtil = new WapUtil();

      if (wapUtil.isWapNetwork()) {

        // On a WAP network the socket goes to the proxy. The CONNECT request below asks the proxy
        // to tunnel to the push server's address and port.
        socket = new Socket("10.0.0.172", 80);
        socket.setKeepAlive(true);

        Logger.debug("Tunnel", "now Connection is :" + socket.getRemoteSocketAddress().toString());

        initStreams();

        StringBuilder request = new StringBuilder();

        request.append("CONNECT").append(" ").append(serverAddr.getHostAddress()).append(":")
            .append(NetworkUtil.serverPort).append(" ").append("HTTP/1.1").append("\r\n");
        request.append("User-Agent: ").append("\r\n");
        request.append("\r\n");

        outputStream.write(new String(request).getBytes());

        byte[] bData = new byte[1024];

        // One read of up to 1024 bytes takes the proxy reply; -1 means the proxy hung up.
        int size = inputStream.read(bData, 0, bData.length);

        if (size < 0) {
          close();
          throw new IOException("Wap proxy closed the connection");
        }

        Logger.info("Tunnel", "Wap Proxy Http response --> " + new String(bData, 0, size));

      } else {
        Logger.debug("Tunnel::open", "");
        socket = new Socket(serverAddr, NetworkUtil.serverPort);
        socket.setKeepAlive(true);

        initStreams();
      }
      // Turns off Nagle batching so each small frame is sent at once.
      socket.setTcpNoDelay(true);

      Logger.debug("Tunnel", "now Connection is :" + socket.getRemoteSocketAddress().toString());

      // Set before the heartbeat init goes out, so isOpen() already holds while it is sent.
      // chokeController exists here because both branches called initStreams().
      opened = true;

      // 发送 choke命令
      chokeController.sendHeartbeatInit(choke ? Protocol.HeartbeatInitMessage.ChokeState.choke
          : Protocol.HeartbeatInitMessage.ChokeState.none, choke ? "choke"
          : "none");

      lastOpenTime = SystemClock.elapsedRealtime();

      Logger.info("Tunnel", "Tunnel opened...");
    }
  }

  /**
   * Close tunnel.<br>
   * Check if client-socket is connected. If connected, then close it, the
   * tunnel close success If connection is closed then do nothing. <br>
   * Close input & output stream at the same time.
   */
  public final void close() {
    Logger.verbose("Tunnel", "Closing tunnel...");
    // Cleared first, so isOpen() is false even if closing the socket throws below.
    opened = false;

    RegistrationService.subscriptionEnabled = false;
    try {
      if (null != socket) {
        // Closing the socket also closes its streams. All three references are nulled so that
        // open() builds fresh ones.
        socket.close();
        socket = null;
      }
      Logger.verbose("Tunnel", "Socket closed.");

      if (null != inputStream) {
        inputStream.close();
        inputStream = null;
      }
      Logger.verbose("Tunnel", "input stream closed.");

      if (null != outputStream) {
        outputStream.close();
        outputStream = null;
      }
      Logger.verbose("Tunnel", "out stream closed.& Tunnel closed.");

    } catch (Exception e) {}
  }

  /**
   * Reopen the tunnel.<br>
   * The process order :<br>
   * 1. Close existing tunnel. <br>
   * 2. Open tunnel. <br>
   * 
   * @throws IOException
   */
  public final synchronized void reopen(boolean choke) throws IOException {
    // Close always runs first, so even an open tunnel is rebuilt and the 8 s spacing in open()
    // applies.
    this.close();
    this.open(choke);
  }

  /**
   * Receive the data from server.<br>
   * First read the 12-byte header, then the message body.
   * 
   * @return Response message bean the server returns.
   * @throws IOException
   */
  public final MessageBean receive() throws IOException {
    // The header is three 4-byte ints, 12 bytes in all, matching the layout written by
    // MessageBean.toBytes().
    ensureConnected();

    // read label filed : 4 bytes
    int label = CommonUtils.readInt(inputStream);

    // read type filed : 4 bytes
    int messageType = CommonUtils.readInt(inputStream);

    // read body_length filed : 4 bytes
    int bodyLength = CommonUtils.readInt(inputStream);

    Logger.debug("Tunnel", "read lable:type:length <--> " + label + ":" + messageType
        + ":" + bodyLength);

    /* 16384 is the max buffer size can read ! */
    if (bodyLength < 0 || bodyLength > 16384) {
      // Rejects a length outside 0..16384 before allocating. A length of 0 is allowed and gives an
      // empty body.
      throw new IOException("Error read buffer size!");
    }

    byte[] body = null;

    try {
      body = new byte[bodyLength];
    } catch (OutOfMemoryError e) {
      /* log the allocation error and try once more */
      Logger.error("Tunnel", "Catch the 'array size too large' error! [" + bodyLength + "]", e);
      body = new byte[bodyLength];
    }

    int offset = 0;
    int numRead = 0;

    /* read the body until it is full or the stream ends */
    try {
      // A read may return fewer bytes than asked, so offset keeps advancing until the body is
      // full; -1 stops the loop early.
      while (offset < body.length && (numRead = inputStream.read(body, offset, body.length - offset)) >= 0) {
        offset += numRead;
      }
    } catch (SocketTimeoutException e) {
      Logger.debug("Tunnel", "Time Out ! offset:[" + offset + "] -- numRead :[" + numRead + "] lable,type,length ["
          + label + "," + messageType + "," + bodyLength + "]");
    }
    // A null result means the type is unknown or unregistered, or the body failed to parse.
    return MessageFactory.getInstance().decode(label, messageType, body);
  }

  /**
   * 发送字节序列，实现数据的发送。
   * 
   * @param data
   *          要发送的字节序列。
   * @throws IOException
   */
  public final void send(byte[] data) throws IOException {
    ensureConnected();
    Logger.debug("Tunnel::send", "willing..." + data.length);
    // Flushed after each write so the whole frame has been handed to the socket before send
    // returns.
    outputStream.write(data);
    Logger.debug("Tunnel::send", " success");
    outputStream.flush();
  }

  /**
   * 监测 socket 连接状态， 如果连接已经关闭， 则抛出 IOException 异常 .
   * 
   * @throws IOException
   */
  private void ensureConnected() throws IOException {
    if (!isOpen()) {
      close();
      throw new IOException("not connected");
    }
  }

  /**
   * Tunnel opened flag.
   * 
   * @return 是否连接成功。
   */
  public final boolean isOpen() {
    // Socket.isConnected() stays true after the socket is closed, so the opened flag is what
    // reports close().
    return opened && socket != null && socket.isConnected();
  }

  /**
   * Initialize output stream and input stream. Create the choke controller
   * if there is none yet.
   * 
   * @throws IOException
   */
  private void initStreams() throws IOException {
    // Streams are replaced on every open. The dispatcher is created once and kept across reopens.
    outputStream = socket.getOutputStream();
    inputStream = socket.getInputStream();

    if (null == chokeController) {
      chokeController = new MessageDispatcher();
    }
  }
}
