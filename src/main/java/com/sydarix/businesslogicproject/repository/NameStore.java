/*
 * Defines access to NewActivityInfo records: lookups by code, category, status or type, a bulk
 * save per type, clearing, and resolving a name for a code. getInstance creates one PromotionDao
 * on its first call. The Context sits in a static field that the constructor overwrites, so it
 * belongs to the class, not to an instance.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;

import java.util.List;

public abstract class NameStore {

	private static NameStore instance;
	protected static Context context;
	
	protected NameStore(Context context) {
		NameStore.context = context;
	}

	public static NameStore getInstance(Context context) {
		if (instance == null) {
			instance = new PromotionDao(context);
		}
		return instance;
	}

	public abstract NewActivityInfo findOne(String code);
	public abstract List<NewActivityInfo> listAll();
	public abstract void clearAll();
	public abstract NewActivityInfo findByCode(String code);
	public abstract List<NewActivityInfo> listByCategory(String type);
	public abstract List<NewActivityInfo> listByStatus(String status);
	public abstract void saveAll(List<NewActivityInfo> infos, String type);
	public abstract List<NewActivityInfo> listFor(String type);
	public abstract String resolveName(Context context, String code);


}
