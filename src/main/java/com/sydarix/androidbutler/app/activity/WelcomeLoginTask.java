/*
 * Decides at startup whether the welcome screen needs a manual login, writing the result into the
 * activity's needLogin and autoStart fields before scheduling the next step. On single-SIM devices
 * it compares the stored IMSI with the SIM's subscriber id. On dual-SIM devices it compares the
 * stored double_sim value with the two saved slot IMSIs. A match that needs no login posts
 * HideSplashTask after delayMillis. Otherwise it tries a silent login with the chosen IMSI and
 * device id, saves the returned phone number and that IMSI, and schedules the next step so the
 * splash lasts at least delayMillis overall.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sydarix.androidbutler.R;
import com.sydarix.androidbutler.common.Encdec;
import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

final class WelcomeLoginTask implements Runnable {

	final WelcomeActivity activity;

	WelcomeLoginTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Start time for the minimum-splash calculation at the end.
		long time = System.currentTimeMillis();
		Context context = this.activity.getApplicationContext();
		String imsi = PreferenceUtils.getString(context, "property_name",
				"imsi_store_key", "");
		String imsi2 = ((TelephonyManager) context.getSystemService("phone"))
				.getSubscriberId();
		String imsi3 = "";
		// Both flags are reset so every path leaves a defined state; each early return below sets
		// needLogin true and schedules with no delay.
		this.activity.needLogin = false;
		this.activity.autoStart = false;
		if (CommonUtils.isDualSim(context)) {
			String imsi4 = PreferenceUtils.getString(context, "property_name",
					"double_sim", "");
			if (TextUtils.isEmpty(imsi4)) {
				this.activity.needLogin = true;
				WelcomeActivity.scheduleDelayedTask(this.activity, 0L);
				return;
			}
			String imsi5 = PreferenceUtils.getString(context, "property_name", "imsi_1",
					"");
			String imsi6 = PreferenceUtils.getString(context, "property_name", "imsi_2",
					"");
			// The chosen SIM must equal one of the two saved slot IMSIs; otherwise login is
			// required at once.
			if (imsi4.equals(imsi5) || imsi4.equals(imsi6)) {
				boolean user_select = PreferenceUtils.getBoolean(context,
						"property_name", "imsi_user_select", false);
				// imsi_user_select true skips the network login entirely; false tries a silent
				// login with the chosen IMSI.
				if (user_select) {
					this.activity.needLogin = false;
					this.activity.autoStart = true;
				} else {
					this.activity.needLogin = true;
					this.activity.autoStart = false;
					imsi3 = imsi4;
				}
			} else {
				this.activity.needLogin = true;
				WelcomeActivity.scheduleDelayedTask(this.activity, 0L);
				return;
			}
		} else {
			// Single-SIM cases: both IMSIs empty requires login; only one present uses it for a
			// silent login; both present but different requires login; both equal auto-starts.
			if (TextUtils.isEmpty(imsi)) {
				if (TextUtils.isEmpty(imsi2)) {
					this.activity.needLogin = true;
					WelcomeActivity.scheduleDelayedTask(this.activity, 0L);
					return;
				}
				imsi3 = imsi2;
			} else if (TextUtils.isEmpty(imsi2)) {
				imsi3 = imsi;
			} else if (!imsi.equals(imsi2)) {
				this.activity.needLogin = true;
				WelcomeActivity.scheduleDelayedTask(this.activity, 0L);
				return;
			} else {
				this.activity.needLogin = false;
				this.activity.autoStart = true;
				imsi3 = imsi;
			}
		}
		UserInfo userInfo = null;
		try {
			// The auto-start path returns before scheduleDelayedTask, so HideSplashTask's enterApp
			// is the only next step.
			if (this.activity.autoStart) {
				this.activity.handler.postDelayed(
						new HideSplashTask(this), this.activity.delayMillis);
				return;
			}
			// Stays true unless the silent login yields a phone number.
			this.activity.needLogin = true;
			try {
				String deviceId = CommonUtils.getDeviceId(context);
				String encdec = Encdec.getEncdec(this.activity, imsi3, deviceId);
				AccountService accountService = AccountService.getInstance(context);
				userInfo = accountService.login(encdec);
				// A null userInfo throws here and is caught below, leaving needLogin true.
				String tips = userInfo.getTips();
				if (!TextUtils.isEmpty(tips)) {
					this.activity.handler.post(new ShowTipsToastTask(this, tips));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userInfo != null
					&& !TextUtils.isEmpty(userInfo.getUserTel())) {
				this.activity.needLogin = false;
				PreferenceUtils.putString(context, context.getResources().getString(
						R.string.netmonitor), "phoneNum", userInfo.getUserTel());
				// Saving imsi3 lets the next start take the auto-start path when the SIM's
				// subscriber id equals it.
				PreferenceUtils.putString(context, "property_name", "imsi_store_key",
						imsi3);
			} else {
				this.activity.needLogin = true;
			}
			long intervalSpan = System.currentTimeMillis() - time;
			// Keeps the splash up for at least delayMillis overall: with delayMillis 3000 and a
			// login taking 1200 ms, the next step is scheduled after 1800 ms, and a login longer
			// than 3000 ms schedules it at once.
			long delayMillis = (intervalSpan < this.activity.delayMillis) ? (this.activity.delayMillis - intervalSpan) : 0L;
			WelcomeActivity.scheduleDelayedTask(this.activity, delayMillis);
		} catch (Exception e) {
		}
	}

}
