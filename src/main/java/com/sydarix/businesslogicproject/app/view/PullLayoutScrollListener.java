package com.sydarix.businesslogicproject.app.view;

import com.anim.view.ViewAnimator;

/**
 * 下拉布局的滚动视图监听器
 */
final class PullLayoutScrollListener implements MyListenedScrollView.ScrollListener{
	
	final PullLayout pullLayout;
	
	PullLayoutScrollListener(PullLayout pullLayout) {
		this.pullLayout = pullLayout;
	}
	
	@Override
	public final void onScrollChanged(int oldy, int y) {
		// The header stays put for the first half of its height. Across the second half it moves
		// up twice as fast, so it is fully hidden by scrollY = headerHeight, and past that point
		// it stays hidden.
		if (y != oldy) {
			if (pullLayout.scrollView.getScrollY() >= pullLayout.headerHeight / 2
					&& pullLayout.scrollView.getScrollY() <= pullLayout.headerHeight) {
				// With a header of 100 and scrollY 75, the translation is −150 + 100 = −50.
				ViewAnimator.setTranslationY(
						pullLayout.headerView,
						-pullLayout.scrollView.getScrollY() * 2
								+ pullLayout.headerHeight);
			} else if (pullLayout.scrollView.getScrollY() > pullLayout.headerHeight) {
				ViewAnimator.setTranslationY(pullLayout.headerView, -pullLayout.headerHeight);
			} else if (pullLayout.scrollView.getScrollY() < pullLayout.headerHeight / 2) {
				ViewAnimator.setTranslationY(pullLayout.headerView, 0f);
			}
		}
	}
}
