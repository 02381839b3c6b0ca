/*
 * Abstract store for the remaining-amount alert setting, with one shared instance. The first
 * getInstance call creates a FlowSettingsStore from its context, and every later call returns that
 * same object.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

public abstract class SettingsStore
{
	
	public static enum RemainType
	{
		REMAIN_TRAFFIC, REMAIN_TRAFFIC_PERSENT
	};
	
	private static SettingsStore instance;
	
	public static SettingsStore getInstance(Context context)
	{
		// Once the instance exists, contexts passed to later calls are ignored.
		if (instance == null)
		{
			instance = new FlowSettingsStore(context);
		}
		return instance;
	}
	
	protected Context appContext;
	
	protected SettingsStore(Context context)
	{
		appContext = context;
	}
	
	public abstract int getRemainValue();
	
	public abstract RemainType getRemainType();
	
	public abstract boolean isAvailable();
	
	public abstract void setEnabled(boolean fFlag);
	
}
