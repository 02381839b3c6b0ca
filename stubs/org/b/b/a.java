/* Stand-in for the renamed SOAP client's Transport base (org.b.b.a): the service URL, the timeout, and
   the request bytes of an envelope. */
package org.b.b;

import java.io.IOException;

public class a {
	/** Service URL. */
	protected String a;
	/** Timeout in milliseconds. */
	protected int b;

	public a(String url, int timeout) {
		this.a = url;
		this.b = timeout;
	}

	/** The envelope as request bytes in the given encoding. */
	protected byte[] a(org.b.a_2 envelope, String encoding) throws IOException {
		return envelope.write().getBytes(encoding);
	}
}
