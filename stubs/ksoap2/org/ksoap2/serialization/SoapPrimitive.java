// Stand-in for ksoap2-android (not served by any registry here): a reply element that holds
// only text; toString() is that text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
