/*
 * Click listener that both checkboxes of an AppFirewallAdapter row share when root access is
 * missing. It only shows a short toast through the adapter's activity and changes no state.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.view.View;
import android.widget.Toast;

final class NoRootToastListener implements View.OnClickListener {
	
	final AppFirewallAdapter adapter;

	NoRootToastListener(AppFirewallAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.activity, "您的手机没有root，防火墙功能无法使用!",
					Toast.LENGTH_SHORT).show();
	}
}
