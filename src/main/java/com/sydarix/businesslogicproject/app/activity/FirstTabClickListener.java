/*
 * Selects the first tab of the plan screen by checking its indicator radio button and jumping the
 * pager to page 0 without a scroll animation.
 */
package com.sydarix.businesslogicproject.app.activity;

final class FirstTabClickListener implements android.view.View.OnClickListener {
  final TrafficPlanActivity activity;

  FirstTabClickListener( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    this.activity.radio3G2GBar.setChecked( true );
    this.activity.pager.setCurrentItem( 0, false );
  }
}
