/*
 * Counts an OrderClick event with the Umeng agent and opens NavigationActivity with the recharge
 * URL as the browser_url extra.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

/**
 * 流量中心查看订单点击事件
 */
final class HnOrderOrderClick implements OnClickListener {

	final HnOrderTrafficCenter center;

	HnOrderOrderClick(final HnOrderTrafficCenter center) {
		this.center = center;
	}

	@Override
	public final void onClick(final View v) {
		com.umeng.analytics.MobclickAgent.onEvent(center.getApplicationContext(), "OrderClick");
		final Intent orderIntent = new Intent(
				center.getApplicationContext(), NavigationActivity.class);
		// The URL is read from AppTextProvider under ConfigKey.URL_RECHARGE on every click rather
		// than kept in this listener.
		orderIntent.putExtra("browser_url", AppTextProvider.getInstance(center
				.getApplicationContext()).getText(
				ConfigKey.URL_RECHARGE));
		center.startActivity(orderIntent);
	}

}
