/*
 * Serializable holder of an int id, a name and a description, read and written only through plain
 * getters and setters.
 */
package com.sydarix.businesslogicproject.bean;

import java.io.Serializable;

public class DataItem implements Serializable {
	private int id;
	private String name;
	private String desc;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
