package com.pelvania.c2u.communication;

import android.app.Service;
import android.content.Intent;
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
			return queryMessages(packageName);
		}

		@Override
		public final synchronized String getClientId(String packageName) throws RemoteException {
			String clientId = RegistrationService.getSubscribedPackage(packageName);
			Logger.debug("AfmobiAidlService", "Through aidl obtains clientId => " + clientId);
			return clientId;
		}

		private synchronized ArrayList queryMessages(String packageName) throws RemoteException {
			return MessageQueue.getInstance().takeForApp(packageName);
		}
	}
}
