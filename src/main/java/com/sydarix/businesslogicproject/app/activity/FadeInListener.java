package com.sydarix.businesslogicproject.app.activity;

/**
 * The package row, hidden while the estimate loads, shows once it has faded in.
 */
final class FadeInListener extends HideAnimationListener {
  FadeInListener( final TrafficPlanActivity activity, final android.view.View view ) {
    // The activity is not kept; the view shows when the animation ends.
    super( null, view );
  }
}
