/*
 * Click listener that moves the given pager one item forward from its current item. It works only
 * through the pager passed in.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyViewPager;

final class NextPageClickListener implements android.view.View.OnClickListener {

	final OrderTrafficCenter owner;
	
	private final MyViewPager pager;

	NextPageClickListener(OrderTrafficCenter owner, MyViewPager pager) {
		this.owner = owner;
		this.pager = pager;
	}

	@Override
    public final void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
