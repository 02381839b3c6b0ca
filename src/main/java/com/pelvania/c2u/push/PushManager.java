/*
 * Keeps the push connection alive with a one-shot alarm that fires a wakeup broadcast; each wakeup
 * posts the next alarm and asks the PushConnection to heartbeat or reopen. ConnectionCallback
 * adjusts the schedule: heartbeat responses set the normal interval and end retry mode, while
 * failures switch to growing retry delays. The lock guards started, paused and the interval and
 * retry state, and WakeupTask takes the same lock before it touches the connection.
 */
package com.pelvania.c2u.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.NetworkUtil;
import com.pelvania.c2u.util.PreferenceUtil;
import com.pelvania.c2u.util.TaskExecutor;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PushManager {
	private WakeupEventReceiver wakeupReceiver = new WakeupEventReceiver();
	/**
	 * Heartbeat interval in seconds, loaded from preferences and replaced by the server's value.
	 */
	private int heartbeatInterval = PreferenceUtil.getHeartBeatInterval();
	/**
	 * In retry mode, delays grow with retryCount instead of following the heartbeat; the next
	 * heartbeat response clears it.
	 */
	private boolean retryMode = false;
	private int retryCount = 0;

	protected PushConnection connection;
	/**
	 * WakeupTask reads these under the lock; scheduleWakeup posts alarms only while started is
	 * true.
	 */
	boolean started = false;
	boolean paused = false;
	Lock lock = new ReentrantLock();

	public final void start() {
		lock.lock();
		try {
			if (started) {
				if (paused)
					resumeConnection();// 如果已开启且已暂停，则尝试恢复
			} else {
				startConnection();
				started = true;
			}
		} finally {
			// started is already set at this point, so the alarm scheduled by
			// registerWakeupReceiver is actually posted.
			paused = false;
			registerWakeupReceiver();
			lock.unlock();
		}
	}

	public final void stop() {
		lock.lock();
		try {
			// Cancelling the alarm and clearing started ends the wakeup loop, because any later
			// scheduleWakeup posts nothing.
			unregisterWakeupReceiver();
			cancelAlarm();
			if (started) {
				stopConnection();
			}
			started = false; 
			paused = false;
		} finally {
			lock.unlock();
		}
	}

	public final void restart() {
		lock.lock();
		try {
			Logger.debug("PushManager","restart push connection");

			stopConnection();
			Logger.debug("PushManager","connection stoped");

			startConnection();
			Logger.debug("PushManager","connection restarted");

			started = true;
			paused = false;
			registerWakeupReceiver();
			Logger.debug("PushManager","wakeup processor started");
		} finally {
			lock.unlock();
		}
	}

	public final void pause() {
		lock.lock();
		try {
			if (connection != null) {
				try {
					// Only the listen thread is paused; the alarm keeps firing, but WakeupTask
					// skips wakeups while paused is set.
					connection.pause();
				} catch (Throwable e) {
					Logger.error("PushManager", "pause conn err", e);
				}
			}
			paused = true;
		} finally {
			lock.unlock();
		}
	}

	public final void resume() {
		lock.lock();
		try {
			resumeConnection();
			// resume also marks the manager started and creates the connection if none exists.
			started = true;
			paused = false;
		} finally {
			lock.unlock();
		}
	}

	private void startConnection() {
		if (connection == null) {
			connection = new PushConnection();
			connection.setListener(new ConnectionCallback());
		}
		try {
			connection.start();
		} catch (Throwable e) {
			Logger.error("PushManager", "start conn failed", e);
		}
	}

	private void stopConnection() {
		if (connection != null) {
			try {
				connection.stop();
			} catch (Throwable e) {
				Logger.error("PushManager", "stop conn err", e);
			}
		}
	}

	private void resumeConnection() {
		if (connection == null) {
			startConnection();
		} else {
			try {
				connection.resume();
			} catch (Throwable e) {
				Logger.error("PushManager", "resume conn failed", e);
			}
		}
	}

	private void registerWakeupReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WakeupEventReceiver.WAKEUP_EVENT);
		// Each registration also posts the first alarm.
		PushEngine.applicationContext.registerReceiver(
				wakeupReceiver, filter);
		scheduleWakeup("startWakeupProcess");
	}

	final void scheduleWakeup(final String cause) {
		if (started) {
			int interval = nextInterval();
			Logger.debug("PushManager","post wakeup alarm, cause:" + cause + ", next interval is "
					+ interval);

			// Intervals of 300000 ms or more fire 10 s early, e.g. a 600 s heartbeat gives 590000
			// ms; retry delays up to 299000 ms are used unchanged.
			if (interval >= 300000)
				interval -= 10000;// 将新的心跳间隔提前10s（下一次能发出去）

			long delay = SystemClock.elapsedRealtime() + interval;
			// set replaces any pending alarm with the same PendingIntent, so reschedules from
			// callbacks and wakeups replace one another.
			getAlarmManager().set(
					AlarmManager.ELAPSED_REALTIME_WAKEUP, delay,
					getWakeupIntent());
		}
	}

	private static void cancelAlarm() {
		try {
			getAlarmManager().cancel(getWakeupIntent());
		} catch (Exception e) {
			Logger.error("PushManager", "cancel alarm failed", e);
		}
	}

	private static AlarmManager alarmManager;

	private static AlarmManager getAlarmManager() {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) PushEngine.applicationContext
					.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}

	private static PendingIntent wakeupIntent;

	/**
	 * Cached with request code 0 so that set and cancel use the same intent.
	 */
	private static PendingIntent getWakeupIntent() {
		if (wakeupIntent == null) {
			Intent wakeUpIntent = new Intent(
					WakeupEventReceiver.WAKEUP_EVENT);
			wakeupIntent = PendingIntent.getBroadcast(
					PushEngine.applicationContext, 0, wakeUpIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return wakeupIntent;
	}

	private void unregisterWakeupReceiver() {
		try {
			PushEngine.applicationContext.unregisterReceiver(wakeupReceiver);
		} catch (Exception e) {
			Logger.warn("PushManager", "unregister receiver err", e);
		}
	}

	private int nextInterval() {
		lock.lock();
		try {
			if (retryMode) {
				// Each retry adds 13 s for up to 25 steps: 13000 ms, 26000 ms, and so on, capped
				// at 325000 ms.
				if (retryCount >= 25)
					retryCount = 25;
				else
					retryCount++;
				int i = retryCount * 13000;
				Logger.debug("PushManager","network or server error , go to retry :" + i);
				return i;
			} else {
				return heartbeatInterval * 1000;
			}
		} finally {
			lock.unlock();
		}
	}


	final class WakeupEventReceiver extends BroadcastReceiver {
		public static final String WAKEUP_EVENT = "com.pelvania.c2u.intent.WAKEUP_EVENT";

		@Override
		public final void onReceive(Context context, Intent intent) {
			// onWakeup会进行网络IO操作，需要采用异步处理
			TaskExecutor.execute(new WakeupTask(this));
		}

		/**
		 * Gives WakeupTask access to the manager's lock and state.
		 */
		PushManager getOuter() {
			return PushManager.this;
		}
	}

	private final class ConnectionCallback implements ConnectionListener {

		@Override
		public final void onHeartbeat(int interval) {

			// Only a changed interval is saved and copied into Tunnel's static field.
			lock.lock();
			try {
				if (heartbeatInterval != interval) {
					PreferenceUtil.setHeartBeatInterval(interval);
					Tunnel.heartbeatInterval = interval;
					heartbeatInterval = interval;
				}
			} finally {
				lock.unlock();
			}

			lock.lock();
			try {
				// Any heartbeat response shows the link works, so the retry backoff is reset.
				retryMode = false;
				retryCount = 0;
			} finally {
				lock.unlock();
			}

			scheduleWakeup("recv hb:" + interval);
		}

		@Override
		public final void onMessage(String appId, String topId, String msgUUID, byte[] payload) {
			Logger.debug("PushManager","app msg:" + payload + " to " + topId + "@"
					+ appId+"--> msgUUID:"+msgUUID);

			// An app message pushes the next wakeup back but does not clear retry mode.
			scheduleWakeup("recv app msg");
			RegistrationService.sendMessageToClient(msgUUID, appId, topId,
					payload);
		}

		@Override
		public final void onConnectionFailed() {

			// Without network the normal heartbeat interval is kept, so retries aren't counted
			// while offline.
			if (NetworkUtil.isNetworkAvailable()) {
				lock.lock();
				try {
					retryMode = true;
				} finally {
					lock.unlock();
				}
			}

			scheduleWakeup("conn failed");
		}

	}
}
