// Stand-in for the Baidu location SDK's LocationClient: there is no positioning device or server here, so it keeps
// only its started state and never delivers a fix to a listener.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		// 6: no positioning service is reachable.
		return started ? 6 : 1;
	}
}
