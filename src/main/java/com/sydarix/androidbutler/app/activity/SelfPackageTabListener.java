/*
 * Switches SelfPackageActivity's ViewPager to a fixed page when its tab is clicked.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

final class SelfPackageTabListener implements View.OnClickListener {
    SelfPackageTabListener(SelfPackageActivity selfpackageactivity, int i) {
    activity = selfpackageactivity;
    // The page index this tab selects.
    position = i;
 }

 @Override
 public final void onClick(View view)
 {
     activity.viewPager.setCurrentItem(position);
 }

 final SelfPackageActivity activity;
 private final int position;
}
