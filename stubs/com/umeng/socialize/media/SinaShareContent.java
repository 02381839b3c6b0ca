/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.SinaShareContent (not served): what 新浪微博
 * (SINA) gets to share.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
