/*
 * A click listener whose onClick does nothing; attached to a plan row, it makes the row clickable
 * while ignoring taps.
 */
package com.sydarix.businesslogicproject.app.activity;

final class EmptyClickListener implements android.view.View.OnClickListener {
  final AddPlanItemRunnable owner;

  EmptyClickListener( AddPlanItemRunnable owner ) {
    this.owner = owner;
  }

  @Override
  public final void onClick( android.view.View clickView ) {

  }
}
