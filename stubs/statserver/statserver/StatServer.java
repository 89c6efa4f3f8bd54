/*
 * Stand-in for the statistics server the app reports to (the maker's server can't be had here).
 * POST /info, /report or /scanned with a form body stores the entry with its kind and fields;
 * GET / gives back every stored entry, one a line, as kind?name=value&name=value.
 * Start: java stubs/statserver/statserver/StatServer.java [port]   (the app's port is 8089)
 */
package statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatServer {
	private final HttpServer server;
	private final List<Map<String, String>> entries = new ArrayList<>();

	private StatServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StatServer start(int port) throws IOException {
		return new StatServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	/** The stored entries, oldest first; each holds "kind" and the posted fields. */
	private synchronized List<Map<String, String>> stored() {
		return new ArrayList<>(entries);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String kind = exchange.getRequestURI().getPath().substring(1);
		String method = exchange.getRequestMethod();
		if (method.equals("POST") && !kind.isEmpty() && !kind.contains("/")) {
			Map<String, String> entry = new LinkedHashMap<>();
			entry.put("kind", kind);
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					entry.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			synchronized (this) {
				entries.add(entry);
			}
			reply(exchange, 200, "stored\n");
		} else if (method.equals("GET") && kind.isEmpty()) {
			StringBuilder out = new StringBuilder();
			for (Map<String, String> entry : stored()) {
				String separator = "?";
				out.append(entry.get("kind"));
				for (Map.Entry<String, String> field : entry.entrySet()) {
					if (!field.getKey().equals("kind")) {
						out.append(separator).append(field.getKey()).append('=')
								.append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
						separator = "&";
					}
				}
				out.append('\n');
			}
			reply(exchange, 200, out.toString());
		} else {
			reply(exchange, 404, "POST /kind or GET /\n");
		}
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("statistics server on 127.0.0.1:" + port);
	}
}
