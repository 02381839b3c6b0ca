package com.draderex.openability.storage;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML pull parser helpers whose checked parser errors escape undeclared.
 */
public final class XmlUtil {

    public static final XmlPullParser parseXml(String xml)
            throws org.d.a.a {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            return parser;
        } catch (XmlPullParserException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Skip an XML element and all of its child elements.
     */
    public static void skipElement(XmlPullParser parser) throws org.d.a.a, IOException {
        try {
            // Must be called on a START_TAG. It returns with the parser on the matching END_TAG.
            parser.require(XmlPullParser.START_TAG, null, null);
            int level = 1;
            // The depth count handles nested elements of the same name; an early end of document
            // throws from next().
            while (level > 0) {
                int next = parser.next();
                if (next == XmlPullParser.END_TAG) {
                    --level;
                } else if (next == XmlPullParser.START_TAG) {
                    ++level;
                }
            }
        } catch (XmlPullParserException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is not checked at run time, so the original checked exception is
        // thrown unchanged. The return type only lets callers write "throw".
        throw (T) thrown;
    }

}
