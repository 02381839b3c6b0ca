/*
 * Handles two kinds of broadcasts from the push service: a registration broadcast, whose client id
 * is only logged, and a message broadcast, which is decoded as UTF-8 and parsed as '@'-separated
 * fields. Message handling runs only when the IS_NEED_PUSH config text equals "1". A parsed
 * message is saved to the message records through showNotification and then either opens
 * DialogActivity at once or is posted as a notification that carries the same dialog intent.
 */
package com.sydarix.businesslogicproject.pushserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sydarix.businesslogicproject.app.HnydApplication;
import com.sydarix.businesslogicproject.app.activity.DialogActivity;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.dialog.NotificationHelper;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

/**
 * 接收推送服务的注册与消息广播
 */
public class HnydPushReceiver extends BroadcastReceiver {
	
	/**
	 * Both action strings are built from the application package name when the class is
	 * initialised, so HnydApplication.instance must already be set before this receiver class is
	 * first loaded.
	 */
	private static final String registrationAction = HnydApplication.instance.getPackageName() + ".REGISTRATION";
	
	private static final String messageAction = HnydApplication.instance.getPackageName() + ".MESSAGE";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("HnydPushReceiver","onReceive"+intent.getAction());
		if (registrationAction.equals(intent.getAction())) {
			String clientId = intent.getStringExtra("clientId");
			Log.e("HnydPushReceiver", "---clientId--->"+clientId);
		} else if (messageAction.equals(intent.getAction()) && "1".equals(AppTextProvider.getInstance(context).getText(ConfigKey.IS_NEED_PUSH))) {
			try {
				byte[] message = intent.getByteArrayExtra("msg");
				if (message == null) {
					return;
				}
				intent.getStringExtra("appId");
				String mess = new String(message, "UTF-8");
				Log.e("HnydPushReceiver", "---message--->"+mess);
				//上传数据记录真实收到推送信息
				MobclickAgent.onEvent(context, "push_servcer", mess);
				Intent intent_dialog = new Intent(context,DialogActivity.class);
				intent_dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_dialog.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				intent_dialog.putExtra("pushService", "pushService");
				// Fields are type@action@flag[@id]...@text, and the last field is always the
				// displayed text; for "a@b@0@7@Hello" the type is "a", the action is "b", the id
				// is "7", the message is "Hello" and the flag "0" picks the notification branch.
				// Text without '@' is only logged and reported, and fewer than three fields ends
				// handling with nothing shown.
				if(mess.contains("@")){
					String[] s = mess.split("@");
					if(s.length <3){
						return;
					}
					if(s.length >0){
						intent_dialog.putExtra("push_type",s[0]);
						intent_dialog.putExtra("push_action",s[1]);
						mess = s[s.length-1];
						if(s.length >3){
							intent_dialog.putExtra("push_id",s[3]);
						}
					}
					intent_dialog.putExtra("message", mess);
					// Flag "1" records the message and starts the dialog immediately; any other
					// value records it and defers the dialog until the user taps the notification.
					if("1".equals(s[2])){
						Log.e("HnydPushReceiver", "1");
						showNotification(context, mess, "温馨提示！");
						context.startActivity(intent_dialog);
					}else{
						Log.e("HnydPushReceiver", "0");
						int iconId = AppTextProvider.getInstance(context).getTextLength(ConfigKey.APP_ICON_NO);
						showNotification(context, mess, "温馨提示！");
						NotificationHelper.showIntentNotice(context, iconId, mess, "上网管家有新消息啦", mess, intent_dialog);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Despite the name, this posts nothing on screen: it stores the message as a NOTIFY_MESSAGE
	 * record stamped with the current time through RecordManager.
	 */
	private static void showNotification(Context context,String message,String title){
		MessageCenter mc = new MessageCenter();
		mc.setMessage(message);
		mc.setTitle(title);
		mc.setPushtime(CommonUtils.getCurrentTime());
		mc.setType(MessageCenter.MessageType.NOTIFY_MESSAGE);
		RecordManager.getInstance(context).addRecord(mc);
		Log.e("信息已保存", "*******------");
	}
}
