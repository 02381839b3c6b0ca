/*
 * Adds a single row to the plan package container with a fixed message saying no traffic
 * statistics are available yet and to try again later.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class NoDataItemRunnable implements Runnable {
  final LoadPlanRunnable owner;

  NoDataItemRunnable( LoadPlanRunnable owner ) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    android.view.View mItem = this.owner.activity.inflater.inflate( R.layout.traffic_plan_item, null );
    this.owner.activity.packageContainer.addView( mItem );
    mItem.setVisibility( android.view.View.VISIBLE );
    ( (TextView) mItem.findViewById( R.id.result ) ).setText( "目前没有流量统计情况,请稍候再试!" );
  }
}
