/*
 * Logs a user in by phone number and returns UserInfo. getInstance creates one LoginRequest on its
 * first call and reuses it. The Context is kept in a static field that each constructor call
 * overwrites, so it is shared across the class.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.UserInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class UserLoginService {

	protected static Context context;
	private static UserLoginService instance;
	
	protected UserLoginService(Context context) {
		UserLoginService.context = context;
	}
	
	public static UserLoginService getInstance(Context context) {
		if (instance == null) {
			instance = new LoginRequest(context);
		}
		return instance;
	}

	public abstract UserInfo login(String phoneNum) throws SocketTimeoutException, SocketException, Exception;

}
