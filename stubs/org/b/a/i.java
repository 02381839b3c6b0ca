/* Stand-in for the renamed SOAP client's SoapObject (org.b.a.i): an element with a namespace, a name and
   its ordered child properties; the request's operation and a parsed reply element are both one. */
package org.b.a;

import java.util.ArrayList;

public class i {
	public final String namespace;
	public final String name;
	final ArrayList<h> properties = new ArrayList<h>();

	public i(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. */
	public i a(h property) {
		properties.add(property);
		return this;
	}

	/** The number of properties. */
	public int g_() {
		return properties.size();
	}

	/** The property at index as text; a nil value gives null. */
	public String b(int index) {
		Object value = properties.get(index).value;
		return value == null ? null : value.toString();
	}

	Object value(int index) {
		return properties.get(index).value;
	}
}
