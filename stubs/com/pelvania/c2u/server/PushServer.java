// Replacement of the push server that com.pelvania.c2u talks to (not to be had): plain TCP on 127.0.0.1, frames
// of a 12-byte header (label, type, body length) and a Protocol message. It issues device credentials and
// client ids, checks auth against the devices it issued, answers heartbeats, and pushes the messages it is given
// to the bound devices until each is acknowledged.
package com.pelvania.c2u.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.pelvania.c2u.protocol.Protocol.AckMessage;
import com.pelvania.c2u.protocol.Protocol.AppMessage;
import com.pelvania.c2u.protocol.Protocol.CredentialMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatInitMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatResponse;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.protocol.Protocol.ResponseMessage;
import com.pelvania.c2u.protocol.Protocol.ServiceBindMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushServer {

    private final int port;
    private ServerSocket serverSocket;
    private final List<Connection> connections = new ArrayList<Connection>();

    /** device id -> device key, for each device registered here. */
    private final Map<String, String> devices = new HashMap<String, String>();
    /** client id -> { device id, app id } of each service binding. */
    private final Map<String, String[]> bindings = new HashMap<String, String[]>();
    /** message id -> { client id, app id } of each pushed message not yet acknowledged. */
    private final Map<String, String[]> unacknowledged = new LinkedHashMap<String, String[]>();
    private final Map<String, byte[]> payloads = new HashMap<String, byte[]>();

    public PushServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        List<Connection> open;
        synchronized (this) {
            open = new ArrayList<Connection>(connections);
        }
        for (Connection connection : open) {
            connection.close();
        }
    }

    /**
     * Pushes a message to every client bound to the app: at once to the connected ones, and again after each
     * auth until it is acknowledged. Returns the message id, or null when no client is bound to the app.
     */
    public synchronized String push(String appId, byte[] payload) {
        String messageId = null;
        for (Map.Entry<String, String[]> binding : bindings.entrySet()) {
            if (binding.getValue()[1].equals(appId)) {
                messageId = UUID.randomUUID().toString().replace("-", "");
                unacknowledged.put(messageId, new String[] {binding.getKey(), appId});
                payloads.put(messageId, payload);
                for (Connection connection : connections) {
                    if (binding.getValue()[0].equals(connection.deviceId)) {
                        connection.sendMessage(messageId);
                    }
                }
            }
        }
        return messageId;
    }

    public synchronized boolean isBound(String appId) {
        for (String[] binding : bindings.values()) {
            if (binding[1].equals(appId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isAcknowledged(String messageId) {
        return payloads.containsKey(messageId) && !unacknowledged.containsKey(messageId);
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                final Connection connection = new Connection(socket);
                synchronized (this) {
                    connections.add(connection);
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connection.read();
                    }
                }, "push-server-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    synchronized void handle(Connection connection, int label, MessageType type, byte[] body) throws IOException {
        switch (type) {
            case HEARTBEAT_INIT:
                connection.interval = HeartbeatInitMessage.parseFrom(body).getHeartbeatInterval();
                break;
            case HEARTBEAT:
                connection.send(label, MessageType.HEARTBEAT_RESPONSE,
                        HeartbeatResponse.newBuilder().setInterval(connection.interval).build());
                break;
            case DEVICE_REGISTER:
                String deviceId = UUID.randomUUID().toString().replace("-", "");
                String deviceKey = UUID.randomUUID().toString().replace("-", "");
                devices.put(deviceId, deviceKey);
                connection.send(label, MessageType.CREDENTIAL,
                        CredentialMessage.newBuilder().setDeviceId(deviceId).setDeviceKey(deviceKey).build());
                break;
            case AUTH:
                CredentialMessage credential = CredentialMessage.parseFrom(body);
                if (!credential.getDeviceKey().equals(devices.get(credential.getDeviceId()))) {
                    connection.respond(label, "SERVICE_UNAVAILABLE");
                    break;
                }
                connection.deviceId = credential.getDeviceId();
                connection.respond(label, "SUCCESS");
                for (Map.Entry<String, String[]> message : unacknowledged.entrySet()) {
                    if (connection.deviceId.equals(bindings.get(message.getValue()[0])[0])) {
                        connection.sendMessage(message.getKey());
                    }
                }
                break;
            case SERVICE_BIND:
                ServiceBindMessage bind = ServiceBindMessage.parseFrom(body);
                if (connection.deviceId == null) {
                    connection.respond(label, "UNAUTHORIZED");
                    break;
                }
                String clientId = bind.getClientId();
                String[] bound = bindings.get(clientId);
                if (bound == null || !bound[0].equals(connection.deviceId) || !bound[1].equals(bind.getAppId())) {
                    clientId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    bindings.put(clientId, new String[] {connection.deviceId, bind.getAppId()});
                }
                connection.send(label, MessageType.SERVICE_BIND_UPDATE,
                        ServiceBindMessage.newBuilder().setAppId(bind.getAppId()).setClientId(clientId).build());
                break;
            case ACKNOWLEDGEMENT:
                unacknowledged.remove(AckMessage.parseFrom(body).getMessageId());
                connection.respond(label, "SUCCESS");
                break;
            default:
                break;
        }
    }

    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        String deviceId;
        int interval = 187;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int label = in.readInt();
                    int type = in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    MessageType messageType = MessageType.forNumber(type);
                    if (messageType != null) {
                        handle(this, label, messageType, body);
                    }
                }
            } catch (IOException e) {
                close();
            }
        }

        void respond(int label, String status) throws IOException {
            send(label, MessageType.RESPONSE, ResponseMessage.newBuilder().setStatus(status).build());
        }

        void sendMessage(String messageId) {
            String[] target = unacknowledged.get(messageId);
            AppMessage message = AppMessage.newBuilder()
                    .setMessageId(messageId)
                    .setTo(target[0] + "." + target[1] + "@dev")
                    .setTimestamp(System.currentTimeMillis())
                    .setStatusInfo(System.currentTimeMillis())
                    .setPayload(ByteString.copyFrom(payloads.get(messageId)))
                    .build();
            try {
                send(0, MessageType.MESSAGE, message);
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(int label, MessageType type, MessageLite message) throws IOException {
            byte[] body = message.toByteArray();
            out.writeInt(label);
            out.writeInt(type.getNumber());
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
            synchronized (PushServer.this) {
                connections.remove(this);
            }
        }
    }
}
