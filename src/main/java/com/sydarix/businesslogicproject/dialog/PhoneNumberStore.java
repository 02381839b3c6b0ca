/*
 * Reads the saved phone number from preferences through one shared instance. getInstance stores
 * the given context on that instance on every call, so getPhoneNum uses whichever context was
 * passed most recently.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

public final class PhoneNumberStore {
	private Context context;
	static PhoneNumberStore instance = new PhoneNumberStore();

	public static PhoneNumberStore getInstance(Context context) {
		if (null == instance) {
			instance = new PhoneNumberStore();
		}
		instance.context = context;
		return instance;
	}

	public String getPhoneNum() {
		String phone = "";
		try {
			// Reads key phoneNum from the store named by the netmonitor string resource,
			// defaulting to an empty string; any exception, such as a null context, also yields an
			// empty string.
			phone = PreferenceUtils.getString(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return phone;
	}
}
