/*
 * Stand-in for the app's outside view-animation helper (com.anim.view.ViewAnimator, which the first
 * commit also named com.animation.view.ViewAnimator), written from its callers: moves a view
 * vertically by the given number of pixels, through the View's own translation (API 11 and up).
 */
package com.anim.view;

import android.view.View;

public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
