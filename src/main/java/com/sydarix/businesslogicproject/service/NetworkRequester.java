/*
 * Implements RemoteService by passing package-name lookups for update information to a
 * VersionChecker created from the given context.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.network.ConnectionLostException;
import com.sydarix.businesslogicproject.repository.ResultFetcher;
import com.sydarix.businesslogicproject.repository.VersionChecker;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * {@link RemoteService} 的客户端实现类代理
 */
public final class NetworkRequester implements
		RemoteService {
	private ResultFetcher client;
	private Context context;

	public NetworkRequester(Context context) {
		this.context = context;
		this.client = new VersionChecker(context);
	}

	@Override
	public final UpdateApplicationInfo fetch(String pkgname)
			throws ConnectionLostException, SocketTimeoutException,
			SocketException, JSONException, Exception {
		// Exceptions from the checker pass through unchanged; nothing here retries or wraps them.
		return client.fetch(pkgname);
	}
}
