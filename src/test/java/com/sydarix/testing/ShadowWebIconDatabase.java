package com.sydarix.testing;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider, so WebIconDatabase.getInstance() throws there; this gives an icon
 * database that holds no favicons, so every icon request goes unanswered, as for a page never visited.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    @Implementation
    protected static WebIconDatabase getInstance() {
        // A new empty database on each call. No state is kept, so open and close may come in any
        // order and any number of times.
        return new WebIconDatabase() {
            @Override
            public void open(String path) {
            }

            @Override
            public void close() {
            }

            @Override
            public void removeAllIcons() {
            }

            // The listener is never called, now or later, so a caller waiting on an icon would
            // wait for ever.
            @Override
            public void requestIconForPageUrl(String url, IconListener listener) {
            }

            // Likewise, the resolver is never read and the listener never called.
            @Override
            public void bulkRequestIconForPageUrl(ContentResolver resolver, String where, IconListener listener) {
            }

            @Override
            public void retainIconForPageUrl(String url) {
            }

            @Override
            public void releaseIconForPageUrl(String url) {
            }
        };
    }
}
