/*
 * Calls a remote web service method. invoke() builds a request from the namespace and method name
 * plus any given properties. execute() sends it through SoapHttpTransport with a 30-second timeout
 * and returns the response object, or null.
 */
package com.sydarix.businesslogicproject.dialog;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public final class ServiceClient {

	private String namespace;
	private String url;
	private final int timeoutMillis = 30000;

	public ServiceClient(String namespace, String url) {
		this.namespace = namespace;
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final org.b.a.i invoke(String methodName, ArrayList<org.b.a.h> propeties) throws SocketTimeoutException, SocketException {
		org.b.a.i request = new org.b.a.i(namespace, methodName);
		if (propeties != null) {
			for (int i = 0; i < propeties.size(); i++) {
				request.a(propeties.get(i));
			}
		}
		return execute(request, methodName);
	}

	private org.b.a.i execute(org.b.a.i request, String methodName) throws SocketTimeoutException {
		org.b.a.k envelop = new org.b.a.k(110);
		envelop.q = true;
		envelop.b = request;
		envelop.e = "UTF-8";
		// The action is the namespace followed directly by the method name, with no separator,
		// e.g. "ns/" and "check" give "ns/check".
		String soapAction = new StringBuilder(String.valueOf(namespace)).append(methodName).toString();
		org.b.a.i response = null;
		boolean timedOut = false;
		SoapHttpTransport transport = new SoapHttpTransport(url, timeoutMillis);
		try {
			String ret = transport.a(soapAction, envelop, null);
			if (!"error".equals(ret)) {
				response = (org.b.a.i) envelop.a();
			}
		} catch (IOException e) {
			timedOut = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (timedOut) {
			throw new SocketTimeoutException();
		}
		return response;
	}
}
