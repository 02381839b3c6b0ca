/*
 * Handles a tap on a push dialog by recording the click, turning pushType and the static
 * pushAction string into an Intent, starting it and finishing the dialog. pushType 0 uses an
 * action name, 1 a browser address, 2 a package and class pair, 4 a class name loaded by
 * reflection, and any other value except 3 opens the order traffic center directly, while 3 builds
 * nothing. Types 1 and 4 also send a usage report on a new thread. With an empty pushType only the
 * click count changes and the dialog stays open.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.AppConfig.Province;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

final class DialogPushClickListener implements View.OnClickListener {

	private final Context context;
	final DialogActivity dialogActivity;

	DialogPushClickListener(DialogActivity dialogActivity, Context context) {
		this.dialogActivity = dialogActivity;
		this.context = context;
	}

	public final void onClick(View view) {
		try {
			Intent intent = null;
			// counts the clicks on this push message
			if (!TextUtils.isEmpty(dialogActivity.pushId)) {
				// The key joins today's value and the push id with "&", so each push gets its own
				// counter per day. A missing entry reads as 0 and is stored as 1.
				int count = PreferenceUtils.getInt(context, "push_clicks",
						CommonUtils.getToday() + "&" + dialogActivity.pushId, 0);
				PreferenceUtils.putInt(context, "push_clicks", CommonUtils.getToday()
						+ "&" + dialogActivity.pushId, count + 1);
			}
			if (!TextUtils.isEmpty(dialogActivity.pushType)) {
				if ("0".equals(dialogActivity.pushType)) {
					// pushAction reads "action" or "action,id". For example "A,7" starts action A
					// with extra id 7, and a single part sends no id.
					String args[] = DialogActivity.pushAction.split(",");
					intent = new Intent(args[0]);
					com.umeng.analytics.MobclickAgent.onEvent(dialogActivity.getApplication(), "DialogAppActivity");
					if (args.length > 1)
						intent.putExtra("id", args[1]);
				} else if ("1".equals(dialogActivity.pushType)) {
					Log.e("mPushType", "mPushType****11111111*="
							+ dialogActivity.pushType);
					intent = BrowserIntent
							.createBrowserIntent(DialogActivity.pushAction);
				} else if ("2".equals(dialogActivity.pushType)) {
					// The format is package,class,fallback. With only one part no intent is built
					// and the dialog just finishes.
					String args[] = DialogActivity.pushAction.split(",");
					if (args.length > 1)
						try {
							com.umeng.analytics.MobclickAgent.onEvent(dialogActivity.getApplication(),
									"DialogAppActivity");
							intent = new Intent();
							intent.setComponent(new ComponentName(args[0],	args[1]));
						} catch (Exception e) {
							// If building the component throws, the third part, when non-empty, is
							// opened in the browser instead.
							if (!TextUtils.isEmpty(args[2]))
								intent = BrowserIntent
										.createBrowserIntent(args[2]);
						}
				} else if (!"3".equals(dialogActivity.pushType))
					if ("4".equals(dialogActivity.pushType)) {
						Log.e("mPushType", "mPushType****4444444*="
								+ dialogActivity.pushType);
						String args[] = DialogActivity.pushAction.split(",");
						// An unknown class name makes forName throw, and the outer catch then
						// finishes the dialog without launching anything.
						Class cls = Class.forName(args[0]);
						intent = new Intent(context, cls);
						if (args.length > 1)
							intent.putExtra("id", args[1]);
					} else {
						// This branch starts the traffic center itself and leaves intent null, so
						// the code below only finishes the dialog. HnOrderTrafficCenter is chosen
						// when the package resolves to HE_NAN.
						com.umeng.analytics.MobclickAgent.onEvent(dialogActivity.getApplication(), "OrderTrafficCenter");
						if (AppConfig.resolveProvince(dialogActivity.getPackageName()) == Province.HE_NAN)
							dialogActivity.startActivity(new Intent(
									context, HnOrderTrafficCenter.class));
						else
							dialogActivity.startActivity(new Intent(
									context,OrderTrafficCenter.class));
					}
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dialogActivity.startActivity(intent);
					// Each report runs on its own thread so that startActivity and finish are not
					// held up. Type 1 reports with a first argument of 1, and type 4 with 0.
					if ("1".equals(dialogActivity.pushType)) {
						Log.e("开始上报", "--------话费---------");
						new Thread(new PushChargeReporter(this, context)).start();
					} else if ("4".equals(dialogActivity.pushType)) {
						Log.e("开始上报", "--------流量---------");
						new Thread(new PushTrafficReporter(this,
								context)).start();
					}
					dialogActivity.finish();
				} else {
					dialogActivity.finish();
				}
			}
		} catch (Exception e) {
			// Any failure, such as a bad class name or a missing action target, still closes the
			// dialog.
			dialogActivity.finish();
		}
	}
}
