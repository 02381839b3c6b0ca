/*
 * Defines the account operations the login screens rely on, such as password or random-code login,
 * code requests, logout, SMS code filling and user-info lookup, and hands out one shared
 * implementation. getInstance builds that implementation on first use, and its constructor stores
 * the context in a static field shared by all subclasses. Every call also re-reads the login
 * service for the caller's context.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.network.BusinessException;
import com.sydarix.businesslogicproject.repository.UserLoginService;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户服务
 * 
 */
public abstract class AccountService {
	/**
	 * 实例
	 */
	private static AccountService instance;

	/**
	 * 上下文
	 */
	protected static Context context;

	/**
	 * Reassigned on every getInstance call, so it follows the context of the most recent caller.
	 */
	protected static UserLoginService userLoginService;

	protected AccountService(Context context) {
		AccountService.context = context;
	}
	
	
	/**
	 * 单例模式
	 */
	public static AccountService getInstance(Context context) {
		// Only the first call constructs the instance, so the static context keeps the first
		// caller's context even when later calls pass another one.
		if (null == instance) {
			instance = new AccountServiceImpl(context);
		}
		userLoginService = UserLoginService.getInstance(context);
		return instance;
	}
	
	public abstract UserInfo login(String encdecString) throws BusinessException, Exception;

	public abstract void requestAsync(String phoneNum);

	public abstract JSONObject loginByRandomCode(String phoneNum, String passwd)
			throws JSONException, SocketTimeoutException, SocketException;

	public abstract JSONObject loginByPassword(String phoneNum, String passwd)
			throws JSONException, SocketTimeoutException, SocketException;

	public abstract JSONObject requestCode(String phone, String code)
			throws JSONException, SocketTimeoutException, SocketException;

	public abstract JSONObject requestRandomCode(String phone, String mode)
			throws JSONException, SocketTimeoutException, SocketException;

	/**
	 * 注销
	 */
	public abstract void logout(String userPhone);

	/**
	 * 填充验证码
	 * 
	 */
	public abstract void fillSmsCode(Activity activity, EditText passwordInput);
	
	
	/**
	 * 获取用户信息
	 */
	public abstract UserInfo getUserInfo(String targetPhone) throws BusinessException, Exception;

}
