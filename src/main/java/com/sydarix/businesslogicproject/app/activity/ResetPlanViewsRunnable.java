/*
 * Shows the plan rows in containerGroup, fades in the package container, and sets the action
 * button's text to a re-evaluate label.
 */
package com.sydarix.businesslogicproject.app.activity;

final class ResetPlanViewsRunnable implements Runnable {
  final TrafficPlanActivity activity;

  ResetPlanViewsRunnable( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    TrafficPlanActivity.postShowItem( this.activity, this.activity.containerGroup );
    TrafficPlanActivity.startFadeIn( this.activity, this.activity.packageContainer );
    this.activity.actionButton.setText( "重新评估" );
  }
}
