/*
 * On click, stores the current app version name under is_show_guide_pages, then routes by whether
 * an IMSI was stored. Without one, it hands off to GuidePageActivity.enterWelcome. With one, it
 * opens the DialTrafficActivity action and finishes the guide.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

final class GuideStartClickListener implements View.OnClickListener {

	final GuidePageActivity activity;

	GuideStartClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String imsi = PreferenceUtils.getString(this.activity,
				"property_name", "imsi_store_key", "");
		PreferenceUtils.putString(
				this.activity.getApplicationContext(), "user_setting",
				"is_show_guide_pages",
				CommonUtils.getVersionName(
						this.activity.getApplicationContext()));
		// An empty stored IMSI, including the "" default when none was ever saved, takes the
		// welcome path instead of the traffic screen.
		if (TextUtils.isEmpty(imsi)) {
			GuidePageActivity.enterWelcome(this.activity);
			return;
		}
		// The implicit action is the package name plus ".DialTrafficActivity", so it resolves only
		// if an activity declares that action.
		Intent intent = new Intent(String.valueOf(this.activity.getPackageName())
				+ ".DialTrafficActivity");
		// The guide is not left in the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

}
