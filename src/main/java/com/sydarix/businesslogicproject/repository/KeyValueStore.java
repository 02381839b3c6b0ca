/*
 * Loads a map of ConfigKey to string for a resource id. getInstance builds one XmlConfigReader on
 * first use and shares it. The instance field is protected, so subclasses in the hierarchy can
 * also set it.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.ConfigKey;

import java.util.HashMap;

public abstract class KeyValueStore {

	protected static KeyValueStore instance;
	
	protected KeyValueStore(Context context) {
		this.context = context;
	}

	protected Context context;
	
	public static KeyValueStore getInstance(Context context) {
		if (instance == null) {
			instance = new XmlConfigReader(context);
		}
		return instance;
	}

	public abstract HashMap<ConfigKey, String> loadValues(int resId);

}
