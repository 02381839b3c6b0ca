/* Stand-in for the renamed XML pull parser (org.c.a.a): hands on to the platform's XmlPullParser
   (android.util.Xml) and reports its parse errors as org.d.a.a. */
package org.c.a;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class a implements XmlPullParser {
	private final XmlPullParser parser = Xml.newPullParser();

	private static org.d.a.a fail(XmlPullParserException e) {
		return e instanceof org.d.a.a ? (org.d.a.a) e : new org.d.a.a(e);
	}

	public void setFeature(String name, boolean state) throws XmlPullParserException {
		try { parser.setFeature(name, state); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public boolean getFeature(String name) { return parser.getFeature(name); }

	public void setProperty(String name, Object value) throws XmlPullParserException {
		try { parser.setProperty(name, value); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public Object getProperty(String name) { return parser.getProperty(name); }

	public void setInput(Reader in) throws XmlPullParserException {
		try { parser.setInput(in); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public void setInput(InputStream in, String encoding) throws XmlPullParserException {
		try { parser.setInput(in, encoding); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String getInputEncoding() { return parser.getInputEncoding(); }

	public void defineEntityReplacementText(String entity, String text) throws XmlPullParserException {
		try { parser.defineEntityReplacementText(entity, text); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public int getNamespaceCount(int depth) throws XmlPullParserException {
		try { return parser.getNamespaceCount(depth); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String getNamespacePrefix(int pos) throws XmlPullParserException {
		try { return parser.getNamespacePrefix(pos); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String getNamespaceUri(int pos) throws XmlPullParserException {
		try { return parser.getNamespaceUri(pos); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String getNamespace(String prefix) { return parser.getNamespace(prefix); }

	public int getDepth() { return parser.getDepth(); }

	public String getPositionDescription() { return parser.getPositionDescription(); }

	public int getLineNumber() { return parser.getLineNumber(); }

	public int getColumnNumber() { return parser.getColumnNumber(); }

	public boolean isWhitespace() throws XmlPullParserException {
		try { return parser.isWhitespace(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String getText() { return parser.getText(); }

	public char[] getTextCharacters(int[] holderForStartAndLength) {
		return parser.getTextCharacters(holderForStartAndLength);
	}

	public String getNamespace() { return parser.getNamespace(); }

	public String getName() { return parser.getName(); }

	public String getPrefix() { return parser.getPrefix(); }

	public boolean isEmptyElementTag() throws XmlPullParserException {
		try { return parser.isEmptyElementTag(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public int getAttributeCount() { return parser.getAttributeCount(); }

	public String getAttributeNamespace(int index) { return parser.getAttributeNamespace(index); }

	public String getAttributeName(int index) { return parser.getAttributeName(index); }

	public String getAttributePrefix(int index) { return parser.getAttributePrefix(index); }

	public String getAttributeType(int index) { return parser.getAttributeType(index); }

	public boolean isAttributeDefault(int index) { return parser.isAttributeDefault(index); }

	public String getAttributeValue(int index) { return parser.getAttributeValue(index); }

	public String getAttributeValue(String namespace, String name) { return parser.getAttributeValue(namespace, name); }

	public int getEventType() throws XmlPullParserException {
		try { return parser.getEventType(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public int next() throws XmlPullParserException, IOException {
		try { return parser.next(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public int nextToken() throws XmlPullParserException, IOException {
		try { return parser.nextToken(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public void require(int type, String namespace, String name) throws XmlPullParserException, IOException {
		try { parser.require(type, namespace, name); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public String nextText() throws XmlPullParserException, IOException {
		try { return parser.nextText(); } catch (XmlPullParserException e) { throw fail(e); }
	}

	public int nextTag() throws XmlPullParserException, IOException {
		try { return parser.nextTag(); } catch (XmlPullParserException e) { throw fail(e); }
	}
}
