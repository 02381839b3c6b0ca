/* Stand-in for the renamed SOAP client's PropertyInfo (org.b.a.h): one named request parameter. */
package org.b.a;

public class h {
	public String name;
	public Object value;

	/** Sets the parameter name. */
	public void a(String name) {
		this.name = name;
	}

	/** Sets the parameter value. */
	public void b(Object value) {
		this.value = value;
	}
}
