/*
 * Passes each page selection of MainActivity's pager to trackPageChange with the new page index;
 * the scroll callbacks do nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;

/**
 * Viewpage监听每一个view的变化
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	MainPageChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(final int arg0) {
		// 页卡切换 arg0表示切换到的页卡
		MainActivity.trackPageChange(activity, arg0);
	}

	@Override
	public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(final int arg0) {
	}
}
