package com.sydarix.businesslogicproject.app.activity;

/**
 * The view stays invisible while it slides (or fades) in and shows once the animation ends.
 */
class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
  private final android.view.View view;

  /**
   * owner is not kept; only the view matters.
   */
  HideAnimationListener( HideWithAnimationRunnable owner, final android.view.View view ) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart( android.view.animation.Animation animation ) {
  }

  @Override
  public final void onAnimationEnd( android.view.animation.Animation animation ) {
    // Start and repeat change nothing; only the end shows the view.
    this.view.setVisibility( android.view.View.VISIBLE );
  }

  @Override
  public final void onAnimationRepeat( android.view.animation.Animation animation ) {
  }
}
