// Stand-in for ksoap2-android (not served by any registry here): an element with named child
// values (properties, in order) and attributes (in document order); both the request the app
// builds and the replies HttpTransportSE parses.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<String> propertyNames = new ArrayList<String>();
	private final List<Object> propertyValues = new ArrayList<Object>();
	private final List<String> attributeValues = new ArrayList<String>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public String getPropertyName(int index) {
		return propertyNames.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public Object getProperty(String name) {
		int i = propertyNames.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(i);
	}

	/** The property's text if it is a SoapPrimitive, else "" (throws if there is no such property). */
	public String getPrimitivePropertyAsString(String name) {
		Object value = getProperty(name);
		return value instanceof SoapPrimitive ? value.toString() : "";
	}

	/** The property's text if it is a SoapPrimitive, else "" (also when absent). */
	public String getPrimitivePropertySafelyAsString(String name) {
		return propertyNames.contains(name) ? getPrimitivePropertyAsString(name) : "";
	}

	/** The property as text, or the default when absent. */
	public String getPropertySafelyAsString(String name, Object defaultValue) {
		if (!propertyNames.contains(name)) {
			return defaultValue == null ? null : defaultValue.toString();
		}
		Object value = getProperty(name);
		return value == null ? "" : value.toString();
	}

	public void addAttribute(String name, String value) {
		attributeValues.add(value);
	}

	public Object getAttribute(int index) {
		return attributeValues.get(index);
	}

	public String getAttributeAsString(int index) {
		return attributeValues.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyValues.size(); i++) {
			sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
