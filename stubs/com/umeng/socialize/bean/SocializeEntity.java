/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.SocializeEntity (not served; the app also
 * calls it as bean.l): what one share service holds to share, the media for all platforms and the
 * content object set for each platform.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.Map;

public class SocializeEntity {

    public final String descriptor;
    private ShareType shareType = ShareType.NORMAL;
    private UMediaObject media;
    private final Map<SHARE_MEDIA, UMediaObject> platformMedia = new EnumMap<SHARE_MEDIA, UMediaObject>(SHARE_MEDIA.class);

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    /** A platform's content object goes to that platform; any other media is for all platforms. */
    public void setMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            platformMedia.put(((BaseShareContent) media).getTargetPlatform(), media);
        } else {
            this.media = media;
        }
    }

    public UMediaObject getMedia() {
        return media;
    }

    /** The content object set for the platform, else the media for all platforms. */
    public UMediaObject getMediaFor(SHARE_MEDIA platform) {
        UMediaObject forPlatform = platformMedia.get(platform);
        return forPlatform != null ? forPlatform : media;
    }

    /** The text for all platforms: this app gives none, each content object carries its own. */
    public String getShareContent() {
        return "";
    }

    public UMShareMsg getShareMessage() {
        return new UMShareMsg(getShareContent(), media);
    }
}
