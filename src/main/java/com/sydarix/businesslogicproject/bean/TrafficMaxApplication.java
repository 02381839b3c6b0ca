/*
 * Mutable record of a package name, a display name and a traffic total, with a toString that
 * prints all three.
 */
package com.sydarix.businesslogicproject.bean;

// 流量使用最多的应用信息
public final class TrafficMaxApplication {
	private String packageName;
	private String name;
	/**
	 * A primitive long, so it reads 0 until it is set; no unit is enforced here.
	 */
	private long traffic;

	
	public final String getName() {
		return name;
	}

	
	public final void setName(String name) {
		this.name = name;
	}

	public final long getTraffic() {
		return traffic;
	}

	public final void setTraffic(long traffic) {
		this.traffic = traffic;
	}

	
	public final String getPackageName() {
		return packageName;
	}

	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	
	@Override
	public final String toString() {
		return "TrafficMaxApplication [packageName=" + packageName + ", name="
				+ name + ", traffic=" + traffic + "]";
	}
	
	
}
