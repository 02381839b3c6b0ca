/*
 * Decides how serious the user's traffic situation is and turns that into reminders: warning and
 * used-up texts, a balance reminder, a lock-screen traffic reminder, and the content of the
 * ongoing traffic notification. getWarningLevel classifies a TrafficInfoAfterCorrection, and both
 * getWarningText and getDetailText build on it, with getWarningText rechecking the level through
 * confirmAlertState after fresh syncs. Each reminder goes through postStoreNotice, which stores a
 * message-center record and sets a once-only flag in the "traffic" preferences (HasRemindNotify,
 * isOutOfPackage, HasBalanceNotify). Later calls read these flags to avoid repeating the reminder.
 * The checking and retryCount fields are per-instance state shared between getWarningText and
 * confirmAlertState.
 */
package com.sydarix.businesslogicproject.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.NotificationInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.repository.RecordStore;
import com.sydarix.businesslogicproject.repository.SettingsStore;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.LoginPreferences;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.storetraffic.bean.MessageCenter;

import java.util.ArrayList;

public class TrafficReminder extends FlowIconProvider {

	/**
	 * True only while getWarningText is running on this instance, so a call that arrives during a
	 * check returns empty text at once; the finally block resets it even when a sync throws.
	 */
	private boolean checking = false;
	/**
	 * Number of sync attempts made in the current confirmAlertState call; zero marks the first
	 * pass, and every exit that follows a sync puts it back to zero.
	 */
	private int retryCount = 0;

	protected TrafficReminder(Context context) {
		super(context);
	}

	@Override
	public final WarningLevel getWarningLevel(TrafficInfoAfterCorrection source) {
		SettingsStore settings = SettingsStore.getInstance(context);
		float totalValue = source.getCorrectedUse();
		float availableValue = source.getAllUse();
		float totalPercent = source.getCorrectedPercent();
		float availablePercent = source.getDifference();
		int warningValue = settings.getRemainValue();
		// A stored -1 (also the default) means no overage threshold is set, and the overage check
		// is skipped.
		float planOverage = PreferenceUtils.getFloat(context, "setting", "outOfPackage",
				-1.0F);
		if (planOverage != -1) {
			Float usedTraffic = Float.valueOf(TrafficSource.getInstance(context)
					.getTrafficInfo("bz").getHasUse());// 获取用量信息
			// Only a used amount strictly greater than the threshold returns OVERAGE here, before
			// any remain-type check runs.
			if (usedTraffic > planOverage) {
				return WarningLevel.OVERAGE;
			}
		}
		SettingsStore.RemainType remainType = settings.getRemainType();
		switch (remainType) {
		case REMAIN_TRAFFIC:
			// Correctable info always counts as adequate, which makes getWarningText send nothing
			// for it.
			if (source.isCorrectable())
				return WarningLevel.VALUE_ADEQUACY;

			if (totalValue >= availableValue) {
				return WarningLevel.OVERAGE;
			}

			// The bound is inclusive: with a remain value of 50 and a difference of 50 or 30, the
			// result is VALUE_WARNING, and 51 gives adequacy.
			if (availablePercent <= warningValue) {
				return WarningLevel.VALUE_WARNING;
			}

			return WarningLevel.VALUE_ADEQUACY;
		case REMAIN_TRAFFIC_PERSENT:
			if (source.isCorrectable())
				return WarningLevel.PERSENT_ADEQUACY;

			if (totalPercent >= 100) {
				return WarningLevel.OVERAGE;
			}

			// This is the share still left: a corrected percent of 92 gives 8, which is at or
			// below a remain value of 10, so the result is PERSENT_WARNING.
			float usedPercent = 100 - totalPercent;
			if (usedPercent <= warningValue) {
				return WarningLevel.PERSENT_WARNING;
			}

			return WarningLevel.PERSENT_ADEQUACY;
		}

		// Any other remain type falls back to value adequacy, which suppresses warnings.
		return WarningLevel.VALUE_ADEQUACY;
	}

	@Override
	public final String getWarningText(TrafficInfoAfterCorrection source) {
		String text = "";

		if (source.isCorrectable() || checking) {
			return text;
		}
		// The level is taken before the guard is set, and confirmAlertState later compares against
		// this original level.
		WarningLevel level = getWarningLevel(source);
		try {
			checking = true;

			boolean fired = PreferenceUtils.getBoolean(context, "traffic",
					"HasRemindNotify", false);
			boolean checkFired = PreferenceUtils.getBoolean(context, "traffic",
					"isOutOfPackage", false);

			int warningValue = SettingsStore.getInstance(context)
					.getRemainValue();

			// 如果 当前订阅的已用流量超过或者接近于剩余流量，则访问一次同步接口进行同步，并且更新本地流量信息
			if ((source.getCorrectedPercent() - source.getUncorrectedPercent()) >= 0.05) {
				SyncManager.refreshPackageBalance(context);
				TrafficMonitor.getInstance(context).refresh();
			}
			// 当用户是流量充裕的时候，不推送流量告警
			if (WarningLevel.VALUE_ADEQUACY == level
					|| WarningLevel.PERSENT_ADEQUACY == level) {
				return text;
			}
			// 提醒过不在提醒了
			if (fired
					&& (WarningLevel.VALUE_WARNING == level || WarningLevel.PERSENT_WARNING == level)) {
				return text;
			}
			// 提醒过不在提醒了 超出套餐提醒
			if (checkFired && WarningLevel.OVERAGE == level) {
				return text;
			}
			// This may sync twice and block the calling thread for three minutes before the result
			// is known.
			if (!confirmAlertState(source, level)) {
				return text;
			}
			String hintText = null;
			switch (level) {
			case VALUE_WARNING:
				if (!fired) {
					hintText = "您当前可用的剩余流量已不足" + warningValue
							+ "MB，请注意及时订购流量包！\n*提示*：实际流量使用情况，请以上网管家首页查询结果为准！";
					PreferenceUtils.putBoolean(context, "traffic",
							"TrafficDrainNotify", false);
				}
				break;
			case PERSENT_WARNING:
				if (!fired) {
					// A remain value of 0 yields no text, but the drain flag is still cleared.
					if (warningValue != 0)
						hintText = "您当前可用的剩余流量已不足" + warningValue
								+ "%，请注意及时订购流量包！\n*提示*：实际流量使用情况，请以上网管家首页查询结果为准！";
					PreferenceUtils.putBoolean(context, "traffic",
							"TrafficDrainNotify", false);
				}
				break;
			default:
				PreferenceUtils.putBoolean(context, "traffic",
						"TrafficDrainNotify", false);
				break;
			}
			if (null != hintText) {
				text = hintText;
				// Setting HasRemindNotify here is what makes the fired check above stop later
				// calls.
				postStoreNotice(text, "上网管家流量提醒",
						"HasRemindNotify");
			}
		} finally {
			checking = false;
		}
		return text;
	}

	// 重新同步流量后再判断告警级别，必要时每隔 3 分钟重试
	private boolean confirmAlertState(TrafficInfoAfterCorrection source,
			WarningLevel level) {
		boolean alert = true;
		WarningLevel newLevel;
		do {
			if (retryCount == 0) {
				if (!source.hasInstrument()) {
					return alert;
				}
			} else {
				try {
					// An interrupt is only printed, and the retry then syncs immediately.
					Thread.sleep(180000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			retryCount = retryCount + 1;
			SyncManager.syncPackageBalance(context,
					(Handler) null);
			// Refreshing the monitor after the sync means getRemainingTraffic(true) below reads
			// the new balance, not the cached values.
			TrafficMonitor.getInstance(context).refresh();
			TrafficInfoAfterCorrection newSource = TrafficMonitor
					.getInstance(context).getRemainingTraffic(true);
			newLevel = getWarningLevel(newSource);
			if (level == newLevel) {
				retryCount = 0;
				return alert;
			}
		} while (retryCount <= 1);
		retryCount = 0;
		if (newLevel == WarningLevel.PERSENT_ADEQUACY
				|| newLevel == WarningLevel.VALUE_ADEQUACY) {
			alert = false;
		}
		return alert;
	}

	@Override
	public final NotificationInfo getPackageConfig() {
		NotificationInfo config = null;

		if (UserSettings.getNotifyStyle(context) == 1) {
			config = buildTrafficMessage();
		} else if (UserSettings.getNotifyStyle(context) == 2) {
			TrafficMonitor monitor = TrafficMonitor.getInstance(context);
			TrafficInfoAfterCorrection info = monitor.getAvailableTraffic();
			ArrayList<TrafficInfoAfterCorrection> list = monitor
					.getTrafficList(true);
			int resId = getFlowDrawableRes(info, true);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					resId,
					null,
					System.currentTimeMillis());
			notification.contentView = new RemoteViews(
					context.getPackageName(), R.layout.new_notification);
			notification.contentView.setImageViewBitmap(R.id.imageView_country_persent,
					createProgressRing(info.getUncorrectedPercent()));
			notification.contentView.setImageViewResource(R.id.imageView_current_persent, resId);
			updateScopeViews(
					notification.contentView,
					list);
			// Shortcut frames are shown by how many traffic types exist: 2 entries leave only
			// novel and search visible. A size above 3 matches no case and keeps the layout's own
			// visibility.
			switch (list.size()) {
			case 1:
				notification.contentView.setViewVisibility(R.id.FrameLayout_novel, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_game, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_search, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_video, View.GONE);
				break;
			case 2:
				notification.contentView.setViewVisibility(R.id.FrameLayout_novel, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_search, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_game, View.GONE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_video, View.GONE);
				break;
			case 3:
				notification.contentView.setViewVisibility(R.id.FrameLayout_search, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_novel, View.GONE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_game, View.GONE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_video, View.GONE);
				break;
			case 0:
				notification.contentView.setViewVisibility(R.id.FrameLayout_novel, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_game, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_video, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.FrameLayout_search, View.VISIBLE);
				break;
			}
			com.umeng.analytics.MobclickAgent.onEvent(context, "Notify");
			Intent searchIntent = new Intent(context, NavigationActivity.class);
			searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			searchIntent.putExtra("enterSearch", true);
			// 单独的请求码，避免与下面的同类 Intent 共用同一个 PendingIntent 而丢失 extra
			PendingIntent searchPi = PendingIntent.getActivity(context,
					1,
					searchIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_search, searchPi);
			Intent myintent = new Intent(context,
					NavigationActivity.class);
			myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent.getActivity(context,
					0,
					myintent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_video, pi);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_game,pi);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_novel,pi);

			// Targets the activity by an action string built from the package name and passes
			// notifyId; the same intent serves the percent frames and, rebuilt below, the whole
			// notification.
			Intent persentIntent = new Intent(context.getPackageName()
					+ ".DialTrafficActivity");
			persentIntent.putExtra("notifyId", 4097);
			PendingIntent trafficPi = PendingIntent.getActivity(context,
					0,
					persentIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_country_persent,
					trafficPi);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_province_persent,
					trafficPi);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_dxb_persent,
					trafficPi);
			notification.contentView.setOnClickPendingIntent(R.id.FrameLayout_syw_persent,
					trafficPi);
			notification.contentView.setOnClickPendingIntent(R.id.imageView_current_persent,
					trafficPi);
			// Assigning rather than OR-ing leaves FLAG_ONGOING_EVENT as the only flag, so the user
			// cannot swipe the notification away.
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			Intent intent = new Intent(context.getPackageName()
					+ ".DialTrafficActivity");
			intent.putExtra("notifyId", 4097);
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Uses the notification id that buildTrafficMessage also sets, so both styles occupy
			// the same notification slot.
			notificationManager.notify(4097, notification);
		} else {
			config = buildTrafficMessage();
		}

		return config;
	}

	/**
	 * HE_NAN builds read the available traffic and all other provinces read the remaining traffic;
	 * correctable info yields null, and then no notification content is produced.
	 */
	private NotificationInfo buildTrafficMessage() {
		NotificationInfo config = null;
		TrafficInfoAfterCorrection info;

		if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.HE_NAN) {
			TrafficMonitor monitor = TrafficMonitor
					.getInstance(context);

			info = monitor.getAvailableTraffic();
		} else {
			info = TrafficMonitor.getInstance(context)
					.getRemainingTraffic(false);
		}

		if (info.isCorrectable())
			return null;
		int resId = R.drawable.flow_light00;
		// Picks the icon by adding the percent to flow_light00, which works only if the drawables
		// for 0 to 99 have consecutive resource ids. For example, 37 gives flow_light00 + 37, 100
		// or more gives flow_lighta0, and negative values keep flow_light00.
		if (info.getUncorrectedPercent() >= 0 && info.getUncorrectedPercent() <= 99 && info.getUncorrectedPercent() != -1) {
			resId = resId + info.getUncorrectedPercent();
		} else if (info.getUncorrectedPercent() >= 100) {
			resId = R.drawable.flow_lighta0;
		}
		ArrayList<TrafficInfoAfterCorrection> list = TrafficMonitor
				.getInstance(context).getTrafficList(false);
		int index = 0;
		StringBuffer sb = new StringBuffer();
		// Builds a suffix such as "(国内+省内)" for COUNTRY then PROVINCE; deleteCharAt drops the last
		// '+', and an empty list adds no suffix at all.
		if (list.size() > 0) {
			sb.append("(");
			for (index = 0; index < list.size(); index++) {
				TrafficInfoAfterCorrection res = list.get(index);
				switch (res.getType()) {
				case COUNTRY:
					sb.append("国内+");
					break;
				case PROVINCE:
					sb.append("省内+");
					break;
				case SYWPACKAGE:
					sb.append("闲时+");
					break;
				case DIAN_XIANG:
					sb.append("定向+");
					break;
				}
				;
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
		}
		String title = "当前可用流量" + sb.toString();
		String text = buildUsageText(info);

		config = new NotificationInfo();
		config.setIcon(resId);
		config.setNotificationId(4097);
		config.setTitle(title);
		config.setContent(text);
		return config;
	}

	/**
	 * Produces "used X, remaining Y", and switches the label to over-plan use when the overall use
	 * is below the corrected use. For example, an overall use of 500 and a corrected use of 620
	 * format the value -120 with that label.
	 */
	protected String buildUsageText(TrafficInfoAfterCorrection info) {
		if (info.getType() == TrafficInfoAfterCorrection.CorrectionType.SYWPACKAGE)
			AppTextProvider.getInstance(context)
					.getText(ConfigKey.IDLE_TRAFFIC_NAME_OF_DETAIL);
		String left = "剩余";
		if (info.getAllUse() - info.getCorrectedUse() < 0)
			left = "超套使用";

		return String.format(
				"已用%1$s,%2$s%3$s",
				TrafficSource.getInstance(context).formatFlowValue(info.getCorrectedUse()),
				left,
				TrafficSource.getInstance(context).formatFlowValue(
						info.getAllUse() - info.getCorrectedUse()));

	}

	@Override
	public final String getDetailText(TrafficInfoAfterCorrection source) {
		String text = "";
		WarningLevel level = getWarningLevel(source);
		if (!PreferenceUtils.getBoolean(context, "traffic",
				"isOutOfPackage", false)) {
			if (level == WarningLevel.OVERAGE) {
				SettingsStore settingsStore = SettingsStore.getInstance(context);
				if (settingsStore.isAvailable()) {
					text = "您当前可用流量已用完，网络已断开，是否重新开启？\n*提示*：实际流量使用情况，请以上网管家首页查询结果为准！";
					LoginPreferences.setDataEnabled(context, false);
				} else {
					text = "您当前可用流量已用完，推荐您订购更多流量包！\n*提示*：实际流量使用情况，请以上网管家首页查询结果为准！";
				}
				postStoreNotice(text, "上网管家流量用尽提醒",
						"isOutOfPackage");
			}
		}

		return text;
	}

	@Override
	public final NotificationInfo getCurrentConfig() {
		NotificationInfo config = null;

		BalanceInfo balance = RecordStore.getInstance(context).find(
				PhoneNumberStore.getInstance(context).getPhoneNum());
		if (balance != null && !TextUtils.isEmpty(balance.getRemain())) {
			// Float.parseFloat throws NumberFormatException on a non-numeric remain string, and
			// that exception leaves this method.
			float currentBalance = Float.parseFloat(balance.getRemain());
			int ruleBalance = UserSettings.getReminderValue(context);
			if (currentBalance > ruleBalance) {
				PreferenceUtils.putBoolean(context,
						"traffic",
						"HasBalanceNotify", false);
			} else {
				String text = null;
				boolean isPosted = PreferenceUtils.getBoolean(context,
						"traffic",
						"HasBalanceNotify", false);
				// Traces: a rule of 10 with a balance of -3 gives the arrears text, and a balance
				// of 5 gives the low-balance text. A rule of 0 with -2 reaches the third branch. A
				// balance equal to the rule, such as 10 and 10, matches none and returns null.
				if (ruleBalance >0 && currentBalance < 0 && !isPosted) {
					text = "您当前号码已欠费"+Math.abs(currentBalance)+"元，请尽快充值！";
				} else if (currentBalance < ruleBalance && !isPosted
						&& ruleBalance > 0) {
					text = "您的话费余额已不足" + ruleBalance + "元，请注意！";

				} else if (ruleBalance <= 0 && ruleBalance >currentBalance && !isPosted){
					text = "您当前号码已欠费"+Math.abs(currentBalance)+"元，请尽快充值！";
				}else{
					return config;
				}

				postStoreNotice(text, "话费余额不足",
						"HasBalanceNotify");

				config = new NotificationInfo();
				config.setTitle("话费余额提醒");
				config.setContent(text);
				config.setNotificationId(4098);
			}
		}
		return config;
	}

	@Override
	public final NotificationInfo getConfig(AppsTrafficLockedInfos info) {
		NotificationInfo config = null;
		int remindVal = UserSettings.getLockScreenTrafficReminder(context);
		int setVal = UserSettings.getLockScreenTrafficSetting(context);
		if (setVal == 0) {
			return config;
		} else if (setVal == 1) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info1 = cm.getActiveNetworkInfo();
			int n = -1;
			if (info1 != null)
				n = info1.getType();
			if (ConnectivityManager.TYPE_WIFI == n) {
				return config;
			}
		}

		int point = 0;
		// Maps the reminder choice 0–3 to 10240, 200×1024, 500×1024 and 1024×1024; any other value
		// leaves the threshold at 0, so any non-negative locked amount triggers.
		if (3 == remindVal) {
			point = 1 * 1024 * 1024;
		} else {

			if (remindVal == 0) {
				point = 10240;

			} else if (remindVal == 1) {
				point = 200 * 1024;

			} else if (remindVal == 2) {
				point = 500 * 1024;
			}

		}
		if (info.getLockedTraffic() >= point) {
			String text = info.getStartTime() + "-" + info.getEndTime()
					+ "期间共产生" + info.getStrLockedTraffic() + "锁屏流量";
			String title = "锁屏流量提醒" + info.getStrLockedTraffic() + "自"
					+ info.getStartTime() + "起";
			MessageCenter center = new MessageCenter();
			center.setTitle("上网管家锁屏流量提醒");
			// The record stores the title-style line, while the notification content below uses
			// the time-range text.
			center.setMessage(title);
			center.setType(MessageCenter.MessageType.NOTIFY_MESSAGE);
			center.setPushtime(CommonUtils.getCurrentTime());
			RecordManager.getInstance(context).addRecord(center);
			config = new NotificationInfo();
			config.setTitle("上网管家锁屏流量提醒");
			config.setContent(text);
			config.setNotificationId(4101);
		}

		return config;
	}

	/**
	 * Shows the frame and draws the ring for each traffic type present; types missing from the
	 * list keep the layout's visibility, and a repeated type overwrites the earlier ring.
	 */
	private void updateScopeViews(RemoteViews notification,
			ArrayList<TrafficInfoAfterCorrection> list) {
		int index = 0;
		for (index = 0; index < list.size(); index++) {
			if (list.get(index).getType() == TrafficInfoAfterCorrection.CorrectionType.COUNTRY) {
				notification.setViewVisibility(R.id.FrameLayout_country_persent,
						View.VISIBLE);
				notification.setImageViewBitmap(R.id.imageView_country_persent,
						createProgressRing(list.get(index)
								.getUncorrectedPercent()));
			}
			if (list.get(index).getType() == TrafficInfoAfterCorrection.CorrectionType.PROVINCE) {
				notification.setViewVisibility(R.id.FrameLayout_province_persent,
						View.VISIBLE);
				notification.setImageViewBitmap(R.id.imageView_province_persent,
						createProgressRing(list.get(index)
								.getUncorrectedPercent()));
			}
			if (list.get(index).getType() == TrafficInfoAfterCorrection.CorrectionType.SYWPACKAGE) {
				notification.setViewVisibility(R.id.FrameLayout_syw_persent,
						View.VISIBLE);
				notification.setImageViewBitmap(R.id.imageView_syw_persent,
						createProgressRing(list.get(index)
								.getUncorrectedPercent()));
			}
			if (list.get(index).getType() == TrafficInfoAfterCorrection.CorrectionType.DIAN_XIANG) {
				notification.setViewVisibility(R.id.FrameLayout_dxb_persent,
						View.VISIBLE);
				notification.setImageViewBitmap(R.id.imageView_dxb_persent,
						createProgressRing(list.get(index)
								.getUncorrectedPercent()));
			}
		}

	}

	/**
	 * Draws a 150×150 bitmap: a full dark circle, then a white arc from the top, clockwise, of 3.6
	 * degrees per percent, so 25 sweeps 90 degrees. The 7-pixel inset matches the stroke width and
	 * keeps the stroke inside the bitmap.
	 */
	private static Bitmap createProgressRing(int progressValue) {
		int progressStrokeWidth = 7;
		int outerColor = Color.rgb(52, 52, 52);
		int innerColor = Color.WHITE;

		int canvasSize = 150;
		// paint
		Paint outerPaint = new Paint();
		outerPaint.setAntiAlias(true);
		outerPaint.setStrokeWidth(progressStrokeWidth);
		outerPaint.setStyle(Paint.Style.STROKE);

		// bitmap and canvas
		Bitmap output = Bitmap.createBitmap(canvasSize, canvasSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		RectF rectF = new RectF(7, 7, 143, 143);
		outerPaint.setColor(outerColor);
		canvas.drawArc(rectF, -90, 360, false, outerPaint);
		outerPaint.setColor(innerColor);
		canvas.drawArc(rectF, -90, 3.6f * progressValue, false, outerPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);

		return output;
	}

	/**
	 * Every call adds a message-center record; the once-only flag is set only when a non-empty key
	 * is given.
	 */
	private void postStoreNotice(String text, String title, String fireKey) {
		MessageCenter center = new MessageCenter();
		center.setMessage(text);
		center.setTitle(title);
		center.setPushtime(CommonUtils.getCurrentTime());
		center.setType(MessageCenter.MessageType.NOTIFY_MESSAGE);
		RecordManager.getInstance(context).addRecord(center);
		if (!TextUtils.isEmpty(fireKey))
			PreferenceUtils.putBoolean(context, "traffic",
					fireKey, true);
	}
}
