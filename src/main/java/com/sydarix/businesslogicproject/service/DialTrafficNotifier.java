/*
 * Backs the dial traffic notice. Enablement is read and written through SettingsStore, and reset
 * shows or removes the status-bar notice to match the user's notify style.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.bean.NotificationInfo;
import com.sydarix.businesslogicproject.dialog.NotificationHelper;
import com.sydarix.businesslogicproject.repository.SettingsStore;
import com.sydarix.businesslogicproject.repository.UserSettings;

/** Class handles notification for dial traffic usages. */
public final class DialTrafficNotifier extends UsageFlags {

	protected DialTrafficNotifier(Context context) {
		super(context);
	}

	@Override
	public final boolean isEnabled() {
		return SettingsStore.getInstance(context).isAvailable();
	}

	@Override
	public final void setEnabled(boolean enable) {
		SettingsStore.getInstance(context).setEnabled(enable);
	}

	@Override
	public final void reset() {
		int style = UserSettings.getNotifyStyle(context);
		// Style 0 cancels notification 4097. Any other style shows the notice built from
		// FlowIconProvider's config, and nothing is shown when that config is null.
		if (style == 0) {
			/* 系统状态栏提醒关闭 */
			NotificationHelper.cancelNotification(context,
					4097);
		} else {
			NotificationInfo info = FlowIconProvider.getInstance(context).getPackageConfig();
			if (info != null) {
				NotificationHelper.showTrafficNotice(context,
						context.getPackageName() + ".DialTrafficActivity",
						info.getNotificationId(), info.getTitle(),
						info.getContent(), info.getIcon());
			}
		}
		// Sent in every branch, so receivers of action_update_traffic refresh after each reset.
		Intent updateIntent = new Intent();
		updateIntent.setAction("action_update_traffic");
		context.sendBroadcast(updateIntent);
	}
}
