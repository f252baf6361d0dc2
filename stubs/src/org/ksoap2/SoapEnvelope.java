// Stand-in for ksoap2 (org.ksoap2), which no registry here serves: a SOAP 1.1 envelope that
// writes its request object as XML and reads the service's answer back.
package org.ksoap2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The request, a SoapObject. */
	public Object bodyOut;
	/** The result element of the answer: its text, a SoapObject of its children, or a SoapFault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public String toXml() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
				+ ENV + "\"><soap:Body><" + request.name + " xmlns=\"" + request.namespace + "\">");
		for (PropertyInfo property : request.properties) {
			String value = property.value == null ? "" : property.value.toString();
			xml.append('<').append(property.name).append('>')
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads an answer; returns false when it holds no SOAP body. */
	public boolean parse(InputStream in) throws IOException, XmlPullParserException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = (Element) factory.newDocumentBuilder().parse(in).getDocumentElement()
					.getElementsByTagNameNS(ENV, "Body").item(0);
		} catch (SAXException | ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element answer = body == null ? null : firstChild(body);
		if (answer == null) {
			return false;
		}
		if (answer.getLocalName().equals("Fault")) {
			Node faultstring = answer.getElementsByTagName("faultstring").item(0);
			// Only the fault string is kept, as the exception message; ksoap2's SoapFault also
			// holds faultcode and detail.
			bodyIn = new SoapFault(faultstring == null ? "SOAP fault" : faultstring.getTextContent());
		} else {
			Element result = firstChild(answer);
			bodyIn = result == null ? null : read(result);
		}
		return true;
	}

	private static Object read(Element element) {
		// A leaf element becomes its text as a String, where ksoap2 gives a SoapPrimitive.
		if (firstChild(element) == null) {
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child = firstChild(element); child != null; child = next(child)) {
			PropertyInfo property = new PropertyInfo();
			property.setName(child.getLocalName());
			property.setValue(read(child));
			object.addProperty(property);
		}
		return object;
	}

	private static Element firstChild(Node node) {
		return element(node.getFirstChild());
	}

	private static Element next(Node node) {
		return element(node.getNextSibling());
	}

	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
