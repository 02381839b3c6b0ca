/*
 * Stand-in for umeng socialize's com.umeng.socialize.weixin.media.WeiXinShareContent (not served): what
 * 微信 (WEIXIN) gets to share, made with its image.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent(UMImage image) {
        setShareImage(image);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN;
    }
}
