// Stand-in for the app's servers, which can't be had here: the booking service
// (/Android/AndroidBooking.asmx), the password service (/stpl/ForgotPassword.asmx), both SOAP 1.1
// over HTTPS on 127.0.0.1:443, and the geocoder (/maps/api/geocode/xml) over HTTP on 127.0.0.1:80.
// A proxy on 127.0.0.1:3128 answers CONNECT by tunnelling to the HTTPS server, whatever host is named.
// The HTTPS key is the JVM's default key store (javax.net.ssl.keyStore). State in memory, drivers
// and places read from drivers.txt and gazetteer.txt beside this file.
// Alone, from the project folder and as root, once a build has made target/standin.p12:
// java -Djavax.net.ssl.keyStore=target/standin.p12 -Djavax.net.ssl.keyStorePassword=standin stubs/server/standin/StandInServer.java
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private static final int HTTPS_PORT = 443, PROXY_PORT = 3128;

	private final HttpServer server;
	private final HttpsServer https;
	private final ServerSocket proxy;
	private final List<String[]> drivers = new ArrayList<>(); // name, vehicle, lat, lon, place
	private final Map<String, String[]> places = new HashMap<>(); // place key -> lat, lng
	private final Map<String, String[]> customers = new HashMap<>(); // email -> name, mobile, password
	private final Map<String, String[]> bookings = new HashMap<>(); // number -> mobile, driver, cancelled
	private int bookingCount, driverTurn;

	public StandInServer(Path dataDir, int port) throws IOException, GeneralSecurityException {
		for (String line : Files.readAllLines(dataDir.resolve("drivers.txt"))) {
			if (!line.isBlank()) {
				drivers.add(line.split("\\|"));
			}
		}
		for (String line : Files.readAllLines(dataDir.resolve("gazetteer.txt"))) {
			String[] place = line.split("\\|");
			if (place.length == 3) {
				places.put(placeKey(place[0]), new String[] { place[1], place[2] });
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/maps/api/geocode/xml", this::geocode);
		server.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/Android/AndroidBooking.asmx", exchange -> soap(exchange, true));
		https.createContext("/stpl/ForgotPassword.asmx", exchange -> soap(exchange, false));
		https.start();
		proxy = new ServerSocket(PROXY_PORT, 50, server.getAddress().getAddress());
		Thread tunnels = new Thread(this::tunnel);
		tunnels.setDaemon(true);
		tunnels.start();
	}

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		new StandInServer(Paths.get("stubs/server"), 80);
		System.out.println("Stand-in server on http://127.0.0.1:80/, https://127.0.0.1:443/ and proxy 127.0.0.1:3128");
	}

	public void stop() throws IOException {
		server.stop(0);
		https.stop(0);
		proxy.close();
	}

	/** Answers each CONNECT with 200 and relays the tunnel to the HTTPS server. */
	private void tunnel() {
		while (!proxy.isClosed()) {
			try {
				Socket client = proxy.accept();
				InputStream in = client.getInputStream();
				for (int matched = 0; matched < 4;) {
					int c = in.read();
					if (c < 0) {
						throw new EOFException("no CONNECT request");
					}
					matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
				}
				Socket target = new Socket(proxy.getInetAddress(), HTTPS_PORT);
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				relay(in, target);
				relay(target.getInputStream(), client);
			} catch (IOException e) {
				// a closed proxy ends the loop; a broken request ends only that tunnel
			}
		}
	}

	private static void relay(InputStream from, Socket to) {
		Thread relay = new Thread(() -> {
			try (to) {
				from.transferTo(to.getOutputStream());
			} catch (IOException closed) {
				// the other side closed the tunnel
			}
		});
		relay.setDaemon(true);
		relay.start();
	}

	private static String placeKey(String name) {
		return name.toLowerCase().replace(" ", "").replace("+", "");
	}

	private synchronized void soap(HttpExchange exchange, boolean booking) throws IOException {
		String method = "";
		Map<String, String> in = new HashMap<>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
			for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					method = node.getLocalName();
					for (Node arg = node.getFirstChild(); arg != null; arg = arg.getNextSibling()) {
						if (arg instanceof Element) {
							in.put(arg.getLocalName(), arg.getTextContent().trim());
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			reply(exchange, 500, fault(String.valueOf(e.getMessage())));
			return;
		}
		String result = booking ? booking(method, in) : method.equals("getForgotPassword") ? escape(password(in)) : null;
		if (result == null) {
			reply(exchange, 500, fault("Unknown method " + method));
		} else {
			reply(exchange, 200, envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
					+ result + "</" + method + "Result></" + method + "Response>"));
		}
	}

	private String password(Map<String, String> in) {
		String[] customer = customers.get(in.getOrDefault("emailid", "").toLowerCase());
		return customer == null ? "Incorrect Mailid" : customer[2];
	}

	/** The result element's content for a booking-service method, or null for an unknown one. */
	private String booking(String method, Map<String, String> in) {
		String email = in.getOrDefault("EmailId", "").toLowerCase();
		String number = in.getOrDefault("JobNo", "");
		String[] booked = bookings.get(number);
		switch (method) {
		case "Registration":
			if (customers.containsKey(email)) {
				return "<Status>Failed</Status><Message>" + escape(email) + " is already registered</Message>";
			}
			customers.put(email, new String[] { in.get("CustomerName"), in.get("MobileNo"), in.get("Password") });
			return "<Status>Success</Status><Message>Registered " + escape(email) + "</Message>";
		case "Login":
			String[] customer = customers.get(email);
			return escape(customer != null && customer[2].equals(in.get("Password"))
					? "Success|" + customer[0] + "|" + customer[1] : "Failed");
		case "Booking":
			String bookingNo = String.valueOf(++bookingCount + 1000);
			bookings.put(bookingNo, new String[] { in.get("MobileNo"), String.valueOf(driverTurn++ % drivers.size()), "" });
			return "Success|" + bookingNo;
		case "CancelBooking":
			if (booked == null) {
				return "No booking " + escape(number);
			} else if (!booked[0].equals(in.get("MobileNo"))) {
				return "Booking " + escape(number) + " was made from another mobile number";
			} else if (!booked[2].isEmpty()) {
				return "Booking " + escape(number) + " is already cancelled";
			}
			booked[2] = "cancelled";
			return "Success";
		case "TrackOnMap":
			return booked == null || !booked[2].isEmpty() ? "Failed"
					: escape(String.join("|", drivers.get(Integer.parseInt(booked[1]))));
		default:
			return null;
		}
	}

	/**
	 * Answers only a status of OK or ZERO_RESULTS and, for a known place, its lat and lng.
	 * Google's geocoder also returns the formatted address, address components and viewport, and
	 * other statuses such as INVALID_REQUEST.
	 */
	private void geocode(HttpExchange exchange) throws IOException {
		String address = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			// Only the address parameter is read; others, such as a key, are ignored.
			if (pair.startsWith("address=")) {
				address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
			}
		}
		String[] place = places.get(placeKey(address));
		reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n" + (place == null
				? " <status>ZERO_RESULTS</status>\n"
				: " <status>OK</status>\n <result>\n  <geometry>\n   <location>\n    <lat>" + place[0]
						+ "</lat>\n    <lng>" + place[1] + "</lng>\n   </location>\n  </geometry>\n </result>\n")
				+ "</GeocodeResponse>\n");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static String fault(String message) {
		return envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault>");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
