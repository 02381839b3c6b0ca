/*
 * Click handler for the recharge button. It logs the pay URL, records an OrderClick analytics
 * event, and opens NavigationActivity with the URL from OrderTrafficCenter.buildPayUrl in the
 * browser_url extra.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class RechargeClickListener implements android.view.View.OnClickListener {

	final OrderTrafficCenter owner;
	
	RechargeClickListener(OrderTrafficCenter owner) {
		this.owner = owner;
	}

	//充值按钮
    @Override
    public final void onClick(View v) {
        Log.e("点击了充值", "getCurrentTime()=" + OrderTrafficCenter.buildPayUrl());

        com.umeng.analytics.MobclickAgent.onEvent(owner.getApplicationContext(), "OrderClick");

        Intent intent = new Intent(owner.getApplicationContext(), NavigationActivity.class);
        // buildPayUrl is called again here, separately from the call in the log line.
        intent.putExtra("browser_url", OrderTrafficCenter.buildPayUrl());

        owner.startActivity(intent);
      
    }
}
