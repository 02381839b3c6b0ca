/*
 * Handles clicks on the dialog's enter button, picking a mode by comparing the button's current
 * text with two fixed labels. One mode needs both the name and URL fields filled, one passes the
 * checkbox state as text, and any other label needs the single input field; each calls the
 * dialog's callback only when one is set.
 */
package com.sydarix.businesslogicproject.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class InputSubmitListener implements OnClickListener {

	final InputDialog inputDialog;

	InputSubmitListener(InputDialog inputDialog) {
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		// The comparison is exact, so the button text must match this literal for this branch to
		// run.
		if (inputDialog.enterButton.getText().toString().equals("下载")) {
			// An empty field shows a short toast and returns before the callback, so nothing is
			// confirmed.
			if (TextUtils.isEmpty(inputDialog.fileNameEdit.getText().toString())
					|| TextUtils.isEmpty(inputDialog.fileUrlEdit.getText().toString())) {
				Toast.makeText(inputDialog.activity, "不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (inputDialog.callback != null) {
				// the callback takes no arguments; the download callback reads the name from the dialog
				inputDialog.fileNameEdit.getText().toString();
				inputDialog.fileUrlEdit.getText().toString();
				inputDialog.callback.onConfirm();
			}
		} else if (inputDialog.enterButton.getText().toString().equals("删除")) {
			if (inputDialog.callback != null) {
				// This mode checks no field; a checked box sends "true", an unchecked one "false".
				if (inputDialog.checkBox.isChecked()) {
					inputDialog.callback.onConfirm("true");
				} else {
					inputDialog.callback.onConfirm("false");
				}
			}
		} else {
			// Any button text other than the two labels lands here.
			if (TextUtils.isEmpty(inputDialog.inputEditText.getText().toString())) {
				Toast.makeText(inputDialog.activity, "不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}

			if (inputDialog.callback != null) {
				inputDialog.callback.onConfirm(inputDialog.inputEditText.getText().toString());
			}
		}

	}
}
