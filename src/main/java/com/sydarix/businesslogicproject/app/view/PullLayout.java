/*
 * Frame layout that, once its children are inflated, finds a search bar, a listened scroll view
 * and a content container by id. It then hands itself to a global-layout listener on the bar and a
 * scroll listener on the scroll view. Those listeners sit in the same package and can reach the
 * package-private fields. showSearchBar undoes any vertical translation of the bar.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.sydarix.businesslogicproject.R;

public class PullLayout extends FrameLayout {
	int dragOffset;
	LinearLayout contentLayout;
	MyListenedScrollView scrollView;
	View searchBar;
	private enum PullState {
		Open, Close
	}

	private PullState state = PullState.Open;

	public PullLayout(Context context) {
		super(context);
	}

	public PullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setVerticalScrollBarEnabled(false);
		searchBar = findViewById(R.id.search_bar);

		scrollView = (MyListenedScrollView)findViewById(R.id.scrollview);
		contentLayout = (LinearLayout)findViewById(R.id.contain);

		searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new PullLayoutGlobalLayoutListener(this));

		scrollView.setListener(new PullLayoutScrollListener(this));
	}

	public final void showSearchBar() {
		if (searchBar != null) {
			// A translation of zero puts the bar back at its laid-out position; nothing happens
			// before inflation has found it.
			ViewHelper.setTranslationY(searchBar, 0.0F);
		}
	}

}
