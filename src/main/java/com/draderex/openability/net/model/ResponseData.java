package com.draderex.openability.net.model;

import org.apache.http.Header;

/**
 * Carries a fetched response's mode, url, headers and body; headers have a getter but no setter
 * here.
 */
public final class ResponseData {

    /**
     * Starts at 1 until setMode replaces it.
     */
    private int mode = 1;
    private String url;
    private Header[] headers;
    private byte[] body;

    public final int getMode() {
        return mode;
    }

    public final void setMode(final int mode) {
        this.mode = mode;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final Header[] getHeaders() {
        return headers;
    }

    /**
     * Returns the stored array itself, so a caller's changes are seen by every later reader.
     */
    public final byte[] getBody() {
        return body;
    }

    public final void setBody(final byte[] body) {
        this.body = body;
    }
}
