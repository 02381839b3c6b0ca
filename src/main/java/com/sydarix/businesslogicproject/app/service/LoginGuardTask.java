/*
 * Looks at the top activity of the most recent task and shows a long toast warning that the login
 * screen may be hijacked. The toast appears when that activity's class name contains neither the
 * businesslogicproject package prefix nor the service's own package name.
 */
package com.sydarix.businesslogicproject.app.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 登录安全监测
 */
final class LoginGuardTask implements Runnable {
    final AlarmService service;

    LoginGuardTask(AlarmService srv) {
        service = srv;
    }

    @Override
    public final void run() {
        ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its topActivity gives the foreground class name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        String className = componentName.getClassName();

        if (!className.contains("com.sydarix.businesslogicproject") && !className.contains(service.getPackageName())) {
            Toast.makeText(service.getApplicationContext(), "登录界面有可能被劫持,请确认登录安全", Toast.LENGTH_LONG).show();
        }
    }
}
