package com.sydarix.testing;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric only records startService calls; this runs them as Android would: one running instance per
 * service, created on its first start, and an IntentService's onHandleIntent for each intent.
 */
public final class StartedServices {

    /**
     * Keyed by class name. Static, so the map is cleared whenever the Application changes.
     */
    private static final Map<String, ServiceController<? extends Service>> running =
            new HashMap<String, ServiceController<? extends Service>>();
    private static Application application;

    /** The running instance of a service that a started intent created; null when none. */
    public static synchronized ServiceController<? extends Service> get(Class<? extends Service> type) {
        return running.get(type.getName());
    }

    public static synchronized void run() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // A new Application means a new test. The old controllers are dropped without being
        // destroyed.
        if (app != application) {
            running.clear();
            application = app;
        }
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent intent;
        // Drains every recorded start, including those made by services created in this loop.
        while ((intent = shadow.getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                // An implicit intent that no service resolves is skipped without error.
                if (info == null) {
                    continue;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            // A service class missing from the test class path throws ClassNotFoundException out
            // of run.
            Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(type)) {
                // A fresh instance for each intent, destroyed at once, as Android does for
                // IntentService.
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                        .create().handleIntent().destroy();
            } else if (running.containsKey(type.getName())) {
                // Every start passes startId 1, so stopSelf(startId) always compares against 1.
                running.get(type.getName()).withIntent(intent).startCommand(0, 1);
            } else {
                running.put(type.getName(), Robolectric.buildService(type, intent).create().startCommand(0, 1));
            }
        }
    }
}
