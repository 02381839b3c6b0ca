/*
 * Turns a push or service intent into a dialog. It reads several string extras and logs them. If
 * service_type is "service", it shows a reminder dialog whose two buttons are labelled "仅此一次" and
 * "始终". Otherwise, if the pushService extra equals "pushService", it shows the message with a
 * button label chosen by push_type and logs an Umeng event. When neither case matches, no dialog
 * is shown.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.umeng.analytics.MobclickAgent;

public class DialogActivity extends Activity{
	String pushType;
	/**
	 * Static, so the value is shared by all instances and overwritten by each onCreate.
	 */
	static String pushAction;
	private String message;
	private String pushService;
	private String serviceType;
	private String serviceText;
	String pushId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushType = getIntent().getStringExtra("push_type");
		pushAction = getIntent().getStringExtra("push_action");
		message = getIntent().getStringExtra("message");
		pushService = getIntent().getStringExtra("pushService");
		serviceType = getIntent().getStringExtra("service_type");
		serviceText = getIntent().getStringExtra("service_text");
		
		pushId = getIntent().getStringExtra("push_id");
		
		Log.e("DialogActivity", "mPushType=" + pushType
				+ "\nmAction=" + pushAction
				+ "\nmMessage=" + message
				+ "\nmTypePush=" + pushService
				+ "\nmType=" + serviceType
				+ "\nmText=" + serviceText
				+ "\nmPushId=" + pushId);
		
		// Compared constant-first, so a missing extra is simply treated as not a service intent.
		if("service".equals(serviceType)){
			Log.e("DialogActivity", "*********/////////////");
			String content = serviceText;

			final ForceUpdateDialog aud = new ForceUpdateDialog(DialogActivity.this);
			aud.show("不再提醒？", "上网管家提醒", "仅此一次", "始终");
			aud.setEnterListener(new DialogOpenClickListener(DialogActivity.this, aud));
			aud.setCancelListener(new DialogExitClickListener(DialogActivity.this, aud));
		}else{
			if ("pushService".equals(pushService)) {
				MobclickAgent.onEvent(getApplicationContext(), "DialogActivity");
				String button = "";
				// push_type values "0", "1", "2" and any unlisted non-empty value all give "立即前往",
				// "3" gives "我知道了", and a null or empty type leaves the label empty.
				if (!TextUtils.isEmpty(pushType)) {
					if ("0".equals(pushType) || "1".equals(pushType) || "2".equals(pushType)) {
						button = "立即前往";
					} else if ("3".equals(pushType)) {
						button = "我知道了";
					} else {
						button = "立即前往";
					} 
				}
				ForceUpdateDialog aud = new ForceUpdateDialog(this);
				aud.show(message, "上网管家提醒", "", button);
				// The activity is passed twice to the listener's constructor.
				aud.setEnterListener(new DialogPushClickListener(this, this));
				aud.setCloseListener(new DialogCloseClickListener(this));
			}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DialogActivity");
		MobclickAgent.onResume(DialogActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DialogActivity");
		MobclickAgent.onPause(DialogActivity.this);
	}

}
