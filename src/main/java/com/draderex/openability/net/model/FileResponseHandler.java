package com.draderex.openability.net.model;

import java.io.File;

import org.apache.http.HttpResponse;

import com.draderex.openability.net.exception.EmptyResponseException;
import com.draderex.openability.net.handler.AbstractDownloader;
import com.draderex.openability.net.handler.DownloadListener2;

/**
 * Parser that saves the response body to a file and returns only the headers.
 */
public final class FileResponseHandler extends AbstractDownloader<HeaderHolder> {

    public FileResponseHandler(DownloadListener2 listener, File file) {
        // the given listener is not used; no listener is set
        setListener(null);
        // The target file must be set before parse runs, because writeToFile reads it.
        setFile(file);
    }

    @Override
    public final HeaderHolder parse(HttpResponse response)
            throws EmptyResponseException {

        // Any failure below, including a missing entity, is printed and turned into a null result
        // rather than thrown.
        HeaderHolder holder = null;

        try {
            holder = new HeaderHolder();
            holder.setHeaders(response.getAllHeaders());
            // Content length can be -1 when the server does not send it; it is only passed along
            // here.
            long length = response.getEntity().getContentLength();
            writeToFile(response.getEntity().getContent(), length);
        } catch (Exception e) {
            e.printStackTrace();
            holder = null;
        }

        return holder;
    }
}
