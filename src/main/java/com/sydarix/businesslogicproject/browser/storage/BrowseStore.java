/*
 * Declares the operations on saved bookmark items and supplies one process-wide store, backed by
 * SqlNavigationStore.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.Context;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;

import java.util.ArrayList;

/**
 * Provides a store interface for manipulating saved bookmark items.
 *
 */
public abstract class BrowseStore {
	private static BrowseStore instance;
	protected Context context;

	protected BrowseStore(Context context) {
		this.context = context;
	}

	/**
	 * The first call builds the store with its context. Later calls return that same instance, and
	 * their context is not used.
	 */
	public static BrowseStore getInstance(Context context) {
		if (instance == null) {		
			instance = new SqlNavigationStore(context);	
		}
		
		return instance;
	}

	public abstract void insert(NetUserBookmark item);		

	public abstract void delete(NetUserBookmark item);	

	public abstract void deleteById(int id);	

	public abstract void update(NetUserBookmark item);			

	public abstract ArrayList<NetUserBookmark> getAll();

	public abstract ArrayList<NetUserBookmark> getByType(int type);
	
	public abstract void assignPriorities();

	public abstract void deleteByType(int type);
}
