/*
 * Network reachability check for NetAkey. It inspects the Wi-Fi switch, the Wi-Fi connection and
 * the mobile data state, posting progress, hint and alert messages through the owner as it goes.
 * When Wi-Fi is on but not connected, it falls back to checking mobile data. A passing check hands
 * off to NetAkey.startSpeedCheck, and a failing one posts a failure message followed by
 * postResult.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetCheckRunnable implements Runnable {
	
	final NetAkey owner;
	
	NetCheckRunnable(NetAkey owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
        owner.postProgress("正在检查是否有可用的网络...");
        
        // Starts true and is set false on every branch that finds no usable connection; this flag
        // alone chooses between the speed check and the failure path.
        boolean checkResult = true;
        
        // 检查是否有WIFI热点
        
        if (!owner.wifiManager.isWifiEnabled()) {

            // WIFI开关没打开，检查下移动数据流量开关

            if (!owner.isMobileDataEnabled()) {
                
                // 移动数据流量开关也没打开

                owner.postHint("您还没有打开任何网络开关，请打开WIFI或者移动数据网络！");

                checkResult = false;
            } else {
                // 移动流量开关打开还不行，还要检查有没有连接到APN
                
                NetworkInfo info = owner.connectivityManager.getActiveNetworkInfo();

                // With the mobile data switch on, an available active network counts as connected.
                // Otherwise a weak-signal hint appears only when checkApnSettings returns true,
                // and the check fails either way.
                if (info != null && info.isAvailable()) {

                    // 连接上了
                    owner.postProgress("当前移动数据已开通！");

                    owner.postAlert("您的上网通道检查通过，正在使用移动数据网络上网！");
                    
                } else {
                    
                    // 检查一下APN是否已设置
                    if (owner.checkApnSettings()) {
                        owner.postHint("当前尚未连接到移动数据网络，可能是信号太弱！");
                    }
                    checkResult = false;

                }
                
            }

        } else {
        	
            // 已打开WIFI开关，还要再看下是否已经连接到WIFI热点

            NetworkInfo info = owner.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Wi-Fi is judged by whether the TYPE_WIFI network is connected, not by the active
            // network.
            if (info != null && info.isConnected()) {

                owner.postProgress("当前状态：WIFI已连接至" + owner.wifiManager.getConnectionInfo().getSSID());

                owner.postAlert("您的上网通道检查通过，正在使用WIFI上网！");
                
            } else {
                
                // 检查一下还有没有移动网络
                
                owner.postHint("WIFI开关已打开，但还没有连接到任何热点！");
                
                // 再试试移动网络
                if (owner.isMobileDataEnabled()) {

                    // The active network is checked here because the Wi-Fi network itself is not
                    // connected on this branch.
                    info = owner.connectivityManager.getActiveNetworkInfo();

                    if (info != null && info.isAvailable()) {

                        // 连接上了
                        owner.postProgress("当前移动数据已开通！");

                        owner.postAlert("您的上网通道检查通过，正在使用移动数据网络上网！");
                        
                    } else {
                        
                        // 检查一下APN是否已设置
                        if (owner.checkApnSettings()) {
                            owner.postHint("当前尚未连接到移动数据网络，可能是信号太弱！");
                        }
                        checkResult = false;
                    }
                    
                } else {
                    
                    // 没有任何网络
                    
                    owner.postHint("您还没有打开任何网络开关，请打开WIFI或者移动数据网络！");
                    
                    checkResult = false;
                }
                
            }
        }

        if (checkResult) {

            NetAkey.startSpeedCheck(owner);

        } else {
        	
            owner.postFailure("您的上网通道暂未建立，请按建议调整后再试！");
            
            owner.postResult();
        }
	}
}
