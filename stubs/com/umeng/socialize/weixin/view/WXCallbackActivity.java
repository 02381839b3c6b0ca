/*
 * Stand-in for umeng socialize's WeChat callback screen,
 * com.umeng.socialize.weixin.view.WXCallbackActivity (not served): WeChat answers to no share of
 * this app (WeChat is a service that can't be had here), so the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
