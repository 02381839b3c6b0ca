/*
 * Works with ResultSearchRunnable. The click captures the row position and the text of the row's
 * site_url view, and the runnable later decides whether to open the stored entry or that text.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * Hides the keyboard, reads the row's site_url text and posts the search so it runs after the click
 * returns.
 */
final class ResultClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment owner;

    ResultClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager)this.owner.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the result list's own window token, so this works no matter
        // which view holds focus.
        imm.hideSoftInputFromWindow(owner.resultList.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        String query = ((TextView)view.findViewById(R.id.site_url)).getText().toString();

        // The position is later used as an index into owner.results. It only points at the right
        // entry if the list has not been replaced by a newer search before the runnable runs.
        owner.handler.post(new ResultSearchRunnable(this, position, query));
    }
}
