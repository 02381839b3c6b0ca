/*
 * Keeps the tab radio buttons in step with the pager on the firewall tab screen. Selecting page 0
 * checks both 3G/2G buttons, and selecting page 1 checks both Wi-Fi buttons. Other pages,
 * scrolling and scroll-state changes are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

final class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
  final TrafficRankFirewallTabhostActivity activity;

  TabPageChangeListener( final TrafficRankFirewallTabhostActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected( final int arg ) {
    switch ( arg ) {
    case 0:
      this.activity.radio3G2GBar.setChecked( true );
      this.activity.radio3G2G.setChecked( true );
      break;
    case 1:
      this.activity.radioWifiBar.setChecked( true );
      this.activity.radioWifi.setChecked( true );
      break;
    }
  }

  @Override
  public final void onPageScrolled( int arg1, float arg2, int arg3 ) {
  }

  @Override
  public final void onPageScrollStateChanged( final int arg ) {
  }
}
