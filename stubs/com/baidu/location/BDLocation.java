// Stand-in for the Baidu location SDK's BDLocation (a device and a server that can't be had): LocationClient delivers
// no fix here, so nothing makes one; LocationTracker only reads one.
package com.baidu.location;

/**
 * Abstract here, unlike the SDK's concrete BDLocation.
 */
public abstract class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	public abstract String getProvince();

	public abstract String getTime();

	public abstract double getLatitude();

	public abstract double getLongitude();

	public abstract float getRadius();

	public abstract int getLocType();

	public abstract float getSpeed();

	public abstract int getSatelliteNumber();

	public abstract String getAddrStr();
}
