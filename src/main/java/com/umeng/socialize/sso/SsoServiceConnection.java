/*
 * ServiceConnection used with a SinaSsoHandler. When bound, it asks the remote RemoteSSO service
 * for a package name and activity name, stores them in SinaSsoHandler's static fields, then starts
 * sign-on through SinaSsoHandler.startSsoActivity with request code 5668. A failed start and a
 * disconnect are reported to the auth listener, if one was given, together with the handler's
 * platform.
 */
package com.umeng.socialize.sso;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.sso.RemoteSSO;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class SsoServiceConnection implements ServiceConnection {
	private final UMAuthListener authListener;
	final SinaSsoHandler handler;

	SsoServiceConnection(final SinaSsoHandler sinaSsoHandler, final UMAuthListener uMAuthListener) {
		super();
		this.handler = sinaSsoHandler;
		this.authListener = uMAuthListener;
	}

	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		if (this.authListener != null) {
			this.authListener.onError(new SocializeException("无法连接新浪客户端"), this.handler.platform);
		}
	}

	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
		final RemoteSSO instance = RemoteSSO.Stub.asInterface(iBinder);
		try {
			SinaSsoHandler.packageName = instance.getPackageName();
			SinaSsoHandler.activityName = instance.getActivityName();
			if (!SinaSsoHandler.startSsoActivity(this.handler, this.handler.activity, this.handler.action, new String[0], 5668)
					&& this.authListener != null) {
				this.authListener.onError(new SocializeException("can`t start singel sign on. "), this.handler.platform);
			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
}
