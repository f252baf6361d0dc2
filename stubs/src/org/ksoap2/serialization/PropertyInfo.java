// Stand-in for ksoap2 (org.ksoap2.serialization), which no registry here serves: one named
// value of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
	public String name;
	public Object value;
	public Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		// The type is never read here.
		this.type = type;
	}
}
