// Stand-in for ksoap2 (org.ksoap2.transport), which no registry here serves: posts an
// envelope to a SOAP 1.1 service through java.net.HttpURLConnection and reads its answer.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		// No connect or read timeout is set here, while ksoap2 sets one by default.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
		}
		int code = connection.getResponseCode();
		InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		try {
			boolean answered = in != null && envelope.parse(in);
			// A SOAP fault comes with an HTTP error and is thrown by getResponse().
			if (!answered || code >= 400 && !(envelope.bodyIn instanceof SoapFault)) {
				throw new IOException("HTTP " + code + " from " + url);
			}
		} finally {
			connection.disconnect();
		}
	}
}
