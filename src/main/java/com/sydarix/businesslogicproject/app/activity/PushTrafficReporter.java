/*
 * Runs on its own thread after a type 4 push click and calls SyncManager.reportUsage with 0, 0 and
 * 0, which keeps the report off the UI thread.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class PushTrafficReporter implements Runnable {

	private final Context context;
	final DialogPushClickListener parent;

	PushTrafficReporter(DialogPushClickListener parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	public final void run() {
		SyncManager.reportUsage(context, 0, 0, 0);
	}
}
