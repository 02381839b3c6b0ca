/*
 * Moves the firewall tab pager when a tab radio button is checked: page 0 for the 3G/2G button and
 * page 1 for the Wi-Fi button, each also checking the matching indicator bar. Any other id does
 * nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.R;

final class TabRadioCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
  final TrafficRankFirewallTabhostActivity activity;

  TabRadioCheckListener( final TrafficRankFirewallTabhostActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged( android.widget.RadioGroup arg, int id ) {
    if ( id == R.id.radio_button_3G2G ) {
      this.activity.viewPager.setCurrentItem( 0 );
      this.activity.radio3G2GBar.setChecked( true );
    }
    if ( id == R.id.radio_button_wifi ) {
      this.activity.viewPager.setCurrentItem( 1 );
      this.activity.radioWifiBar.setChecked( true );
    }
  }
}
