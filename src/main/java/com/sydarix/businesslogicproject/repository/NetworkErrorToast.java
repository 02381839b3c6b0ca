/*
 * Runnable that shows one fixed short toast message; like any Toast, it must run on a thread that
 * has a Looper.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.widget.Toast;

final class NetworkErrorToast implements Runnable
{
	
	private final Context context;
	
	NetworkErrorToast(Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(context, "网络不给力啊，稍后再试试！", Toast.LENGTH_SHORT).show();
	}
}
