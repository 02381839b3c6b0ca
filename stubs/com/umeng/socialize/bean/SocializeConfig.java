/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.SocializeConfig (not served; the app also
 * calls it as bean.k and through UMSocialService.a()): the share settings of the app, the platforms
 * the panel offers, the registered sign-in/share handlers (by request code) and the post listeners.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.SsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    /** Status a share ends with when its platform's service can't be reached from here. */
    public static final int STATUS_NO_SERVICE = -1;

    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private static SHARE_MEDIA selectedPlatform;

    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
    private final List<SsoHandler> ssoHandlers = new ArrayList<SsoHandler>();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private boolean toastEnabled = true;

    public static SocializeConfig getInstance() {
        return INSTANCE;
    }

    public static void setSelectedPlatform(SHARE_MEDIA platform) {
        selectedPlatform = platform;
    }

    public static SHARE_MEDIA getSelectedPlatform() {
        return selectedPlatform;
    }

    /** The registered handler whose sign-in activity answers with requestCode, or null. */
    public static SsoHandler getSsoHandler(int requestCode) {
        synchronized (INSTANCE) {
            for (SsoHandler handler : INSTANCE.ssoHandlers) {
                if (handler.getRequestCode() == requestCode) {
                    return handler;
                }
            }
            return null;
        }
    }

    /** A handler replaces the one registered before it for the same platform. */
    public synchronized void registerSsoHandler(SsoHandler handler) {
        SsoHandler old = getSsoHandler(handler.getRequestCode());
        if (old != null) {
            ssoHandlers.remove(old);
        }
        ssoHandlers.add(handler);
    }

    /**
     * Screens register a listener each time they open the panel; the newest listener of a class
     * replaces the older ones, so one share is told once.
     */
    public synchronized void registerListener(SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.remove(i);
            }
        }
        listeners.add(listener);
    }

    public synchronized void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return new ArrayList<SHARE_MEDIA>(platforms);
    }

    public boolean isAlertEnabled() {
        return true;
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public void closeToast() {
        toastEnabled = false;
    }

    public void fireAllListenersOnStart(Class<?> type) {
        for (SnsPostListener listener : listenersOf(type)) {
            listener.onStart();
        }
    }

    public void fireAllListenersOnComplete(Class<?> type, SHARE_MEDIA platform, int status, SocializeEntity entity) {
        for (SnsPostListener listener : listenersOf(type)) {
            listener.onComplete(platform, status, entity);
        }
    }

    /** The platform's sign-in or share service can't be had here: the share ends as failed. */
    public void reportNoService(SHARE_MEDIA platform, SocializeEntity entity, SnsPostListener listener) {
        registerListener(listener);
        fireAllListenersOnComplete(SnsPostListener.class, platform, STATUS_NO_SERVICE, entity);
    }

    private synchronized List<SnsPostListener> listenersOf(Class<?> type) {
        List<SnsPostListener> found = new ArrayList<SnsPostListener>();
        for (SnsPostListener listener : listeners) {
            if (type.isInstance(listener)) {
                found.add(listener);
            }
        }
        return found;
    }
}
