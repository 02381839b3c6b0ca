package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Reloads the report for the current keyword and removes the reload footer.
 */
final class ReloadFooterClickListener implements View.OnClickListener {

	final ReportMessageHandler handler;

	ReloadFooterClickListener(ReportMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.reload(handler.activity.keyword);
		handler.activity.listView.removeFooterView(handler.activity.footView);
	}
}
