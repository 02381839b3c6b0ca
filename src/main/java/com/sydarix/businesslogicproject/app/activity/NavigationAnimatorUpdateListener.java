/*
 * Applies each animated integer from NavigationHandler's spinAnimator as the pixel height of the
 * activity's tips view, so the view shrinks frame by frame.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.animation.ValueAnimator;

final class NavigationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NavigationHandler handler;

    NavigationAnimatorUpdateListener(NavigationHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        handler.activity.tips.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        // Changing LayoutParams alone does not re-measure the view, so requestLayout is needed.
        handler.activity.tips.requestLayout();
    }
}
