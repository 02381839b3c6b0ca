/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.UMVideo (not served): a video to share by
 * URL, with its title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {

    private final String url;
    private final String title;
    private final String description;
    private final String thumb;
    private final UMImage thumbImage;

    public UMVideo(String url, String title, String description, String thumb, UMImage thumbImage) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
        this.thumbImage = thumbImage;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public UMImage getThumbImage() {
        return thumbImage;
    }
}
