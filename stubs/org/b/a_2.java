/* Stand-in for the renamed SOAP client's SoapEnvelope (org.b.a_2): SOAP version, envelope namespace and
   encoding style, writing the request envelope and reading the reply's Header and Body. */
package org.b;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class a_2 {
	public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** Version: 110, SOAP 1.1, the only one the app uses. */
	public int f;
	/** Envelope namespace. */
	public String g;
	/** Encoding style. */
	public String e;

	public a_2(int version) {
		f = version;
		// Any version gets the SOAP 1.1 namespace in this stub, and e stays null; SoapEnvelope
		// sets both from the version, using SOAP 1.2 ones from 120.
		g = ENV11;
	}

	/** Reads the reply's Header, from its start tag to its end tag; its entries are not used. */
	public void a(XmlPullParser parser) throws IOException, XmlPullParserException {
		skip(parser);
	}

	/** Reads the reply's Body, from its start tag to its end tag. */
	public void b(XmlPullParser parser) throws IOException, XmlPullParserException {
		skip(parser);
	}

	/** Writes the whole envelope as XML text. */
	public String write() {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(g).append("\">");
		out.append("<v:Header />");
		out.append("<v:Body>");
		writeBody(out);
		out.append("</v:Body></v:Envelope>");
		return out.toString();
	}

	protected void writeBody(StringBuilder out) {
	}

	protected static void escape(StringBuilder out, String text) {
		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c == '&') {
				out.append("&amp;");
			} else if (c == '"') {
				out.append("&quot;");
			} else {
				out.append(c);
			}
		}
	}

	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new org.d.a.a("unexpected end of document");
			}
		}
	}
}
