/*
 * Stand-in for the app's API server (serverUrl in src/main/assets/setting.properties). It is not
 * part of the app: tests and the start command run it in their JVM, on 127.0.0.1 at the port that
 * serverUrl names. Every API call is a multipart/form-data POST (growth/HttpUtil); paths match
 * case-insensitively. It keeps what it is sent in memory (Store) and answers from that; the
 * libraries (foods, sports, diseases, lab tests, vaccines, cookbooks, articles) come from
 * library.json beside it. Replies use the envelope model.ApiResponse reads:
 * {"success", "session", "code", "message", "data", "options"}. Pushes for a user are queued
 * (takePushes) in the payload form CommonUtils.parsePushInfo reads.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public final class ApiServer {
	static final Properties SETTINGS = loadSettings();
	static final Store store = new Store(SETTINGS.getProperty("sae_pushChannel_appID", "0"));
	static final Map<String, Route> routes = new HashMap<String, Route>();
	private static HttpServer server;

	static {
		Routes.register();
		Records.register();
		Library.register();
	}

	private ApiServer() {
	}

	// ---- API for tests and the start command ----

	/** Listens on 127.0.0.1 at serverUrl's port; does nothing when this class already does. */
	public static synchronized void start() throws Exception {
		if (server != null) return;
		int port = URI.create(SETTINGS.getProperty("serverUrl", "http://127.0.0.1:18080/")).getPort();
		for (int i = 0; ; i++) {
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				s.createContext("/", ApiServer::exchange);
				s.start();
				server = s;
				return;
			} catch (BindException e) {
				// Another class loader of this JVM (a second Robolectric sandbox or a plain test)
				// may hold the port: ask it to stop, then bind again.
				if (i == 20) throw e;
				if (i == 0) askToStop(port);
				Thread.sleep(100);
			}
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** Clears everything stored (users, sessions, friends, records, tasks, images, pushes ...). */
	public static void reset() {
		synchronized (store) {
			store.reset();
		}
	}

	/** A logged-in user with a filled profile (name = phone); returns its id. */
	public static int createUser(String phone, String password) throws Exception {
		synchronized (store) {
			JSONObject u = store.newUser(phone, password);
			u.put("name", phone).put("sex", 1).put("bdate", "1990-01-01").put("height", 170).put("weight", 60);
			store.sessions.add(u.getInt("id"));
			return u.getInt("id");
		}
	}

	/** Makes a and b friends both ways, each sharing the record types in dataauth ("1,20,30"). */
	public static void befriend(int a, int b, String dataauth) throws Exception {
		synchronized (store) {
			store.link(a, b, 0, "", dataauth);
			store.link(b, a, 0, "", dataauth);
		}
	}

	/**
	 * The last SMS code (or reset password) "sent" to a phone number or e-mail, or the verification
	 * link mailed to an e-mail just bound (opening it marks the e-mail verified); null when none.
	 */
	public static String sentCode(String to) {
		synchronized (store) {
			return store.sent.get(to);
		}
	}

	/** Removes and returns the push payloads queued for a user (text for CommonUtils.parsePushInfo). */
	public static List<String> takePushes(int userId) {
		synchronized (store) {
			List<String> list = store.pushes.remove(userId);
			return list == null ? new ArrayList<String>() : list;
		}
	}

	/**
	 * Copies of stored rows: users, friends, requests, records, comments, likes, tasks, feedback,
	 * acks, foodlog, sportlog, periods.
	 */
	public static List<JSONObject> stored(String kind) throws Exception {
		synchronized (store) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject o : store.rows(kind)) out.add(new JSONObject(o.toString()));
			return out;
		}
	}

	// ---- HTTP ----

	/** One API path: whether it needs a logged-in _id, and what it does. */
	static final class Route {
		final boolean session;
		final Handler handler;

		Route(boolean session, Handler handler) {
			this.session = session;
			this.handler = handler;
		}
	}

	interface Handler {
		Object run(Call c) throws Exception;
	}

	/** An error reply: success false with this code. */
	static final class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A reply with options or a message besides data. */
	static final class Reply {
		final Object data;
		final Object options;
		final String message;

		Reply(Object data, Object options, String message) {
			this.data = data;
			this.options = options;
			this.message = message;
		}
	}

	static void on(boolean session, Handler h, String... names) {
		for (String n : names) routes.put(n.toLowerCase(), new Route(session, h));
	}

	/** One request: its path as sent, text params, file parts and the user _id names. */
	static final class Call {
		final String path;
		final Map<String, String> params;
		final Map<String, byte[]> files;
		int uid;
		JSONObject user;

		Call(String path, Map<String, String> params, Map<String, byte[]> files) {
			this.path = path;
			this.params = params;
			this.files = files;
		}

		/** The param, or "" when absent or sent as the text "null". */
		String s(String key) {
			String v = params.get(key);
			return v == null || "null".equals(v) ? "" : v.trim();
		}

		int i(String key) {
			try {
				return Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		String need(String key) throws Fail {
			String v = s(key);
			if (v.isEmpty()) throw new Fail(2001, "缺少参数 " + key);
			return v;
		}
	}

	private static void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			form(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				multipart(body, type, params, files);
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8), params);
			}
			String lower = path.toLowerCase();
			if (lower.equals("_server/stop")) {
				send(ex, 200, "text/plain", new byte[0]);
				new Thread(ApiServer::stop).start();
				return;
			}
			Object[] got;
			synchronized (store) {
				got = Library.resource(lower, params);
			}
			if (got != null) {
				if (got[1] == null) send(ex, 404, "text/plain", ("not stored: " + path).getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, (String) got[0], (byte[]) got[1]);
				return;
			}
			Route route = routes.get(lower);
			if (route == null) {
				send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String reply;
			synchronized (store) {
				reply = dispatch(route, new Call(path, params, files)).toString();
			}
			send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static JSONObject dispatch(Route route, Call c) throws Exception {
		JSONObject env = new JSONObject().put("success", false).put("session", true).put("code", 0).put("message", "");
		c.uid = c.i("_id");
		c.user = store.users.get(c.uid);
		if (c.user != null && !store.sessions.contains(c.uid)) c.user = null;
		if (route.session && c.user == null) {
			return env.put("session", false).put("code", 1001).put("message", "请重新登录");
		}
		try {
			Object out = route.handler.run(c);
			Reply r = out instanceof Reply ? (Reply) out : new Reply(out, null, "");
			env.put("success", true).put("data", r.data).put("options", r.options);
			if (r.message != null) env.put("message", r.message);
		} catch (Fail f) {
			env.put("code", f.code).put("message", f.getMessage());
		}
		return env;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static void form(String text, Map<String, String> into) throws Exception {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Splits a multipart/form-data body into text params and file parts (parts with a filename). */
	private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
		String boundary = type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int head = indexOf(body, gap, start);
			if (head > 0 && head < next) {
				String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
				int from = head + gap.length, to = next - 2;
				String name = headers.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
				byte[] content = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
				if (headers.matches("(?is).*\\bfilename=.*")) {
					files.put(name, content);
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static void askToStop(int port) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/_server/stop").openConnection();
			c.setConnectTimeout(1000);
			c.setReadTimeout(1000);
			c.getResponseCode();
			c.disconnect();
		} catch (Exception ignored) {
		}
	}

	private static Properties loadSettings() {
		Properties p = new Properties();
		File f = new File(System.getProperty("user.dir"), "src/main/assets/setting.properties");
		try (InputStream in = new FileInputStream(f)) {
			p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			System.err.println("ApiServer: " + f + " not read, using defaults");
		}
		return p;
	}
}
