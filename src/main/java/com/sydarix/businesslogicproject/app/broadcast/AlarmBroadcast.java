/*
 * Opens AlarmActivity in a new task when an alarm broadcast arrives on the 15th or 25th of the
 * month and its type extra equals today's day. The display text and type extras are copied onto
 * the activity intent.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.app.activity.AlarmActivity;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.common.CommonUtils;

public class AlarmBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The type extra defaults to 0, so a broadcast without it never matches. For example, type
        // 15 opens the activity only on the 15th, and type 20 never does.
        if ((CommonUtils.getDayOfMonth()==15 || CommonUtils.getDayOfMonth()==25) &&
                intent.getIntExtra(HzydService.alarmTypeKey, 0) == CommonUtils.getDayOfMonth())
        {
            Intent i = new Intent(context ,AlarmActivity.class);
            i.setAction("com.sydarix.alarm");
            i.putExtra(HzydService.alarmShowKey, intent.getStringExtra(HzydService.alarmShowKey));
            i.putExtra(HzydService.alarmTypeKey, intent.getIntExtra(HzydService.alarmTypeKey, 0));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            }
    }

}
