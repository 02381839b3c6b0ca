/*
 * Keeps the traffic-limit settings in the "user_setting" preferences: which remaining-quantity
 * type is watched, its threshold value, and an on/off flag. Each getter falls back to a default
 * when nothing is stored.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.common.PreferenceUtils;

public final class FlowSettingsStore extends SettingsStore {

	protected FlowSettingsStore(Context context) {
		super(context);
	}

	@Override
	public final RemainType getRemainType() {

		// The stored int is matched against each constant's ordinal. With nothing stored, 0 picks
		// the first constant, and a number that matches no ordinal falls back to REMAIN_TRAFFIC.
		int type = PreferenceUtils.getInt(appContext, "user_setting", "flowType", 0);
		RemainType[] types = RemainType.values();
		for (int index = 0; index < types.length; index++) {
			if (type == types[index].ordinal()) {
				return types[index];
			}
		}
		return RemainType.REMAIN_TRAFFIC;
	}

	@Override
	public final int getRemainValue() {
		return PreferenceUtils.getInt(appContext, "user_setting", "flowValue", 5);
	}

	@Override
	public final boolean isAvailable() {
		// isAvailable and setEnabled share the "autoOffNet" key, so a stored value read here
		// always reflects the last setEnabled call; it defaults to true.
		return PreferenceUtils.getBoolean(appContext, "user_setting", "autoOffNet", true);
	}

	@Override
	public final void setEnabled(boolean b) {
		PreferenceUtils.putBoolean(appContext, "user_setting", "autoOffNet", b);
	}

}
