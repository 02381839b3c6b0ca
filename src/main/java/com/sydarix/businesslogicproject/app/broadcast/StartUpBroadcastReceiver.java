/*
 * Starts the service by action with interface_update set, then deletes the traffics file in
 * app-private storage.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class StartUpBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent();
        service.setAction("com.sydarix.androidbutler.HzydService");
        // Setting the package makes the action intent explicit to this app, which newer Android
        // releases require for startService.
        service.setPackage(context.getPackageName());
        service.putExtra("interface_update", true);
        context.startService(service);

        File diffs = new File(context.getFilesDir() + "/traffics");
        // delete() ignores its result, and it removes only a file or an empty directory.
        if (diffs.exists())
            diffs.delete();
    }

}
