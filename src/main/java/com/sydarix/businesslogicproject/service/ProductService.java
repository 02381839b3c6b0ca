/*
 * Concrete PackageQueryService whose getPackageList returns whatever packageStore.loadAll()
 * yields, passing its exceptions through. The constructor also assigns context after the
 * superclass constructor has run.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.SessionInfo;
import com.sydarix.businesslogicproject.network.ConnectionLostException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;

public final class ProductService extends PackageQueryService {
	protected ProductService(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final ArrayList<SessionInfo> getPackageList() throws SocketTimeoutException, SocketException, Exception, JSONException, ConnectionLostException {
		return packageStore.loadAll();
	}
}
