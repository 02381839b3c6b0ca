package com.pelvania.c2u;

import android.app.Application;
import android.content.Context;

import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.util.TaskExecutor;

/**
 * @see Application
 * 
 */
public class PushEngine extends Application {

    /**
     * Application context.
     */
    public static Context applicationContext = null;

    public static String tag = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the push service resumes, so code started by that call can already reach
        // the context.
        applicationContext = this;

        PushService.resumePushService("PushEngine initilize");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // 释放全局线程池。
        TaskExecutor.shutdown();
    }

}
