/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.QZoneShareContent (not served): what QQ空间
 * (QZONE) gets to share.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
