package com.draderex.openability.net.model;

import org.apache.http.Header;

/**
 * Base type for everything a ResponseParser returns; it only keeps the response headers.
 */
public class HeaderHolder {

    private Header[] headers;

    public final void setHeaders(Header[] headers) {
        this.headers = headers;
    }

}
