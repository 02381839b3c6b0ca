/*
 * Keeps both tab radio groups in step with the pager. When page i is selected, the i-th button in
 * tabGroup and in tabGroupBar is checked, so each group's child order has to match the page order.
 * Scroll callbacks are ignored.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

// Sync tab button and pager
final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    final SearchFragment owner;

    PageChangeListener2(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int i) {
        ((RadioButton) this.owner.tabGroup.getChildAt(i)).setChecked(true);
        ((RadioButton) this.owner.tabGroupBar.getChildAt(i)).setChecked(true);
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) { }

    @Override
    public final void onPageScrollStateChanged(int i) { }
}
