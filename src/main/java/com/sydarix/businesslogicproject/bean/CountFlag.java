/*
 * Value object pairing an int count with an enabled flag; equals and hashCode both depend on
 * exactly these two fields.
 */
package com.sydarix.businesslogicproject.bean;

public class CountFlag
{
	private int count;
	private boolean enabled;

	public CountFlag()
	{
	}
	
	public CountFlag(int count, boolean enabled)
	{
		this.count = count;
		this.enabled = enabled;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;	
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 match Boolean.hashCode; for count 5 and enabled true the hash is 31 * (31
		// + 1231) + 5 = 39127. Changing either field changes the hash, so don't mutate an instance
		// held in a hash set or used as a map key.
		result = prime * result + (enabled ? 1231 : 1237);
		return prime * result + count;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CountFlag other = (CountFlag) obj;
		if (this.enabled != other.enabled)
			return false;
		if (this.count != other.count)
			return false;
		return true;
	}
}
