/*
 * TrafficInfo variant that reports both usage strings as "0" and is always correctable.
 */
package com.sydarix.businesslogicproject.bean;

public class ZeroValueBean extends TrafficInfo
{
	@Override
	public String getHasUse()
	{
		return 0+"";
	}
	
	@Override
	public String getAllUse()
	{
		return 0+"";
	}
	
	@Override
	public boolean isCorrectable()
	{
		return true;
	}
}
