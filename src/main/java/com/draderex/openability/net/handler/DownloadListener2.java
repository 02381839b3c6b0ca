package com.draderex.openability.net.handler;

/**
 * Marker type for download listeners; it declares no methods.
 */
public interface DownloadListener2 {

}
