/*
 * Hides the soft keyboard when the hot-word fragment's root layout is touched, using the window
 * token of the activity's focused view.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final HotWordFragment fragment;
	HideKeyboardOnTouchListener(HotWordFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			InputMethodManager imm = (InputMethodManager) this.fragment.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.fragment.activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception ex) {

		}
		// Returning false leaves the touch unconsumed, so other handlers still receive it.
		return false;
	}


}
