/*
 * Keeps one Baidu location client that reports the device's province, compares it with the
 * province configured in AppTextProvider, and stores the outcome as an in-area flag in
 * preferences. initClient must run before any fix arrives: it builds the client, registers this
 * object as its listener and starts it. onReceiveLocation then saves the flag, sets the mail flag
 * from the configured province and stops the client unless a retry was started. release stops and
 * drops the client, and getArea reads the saved flag, treating a never-saved flag as 0.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.PreferenceUtils;

public final class LocationTracker implements BDLocationListener {
    private static LocationTracker instance;
    private Context context;
    private LocationClient client;

    /**
     * Counts consecutive province mismatches. It is reset only after the second mismatch, so a
     * mismatch, then a match, then another mismatch saves 1 with no retry.
     */
    private int retryCount;

    private LocationTracker(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: the Context of the first call is kept for the life of the process.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    @Override
    public final void onReceiveLocation(BDLocation bDLocation) {
        if (bDLocation != null) {
            AppTextProvider provider = AppTextProvider.getInstance(context);
            String configProvince = provider.getText(ConfigKey.PROVINCE);
            boolean retrying = false;
            // When the fix has no province, nothing is saved. Example: with Henan configured and a
            // Shanxi fix, the first call retries, and the second saves 1 and resets the count. An
            // empty config or a matching province saves 0.
            if(!TextUtils.isEmpty(bDLocation.getProvince())){
            	if(!TextUtils.isEmpty(configProvince) && !configProvince.equals(bDLocation.getProvince())){
            		retryCount++;
            		if(retryCount < 2){
            			retrying = true;
            			startLocating();
            		}else{
            			retryCount = 0;
            			saveArea(1);
            		}
            	}else{
            		saveArea(0);
            	}
            }
            Log.e("feng", "location=--**-=" + bDLocation.getProvince() + "/config=" + configProvince + ",sInArea=" + loadArea());
            // configProvince may be null here; the constant is compared against it.
            if ("山西省".equals(configProvince)) {
                UserSettings.setMail1392(context, false);
            }

            if ("河南省".equals(configProvince)) {
                UserSettings.setMail1392(context, true);
            }

            // The buffer is built but never read; the client is stopped after each fix unless
            // a retry was just started.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bDLocation.getTime());
            sb.append("\nlatitude : ");
            sb.append(bDLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(bDLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(bDLocation.getRadius());
            sb.append("\n" + bDLocation.getProvince());
            if (bDLocation.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(bDLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(bDLocation.getSatelliteNumber());
            } else if (bDLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(bDLocation.getAddrStr());
            }
            // Stops the periodic scan after one fix; a retry just started keeps it running.
            if (!retrying) {
                client.stop();
            }
        }
    }

    private void startLocating() {
        // Does nothing before initClient or after release, when client is null. requestLocation is
        // sent only once start has taken effect.
        if (client != null) {
            client.start();
            if (client.isStarted()) {
                client.requestLocation();
            }
        }
    }

    /**
     * Needs initClient first, since client is used here without a null check.
     */
    public final void release() {
        client.stop();
        client.unRegisterLocationListener(this);
        client = null;
    }

	public final void initClient() {
		client = new LocationClient(context);
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		// Repeats the request hourly; onReceiveLocation stops the client after each fix.
		option.setScanSpan(3600000);//设置发起定位请求的间隔时间为3600000ms
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		option.setNeedDeviceDirect(false);//返回的定位结果不包含手机机头的方向
		client.setLocOption(option);
        startLocating();
	}
	
    private void saveArea(int inArea) {
        PreferenceUtils.putInt(context, "property_name", "area", inArea);
    }

    /**
     * -1 means no result has been saved yet.
     */
    private int loadArea() {
        return PreferenceUtils.getInt(context, "property_name", "area", -1);
    }
    
    public final int getArea(){
    	return loadArea() == -1 ? 0 : loadArea();
    }
}
