/*
 * Enter-button handler installed by InputDialog.showInput. It rejects empty input with a short
 * toast. Otherwise it passes the text to the dialog's callback, if one is set, and leaves the
 * dialog open.
 */
package com.sydarix.businesslogicproject.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class InputConfirmListener implements OnClickListener {

	final InputDialog inputDialog;

	InputConfirmListener(InputDialog inputDialog) {
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		// Only a truly empty string is rejected; whitespace such as " " passes.
		if (TextUtils.isEmpty(inputDialog.inputEditText.getText().toString())) {
			Toast.makeText(inputDialog.activity, "不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}

		if (inputDialog.callback != null) {
			inputDialog.callback.onConfirm(inputDialog.inputEditText.getText().toString());
		}

	}
}
