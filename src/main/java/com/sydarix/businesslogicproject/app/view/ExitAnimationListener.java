package com.sydarix.businesslogicproject.app.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes a keyword view from the flow once its exit animation has ended.
 */
final class ExitAnimationListener implements Animation.AnimationListener {
    final KeywordsFlow flow;
    private final View item;

    ExitAnimationListener(KeywordsFlow flow, View item) {
        this.flow = flow;
        this.item = item;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This runs only after the animation has ended, so the exit is seen before the view leaves
        // the flow.
        item.setVisibility(View.GONE);
        flow.removeView(item);
    }
}
