// Stand-in for the vendor's servers, on the JDK's HTTP server: the resources zip, the configuration, the content
// endpoint and the event bucket. Every answer is computed from the request.
package com.aldenor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VendorServer {
	static final String[] CATEGORIES = { "News", "Sports", "Science", "Travel" };

	/** The forms the event bucket received, in order. */
	public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

	private final HttpServer server;

	/** Starts the server on a free loopback port. */
	public VendorServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/resources/HomeBaseSdkResources.zip", exchange -> reply(exchange, zipResources()));
		server.createContext("/configuration", exchange -> reply(exchange, ("{\"endpoint\":\"" + getUrl()
				+ "content\",\"categories\":[\"" + String.join("\",\"", CATEGORIES) + "\"]}").getBytes(StandardCharsets.UTF_8)));
		server.createContext("/content", exchange -> reply(exchange, rss(parseForm(exchange.getRequestURI().getRawQuery()).get("cat"))));
		server.createContext("/HomeBaseAppsServices.asmx/RegisterEventBucket", exchange -> {
			events.add(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			reply(exchange, "OK".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	/** The base URL, ending in '/'. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static byte[] zipResources() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("background.png"));
			zip.write(Files.readAllBytes(Paths.get("stubs", "background.png")));
		}
		return bytes.toByteArray();
	}

	/** One RSS item for each category id asked for. */
	private static byte[] rss(String ids) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss><channel>");
		for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
			xml.append("<item><title>Top story in ").append(CATEGORIES[Integer.parseInt(id)])
					.append("</title><link>http://stories.example/").append(id).append("</link></item>");
		}
		return xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			String[] parts = pair.split("=", 2);
			fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
