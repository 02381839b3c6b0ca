/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.UMediaObject (not served): anything a
 * share carries (an image, music, a video, a platform's content).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
