// Stands in for the ad server that AdUrlBuilder names (api.adserver.example), which can't be had here.
// JDK only; it binds 127.0.0.1 and the SDK reaches it through the JVM's proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
// Run: java stubs/adserver/AdServer.java <port> <ads folder> [adOption]
package adserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdServer {
	/** Each request's path and query, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File ads;
	private final int adOption;
	private final AtomicInteger lastId = new AtomicInteger();
	private final HttpServer server;

	public AdServer(int port, File ads, int adOption) throws IOException {
		this.ads = ads;
		this.adOption = adOption;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this::handle);
		this.server.start();
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1);
		System.out.println("Ad server on 127.0.0.1:" + server.getPort());
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	public void stop() {
		this.server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String line = path + (query == null ? "" : "?" + query);
		this.requests.add(line);
		System.out.println(line);
		File ad = new File(this.ads, param(query, "pm") + ".html");
		byte[] body = new byte[0];
		int status = 200;
		if (path.endsWith("/get_ad.php")) {
			Headers headers = exchange.getResponseHeaders();
			if (ad.isFile()) {
				String oid = String.valueOf(this.lastId.incrementAndGet());
				String stats = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/stats_%s.php?oid=" + oid;
				headers.add("G-ErrorNum", "0");
				headers.add("G-Oid", oid);
				headers.add("G-ActivityId", String.valueOf(this.lastId.incrementAndGet()));
				headers.add("G-AdOption", String.valueOf(this.adOption));
				headers.add("G-ShowUrl", URLEncoder.encode(String.format(stats, "show"), "UTF-8"));
				headers.add("G-ClickUrl", String.format(stats, "click"));
				headers.add("G-DurationUrl", String.format(stats, "duration"));
			} else {
				headers.add("G-ErrorNum", "1");
			}
		} else if (path.endsWith("/get_open_ad.php") || !path.endsWith(".php")) {
			File file = path.endsWith(".php") ? ad : new File(this.ads, new File(path).getName());
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String param(String query, String name) throws IOException {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}
}
