/*
 * Reloads the plan items on the activity each time the attached view is clicked, by calling
 * reloadItems.
 */
package com.sydarix.businesslogicproject.app.activity;

final class PlanRefreshClickListener implements android.view.View.OnClickListener {
  final TrafficPlanActivity activity;

  PlanRefreshClickListener( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    this.activity.reloadItems();
  }
}
