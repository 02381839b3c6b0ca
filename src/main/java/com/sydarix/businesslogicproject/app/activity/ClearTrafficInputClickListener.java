package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the amount input when tapped after an out-of-range entry.
 */
final class ClearTrafficInputClickListener implements View.OnClickListener {

	final ReminderConfirmClickListener owner;
	private final EditText input;

	ClearTrafficInputClickListener(ReminderConfirmClickListener owner,
			EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.setText("");
	}
}
