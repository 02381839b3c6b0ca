/*
 * Wraps a Tunnel as a push channel. A ListenThread reads messages and passes them to
 * handleMessage, which sends app messages to the ConnectionListener, acknowledges them and routes
 * other types to a MessageDispatcher. The synchronized start, stop, pause, resume and wakeup
 * methods share the tunnel, the listen thread and the reconnect flag, and steer the thread through
 * interrupts. A failure closes the tunnel, pauses the thread and reports onConnectionFailed, and
 * recovery is left to later wakeup calls. setListener must run before messages or failures arrive,
 * because the callbacks use the listener without a null check.
 */
package com.pelvania.c2u.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pelvania.c2u.protocol.MessageBean;
import com.pelvania.c2u.protocol.Protocol.AckMessage;
import com.pelvania.c2u.protocol.Protocol.AppMessage;
import com.pelvania.c2u.protocol.Protocol.HeartbeatResponse;
import com.pelvania.c2u.protocol.Protocol.MessageType;
import com.pelvania.c2u.exception.ProtocolException;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.communication.MessageQueue;
import com.pelvania.c2u.communication.model.Message2;
import com.pelvania.c2u.receiver.ParametersSyncReceiver;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.MessageStatusDao;
import com.pelvania.c2u.util.NetworkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 对底层push channel的封装
 * 
 */
public final class PushConnection {
	/**
	 * Counts received app messages for the debug log only.
	 */
	private static int messageCount = 0;
	private ListenThread listenThread;
	private Tunnel connection = Tunnel.getInstance();
	private MessageDispatcher dispatcher = new MessageDispatcher();

	private ConnectionListener listener;
	/**
	 * Set after a failed read or heartbeat and passed to the next open or reopen; start clears it
	 * once open succeeds.
	 */
	private boolean reconnect = false;// 是否重连的标记


	public final synchronized void start() {
		Logger.debug("PushConnection","start push connection");
		try {
			connection.open(reconnect);
			reconnect = false;
		} catch (Throwable e) {
			Logger.error("PushConnection", "", e);
			// After a failed open the new thread below still starts unpaused, but it sleeps while
			// the tunnel is closed.
			handleError();
		}
		// After release the field is null, so each start runs a fresh listen thread; the old one
		// is only signalled to stop.
		releaseListenThread();
		if (listenThread == null) {
			listenThread = new ListenThread();
			listenThread.start();
			return;
		}// end-if
	}// end-method: start

	public final synchronized void stop() {
		Logger.debug("PushConnection","stop push connection");
		releaseListenThread();
		connection.close();
	}// end-method: stop

	public final synchronized void pause() {
		if (listenThread != null)
			listenThread.pause();
	}// end-method: pause

	public final synchronized void resume() {
		Logger.debug("PushConnection::onResume","ListenThread:"+listenThread);
		if (listenThread != null)
			listenThread.resumeListening();
	}// end-method: resume

	public final synchronized void wakeup() {
		Logger.debug("PushConnection","on wakeup");
		try {
			if (connection.isOpen()) {
				try {
					// Pausing first flags the listen thread to stop reading while the heartbeat is
					// sent.
					pause();

					Logger.debug("PushConnection","try hb");
					dispatcher.sendHeartbeat();

					resume();
				} catch (IOException e) {
					Logger.info("PushConnection", "hb failed", e);

					// A failed heartbeat marks a reconnect, closes the tunnel and gives the listen
					// thread 100 ms to reach its paused wait.
					reconnect = true;
					connection.close();

					try {
						Thread.sleep(100); 
					} catch (InterruptedException e1) {
					}

					// A thread parked in its paused sleep can be reused after reopening; otherwise
					// the whole connection is rebuilt with stop and start.
					if (listenThread.isWaiting()) { 
						connection.open(reconnect);
						resume();
					} else { 
						stop();
						start();
					}
				}
			} else { // conn closed
				// A closed tunnel, for example after handleError, is reopened and the paused
				// thread resumed.
				connection.open(reconnect);
				resume();
			}
		} catch (Throwable e) {
			Logger.error("PushConnection", "error in wakeup", e);
			handleError();
		}
	}// end-method: wakeup

	/**
	 * Signals the thread to leave its loop and drops the reference without waiting for the thread
	 * to finish.
	 */
	private void releaseListenThread() {
		if (listenThread != null) {
			listenThread.stopListening();
			listenThread = null;
		}// end-if
	}// end-method: releaseListenThread

	/*
	 * Process the message received from connection
	 */
	private void handleMessage(MessageBean msg) {
		if (msg != null) {
			// Label 0 with type MESSAGE is an app push message; anything else falls through to the
			// heartbeat check and then the dispatcher.
			if (msg.label == 0 && msg.type.equals(MessageType.MESSAGE)) {
				AppMessage msgTemp = (AppMessage) msg.messageBody;

				Logger.debug("PushConnection", "readed msg is push message ![" + msgTemp.getPayload().toByteArray().length+"] number :"+messageCount++);
				Log.e("******************",msgTemp.getPayload().toByteArray().length+"**************************");

				String to = msgTemp.getTo();

				String appId;
				String topId;

				// The part before '@' must be topId.appId, e.g. 'news.app7@host' gives topId
				// 'news' and appId 'app7'; with no '@' only the first character is taken, so the
				// length check below drops it.
				int idx = to.indexOf("@");
				idx = idx == -1 ? 1 : idx;
				appId = to.substring(0, idx);

				String[] ts = appId.split("\\.");
				// A malformed address is dropped.
				if (ts.length != 2) {
					Logger.debug("PushConnection",
							"Readed Message [TO] is Error Format!");
					return;
				} else {
					appId = ts[1];
					topId = ts[0];
				}

				if (Logger.debugEnabled) {
					try {
						Logger.debug("PushConnection", "app msg:" + msgTemp.getPayload().toString("UTF-8") + " to " + topId
								+ "@" + appId);
					} catch (UnsupportedEncodingException e) {
					}
				}

				/**
				 *  检查是否是重复消息
				 *
				 *
				 */

				String messageTempId = msgTemp.getMessageId();// get msgId form server

				// The ACK is built here with confirmed false but is sent only after the duplicate
				// check and callbacks below.
				AckMessage ack = AckMessage.newBuilder()
						.setMessageId(msgTemp.getMessageId())
						.setConfirmed(false)
						.setTopId(topId).build(); // temp
										// ACK

				MessageBean ackMessage = new MessageBean(
						MessageDispatcher.messageCounter++,
						MessageType.ACKNOWLEDGEMENT, ack);

				// The status table, keyed by message id, tells new messages from repeats; it stays
				// open until the callbacks are done.
				MessageStatusDao msgStatusDao = MessageStatusDao.getInstance();

				msgStatusDao.open();

				Cursor cursor = null;
				try {
					cursor = msgStatusDao.queryStatus(messageTempId);
				} catch (SQLiteException e) {
				}

				/**
				 *  保存消息到消息队列
				 */
				long msgReceiveTime = System.currentTimeMillis();
				// Every received message, new or repeated, is queued with its arrival time.
				Message2 msg2 = new Message2(messageTempId, appId, topId, msgTemp
						.getPayload().toByteArray(), msgReceiveTime);

				MessageQueue queue = MessageQueue
						.getInstance();
				queue.enqueue(msg2);

				// An empty cursor means an unseen id: its status is recorded, the message is
				// delivered, and the status is reset after the callback returns.
				if (!cursor.moveToFirst()) {
					msgStatusDao.insertStatus(messageTempId, msgTemp.getStatusInfo());
					listener.onMessage(appId, topId, messageTempId, msgTemp
							.getPayload().toByteArray());
					msgStatusDao.resetStatus(messageTempId);

					Logger.debug("PushConnection","New Message!" + messageTempId);
				} else {
					// 消息已经被处理过：状态为1（上次回调应用失败）时重新回调应用，之后给服务器返回ACK报文
					int status = cursor.getInt(cursor
							.getColumnIndex("msg_status"));

					Logger.debug("PushConnection","Repeat Message!" + messageTempId);
					if (status == 1) {
						Logger.debug("PushConnection","Repeat Message and send to 3rd error,resend!");
						listener.onMessage(appId, topId, messageTempId, msgTemp
								.getPayload().toByteArray());
					}
				}

				cursor.close();
				msgStatusDao.close();

				ParametersSyncReceiver.broadcastParameters();

				Logger.info("PushConnection","First send ACK for msg id :[" + messageTempId
						+ "]");
				try {
					// Records the ACK label against the message id in the dispatcher's shared map;
					// a failed send is only logged.
					connection.send(ackMessage.toBytes());
					MessageDispatcher.msgIdToClientId.put(ackMessage.label + "",messageTempId);

				} catch (IOException e) {
					Logger.debug("PushConnection","error! sended message [" + messageTempId + "] ",e);
				}

			}else if (msg.type.equals(MessageType.HEARTBEAT_RESPONSE)) {
				Logger.debug("PushConnection","readed msg is heartbeat response !");
				HeartbeatResponse hbRep = (HeartbeatResponse) msg.messageBody;

				// The server's interval goes to the listener; in PushManager this reschedules the
				// wakeup alarm.
				listener.onHeartbeat(hbRep.getInterval());

			}else {
				try {
					dispatcher.handleMessage(msg);
				} catch (ProtocolException e) {
					// A ProtocolException from the dispatcher is handled like a connection
					// failure.
					Logger.info("PushConnection", "Service busy! enter retry mode!");
					handleError();
				}
			}

		}// end-if
	}// end-method: handleMessage

	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Shared failure path: it closes the tunnel, parks the listen thread and lets the listener
	 * switch to retry scheduling.
	 */
	private void handleError() {
		connection.close();
		pause();
		listener.onConnectionFailed();
	}

	/**
	 * Reads messages on its own thread; its three flags are guarded by the thread object's monitor
	 * and are changed only through the interrupting methods below.
	 */
	final class ListenThread extends Thread {
		private boolean running;
		private boolean paused;
		/**
		 * True once the thread has seen the pause flag and is about to sleep; wakeup uses it to
		 * tell that the thread is idle.
		 */
		private boolean waiting;

		ListenThread() {
			running = true;
			paused = false;
			waiting = false;
		}

		@Override
		public final void run() {
			try {
				// The loop ends when the thread is stopped or the network is unavailable; a later
				// start creates a new thread.
				while (isRunning() && NetworkUtil.isNetworkAvailable()) {
					Logger.debug("PushConnection::run","in while loop");
					if (!isPaused() && connection.isOpen()) {
						try {
							Logger.debug("PushConnection","ListenThread read msg !");
							final MessageBean msg = connection.receive();
							handleMessage(msg);
						} catch (Exception e) {
							try{
								Logger.debug("PushConnection$ListenThread::run", "",e);
								// A read error while paused or stopping is not retried; otherwise
								// the tunnel is reopened in place.
								if (isRunning() && !isPaused()) {
									Logger
											.info("PushConnection","Exception when readMsg, try reOpen",e);
									reconnect = true;
									connection.reopen(reconnect);
									// 如果没出异常，则相当于连接成功了
								}
							} catch (Throwable e1) {
								Logger.info("PushConnection",
										"ListenThread IOException reOpen failed. ", e1);
								if (isRunning() && !isPaused()) {
									handleError();
								}								
							}
						}

					} else {
						try {
							Logger.debug("PushConnection","ListenThread paused.");
							if (isPaused()) {
								// Only a paused thread reports waiting; a thread idling on a
								// closed tunnel does not.
								waiting = true;
							}
							// Sleeps until pause, resume or stop interrupts it, or until the
							// timeout passes, then checks the flags again.
							Thread.sleep(830000);
						} catch (InterruptedException e) {
							Logger.debug("PushConnection", "ListenThread recovered");
						}
					}
				}
				Logger.debug("PushConnection", "End ListenThread run.");
			} catch (Throwable e) {
				Logger.debug("ListenThread:run ", "occur exception",e);
			}
		}// end-method: run

		public final synchronized void pause() {
			paused = true;
			waiting = false;
			// The interrupt brings the thread out of its sleep so it acts on the new flags at
			// once.
			interrupt();
		}// end-method: pause

		public final synchronized void resumeListening() {
			paused = false;
			waiting = false;
			interrupt();
		}// end-method: resumeListening

		public final synchronized void stopListening() {
			running = false;
			paused = false;
			waiting = false;
			Logger.debug("PushConnection","Stop ListenThread.");
			interrupt();
		}// end-method: stopListening

		private synchronized boolean isRunning() {
			return running;
		}// end-method: isRunning

		private synchronized boolean isPaused() {
			return paused;
		}// end-method: isPaused

		private synchronized boolean isWaiting() {
			return waiting;
		}// end-method: isWaiting
	}// end-class: ListenThread

}// end-class: PushConnection
