/*
 * An activity with no code of its own; everything it does comes from Umeng's WXCallbackActivity.
 */
package com.sydarix.androidbutler.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
