/*
 * Stand-in for the Sina Weibo client's sign-in service interface com.sina.sso.RemoteSSO (not
 * served): the client and its service can't be had here, so every call through a binder fails
 * with a RemoteException.
 */
package com.sina.sso;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSSO extends IInterface {

    String getPackageName() throws RemoteException;

    String getActivityName() throws RemoteException;

    final class Stub {

        private Stub() {
        }

        public static RemoteSSO asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new RemoteSSO() {
                @Override
                public String getPackageName() throws RemoteException {
                    throw new RemoteException("no Sina Weibo sign-in service");
                }

                @Override
                public String getActivityName() throws RemoteException {
                    throw new RemoteException("no Sina Weibo sign-in service");
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
