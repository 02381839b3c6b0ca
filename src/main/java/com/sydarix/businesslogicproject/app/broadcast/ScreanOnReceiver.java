/*
 * Starts HzydService by explicit class whenever this receiver gets a broadcast, whatever the
 * intent's action or extras.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.app.service.HzydService;

/**
 * 屏幕唤醒时，启动后台服务 HzydService
 */
public class ScreanOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context,HzydService.class));
    }

}
