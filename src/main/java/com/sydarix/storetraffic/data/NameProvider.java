/*
 * Abstract source of NameInfo lists whose getInstance lazily creates one shared NameProviderImpl.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.NameInfo;

import java.util.ArrayList;

/**
 *
 * 名称提供类
 */
public abstract class NameProvider {
	private static  NameProvider instance;
	protected static Context context;

	protected NameProvider(Context context){
		// Writes a static field, so the most recently constructed instance's context is the one
		// the class holds.
		NameProvider.context=context;
	}
	public static NameProvider getInstance(Context context){
		if (instance==null){
			instance = new NameProviderImpl(context);
		}
		return instance;
	}

	public abstract ArrayList<NameInfo> getNames();
}
