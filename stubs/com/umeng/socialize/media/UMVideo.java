/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.UMVideo (not served): a video to share by
 * URL, with its title, description and thumbnail. The app makes none; SsoHandler only reads one.
 */
package com.umeng.socialize.media;

public abstract class UMVideo implements UMediaObject {

    public abstract String toUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getThumb();

    public abstract UMImage getThumbImage();
}
