/*
 * Exposes a bound service whose binder gives other apps their pending message payloads and their
 * subscribed client id. Each call first runs checkCaller, which maps the app id to the package
 * that subscribed it. The call goes on to RegistrationService or the shared MessageQueue only if
 * the binder's calling uid owns that package; otherwise checkCaller throws SecurityException.
 */
package com.pelvania.c2u.communication;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * AIDL service through which third-party apps obtain their messages and client id.
 */

public class AfmobiAidlService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns a new binder for each bind; the binder keeps no state of its own.
		return new AidlBinder();
	}

	public final class AidlBinder extends AidlService.Stub {
		@Override
		public final List getMessages(String appId) throws RemoteException {
			checkCaller(appId);
			return queryMessages(appId);
		}

		@Override
		public final synchronized String getClientId(String appId) throws RemoteException {
			checkCaller(appId);
			String clientId = RegistrationService.getSubscribedClientId(appId);
			Logger.debug("AfmobiAidlService", "Through aidl obtains clientId => " + clientId);
			return clientId;
		}

		private synchronized ArrayList queryMessages(String appId) throws RemoteException {
			return MessageQueue.getInstance().takeForApp(appId);
		}

		// The caller must hold the package that subscribed the app id.
		private void checkCaller(String appId) {
			String target = RegistrationService.getSubscribedTarget(appId, null);
			// Binder.getCallingUid names the remote process only while a transaction is being
			// handled, so this check must run inside the binder call. A uid can own several
			// packages, which is why the loop checks each one.
			String[] pkgs = getPackageManager().getPackagesForUid(Binder.getCallingUid());
			if (pkgs != null && target != null) {
				for (String p : pkgs) {
					if (target.equals(p)) {
						return;
					}
				}
			}
			// Reached when the app id has no subscribed target, the uid has no packages, or no
			// package matches.
			throw new SecurityException("App id does not belong to calling uid");
		}
	}
}
