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
		return (IBinder) new AidlBinder();
	}

	public final class AidlBinder extends AidlService.Stub {
		@Override
		public final List getMessages(String packageName) throws RemoteException {
			checkCaller(packageName);
			return queryMessages(packageName);
		}

		@Override
		public final synchronized String getClientId(String packageName) throws RemoteException {
			checkCaller(packageName);
			String clientId = RegistrationService.getSubscribedPackage(packageName);
			Logger.debug("AfmobiAidlService", "Through aidl obtains clientId => " + clientId);
			return clientId;
		}

		private synchronized ArrayList queryMessages(String packageName) throws RemoteException {
			return MessageQueue.getInstance().takeForApp(packageName);
		}

		// The argument is an app id; the caller must hold the package that subscribed it.
		private void checkCaller(String appId) {
			String target = RegistrationService.getSubscribedTarget(appId, null);
			String[] pkgs = getPackageManager().getPackagesForUid(Binder.getCallingUid());
			if (pkgs != null && target != null) {
				for (String p : pkgs) {
					if (target.equals(p)) {
						return;
					}
				}
			}
			throw new SecurityException("App id does not belong to calling uid");
		}
	}
}
