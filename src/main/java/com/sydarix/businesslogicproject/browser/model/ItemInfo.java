/*
 * Mutable holder for a list item's type code, name, position and count, read and written through
 * plain accessors.
 */
package com.sydarix.businesslogicproject.browser.model;

public final class ItemInfo
{
	private int type;// item的类型 
	private String name;
	private int position;
	private int count;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

}
