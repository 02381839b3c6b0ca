/*
 * Makes WelcomeActivity's rangeView visible when the animation it is attached to starts; the end
 * and repeat events do nothing.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class WelcomeAnimationListener implements android.view.animation.Animation.AnimationListener {
    WelcomeAnimationListener(WelcomeActivity welcomeactivity) {
    activity = welcomeactivity;
 }

 @Override
 public final void onAnimationEnd(Animation animation)
 {
 }

 @Override
 public final void onAnimationRepeat(Animation animation)
 {
 }

 @Override
 public final void onAnimationStart(Animation animation)
 {
     // The view is shown at the start, not the end, so it is visible while the animation runs.
     activity.rangeView.setVisibility(View.VISIBLE);
 }

 final WelcomeActivity activity;
}
