/*
 * Runs on the plan screen's handler to append one plan item row to the package container, giving
 * its result text a fixed color and hiding its label image.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class AddPlanItemRunnable implements Runnable {
  final LoadPlanRunnable owner;

  AddPlanItemRunnable( LoadPlanRunnable owner ) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    android.view.View mItem = this.owner.activity.inflater.inflate( R.layout.traffic_plan_item, null );
    // The no-op listener makes the row clickable, so taps on it are taken and do nothing.
    mItem.setOnClickListener( new EmptyClickListener( this ) );
    this.owner.activity.packageContainer.addView( mItem );
    ( (TextView) mItem.findViewById( R.id.result ) ).setTextColor( -16739866 );
    ( (ImageView) mItem.findViewById( R.id.label ) ).setVisibility( android.view.View.GONE );
  }
}
