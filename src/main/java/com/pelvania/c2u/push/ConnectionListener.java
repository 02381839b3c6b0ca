/*
 * Callbacks a push connection raises for app messages, heartbeats and failures.
 */
package com.pelvania.c2u.push;

public interface ConnectionListener {
	void onMessage(String appId, String topId, String messageId, byte[] payload);

	void onHeartbeat(int interval);

	void onConnectionFailed();
}
