package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.dialog.DesEncryptor;
import com.sydarix.businesslogicproject.dialog.Md5Util;
import com.sydarix.businesslogicproject.service.AppTextProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registers the user's number with the 139 mail single sign-on (the same request as the gauge
 * fragment's SsoLoginRunnable) and tells messageHandler: 3 with the SSOSID, or 4.
 */
final class SsoRegisterTask implements Runnable {
	final DialTrafficActivity activity;

	SsoRegisterTask(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String key = "YOUR_SSO_KEY";
		String sid = new DesEncryptor().encrypt(key, activity.phoneNumber);
		try {
			long start = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").parse("2000-1-1 00-00-00").getTime();
			String stamp = String.valueOf((System.currentTimeMillis() - start) / 1000 + 100);
			String skey = Md5Util.md5Hex("YOUR_CLIENT_ID" + sid + stamp + key);
			String url = AppTextProvider.getInstance(activity.appContext).getText(ConfigKey.SSO_REGISTER_URL)
					+ "?ClientID=YOUR_CLIENT_ID&MSISDN="
					+ sid + "&TimeStamp=" + stamp + "&Skey=" + skey;
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			Message message = new Message();
			if (result.toString().contains("SSOSID")) {
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("SSOSID", result.toString().replaceAll(":", "").split("SSOSID")[1]);
				message.setData(bundle);
			} else {
				message.what = 4;
			}
			activity.messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.messageHandler.sendEmptyMessage(4);
		}
	}
}
