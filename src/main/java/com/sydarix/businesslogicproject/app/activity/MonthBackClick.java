/*
 * Makes a click act like the back key by calling onBackPressed on MonthActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回事件
 */
final class MonthBackClick implements OnClickListener {

	final MonthActivity activity;

	MonthBackClick(final MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.onBackPressed();
	}
}
