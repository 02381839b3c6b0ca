/*
 * Posted when the watchdog times out, this reports a likely access problem. With Wi-Fi off, it
 * alerts if the active network is available and otherwise hints that mobile access may be
 * restricted. With Wi-Fi on, it hints that Wi-Fi is connected but access is restricted.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.net.NetworkInfo;

final class NetStatusHintRunnable implements Runnable {

	final NetMonitorRunnable owner;
	
	NetStatusHintRunnable(NetMonitorRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

	    //检测是否有可用互联网
        if(!owner.owner.owner.wifiManager.isWifiEnabled()){
            NetworkInfo info = owner.owner.owner.connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {

                owner.owner.owner.postAlert("当前移动数据连接正常！");

            }else {

                owner.owner.owner.postHint("当前状态：移动数据访问可能受限，请注意检查是否有互联网访问权限！");
            }
        } else {
            owner.owner.owner.postHint("当前状态：WIFI已连接，但访问受限，请注意检查是否有互联网访问权限！");

        }

	}
}
