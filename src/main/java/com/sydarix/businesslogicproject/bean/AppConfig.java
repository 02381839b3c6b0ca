/*
 * Maps the running package name to one of two provinces, and holds two mutable static server
 * endpoints used for file upload and for fetching user images.
 */
package com.sydarix.businesslogicproject.bean;

import android.util.Log;

public final class AppConfig {

	public enum Province {
		HE_NAN, // 河南
		SHAN_XI // 陕西
	}

	public static Province resolveProvince(String packageName) {
		if ("com.sydarix.androidbutler".equals(packageName)) {
			return AppConfig.Province.HE_NAN;
		} else if ("com.sydarix.androidbutler.sx".equals(packageName)) {
			return AppConfig.Province.SHAN_XI;
		} else {
			Log.e("config", "判断当前apk是哪个省份失败！");
			return AppConfig.Province.HE_NAN;
		}

	}
	
	
	public static String uploadFileUrl = "http://203.0.113.17:4553/wapserver/uploadfile.do";
	public static String userImgUrl = "http://203.0.113.17:4553/wapserver/getUserImg.do";

}
