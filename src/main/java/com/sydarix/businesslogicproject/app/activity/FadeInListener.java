package com.sydarix.businesslogicproject.app.activity;

/**
 * The package row, hidden while the estimate loads, shows once it has faded in.
 */
final class FadeInListener implements android.view.animation.Animation.AnimationListener {
  final TrafficPlanActivity activity;

  private final android.view.View view;

  FadeInListener( final TrafficPlanActivity activity, final android.view.View view ) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onAnimationStart( android.view.animation.Animation animation ) {
  }

  @Override
  public final void onAnimationEnd( android.view.animation.Animation animation ) {
    this.view.setVisibility( android.view.View.VISIBLE );
  }

  @Override
  public final void onAnimationRepeat( android.view.animation.Animation animation ) {
  }
}
