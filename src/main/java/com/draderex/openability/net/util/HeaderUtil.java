package com.draderex.openability.net.util;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

import com.draderex.openability.logging.LogConfig;

/**
 * Static helpers for adding and logging HTTP headers.
 */
public final class HeaderUtil {

    public static void addHeaders(
            final HttpRequestBase request, List<Header> commonHeaders) {
        // Headers are added, not set, so a name already on the request appears twice.
        for (Header header : commonHeaders) {
            request.addHeader(header);
        }
    }

    /**
     * Logs all headers.
     */
    public static void logHeaders(final HttpResponse response) {
        for (Header header : response.getAllHeaders()) {
            String msg = header.getName() + ":" + header.getValue();
            LogConfig.start();
        }
    }

}
