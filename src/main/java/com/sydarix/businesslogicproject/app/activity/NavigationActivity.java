package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 上网导航（浏览器）界面
 */
public class NavigationActivity extends FragmentActivity {
}
