/*
 * Shows help in a WebView loaded from the configured HELP_URL text. It counts each creation in a
 * stored preference and reports page start and end to Umeng analytics on resume and pause.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl(AppTextProvider.getInstance(this).getText(ConfigKey.HELP_URL));
		Context appContext = getApplicationContext();
		// Counter under "property_name"/"help_enter_count", defaulting to 0, so the first visit
		// stores 1; it grows on every onCreate, recreations included.
		int cur = PreferenceUtils.getInt(appContext, "property_name", "help_enter_count", 0);
		PreferenceUtils.putInt(appContext, "property_name", "help_enter_count", cur + 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HelpActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpActivity");
		MobclickAgent.onPause(this);
	}
}
