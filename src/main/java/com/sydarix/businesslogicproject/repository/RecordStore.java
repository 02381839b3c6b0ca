/*
 * Defines find, save and update of BalanceInfo keyed by phone number. getInstance creates one
 * PhoneTrafficStore bound to the first Context it receives, and every later call returns that same
 * object.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.BalanceInfo;

public abstract class RecordStore {

	private static RecordStore instance;
	protected Context context;

	protected RecordStore(Context context) {
		this.context = context;
	}

	public static RecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneTrafficStore(context);
		}
		return instance;
	}

	public abstract BalanceInfo find(String phoneNum);
	public abstract void save(BalanceInfo balance);
	public abstract void update(BalanceInfo balance);

}
