package com.sydarix.businesslogicproject.app.view;

import android.view.ViewTreeObserver;

import com.anim.view.ViewAnimator;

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
		// The listener removes itself so it runs only on the first layout, once the header height
		// is known.
		pullLayout.headerView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		pullLayout.headerHeight = pullLayout.headerView.getHeight();
		pullLayout.headerView.getLayoutParams().height = pullLayout.headerHeight;
		// The content is padded by the header height so it starts below the overlaid header.
		pullLayout.contentView.setPadding(0, pullLayout.headerHeight, 0, 0);
		ViewAnimator.setTranslationY(pullLayout.headerView, 0f);
	}
};
