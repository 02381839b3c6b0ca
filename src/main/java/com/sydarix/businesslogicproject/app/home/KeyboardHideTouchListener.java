/*
 * Hides the soft keyboard whenever the search result list is touched. It returns false so the list
 * still receives the touch for scrolling and item clicks.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideTouchListener implements View.OnTouchListener {
    final SearchFragment owner;

    KeyboardHideTouchListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getCurrentFocus returns null when no view has focus, which makes getWindowToken throw.
        // The catch swallows that and any other failure, so the return value is the same either
        // way.
        try {
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignored, e.g. when no view has focus
        }
        return false;
    }
}
