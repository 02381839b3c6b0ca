/*
 * Builds the plan screen's content from the country traffic figures held by TrafficMonitor. It
 * records today's day of month in currentIndex. When the figures are correctable, it posts a
 * no-data row. Otherwise it posts a plan row and the projection rows with the two usage totals.
 * Both paths then call postUpdate.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;

final class LoadPlanRunnable implements Runnable {
  final TrafficPlanActivity activity;

  LoadPlanRunnable( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    TrafficInfoAfterCorrection traffic = TrafficMonitor.getInstance( this.activity.getApplicationContext() ).countryTraffic;
    float dailyAverage;
    float remaining;

    // Set before FillPlanItemsRunnable is posted, because that runnable reads it for the day
    // estimate.
    this.activity.currentIndex = CommonUtils.getDayOfMonth();
    if ( traffic.isCorrectable() ) {
      this.activity.handler.post( new NoDataItemRunnable( this ) );

      this.activity.postUpdate();
    } else {
      remaining = traffic.getAllUse();
      dailyAverage = traffic.getHasUse();
      this.activity.handler.post( new AddPlanItemRunnable( this ) );
      this.activity.handler.post( new FillPlanItemsRunnable( this, remaining, dailyAverage ) );

      this.activity.postUpdate();
      TrafficPlanActivity.resetLoading( this.activity, false );
    }
  }
}
