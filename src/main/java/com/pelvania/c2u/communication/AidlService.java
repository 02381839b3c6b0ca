/*
 * Declares the two remote calls and the Stub that unpacks them. For each call, onTransact checks
 * the interface token, reads the app id string and calls the implementing method. It then writes
 * an empty exception header before the result, in the order the reading side expects.
 */
package com.pelvania.c2u.communication;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface AidlService extends IInterface {
	public List getMessages(java.lang.String appId) throws RemoteException;

	public java.lang.String getClientId(String appId) throws RemoteException;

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
				// Answers the framework's descriptor query so a client can confirm which interface
				// it has bound.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getMessages: {
				// Rejects parcels whose interface token does not equal DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				java.lang.String appId;
				appId = data.readString();
				java.util.List result = this.getMessages(appId);
				reply.writeNoException();
				reply.writeList(result);
				return true;
			}
			case TRANSACTION_getClientId: {
				data.enforceInterface(DESCRIPTOR);

				java.lang.String appId;
				appId = data.readString();

				java.lang.String result = this.getClientId(appId);
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}

			}
			// Codes other than the two calls and the descriptor query get Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * Whoever sends transactions must use the same numbers: getClientId at FIRST_CALL_TRANSACTION
	 * and getMessages one above it.
	 */
	static final int TRANSACTION_getMessages = (IBinder.FIRST_CALL_TRANSACTION + 1);

	static final int TRANSACTION_getClientId = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
