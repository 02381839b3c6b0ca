/*
 * Makes the application object reachable as a static instance as soon as its base context is
 * attached. On start-up it sets MobclickAgent analytics to non-debug, normal scenario mode. It
 * then copies the push server host and port from AppTextProvider configuration text into
 * NetworkUtil's static fields.
 */
package com.sydarix.businesslogicproject.app;

import android.content.Context;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.util.NetworkUtil;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.analytics.MobclickAgent;

public class HnydApplication extends PushEngine {

	/**
	 * Set in attachBaseContext, so it is non-null before onCreate or any component runs.
	 */
	public static HnydApplication instance;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set before any receiver is made: HnydPushReceiver reads it when its class loads.
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		//初始化Push connector配置信息
		NetworkUtil.serverHost = AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.PUSH_HOST);
		// Integer.valueOf throws NumberFormatException unless the configured port text is a
		// decimal integer, and that would abort onCreate.
		NetworkUtil.serverPort = Integer.valueOf(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.PUSH_PORT));
	}

	
}
