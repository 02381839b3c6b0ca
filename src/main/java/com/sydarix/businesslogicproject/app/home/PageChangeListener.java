/*
 * Updates NavigationFragment's indexImage when the pager settles on a page: page 0 shows the
 * first-page icon and page 1 the second-page icon.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydarix.businesslogicproject.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NavigationFragment owner;

     PageChangeListener(NavigationFragment fragment) {
	    this.owner = fragment;
	    }

	public final void onPageSelected(int index) {

		switch (index) {
		case 0:
			try {
				   owner.indexImage.setVisibility(View.VISIBLE);
				   owner.indexImage.setImageResource(R.drawable.icon_net_frist_page);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				// The image is hidden only when the download list is expanded; otherwise its
				// visibility is left as it was. A null secondFragment throws here, and the catch
				// only prints it.
				if(owner.secondFragment.listExpanded){
				       owner.indexImage.setVisibility(View.GONE);
				}
				owner.indexImage.setImageResource(R.drawable.icon_net_second_page);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}

	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public final void onPageScrollStateChanged(int arg0) {

	}
}
