/*
 * Builds push-protocol messages, sends them over the shared Tunnel connection and reacts to the
 * server's replies. Each outgoing message is wrapped in a MessageBean whose label comes from a
 * shared counter. sendPacket records the bean in a static pending map under that label, and
 * handleMessage looks up each reply by the same label to decide what it answers. A session starts
 * with sendHeartbeatInit, which sends the init packet and then either a device registration or an
 * auth request. A CREDENTIAL reply to registration stores the device id and key and triggers auth.
 * An AUTH success sets RegistrationService.subscriptionEnabled, which gates every bind and unbind
 * send, and then replays pending subscriptions and unbinds.
 */
package com.pelvania.c2u.push;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.exception.ProtocolException;
import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.Protocol;
import com.pelvania.c2u.protocol.Protocol.AppMessage;
import com.pelvania.c2u.protocol.Protocol.CredentialMessage;
import com.pelvania.c2u.protocol.Protocol.DeviceRegisterMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatInitMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatMessage;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.protocol.Protocol.ResponseMessage;
import com.pelvania.c2u.protocol.Protocol.ServiceBindMessage;
import com.pelvania.c2u.receiver.ParametersSyncReceiver;
import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.service.SubscriptionService;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.MessageStatusDao;
import com.pelvania.c2u.util.PreferenceUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message Dispatcher is used to deal with sending messages and the responses from the server.
 *
 */
public final class MessageDispatcher {
    /**
     * Sent messages still awaiting a reply, keyed by the label as a String. The map is static, so
     * all dispatcher instances share it. sendPacket adds an entry, and handleMessage removes it
     * after processing the reply; the entry is also dropped when sending fails even after a
     * reconnect.
     */
    private static ConcurrentHashMap<String, MessageBean> pendingMessages = new ConcurrentHashMap<String, MessageBean>();
    /**
     * Maps a reply label to a client id for replies that have no pending entry. This class only
     * reads from it and removes entries after a status row has been deleted.
     */
    public static ConcurrentHashMap<String, String> msgIdToClientId = new ConcurrentHashMap<String, String>();

    /**
     * Next label for tracked messages, read and then incremented with a postfix ++ at each use, so
     * the first tracked message gets label 5. The heartbeat init and the heartbeat use fixed
     * labels 0 and 1 and bypass sendPacket, so they never enter the pending map.
     */
    public static int messageCounter = 5;
    private Tunnel connection = null;

    public MessageDispatcher() {
        connection = Tunnel.getInstance();
    }

    /**
     * Handles a message read from the server, matching it against the sent messages in {@link #pendingMessages}.
     *
     * @param in
     *             the message read from the server
     * @throws ProtocolException
     *             if the server reports SERVICE_UNAVAILABLE
     */
    public final void handleMessage(MessageBean in) throws ProtocolException {
        // The label is turned into text the same way sendPacket builds its keys, so a reply with
        // label 7 finds the entry stored under "7".
        String label = String.valueOf(in.label);
        MessageBean out = pendingMessages.get(label);
        Logger.error("****************************", "*/*/*/*/*/*/******************" + in.toString());
        Logger.error("HandleMessage", "read response message from server : [" + label + "]" + in.toString());
        Logger.info("HandleMessage", "read response message from server message list: " + msgIdToClientId.toString());
        Logger.info("HandleMessage", "[mk]read msg" + in.label + ";" + in.type + ";" + in.msgLength);
        Logger.info("HandleMessage", "[mk]----" + pendingMessages.toString());

        // With no pending entry, only a RESPONSE whose status is SUCCESS is acted on. Its label is
        // looked up in msgIdToClientId, the stored status row for that client id is deleted, and
        // the mapping is removed only if the delete succeeds.
        if (out == null) {
            switch (in.type) {
                case RESPONSE:
                    ResponseMessage outputResponsePayload = (ResponseMessage) in.messageBody;
                    if (outputResponsePayload.getStatus().equalsIgnoreCase("SUCCESS")) {

                        String clientId = msgIdToClientId.get(label);
                        MessageStatusDao dao = MessageStatusDao.getInstance();
                        dao.open();
                        if (dao.deleteStatus(clientId)) {
                            msgIdToClientId.remove(label);
                            Logger.info("HandleMessage", "clean the msg [" + clientId + "] success!");
                        } else {
                            Logger.info("HandleMessage", "clean Error![" + clientId + "]");
                        }
                        dao.close();
                        ParametersSyncReceiver.broadcastParameters();
                    }
                    break;
                default:
                    Logger.debug("HandleMessage", "no sended msg in the map for this readed msg ! drop it!");
                    break;
            }

        } else {
            switch (in.type) {
                // A CREDENTIAL reply carries the id and key assigned to this device after a
                // DEVICE_REGISTER. sendAuth does not use this payload: it reads the credentials
                // back through PreferenceUtil and sends nothing if either value is null there.
                case CREDENTIAL:
                    CredentialMessage inputCredentialPayload = (CredentialMessage) in.messageBody;
                    String deviceId = inputCredentialPayload.getDeviceId();
                    String deviceKey = inputCredentialPayload.getDeviceKey();
                    RegistrationService.setDeviceId(deviceId);
                    Logger.info("HandleMessage", "Server response DeviceId is -->" + deviceId);
                    RegistrationService.setDeviceKey(deviceKey);
                    SubscriptionService.sendSubscribeAll();
                    Logger.info("HandleMessage", "Get device Id & Key from Servier:[" + deviceId + "][" + deviceKey + "]");
                    ParametersSyncReceiver.broadcastParameters();
                    sendAuth();
                    break;
                case RESPONSE:
                    ResponseMessage outputResponsePayload = (ResponseMessage) in.messageBody;
                    String status = outputResponsePayload.getStatus();
                    Logger.info("HandleMessage", "Response for msg :" + label + ":" + out.toString());

                    // An AUTH success sets subscriptionEnabled, which sendServiceBind and
                    // sendServiceUnbind check before sending. That is why the subscribe and unbind
                    // resends below are only issued at this point.
                    if (status.equalsIgnoreCase("SUCCESS")) {

                        Logger.info("HandleMessage", out.toString() + "is success");
                        if (out.type.equals(MessageType.AUTH)) {
                            Logger.info("HandleMessage", "auth success!");
                            RegistrationService.subscriptionEnabled = true;

                            if (!PreferenceUtil.getRegisteredApps().isEmpty()) {
                                SubscriptionService.sendSubscribeAll();
                            }

                            // start to resend unbind
                            Map<String, String> unbindMap = PreferenceUtil.getUnbindApps();
                            if (!unbindMap.isEmpty()) {
                                resendUnbound(unbindMap);
                            }
                            Logger.debug("HandleMessage", "[rt]unbind has -->" + PreferenceUtil.getUnbindApps().toString());
                        }
                    } else if (status.equalsIgnoreCase("SERVICE_UNAVAILABLE")) {
                        // Throwing here skips the removal at the end of the method, so the pending
                        // entry for this label stays in the map.
                        throw new ProtocolException();
                    } else if (Protocol.MessageType.SERVICE_BIND.equals(out.type) || Protocol.MessageType.SERVICE_UNBIND.equals(out.type)) {
                        ServiceBindMessage outputPayload = (ServiceBindMessage) out.messageBody;
                        String clientId = outputPayload.getClientId();
                        String appId = outputPayload.getAppId();
                        String packageName = RegistrationService.getRegisteredTarget(appId, clientId);
                        Logger.info("HandleMessage", "bind or unbind error notify Error [" + status + "]!");
                        RegistrationService.sendRegisterResult(packageName, clientId, false, status);
                    } else {
                        Logger.info("HandleMessage", out.toString() + "is " + status);
                    }
                    break;
                // The reply is matched against the sent bind or unbind. clientId is the id that
                // was sent, while clientId2 is the id the server returned.
                case SERVICE_BIND_UPDATE:
                    // bind or unbind
                    ServiceBindMessage inputServiceBindPayload = (ServiceBindMessage) in.messageBody;
                    ServiceBindMessage outputServiceBindPayload = (ServiceBindMessage) out.messageBody;
                    String clientId = outputServiceBindPayload.getClientId();
                    boolean isUnbind  = out.type.equals(Protocol.MessageType.SERVICE_UNBIND); 
                    
                    String appId = inputServiceBindPayload.getAppId();
                    String clientId2 = inputServiceBindPayload.getClientId();
                    String packageName = RegistrationService.getRegisteredTarget(appId, clientId);

                    if (!isUnbind) {
                        Logger.info("HandleMessage", "subscribe old clientId:" + clientId);
                        Logger.info("HandleMessage", "subscribe new clientId:" + clientId2);
                        // A bind counts as done only when the server returns a usable id, meaning
                        // one that is not null, not empty and not the text "null". The
                        // subscription is then re-keyed from the old client id to the new one.
                        // Otherwise no result is sent to the app.
                        if (clientId2 != null && (!"".equals(clientId2)) && (!"null".equalsIgnoreCase(clientId2))) {
                            RegistrationService.markSubscribed(appId, clientId, clientId2);
                            RegistrationService.sendRegisterResult(packageName, clientId2, false, null);
                        }
                    } else {
                        // For an unbind the error code is chosen as follows. It is "404" when the
                        // sent message had a null client id. It is "500" when the server still
                        // returns a usable client id. Otherwise it stays null: the app is
                        // unregistered, dropped from the pending unbind map, and that map is
                        // persisted. In all three cases a result is sent with the unbind flag set
                        // to true.
                        String getError = null;
                        if (clientId != null) {
                            packageName = RegistrationService.getSubscribedTarget(appId, clientId);
                            if (clientId2 != null && (!"".equals(clientId2)) && (!"null".equalsIgnoreCase(clientId2))) {
                                getError = "500";
                            } else {
                                RegistrationService.unregisterApp(appId);
                                SubscriptionService.unbindApps.remove(appId);
                                PreferenceUtil.setUnbindApps(SubscriptionService.unbindApps);
                                Logger.info("HandleMessage", "[acme]unBind success remove an app " + "unBindAppsMap<String,String> = " + SubscriptionService.unbindApps.toString());
                            }
                        } else {
                            getError = "404";
                        }

                        RegistrationService.sendRegisterResult(packageName, null, true, getError);
                        Logger.info("HandleMessage", "Unbind success!");

                        // Once no subscribed apps remain, the push service is stopped.
                        if (PreferenceUtil.getSubscribedApps().isEmpty()) {
                            PushService.stopPushService("There is no one bind , Stop Servcie!");
                        }
                    }
                    ParametersSyncReceiver.broadcastParameters();
                    break;

                default:
                    break;
            }
        }
        // Every processed reply clears its label here. This includes replies with no pending
        // entry, which leaves the map unchanged. A label that sendAuth registered during this call
        // is different from this one, so it survives.
        pendingMessages.remove(label);
    }

    /**
     * Sends the stored device credentials for authentication.
     */
    private void sendAuth() {
        // The credentials are read from preferences, so auth is only attempted once both values
        // are stored.
        String deviceId = PreferenceUtil.getDeviceId();
        String deviceKey = PreferenceUtil.getDeviceKey();
        if (deviceId != null && deviceKey != null) {
            CredentialMessage credentialMessage = CredentialMessage.newBuilder().setDeviceId(deviceId).setDeviceKey(deviceKey).build();
            MessageBean msgBean = new MessageBean(messageCounter++, MessageType.AUTH, credentialMessage);
            sendPacket(msgBean);
        }
    }

    /**
     * This method will be used to send a binding message to the server
     *
     * @param packageName
     * @param clientId
     */
    public final void sendServiceBind(String packageName, String clientId) {

        ServiceBindMessage.Builder bindMessage = ServiceBindMessage.newBuilder();
        bindMessage.setAppId(packageName);
        // A null clientId leaves the field unset, because protobuf builder setters reject null.
        if (clientId != null) {
            bindMessage.setClientId(clientId);
        }
        ServiceBindMessage requestMessage = bindMessage.build();
        MessageBean msgBean = new MessageBean(messageCounter++, MessageType.SERVICE_BIND, requestMessage);
        // The message is built and a label is used up even when subscription is disabled; in that
        // case nothing is sent or tracked.
        if (RegistrationService.subscriptionEnabled) {
            sendPacket(msgBean);
        }
    }

    /**
     * This method will be used to send a unbinding message to the server
     *
     * @param packageName
     * @param clientId
     */
    public final void sendServiceUnbind(String packageName, String clientId) {

        ServiceBindMessage.Builder unbindMessage = ServiceBindMessage.newBuilder();
        unbindMessage.setAppId(packageName);
        if (clientId != null) {
            unbindMessage.setClientId(clientId);
        }
        ServiceBindMessage requestMessage = unbindMessage.build();
        MessageBean msgBean = new MessageBean(messageCounter++, MessageType.SERVICE_UNBIND, requestMessage);
        // Like the bind, the unbind is only sent after an AUTH success has enabled subscription.
        if (RegistrationService.subscriptionEnabled) {
            sendPacket(msgBean);
        }
    }

    /**
     * Packs the given bytes into an app message with a new message id and sends it to the server.
     *
     * @param packageName
     * @param msgid
     * @param message
     */
    public final void sendMessage(String packageName, String msgid, byte[] message) {
        AppMessage.Builder msg1 = AppMessage.newBuilder();
        String uuid = UUID.randomUUID().toString(); // new messageId
        // This takes the canonical 36-character UUID text and joins the characters at 0–7, 9–12,
        // 14–17, 19–22 and 24–35. The hyphens at 8, 13, 18 and 23 are skipped, leaving 32 hex
        // characters.
        String messageId = new StringBuffer(uuid.substring(0, 8))
                .append(uuid.substring(9, 13))
                .append(uuid.substring(14, 18))
                .append(uuid.substring(19, 23))
                .append(uuid.substring(24)).toString();
        msg1.setMessageId(messageId);
        // Addresses are plain text. For example, package "com.x" with msgid "m1" gives the
        // recipient "com.x@app" and the source "m1.com.x@dev".
        msg1.setTo(packageName + "@app");
        msg1.setSource(msgid + "." + packageName + "@dev");
        msg1.setTimestamp(new Date().getTime());
        // ByteString.copyFrom copies the array, so later changes to message do not alter the
        // payload.
        msg1.setPayload(com.google.protobuf.ByteString.copyFrom(message));

        AppMessage msg = msg1.build();
        MessageBean msgBean = new MessageBean(messageCounter++, MessageType.MESSAGE, msg);
        sendPacket(msgBean);
    }

    /**
     * A common method that sends a message and keeps it as pending until the server responds
     *
     * @param msgBean
     */
    private void sendPacket(MessageBean msgBean) {
        // The bean is registered before it is sent, so a reply that arrives during send still
        // finds its pending entry.
        pendingMessages.put(String.valueOf(msgBean.label), msgBean);
        boolean exception = false;
        try {
            connection.send(msgBean.toBytes());
        } catch (IOException e) {
            Logger.info("HandleMessage", "error! sended message [" + msgBean.toString() + "] ", e);
            exception = true;
        } catch (NullPointerException e) {
            Logger.info("HandleMessage", "error! sended message [" + msgBean.toString() + "] ", e);
            exception = true;
        }
        // reopen the connection and try to resend the message
        if(exception){
            try {
                Logger.debug("HandleMessage", "Exception when sendMsg, try reOpen");
                connection.reopen(true);
                connection.send(msgBean.toBytes());
            } catch (Exception e) {
                pendingMessages.remove(String.valueOf(msgBean.label));
                Logger.debug("HandleMessage", "Send msg IOException reOpen failed. ", e);
            }
        }
        
        Logger.info("HandleMessage",
                "Send msg success:[" + msgBean.label + "][" + msgBean.type + "][" + msgBean.msgLength + "]");
        Logger.info("HandleMessage", "put into msg Map :" + pendingMessages.toString());
    }

    /**
     * Get the phone's Mac address.
     *
     * @return mac address
     */
    private static String getMacAddress() {
        String mac = null;
        // Reads the address from the Wi‑Fi service of the application context and returns an empty
        // string when WifiInfo reports none. The empty string keeps the protobuf setter in
        // registerDevice from receiving null.
        WifiManager wifi = (WifiManager) PushEngine.applicationContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();

        if (info.getMacAddress() != null)
            mac = info.getMacAddress();
        else
            mac = "";
        return mac;
    }

    /**
     * Opens a session: the heartbeat init packet is sent directly with fixed label 0, without
     * tracking or a retry, so an IOException reaches the caller. Registration or auth then follows
     * through registerDevice.
     */
    @SuppressWarnings("deprecation")
    public final void sendHeartbeatInit(HeartbeatInitMessage.ChokeState chokeState, String packageName) throws IOException {
        HeartbeatInitMessage.Builder heartbeatInitBuilder = HeartbeatInitMessage.newBuilder();
        heartbeatInitBuilder.setChokeState(chokeState);
        heartbeatInitBuilder.setHeartbeatInterval(PreferenceUtil.getHeartBeatInterval());
        heartbeatInitBuilder.setClientId(packageName);
        HeartbeatInitMessage heartbeatInitMessage = heartbeatInitBuilder.build();
        Logger.info("HandleMessage", "Send heartbeat init!" + heartbeatInitMessage.toString());
        MessageBean msgBean = new MessageBean(0, MessageType.HEARTBEAT_INIT, heartbeatInitMessage);
        connection.send(msgBean.toBytes());

        // --------------register---------------------
        registerDevice();
    }

    /**
     * Registers the device when no device id is stored yet, otherwise authenticates it.
     */
    private void registerDevice() {
        // With no stored device id, a DEVICE_REGISTER is sent and its CREDENTIAL reply later
        // triggers auth. Otherwise auth is sent at once.
        String deviceId = PreferenceUtil.getDeviceId();
        Logger.info("HandleMessage", "The get it deviceId onConnect is :" + deviceId);
        if (deviceId == null) {
            Display display = ((WindowManager) PushEngine.applicationContext.getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            PushEngine.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            String tagImei = PushEngine.tag;
            Logger.info("HandleMessage", "Imei --> " + tagImei);
            DeviceRegisterMessage.Builder deviceRegisterBuilder = null;
            // The two builders differ only in the IMEI field. It is set only when PushEngine.tag
            // is non-null, because protobuf builder setters reject null.
            if (tagImei != null) {
                deviceRegisterBuilder = DeviceRegisterMessage.newBuilder()
                        .setImei(tagImei)
                        .setScreenWidth(display.getWidth())
                        .setScreenHeight(display.getHeight())
                        .setOsName("Android")
                        .setDeviceModel(android.os.Build.MODEL)
                        .setConnectionType(0)
                        .setMacAddress(getMacAddress())
                        .setOsVersion(android.os.Build.VERSION.RELEASE)
                        .setDeviceName(android.os.Build.MODEL)
                        .setCharset("UTF-8")
                        .setExtra("");
            } else {
                deviceRegisterBuilder = DeviceRegisterMessage.newBuilder()
                        .setScreenWidth(display.getWidth())
                        .setScreenHeight(display.getHeight())
                        .setOsName("Android")
                        .setDeviceModel(android.os.Build.MODEL)
                        .setConnectionType(0)
                        .setMacAddress(getMacAddress())
                        .setOsVersion(android.os.Build.VERSION.RELEASE)
                        .setDeviceName(android.os.Build.MODEL)
                        .setCharset("UTF-8")
                        .setExtra("");
            }
            DeviceRegisterMessage deviceRegisterMessage = deviceRegisterBuilder.build();
            // Registration goes through sendPacket so that the CREDENTIAL reply can be matched to
            // it by label.
            MessageBean msgBean = new MessageBean(messageCounter++, MessageType.DEVICE_REGISTER, deviceRegisterMessage);
            sendPacket(msgBean);
        } else {
            sendAuth();
        }
    }

    /**
     * Heartbeat packet, check should to the server sends a bind request
     *
     * @throws IOException
     */
    public final void sendHeartbeat() throws IOException {
        // The heartbeat uses the fixed label 1 and is sent directly, so it is never tracked as
        // pending.
        HeartbeatMessage heartbeatMessage = HeartbeatMessage.newBuilder().build();
        MessageBean msgBean = new MessageBean(1, MessageType.HEARTBEAT, heartbeatMessage);

        // send bind here
        Map<String, String> bindMap = PreferenceUtil.getRegisteredApps();
        // Registered apps are re-bound on every heartbeat. When auth has not succeeded yet,
        // registration or auth is started first. sendServiceBind still checks subscriptionEnabled,
        // so in that pass the binds are built but not sent.
        if (!bindMap.isEmpty()) {
            if (!RegistrationService.subscriptionEnabled) {
                registerDevice();
            }
            Logger.info("HandleMessage", "Check on HeartBeat! have unsuccessful service bind ! retry!");

            for (String appId : bindMap.keySet()) {
                String clientId = bindMap.get(appId);
                String id = null;
                // Only the part before the first colon of a stored value is sent as the client id;
                // for example "abc:1" gives "abc". An empty value sends no client id.
                if (clientId != null && !clientId.equalsIgnoreCase("")) {
                    id = clientId.split(":")[0];
                }

                sendServiceBind(appId, id);
            }
        }
        Logger.info("HandleMessage", "Send heartbeat!");
        // The heartbeat goes out after any bind retries, and a send failure reaches the caller as
        // an IOException.
        connection.send(msgBean.toBytes());

    }

    /**
     * Re-sends each stored unbind using the part of its value before the first colon as the client
     * id. It is called from an AUTH success, after subscriptionEnabled is set, so
     * sendServiceUnbind actually sends each one.
     */
    private void resendUnbound(Map<String, String> unbindMap) {
        String appId;
        String clientId;
        for (Entry<String, String> entryMap : unbindMap.entrySet()) {
            appId = entryMap.getKey();
            clientId = entryMap.getValue().split(":")[0];
            Logger.debug("HandleMessage", "[acme]Has does not unbind success id, resend appId -> " + appId);
            sendServiceUnbind(appId, clientId);
        }
    }
}
