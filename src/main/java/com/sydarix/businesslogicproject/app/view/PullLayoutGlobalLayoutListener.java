/*
 * One-shot layout listener: once the search bar is laid out, it records the bar's height as the
 * drag offset, fixes the bar to that height, pads the content below it and resets the bar's
 * translation.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

/**
 * 下拉布局的视图树监听器
 */
final class PullLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PullLayout pullLayout;

	PullLayoutGlobalLayoutListener(PullLayout pullLayout) {
		this.pullLayout = pullLayout;
	}

	@Override
	public final void onGlobalLayout() {
		pullLayout.searchBar.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		pullLayout.dragOffset = pullLayout.searchBar.getHeight();
		pullLayout.searchBar.getLayoutParams().height = pullLayout.dragOffset;
		pullLayout.contentLayout.setPadding(0, pullLayout.dragOffset, 0, 0);
		ViewHelper.setTranslationY(pullLayout.searchBar, 0f);
	}
};
