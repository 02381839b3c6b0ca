/*
 * Runnable that shows the given text as a short toast; like any Toast, it must run on a thread
 * that has a Looper.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.widget.Toast;

final class ShowTextTask implements Runnable
{
	
	private final Context context;
	private final String message;
	
	ShowTextTask(Context context, String text)
	{
		this.context = context;
		message = text;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
}
