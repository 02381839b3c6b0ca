/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.TencentWbShareContent (not served): what 腾讯微博
 * (TENCENT) gets to share.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.TENCENT;
    }
}
