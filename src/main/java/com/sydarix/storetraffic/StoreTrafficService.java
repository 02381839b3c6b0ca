/*
 * Background service that refreshes the stored app list when it is created. It then starts a Timer
 * that logs each app's uid traffic through TrafficTimerTask and TrafficLogTask. Destroying the
 * service cancels the timer.
 */
package com.sydarix.storetraffic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.data.AppInfoStore;

import java.util.ArrayList;
import java.util.Timer;

public class StoreTrafficService extends Service{

	/**
	 * Created along with the service, so it uses the main thread's looper and posted log tasks run
	 * there.
	 */
	Handler handler = new Handler();
	Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("流量统计", "服务onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Saved before the read so the timer works with the current list.
		AppInfoStore.getInstance(getApplicationContext()).saveAppInfos();
		ArrayList<ApplicationInfo> applicationInfos=AppInfoStore.getInstance(getApplicationContext()).getAppInfos();
		timer = new Timer();
		// The first run comes after 1 second, and later runs come every 5 seconds.
		timer.schedule(new TrafficTimerTask(this,applicationInfos), 1000, 5000);
		Log.d("流量统计", "服务oncreate");
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
