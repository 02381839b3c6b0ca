/*
 * Speed test that runs five pings to a fixed host in the background and parses the average
 * round-trip time from the summary line. It turns that time into a network-quality alert on the
 * owner, and on mobile data with Wi-Fi off it also weighs the owner's signal strength. It returns
 * a time only while the owner's checking flag is still set, clearing the flag itself, so a result
 * that arrives after the watchdog timeout produces no alert.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class PingTask extends AsyncTask  {
	
	final SpeedTestStarter owner;
	
	PingTask(SpeedTestStarter owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object ... args) {
	     return runPing();
	}
	
	@Override
    public final void onPostExecute(Object obj) {
		String averageDuration = (String) obj;

		// A null result means there was no summary line, an I/O error occurred, or the check had
		// already ended; nothing is posted then.
		if (averageDuration != null) {
            float averageTime = Float.parseFloat(averageDuration);
            
            boolean usingWifi = owner.owner.wifiManager.isWifiEnabled();

            if (!usingWifi && owner.owner.isMobileDataEnabled()) {
                // 使用移动数据网络，结合手机信号强度提示
                
                if (averageTime < 50) {
                    
                    owner.owner.postAlert("您当前的网速很棒，请放心使用！");
                    
                } else if (averageTime < 200) {
                    
                    // Thresholds are in ms: under 50 is fast, under 200 is normal, anything else
                    // is slow. For example, 120 with signal -80 gives the weak-signal normal
                    // message.
                    if (owner.owner.signalStrength > -75) {
                        owner.owner.postAlert("您当前的手机信号正常，网速正常！");
                    } else {
                        owner.owner.postAlert("您当前的手机信号较弱，网速一般！");
                    }
                } else {
                    if (owner.owner.signalStrength > -75) {
                        owner.owner.postAlert("您当前的网络连接不稳定，可能会发生部分中断！");
                    } else {
                        owner.owner.postAlert("您当前的手机信号较弱，网速较差！");
                    }
                }
                
            } else {
                
                if (averageTime < 50) {
                    
                    owner.owner.postAlert("您当前的网速很棒，请放心使用！");
                    
                } else if (averageTime < 200) {
                    
                    owner.owner.postAlert("您当前的网速正常！");
                    
                } else {
                	
                    owner.owner.postAlert("您当前的网速一般！");
                    
                }
            }
            
		}
    }
	
	private String runPing() {

        Runtime runtime = Runtime.getRuntime();

        BufferedReader reader = null;

        try {
            Process process = runtime.exec("ping -c 5 www.baidu.com");

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = "";

            String last = "";

            while ((line = reader.readLine()) != null) {
                last = line;
            }

            // Only the last output line is kept; a line like "rtt min/avg/max/mdev =
            // 10.1/20.2/30.3/1.0 ms" splits on " = " and then "/" to give 20.2.
            if (last.contains("rtt")) {
                String avgTime = last.split(" = ")[1].split("/")[1];

                if (owner.owner.checking) {

                	NetAkey.resetChecking(owner.owner, false);

                	return avgTime;
                }
            }

            return null;

        } catch (IOException e) {

            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // 忽略关闭失败
                }
            }
        }
    }

}
