/*
 * Shows the service agreement in a WebView, loading a bundled asset page chosen by the province
 * text from AppTextProvider: Henan gets its own page, and every other value gets the Shanxi page.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.analytics.MobclickAgent;

public class AgreementActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		
		String provinceName = AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.PROVINCE);		
		WebView webView = (WebView) findViewById(R.id.webView);
		// The constant comes first in equals, so a null province falls through to the else page
		// instead of throwing.
		if("河南省".equals(provinceName)){
			webView.loadUrl("file:///android_asset/henan_agreement.html");
		}else{
			webView.loadUrl("file:///android_asset/shanxi_agreement.html");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("AgreementActivity");
		MobclickAgent.onResume(AgreementActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AgreementActivity");
		MobclickAgent.onPause(AgreementActivity.this);
	}
	
}
