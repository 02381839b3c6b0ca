/*
 * Runs when the clear-history dialog is confirmed. It calls HistoryStore.deleteByUrl with null,
 * reloads the most-visited grid from the store and then closes the dialog.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;

final class ClearConfirmClickListener implements View.OnClickListener
{
	final HistoryFragment owner;
	private final ForceUpdateDialog dialog;
	
	ClearConfirmClickListener(HistoryFragment owner, ForceUpdateDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
			HistoryStore.getInstance(owner.context);
			HistoryStore.deleteByUrl(null);
			// Reloading before dismissing means the grid already shows the new state when the
			// dialog closes.
			owner.reloadSites();
			dialog.dismiss();
	}
	
}
