/*
 * Delivers plan lists from LoadPlansTask to the activity on the handler's thread: only what=26214
 * is handled, calling showPlans with obj as the list and arg1 and arg2 as sent, and other codes
 * are ignored.
 */
package com.sydarix.androidbutler.app.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class PlanHandler extends Handler {

	final FeiXiangPlanActivity activity;

	PlanHandler(FeiXiangPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 26214:
			activity.showPlans((List) message.obj, message.arg1, message.arg2);
			return;
		default:
			return;
		}
	}

}
