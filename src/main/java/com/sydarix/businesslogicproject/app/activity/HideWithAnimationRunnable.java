/*
 * Loads the push_bottom_in animation and hands it, with the target view, to a
 * HideAnimationListener. It then makes the view invisible and starts the animation on it.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.R;

final class HideWithAnimationRunnable implements Runnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficPlanActivity activity;

  private final android.view.View view;

  HideWithAnimationRunnable( com.sydarix.businesslogicproject.app.activity.TrafficPlanActivity activity, final android.view.View view ) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void run() {
    android.view.animation.Animation hideAnimation = android.view.animation.AnimationUtils.loadAnimation( this.activity.getApplicationContext(), R.anim.push_bottom_in );

    hideAnimation.setAnimationListener( new HideAnimationListener( this, this.view ) );
    // The view turns invisible before the animation starts; what happens when the animation ends
    // is left to HideAnimationListener.
    this.view.setVisibility( android.view.View.INVISIBLE );
    this.view.startAnimation( hideAnimation );
  }
}
