/*
 * Shows the activity's favorites whenever the search box gains focus, unless the owning
 * SearchBarFragment is currently hidden.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchBarFragment owner;

    SearchFocusListener(SearchBarFragment fragment) {
        this.owner = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !this.owner.isHidden()) {
            this.owner.activity.showFavorites();
        }
    }
}
