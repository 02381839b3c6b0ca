/*
 * Runnable that toasts messages[2], the slot that holds the message body in the server result
 * arrays used elsewhere.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

final class ShowFirstMessageTask implements Runnable
{
	
	private final String[] messages;
	private final Context context;
	
	ShowFirstMessageTask(String[] strings, Context context)
	{
		messages = strings;
		this.context = context;
	}
	
	@Override
	public final void run()
	{
		// A null array or an empty message shows nothing; a non-null array must still have at
		// least three elements.
		if (messages != null && !TextUtils.isEmpty(messages[2]))
		{
			Toast.makeText(context, messages[2], Toast.LENGTH_SHORT).show();
		}
	}
}
