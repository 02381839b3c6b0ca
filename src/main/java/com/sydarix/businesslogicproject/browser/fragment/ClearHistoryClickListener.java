/*
 * Opens a confirmation dialog from the clear button and hands the dialog's confirm action to
 * ClearConfirmClickListener, which does the deleting.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;

final class ClearHistoryClickListener implements View.OnClickListener
{
	final HistoryFragment owner;
	
	ClearHistoryClickListener(HistoryFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
			// Nothing is shown if the fragment is no longer attached to an activity, since the
			// dialog is built on one.
			if (owner.getActivity() == null)
				return;
			ForceUpdateDialog btnDialog = new ForceUpdateDialog(owner.getActivity());
			btnDialog.show("清空历史记录？", "提示", "取消", "清空", true);
			btnDialog.setEnterListener(new ClearConfirmClickListener(owner, btnDialog));
	}
	
}
