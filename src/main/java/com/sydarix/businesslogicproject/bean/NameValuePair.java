/*
 * Mutable pair of a name string and a value string with no checks; both stay null until set.
 */
package com.sydarix.businesslogicproject.bean;

public final class NameValuePair {

	private String name;
	private String value;
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}


	
}
