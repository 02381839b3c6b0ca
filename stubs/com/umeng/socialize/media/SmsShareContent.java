/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.SmsShareContent (not served): what 短信
 * (SMS) gets to share.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SMS;
    }
}
