/*
 * Makes a tap on the search layout ask the owning fragment's activity to reload its favorites.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchBarFragment owner;

    SearchClickListener(SearchBarFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View v) {
        this.owner.activity.reloadFavorites();
    }
}
