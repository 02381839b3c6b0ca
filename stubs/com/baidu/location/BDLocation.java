// Stand-in for the Baidu location SDK's BDLocation (a device and a server that can't be had): a plain fix with no data.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private String province;
	private String time;
	private double latitude;
	private double longitude;
	private float radius;
	private int locType;
	private float speed;
	private int satelliteNumber;
	private String addrStr;

	public String getProvince() {
		return province;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
