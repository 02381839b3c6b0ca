/*
 * Reacts to edits in SearchBarFragment's search box: while handleTextChange is true, it shows the
 * favorites list, filters it by the current text, and sets the bar's buttons.
 */
package com.sydarix.businesslogicproject.app.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchBarFragment owner;

    SearchTextWatcher(SearchBarFragment fragment) {
        this.owner = fragment;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        if (this.owner.handleTextChange) {
            Log.d("dev", "文本改变之后:" + s.toString() + "--");
            this.owner.activity.showFavoritesNow();
            this.owner.activity.searchFavorites(this.owner.searchEdit.getText().toString());
            // Whitespace-only text counts as empty, so for three spaces only cancel is shown; any
            // other text shows clear and enter and hides cancel.
            if ("".equals(s.toString().trim())) {
                this.owner.clearButton.setVisibility(View.GONE);
                this.owner.enterButton.setVisibility(View.GONE);
                this.owner.cancelButton.setVisibility(View.VISIBLE);
                return;
            }
            this.owner.clearButton.setVisibility(View.VISIBLE);
            this.owner.enterButton.setVisibility(View.VISIBLE);
            this.owner.cancelButton.setVisibility(View.GONE);
        }
    }
}
