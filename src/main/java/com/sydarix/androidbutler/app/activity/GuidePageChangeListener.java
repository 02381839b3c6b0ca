/*
 * Finishes the guide activity when it was opened with aboutFrom "about", a scroll callback reports
 * a zero pixel offset, and the last recorded scroll state is 1, ViewPager's dragging state.
 */
package com.sydarix.androidbutler.app.activity;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Holds the latest scroll state passed to onPageScrollStateChanged, not a page index.
	 */
	private int currentPage;

	final GuidePageActivity activity;

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int state) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		if ("about".equals(this.activity.aboutFrom)
				&& arg2 == 0 && this.currentPage == 1) {
			this.activity.finish();
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		this.currentPage = arg0;
	}

}
