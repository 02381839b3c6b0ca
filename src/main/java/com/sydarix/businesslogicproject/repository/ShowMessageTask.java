/*
 * Runnable that toasts messages[2] without checking it; the array must be non-null and have at
 * least three elements.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.widget.Toast;

final class ShowMessageTask implements Runnable
{
	
	private final Context context;
	private final String[] messages;
	
	ShowMessageTask(Context context, String[] strings)
	{
		this.context = context;
		messages = strings;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(context, messages[2], Toast.LENGTH_SHORT).show();
	}
}
