/*
 * Click handler that closes its DialogActivity by calling finish, with no other effect on any view
 * it serves.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

	final DialogActivity dialogActivity;

	DialogCloseClickListener(DialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	public final void onClick(View view) {
		dialogActivity.finish();
	}
}
