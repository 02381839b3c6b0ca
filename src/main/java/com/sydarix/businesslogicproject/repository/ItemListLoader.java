/*
 * Gives access to the loader that returns the session list. The first getInstance call builds a
 * ProblemListRequest with the Context it is given, and every later call returns that same object,
 * ignoring its argument.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.SessionInfo;

import java.util.ArrayList;

public abstract class ItemListLoader {

	private static ItemListLoader instance;
	protected Context context;

	protected ItemListLoader(Context context) {
		this.context = context;
	}

	public static ItemListLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ProblemListRequest(context);
		}
		return instance;
	}

	public abstract ArrayList<SessionInfo> loadAll() throws Exception;

}
