package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.sydarix.businesslogicproject.dialog.DownloadManager2;

final class DownloadStartListener implements DownloadListener {
    private final Context context;
    final MyWebView webView;

    DownloadStartListener(MyWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * The file name is guessed from the URL, the content disposition and the MIME type. The
     * download starts with no row view given; DownloadManager2 asks before it starts and picks where it goes.
     */
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String guessFileName = contentDisposition;
        String fileName = URLUtil.guessFileName(url, guessFileName, mimetype);
        DownloadManager2 dm = DownloadManager2.getInstance(context);
        Context context = this.context;
        ViewGroup container = null;
        boolean autoStart = true;
        dm.startDownload(context, url, fileName, contentLength, 0, container, autoStart);
    }
}
