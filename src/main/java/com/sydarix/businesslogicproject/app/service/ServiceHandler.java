/*
 * Handler owned by HzydService that maps message codes to actions: 10001 shows and 10002 hides the
 * floating traffic window. Code 12345 refreshes the package balance and asks the service to
 * schedule the next daily check, and any other code is ignored.
 */
package com.sydarix.businesslogicproject.app.service;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class ServiceHandler extends Handler
    {

        final HzydService service;

        ServiceHandler(HzydService hzydService)
        {
            // The no-argument constructor binds the handler to the looper of the thread that
            // creates it.
            super();
            service = hzydService;
        }

        @Override
        public final void handleMessage(Message message)
        {
            switch (message.what)
            {
            default:
                break;

            case 10001:
                FloatTrafficWindow.show(service.getApplicationContext());
                break;

            case 10002:
                FloatTrafficWindow.hide(service.getApplicationContext());
                break;

            case 12345: //每日定时同步，并安排下一次
                SyncManager.refreshPackageBalance(service.getApplicationContext());
                // Rescheduling after each sync keeps the daily cycle going; without this call the
                // sync would run only once.
                service.scheduleDailyCheck();
                break;
            }

        }

    }
