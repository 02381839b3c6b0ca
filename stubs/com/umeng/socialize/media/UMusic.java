/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.UMusic (not served): music to share by
 * URL, with its title, description and thumbnail. The app makes none; SsoHandler only reads one.
 */
package com.umeng.socialize.media;

public abstract class UMusic implements UMediaObject {

    public abstract String toUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getThumb();

    public abstract UMImage getThumbImage();
}
