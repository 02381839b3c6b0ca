/*
 * Concrete PhoneInfoQueryService that answers getPhoneInfo by passing the phone number to
 * phoneStore.request and returning its string unchanged. The constructor sets context again after
 * the superclass has run.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.network.ConnectionLostException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public final class QueryService extends PhoneInfoQueryService {
	protected QueryService(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final String getPhoneInfo(String studentPhoneNum) throws ConnectionLostException, SocketException, SocketTimeoutException, Exception, JSONException {
		return phoneStore.request(studentPhoneNum);
	}
}
