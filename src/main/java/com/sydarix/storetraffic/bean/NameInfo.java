/*
 * Holds a single name string with a getter and setter.
 */
package com.sydarix.storetraffic.bean;

public final class NameInfo {

	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
