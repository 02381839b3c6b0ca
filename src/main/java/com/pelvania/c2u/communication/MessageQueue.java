/*
 * Holds at most ten pending messages in one process-wide instance, shared between the code that
 * enqueues and the AIDL binder that drains them. Every public method synchronizes on that
 * instance. As a result, enqueue's duplicate check and eviction, and takeForApp's collect,
 * acknowledge and remove loop, each run without interleaving. takeForApp returns the payloads for
 * one app id, sends an acknowledgement through the tunnel for each message, and removes those
 * messages.
 */
package com.pelvania.c2u.communication;

import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.Protocol.AckMessage;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.communication.model.Message2;
import com.pelvania.c2u.push.MessageDispatcher;
import com.pelvania.c2u.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class MessageQueue {
	private BlockingQueue<Message2> queue = null;
	private static MessageQueue instance = null;
	
	private MessageQueue() {
		// Fixed capacity of 10; when full, enqueue evicts a message rather than blocking.
		queue = new ArrayBlockingQueue<Message2>(10);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MessageQueue getInstance() {
		if (instance == null) {
			instance = new MessageQueue();
		}
		return instance;
	}

	public synchronized void enqueue(Message2 message) {
		// A message whose msgId is already queued is ignored, so a resend is not delivered twice.
		if (!queue.isEmpty()) {
			Iterator<Message2> iterator = queue.iterator();
			while (iterator.hasNext()) {
				Message2 message2 = iterator.next();
				if (message2.msgId.equals(message.msgId)) {
					return;
				}
			}
		}
		// drop the oldest message
		if (queue.remainingCapacity() == 0) {
			// With 10 messages queued, poll removes the head, which is the oldest, so the offer
			// below has room and succeeds.
			queue.poll();
		}
		queue.offer(message); /* add message */
		notifyAll();
	}

	/**
	 * Removes a delivered message and wakes up waiting threads.
	 */
	private synchronized void remove(Message2 message) {
		queue.remove(message);
		notifyAll();
	}

	public synchronized ArrayList<byte[]> takeForApp(String appId) {
		if (!queue.isEmpty()) {
			ArrayList<byte[]> arrayList = new ArrayList<byte[]>();
			Iterator<Message2> iterator = queue.iterator();
			while (iterator.hasNext()) {
				Message2 message2 = iterator.next();
				if (message2.appId.equals(appId)) {
					arrayList.add(message2.payload);
					// ACK
					String msgId = message2.msgId;
					AckMessage ackMessage = AckMessage.newBuilder().setMessageId(msgId)
							.setConfirmed(true).build();
					MessageBean messageAck = new MessageBean(
							MessageDispatcher.messageCounter++,
							MessageType.ACKNOWLEDGEMENT, ackMessage);
					try{
                        Tunnel.getInstance().send(messageAck.toBytes());
                        Logger.debug("ThirdAppAck", "Second send ACK for msgId :["+msgId+"]");
                    } catch (IOException e1) {
                        // A failed send is only logged; the message is still removed below.
                        Logger.error("ThirdAppAck", "Error second send ACK msgId ->>"+msgId + " cause: " + e1.toString());
                    }

                    // ArrayBlockingQueue iterators are weakly consistent, so removing the current
                    // element does not break the loop. remove takes the same lock this thread
                    // already holds.
                    remove(message2);
				}
			}
			if (arrayList.size() > 0) {
				return arrayList;
			}
		}
		// Returns null, not an empty list, when the queue is empty or no message matches appId.
		return null;
	}
}
