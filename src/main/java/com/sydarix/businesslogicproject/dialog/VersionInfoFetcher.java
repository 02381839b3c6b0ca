/*
 * Asks the remote service for update information about the running app version. It returns that
 * information, or null when none could be obtained.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Context;
import android.os.Handler;

import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.network.ConnectionLostException;
import com.sydarix.businesslogicproject.service.NetworkRequester;
import com.sydarix.businesslogicproject.service.RemoteService;
import com.sydarix.common.CommonUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public final class VersionInfoFetcher {

	/**
	 * @return 新版本信息，获取失败的情况下返回null
	 */
	public static UpdateApplicationInfo fetchVersionInfo(Context context, Handler messageHandler) throws ConnectionLostException,
			SocketTimeoutException, SocketException {
		String currentVersion = CommonUtils.getVersionName(context);
		RemoteService service = new NetworkRequester(context);
		UpdateApplicationInfo versionInfo = null;
		try {
			versionInfo = service.fetch(currentVersion);
		} catch (JSONException e) {
			//如果服务端返回的新版本信息有问题，则认为是没有新版本
		} catch (Exception e) {
			// Any other failure is reported by sending its message to messageHandler with code 1,
			// and null is returned. Exceptions from fetch therefore don't reach the caller.
			CommonUtils.sendMessage(messageHandler, e.getMessage(), 1);
		}
		return versionInfo;
	}
}
