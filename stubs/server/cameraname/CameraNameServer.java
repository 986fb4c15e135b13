// Replacement for the camera-naming server that HttpConnectUtilV2 calls, which can't be had. It keeps
// accounts (user, password, the UIDs of their cameras) and the cameras' names.
// Run: java stubs/server/cameraname/CameraNameServer.java <port> <user>:<password>:<uid>[,<uid>...] ...
// Tests start it in-process, on port 0 for a free one.
package cameraname;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parses each account string "user:password:uid,uid" into password and owner maps, then serves two
 * form-encoded endpoints on localhost. /updateCameraName stores a name only when the user owns the
 * UID, the password matches and the name is non-empty, replying {"ret":0}, else {"ret":1}.
 * /cameraName returns the stored name, or an empty string.
 */
public class CameraNameServer {

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> owners = new HashMap<String, String>();
	private final Map<String, String> names = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public CameraNameServer(int port, String... accounts) throws IOException {
		for (String account : accounts) {
			String[] parts = account.split(":", 3);
			passwords.put(parts[0], parts[1]);
			for (String uid : parts[2].split(",")) {
				owners.put(uid, parts[0]);
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/updateCameraName", exchange -> reply(exchange, rename(form(exchange))));
		server.createContext("/cameraName", exchange -> reply(exchange, names.getOrDefault(form(exchange).get("uid"), "")));
		server.start();
	}

	/** Renames a camera for its owner with the right password: ret 0, else ret 1. */
	private String rename(Map<String, String> form) {
		String user = form.get("user"), uid = form.get("uid"), name = form.get("name");
		boolean done = user != null && user.equals(owners.get(uid)) && passwords.get(user).equals(form.get("pwd"))
				&& name != null && !name.isEmpty();
		if (done) {
			names.put(uid, name);
		}
		System.out.println((done ? "renamed " : "refused to rename ") + uid + " to " + name + " for " + user);
		return "{\"ret\":" + (done ? 0 : 1) + "}";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String name(String uid) {
		return names.get(uid);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CameraNameServer server = new CameraNameServer(Integer.parseInt(args[0]),
				java.util.Arrays.copyOfRange(args, 1, args.length));
		System.out.println("camera-naming server on http://localhost:" + server.port());
	}
}
