/*
 * Keeps SelfPackageActivity's three tab indicator icons in step with the ViewPager by showing only
 * the icon for the selected page.
 */
package com.sydarix.androidbutler.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class SelfPackagePageListener implements ViewPager.OnPageChangeListener {
    SelfPackagePageListener(SelfPackageActivity selfpackageactivity) {
    activity = selfpackageactivity;
 }

 /**
  * Scroll state and scroll offsets are not used; only a settled page selection changes the icons.
  */
 @Override
 public final void onPageScrollStateChanged(int i)
 {
 }

 @Override
 public final void onPageScrolled(int i, float f, int j)
 {
 }

 // 只显示当前页对应的指示图标
 @Override
 public final void onPageSelected(int i)
 {
     // Assumes exactly three pages and tabIcons. Hidden icons keep their layout space.
     for(int j = 0; j < 3; j++)
         if(j == i)
             activity.tabIcons[j].setVisibility(View.VISIBLE);
         else
             activity.tabIcons[j].setVisibility(View.INVISIBLE);

 }

 final SelfPackageActivity activity;
}
