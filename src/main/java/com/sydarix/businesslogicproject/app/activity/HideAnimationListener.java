package com.sydarix.businesslogicproject.app.activity;

/**
 * The view stays invisible while it slides in and shows once the slide ends.
 */
final class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
  final HideWithAnimationRunnable owner;

  private final android.view.View view;

  HideAnimationListener( HideWithAnimationRunnable owner, final android.view.View view ) {
    this.owner = owner;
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
