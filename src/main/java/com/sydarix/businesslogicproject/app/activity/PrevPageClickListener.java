/*
 * Moves the order center's pager one page back from its current item, for example from page 2 to
 * page 1.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyViewPager;

final class PrevPageClickListener
  implements View.OnClickListener
{
  final OrderTrafficCenter activity;
  private final MyViewPager pager;

  PrevPageClickListener(OrderTrafficCenter paramOrderTrafficCenter, MyViewPager paramMyViewPager)
  {
    this.activity = paramOrderTrafficCenter;
    this.pager = paramMyViewPager;
  }

  public final void onClick(View paramView)
  {
    this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
  }
}
