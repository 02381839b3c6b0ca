/*
 * Shows an alarm reminder. It reads the push text and a reminder day, which defaults to 15, from
 * the intent, re-schedules the alarm through HzydService on the 15th or 25th of the month, and
 * shows a ForceUpdateDialog whose confirm and close listeners receive both the activity and the
 * dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class AlarmActivity extends Activity{
	String pushText;
	int remindDay;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		pushText = getIntent().getStringExtra(HzydService.alarmShowKey);
		remindDay = getIntent().getIntExtra(HzydService.alarmTypeKey, 15);

		
		// On any other day of the month no new alarm is scheduled here.
		if(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)==15){
			HzydService.scheduleAlarm(this, 15, true);//闹钟逻辑
		}else if(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)==25){
			HzydService.scheduleAlarm(this, 25, true);//闹钟逻辑
		}

		final ForceUpdateDialog aud = new ForceUpdateDialog(this);
		aud.show(pushText, "上网管家提醒", "", "查看详情");
		aud.setEnterListener(new AlarmConfirmClickListener(this, aud));
		aud.setCloseListener(new AlarmCancelClickListener(this, aud));
		// Records an Umeng event each time this reminder is created.
		MobclickAgent.onEvent(AlarmActivity.this, "AlarmActivity");
	}	

}
