/*
 * Subclass of TrafficInfoAfterCorrection whose three usage figures are fixed at 0 and which always
 * reports itself correctable.
 */
package com.sydarix.businesslogicproject.bean;

public class ZeroMetricsBean extends TrafficInfoAfterCorrection
{
	public ZeroMetricsBean()
	{

	}
	
	@Override
	public boolean isCorrectable()
	{
		return true;
	}

	@Override
	public float getHasUse()
	{
		return 0.0F;
	}

	@Override
	public float getAllUse()
	{
		return 0.0F;
	}

	@Override
	public float getCorrectedUse()
	{
		return 0.0F;
	}
}
