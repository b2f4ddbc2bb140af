// Stand-in for the ad servers (config, ads, events, counts, downloads), for the tests and the
// README's start. It answers each path from its data file, stubs/adserver/ad-server.json, and
// records every request. The app's host names reach it as an HTTP proxy: start() points
// http.proxyHost/http.proxyPort at it, so no host name in the code changes.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AdServer {

	/** One request as the server got it. */
	public static class Request {
		public String host;
		public String path;
		public final Map<String, String> query = new HashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, Object> answers = new ConcurrentHashMap<String, Object>();
	private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
	private HttpServer server;

	public AdServer() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adserver/ad-server.json")), StandardCharsets.UTF_8));
		for (java.util.Iterator<String> paths = data.keys(); paths.hasNext();) {
			String path = paths.next();
			Object answer = data.get(path);
			// A binary file stands in the data file as {"base64": "..."}.
			boolean binary = answer instanceof JSONObject && ((JSONObject) answer).has("base64");
			answers.put(path, binary ? Base64.getDecoder().decode(((JSONObject) answer).getString("base64")) : answer);
		}
	}

	/** Answers path with this body (a String or JSON) and status from now on; status 0 never answers. */
	public void respond(String path, int status, Object body) {
		statuses.put(path, status);
		answers.put(path, body == null ? "" : body);
	}

	public List<Request> requests(String path) {
		List<Request> found = new ArrayList<Request>();
		for (Request request : requests) {
			if (request.path.equals(path)) found.add(request);
		}
		return found;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		Request request = new Request();
		request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		request.path = uri.getPath();
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(header.getKey(), header.getValue().get(0));
		}
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				request.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		requests.add(request);
		// An answer may be kept for one ad type: "/GetInfo.ashx?adtype=12".
		String key = answers.containsKey(request.path + "?adtype=" + request.query.get("adtype"))
				? request.path + "?adtype=" + request.query.get("adtype") : request.path;
		Object answer = answers.get(key);
		int status = statuses.containsKey(key) ? statuses.get(key) : answer == null ? 404 : 200;
		if (status == 0) {
			sleep(15000);
			exchange.close();
			return;
		}
		// The config server answers nothing new to a client that already has its timestamp.
		if (answer instanceof JSONObject && ((JSONObject) answer).has("extra")
				&& ((JSONObject) answer).optJSONObject("extra").optString("timestamp").equals(request.query.get("timestamp"))) {
			answer = "";
		}
		byte[] body = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
