/* Stand-in for the renamed SOAP client's SoapSerializationEnvelope (org.b.a.k): writes the request object
   (bodyOut) into the Body and reads the reply's Body into nested SoapObjects and strings. */
package org.b.a;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class k extends org.b.a_2 {
	/** .NET style: the request element takes the service namespace as its default namespace. */
	public boolean q;
	/** The request object. */
	public Object b;
	/** The parsed reply: the first element of the Body, or null after a Fault. */
	Object bodyIn;

	public k(int version) {
		super(version);
	}

	/** The reply: the only property of the reply element, or the element itself. */
	public Object a() {
		if (!(bodyIn instanceof i)) {
			return bodyIn;
		}
		i reply = (i) bodyIn;
		if (reply.g_() == 0) {
			return null;
		}
		return reply.g_() == 1 ? reply.value(0) : reply;
	}

	@Override
	protected void writeBody(StringBuilder out) {
		i request = (i) b;
		String tag = q ? request.name : "n0:" + request.name;
		out.append('<').append(tag).append(q ? " xmlns=\"" : " xmlns:n0=\"");
		escape(out, request.namespace);
		out.append("\">");
		for (h property : request.properties) {
			if (property.value == null) {
				out.append('<').append(property.name).append(" i:nil=\"true\" />");
			} else {
				out.append('<').append(property.name).append(" i:type=\"d:string\">");
				escape(out, property.value.toString());
				out.append("</").append(property.name).append('>');
			}
		}
		out.append("</").append(tag).append('>');
	}

	@Override
	public void b(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = null;
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && g.equals(parser.getNamespace())
				&& "Fault".equals(parser.getName())) {
			// A Fault is dropped in this stub and a() gives null; SoapSerializationEnvelope keeps
			// it as a SoapFault and throws it when the reply is asked for.
			skip(parser);
			parser.nextTag();
			return;
		}
		while (parser.getEventType() == XmlPullParser.START_TAG) {
			Object element = read(parser);
			if (bodyIn == null) {
				bodyIn = element;
			}
			parser.nextTag();
		}
	}

	/** Reads one element: with child elements it becomes a SoapObject, else its text (null if nil). */
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		i object = null;
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		String namespace = parser.getNamespace();
		String name = parser.getName();
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new i(namespace, name);
				}
				h property = new h();
				property.a(parser.getName());
				property.b(read(parser));
				object.a(property);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new org.d.a.a("unexpected end of document");
			}
		}
		if (object != null) {
			return object;
		}
		return nil ? null : text.toString();
	}
}
