/*
 * Logs the device in by IMSI and returns the user profile parsed from the reply. login calls the
 * toImsi service with the device id and the IMSI. On success it keeps the returned key and the
 * user's phone number in ServerApi statics. It also saves an encoded spread code to preferences.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.SpreadCodeEncoder;
import com.sydarix.businesslogicproject.dialog.WebServiceErrors;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class LoginRequest extends UserLoginService
{

	protected LoginRequest(Context context)
	{
		super(context);
	}

	@Override
	public final UserInfo login(String imsi) throws SocketTimeoutException, SocketException,
	        Exception
	{
		String result[] = new ServerApi().callService(context, "toImsi",
		        CommonUtils.getDeviceId(context), imsi, "login");

		UserInfo userInfo = null;
		// Codes below 10 mean success; result[0] is kept in ServerApi.key, and result[2] is the
		// UserInfo JSON.
		if (Integer.valueOf(result[1]) < 10)
		{
			ServerApi.key = result[0];
			Gson gson = new Gson();
			userInfo = gson.fromJson(result[2], UserInfo.class);
			String userTel = userInfo.getUserTel();
			if (!TextUtils.isEmpty(userTel))
			{
				Context context = this.context;
				String key = "spread_code";
				// ProblemListRequest sends ServerApi.cachedValue as userTel, so a successful login
				// with a phone number must come before that list is loaded.
				ServerApi.cachedValue = userTel;
				String toSaledCode = SpreadCodeEncoder.encode(userTel);
				String file = "property_name";
				PreferenceUtils.putString(context, file, key, toSaledCode);
			}
		}
		else if (WebServiceErrors.reportError(result[1]))
		{
			throw new Exception();
		}

		return userInfo;
	}

}
