/*
 * Builds an Intent holding just a custom browser action and the URL in the "browser_url" extra; it
 * sets no component or flags.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Intent;

/**
 * 
* @Description: 打开内置浏览器工具类
 */
public final class BrowserIntent {

	/**
	 * 打开浏览器 默认加载对应URL页面
	 * 
	 * @param url
	 * @return
	 */
	public static Intent createBrowserIntent(String url) {
		Intent intent = new Intent();
		intent.setAction("com.sydarix.androidbutler.browser.default");
		intent.putExtra("browser_url", url);
		return intent;
	}
}
