/* Stand-in for the renamed XML pull parser exception (org.d.a.a) that the parser org.c.a.a throws. */
package org.d.a;

import org.xmlpull.v1.XmlPullParserException;

public class a extends XmlPullParserException {
	public a(String message) {
		super(message);
	}

	public a(XmlPullParserException cause) {
		super(cause.getMessage(), null, cause);
	}
}
