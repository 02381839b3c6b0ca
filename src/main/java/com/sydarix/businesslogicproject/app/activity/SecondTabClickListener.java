/*
 * Selects the second tab of the plan screen by checking the Wi-Fi indicator radio button and
 * jumping the pager to page 1 without animation.
 */
package com.sydarix.businesslogicproject.app.activity;

final class SecondTabClickListener implements android.view.View.OnClickListener {
  final TrafficPlanActivity activity;

  SecondTabClickListener( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    this.activity.radioWifiBar.setChecked( true );
    this.activity.pager.setCurrentItem( 1, false );
  }
}
