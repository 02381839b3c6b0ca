/*
 * Sends a serialized SOAP envelope as an HTTP POST with Apache HttpClient and parses the reply
 * back into that envelope. The parse walks an Envelope element, an optional Header and a Body, and
 * hands the Header and Body to the envelope's own methods. The result comes back as the string
 * "success" or "error" instead of an exception for HTTP and I/O failures.
 */
package com.sydarix.businesslogicproject.dialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.b.b.a;
import org.xmlpull.v1.XmlPullParser;

public final class SoapHttpTransport extends a {
	/**
	 * Reuses the stream if it is already a GZIPInputStream, otherwise wraps it; the caller here
	 * always passes a BufferedInputStream, so it is always wrapped.
	 */
	private static InputStream wrapGzip(InputStream in) throws IOException {
		GZIPInputStream gi = null;
		try {
			gi = (GZIPInputStream) in;
		} catch (ClassCastException cce) {
			gi = new GZIPInputStream(in);
		}
		return gi;
	}

	public SoapHttpTransport(String url, int timeout) {
		// The timeout argument is not used; the superclass always receives 30000 ms.
		super(url,3 * 10 * 1000);
	}

	/**
	 * 发送SOAP请求并解析响应，成功返回"success"，失败返回"error"
	 */
	public final String a(String soapAction, org.b.a_2 envelope, List headers) throws IOException {
		if (soapAction == null)
			soapAction = "\"\"";

		byte[] requestData;
		try {
			// If serializing the envelope fails, nothing is sent and the method returns "error".
			requestData = a(envelope, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			requestData = null;
		}
		if (requestData != null) {
			HttpPost request = new HttpPost(a);
			request.addHeader("User-Agent", "ksoap2-android/2.6.0+");
			// When envelope.f is 120 the request uses the application/soap+xml content type and
			// sends no SOAPAction header.
			if (envelope.f == 120)
				request.addHeader("Content-Type",
						"application/soap+xml;charset=utf-8");
			else {
				request.addHeader("SOAPAction", soapAction);
				request.addHeader("Content-Type", "text/xml;charset=utf-8");
			}
			request.addHeader("Accept-Encoding", "gzip");
			request.setEntity(new ByteArrayEntity(requestData));

			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时时间
			HttpConnectionParams.setConnectionTimeout(httpParameters, b);
			// 设置请求超时时间
			HttpConnectionParams.setSoTimeout(httpParameters, b);
			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpResponse response = null;
			InputStream responseStream = null;

			try {
				response = client.execute(request);
				// Any status other than 200 returns "error" without reading the body.
				if (response.getStatusLine().getStatusCode() != 200)
					return "error";
				// Read the response into a buffered stream
				int len = 8192;
				boolean gZippedContent = false;
				for (Header header : response.getAllHeaders()) {
					if (header.getName() != null) {
						if (header.getName().equalsIgnoreCase("content-length")
								&& header.getValue() != null) {
							try {
								// The buffer size is Content-Length capped at 8192: 500 gives 500,
								// 20000 gives 8192, and a value that does not parse gives 8192.
								len = Math.min(Integer.parseInt(header.getValue()),
										8192);
							} catch (NumberFormatException nfe) {
								len = 8192;
							}
						}

						if (header.getName().equalsIgnoreCase(
								"Content-Encoding")
								&& header.getValue().equalsIgnoreCase("gzip")) {
							gZippedContent = true;
						}
					}
				}
				InputStream i = response.getEntity().getContent();
				responseStream = i;
				// BufferedInputStream rejects a size of 0 or less, so with Content-Length 0 the
				// raw stream is parsed without buffering or gzip unwrapping.
				if (len > 0) {
					if (gZippedContent)
						responseStream = wrapGzip(new BufferedInputStream(i,
								len));
					else
						responseStream = new BufferedInputStream(i, len);
				}

				try {
					XmlPullParser parser = new org.c.a.a();
					// Namespace processing must be on for getNamespace() and the namespace checks
					// in require to match envelope.g.
					parser.setFeature(
							"http://xmlpull.org/v1/doc/features.html#process-namespaces",
							true);
					parser.setInput(responseStream, null);
					parser.nextTag();
					// If the order Envelope, optional Header, Body, end Body, end Envelope is not
					// followed, require throws.
					parser.require(XmlPullParser.START_TAG, envelope.g,
							"Envelope");
					envelope.e = parser.getAttributeValue(envelope.g,
							"encodingStyle");
					parser.nextTag();
					if (parser.getEventType() == XmlPullParser.START_TAG
							&& parser.getNamespace().equals(envelope.g)
							&& parser.getName().equals("Header")) {
						envelope.a(parser);
						parser.require(XmlPullParser.END_TAG, envelope.g,
								"Header");
						parser.nextTag();
					}
					parser.require(XmlPullParser.START_TAG, envelope.g, "Body");
					// The Body's encodingStyle overwrites the value read from the Envelope.
					envelope.e = parser.getAttributeValue(envelope.g,
							"encodingStyle");
					envelope.b(parser);
					parser.require(XmlPullParser.END_TAG, envelope.g, "Body");
					parser.nextTag();
					parser.require(XmlPullParser.END_TAG, envelope.g,
							"Envelope");
					responseStream.close();
				} catch (org.d.a.a e) {
					e.printStackTrace();
				}
				return "success";
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return "error";
			} catch (IOException e) {
				e.printStackTrace();
				return "error";
			} catch (Exception e) {
				// 其他异常原样抛出
				throw SoapHttpTransport.<RuntimeException>rethrowUnchecked(e);
			} finally {
				if (responseStream != null) {
					try {
						responseStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "error";
	}

	/**
	 * Throws any Throwable without declaring it: the cast to T is erased, so checked exceptions
	 * pass through unchecked, and the RuntimeException return type only lets callers write "throw"
	 * since it never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
