/*
 * Stand-in for the Sina Weibo client's sign-in service interface com.sina.sso.RemoteSSO (not
 * served): the client and its service can't be had here, so a call through a binder that is not
 * this interface fails with a RemoteException.
 */
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSSO extends IInterface {

    String getPackageName() throws RemoteException;

    String getActivityName() throws RemoteException;

    abstract class Stub extends Binder implements RemoteSSO {

        private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

        public static RemoteSSO asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteSSO) {
                return (RemoteSSO) local;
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
