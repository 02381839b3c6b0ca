package com.pelvania.c2u.communication;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface AidlService extends IInterface {
	public List getMessages(java.lang.String pkgName) throws RemoteException;

	public java.lang.String getClientId(String pkgName) throws RemoteException;

	public static abstract class Stub extends Binder implements AidlService {
		private static final java.lang.String DESCRIPTOR = "com.pelvania.c2u.communication.AidlService";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getMessages: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String pkgName;
				pkgName = data.readString();
				java.util.List result = this.getMessages(pkgName);
				reply.writeNoException();
				reply.writeList(result);
				return true;
			}
			case TRANSACTION_getClientId: {
				data.enforceInterface(DESCRIPTOR);

				java.lang.String pkgName;
				pkgName = data.readString();

				java.lang.String result = this.getClientId(pkgName);
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}

			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	static final int TRANSACTION_getMessages = (IBinder.FIRST_CALL_TRANSACTION + 1);

	static final int TRANSACTION_getClientId = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
