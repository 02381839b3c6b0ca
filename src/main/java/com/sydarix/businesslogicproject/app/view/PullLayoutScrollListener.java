/*
 * Slides the search bar upward as the scroll view scrolls, using the dragOffset that the layout
 * listener stored on PullLayout.
 */
package com.sydarix.businesslogicproject.app.view;

import com.nineoldandroids.view.ViewHelper;

/**
 * 下拉布局的滚动视图监听器
 */
final class PullLayoutScrollListener implements MyListenedScrollView.ScrollListener{
	
	final PullLayout pullLayout;
	
	PullLayoutScrollListener(PullLayout pullLayout) {
		this.pullLayout = pullLayout;
	}
	
	@Override
	public final void onScrolled(int y, int oldy) {
		if (y != oldy) {
			// With dragOffset 100, a scroll below 50 keeps the bar at 0. From 50 to 100 the bar
			// moves up at double speed, so 75 gives -50. Beyond 100 it stays shifted up by the
			// full -100.
			if (pullLayout.scrollView.getScrollY() >= pullLayout.dragOffset / 2
					&& pullLayout.scrollView.getScrollY() <= pullLayout.dragOffset) {
				ViewHelper.setTranslationY(
						pullLayout.searchBar,
						-pullLayout.scrollView.getScrollY() * 2
								+ pullLayout.dragOffset);
			} else if (pullLayout.scrollView.getScrollY() > pullLayout.dragOffset) {
				ViewHelper.setTranslationY(pullLayout.searchBar, -pullLayout.dragOffset);
			} else if (pullLayout.scrollView.getScrollY() < pullLayout.dragOffset / 2) {
				ViewHelper.setTranslationY(pullLayout.searchBar, 0f);
			}
		}
	}
}
