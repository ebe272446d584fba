package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * STAND-IN for Appium (the WebDriver server for mobile apps) and the devices behind it: the Android device of the
 * adb stand-in and the iPhone/iPad of the system_profiler stand-in. Started by stubs/bin/appium (own main, not part
 * of StandIn). Answers the WebDriver JSON wire protocol at http://localhost:4723/wd/hub:
 *   POST   /session                          installs and starts the app of the "app" capability: an apk written by
 *                                            the ant stand-in or a .app written by the xcodebuild stand-in, both
 *                                            holding the app's resolver URL, ad key, SDK class and button
 *                                            (app.properties)
 *   POST   /session/:id/element              finds the app's button by name ("using":"name")
 *   GET    /session/:id/element/:e/displayed true
 *   POST   /session/:id/element/:e/click     taps the button
 *   POST   /session/:id/timeouts             accepted
 *   DELETE /session/:id                      closes the app
 * A running app shows its ad when it starts, or, if it has a button, when the button is tapped (the media player
 * plays its preroll before the video): its SDK asks the ad server under the app's resolver URL for an ad with the
 * app's key, <resolver>html5/inwapads/?sleepAfter=0;adFormat=video|html;ak=<key>;version=1.0;cb=<time>;output=html
 * (video for the media player), and shows the answer in a web view: headless Chromium, whose timers run in virtual
 * time, so the ad's markup fires all its trackers, a video ad's to its end, before the start or tap returns.
 */
public class Appium {

	static final int PORT = 4723;

	// session id -> the running app (its app.properties)
	static Map<String, Properties> sessions = new ConcurrentHashMap<String, Properties>();

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/wd/hub/session", Appium::session);
		server.start();
		System.out.println("[Appium] Welcome to Appium (stand-in), device udid: " + (args.length > 0 ? args[0] : ""));
		System.out.println("[Appium] Appium REST http interface listener started on 0.0.0.0:" + PORT);
	}

	static void session(HttpExchange exchange) {
		try {
			String method = exchange.getRequestMethod();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String[] path = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
			// path: "", "wd", "hub", "session", id, command...
			System.out.println("[HTTP] --> " + method + " " + exchange.getRequestURI().getPath() + " " + body);
			if (path.length == 4 && method.equals("POST")) {
				newSession(exchange, body);
				return;
			}
			Properties app = path.length > 4 ? sessions.get(path[4]) : null;
			if (app == null) {
				answer(exchange, 404, null, 6, "{\"message\":\"A session is either terminated or not started\"}");
				return;
			}
			String sessionId = path[4];
			String command = path.length > 5 ? path[5] : "";
			if (command.isEmpty() && method.equals("DELETE")) {
				sessions.remove(sessionId);
				System.out.println("[Appium] App closed, session " + sessionId + " deleted.");
				answer(exchange, 200, sessionId, 0, "null");
			} else if (command.equals("timeouts")) {
				answer(exchange, 200, sessionId, 0, "null");
			} else if (command.equals("element") && path.length == 6 && method.equals("POST")) {
				String button = app.getProperty("button", "");
				if ("name".equals(jsonString(body, "using")) && !button.isEmpty() && button.equals(jsonString(body, "value"))) {
					answer(exchange, 200, sessionId, 0, "{\"ELEMENT\":\"1\",\"element-6066-11e4-a52e-4f735466cecf\":\"1\"}");
				} else {
					answer(exchange, 500, sessionId, 7, "{\"message\":\"An element could not be located on the page using the given search parameters.\"}");
				}
			} else if (command.equals("element") && path.length == 8 && path[6].equals("1") && path[7].equals("displayed")) {
				answer(exchange, 200, sessionId, 0, "true");
			} else if (command.equals("element") && path.length == 8 && path[6].equals("1") && path[7].equals("click")) {
				System.out.println("[Appium] Button " + app.getProperty("button") + " is tapped.");
				showAd(app);
				answer(exchange, 200, sessionId, 0, "null");
			} else {
				answer(exchange, 404, sessionId, 9, "{\"message\":\"The requested resource could not be found, or a request was received using an HTTP method that is not supported by the mapped resource.\"}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				answer(exchange, 500, null, 13, "{\"message\":" + jsonQuote(String.valueOf(e)) + "}");
			} catch (Exception ignored) {
			}
		}
	}

	// installs and starts the app of the capabilities
	static void newSession(HttpExchange exchange, String body) throws Exception {
		String appPath = jsonString(body, "app");
		File appFile = appPath == null ? null : new File(appPath);
		if (appFile == null || !appFile.exists()) {
			answer(exchange, 500, null, 33, "{\"message\":\"A new session could not be created. The application at '" + appPath + "' does not exist\"}");
			return;
		}
		Properties app = new Properties();
		InputStream in = new FileInputStream(appFile.isDirectory() ? new File(appFile, "app.properties") : appFile);
		app.load(in);
		in.close();
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, app);
		System.out.println("[Appium] App " + appPath + " is installed and started on " + jsonString(body, "platformName") + " device "
				+ (jsonString(body, "udid") == null ? "" : jsonString(body, "udid")) + ", session " + sessionId + ": " + app);
		if (app.getProperty("button", "").isEmpty()) {
			showAd(app);
		}
		String capabilities = "{\"platformName\":" + jsonQuote(jsonString(body, "platformName")) + ",\"deviceName\":"
				+ jsonQuote(jsonString(body, "deviceName")) + ",\"app\":" + jsonQuote(appPath) + "}";
		answer(exchange, 200, sessionId, 0, capabilities);
	}

	// the app shows its ad in a web view
	static void showAd(Properties app) throws Exception {
		String key = app.getProperty("key", "");
		String resolver = app.getProperty("resolver", "");
		if (key.isEmpty() || resolver.isEmpty()) {
			System.out.println("[Appium] The app has no ad key or app resolver URL: no ad.");
			return;
		}
		String adFormat = app.getProperty("adview", "").equals("MVDOMediaPlayer") ? "video" : "html";
		String serveURL = resolver + "html5/inwapads/?sleepAfter=0;adFormat=" + adFormat + ";ak=" + key + ";version=1.0;cb="
				+ System.currentTimeMillis() + ";output=html";
		System.out.println("[Appium] The app asks for its ad: " + serveURL);
		Process webView = new ProcessBuilder("/usr/bin/chromium", "--headless", "--no-sandbox", "--disable-gpu",
				"--user-data-dir=" + System.getenv("AUTOMATION_HOME") + "/target/stubs/webview", "--virtual-time-budget=60000", "--dump-dom",
				serveURL).redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		if (!webView.waitFor(60, TimeUnit.SECONDS)) {
			webView.destroyForcibly();
		}
		System.out.println();
		System.out.println("[Appium] The ad was shown.");
	}

	// a JSON wire protocol answer
	static void answer(HttpExchange exchange, int httpStatus, String sessionId, int status, String value) throws Exception {
		String body = "{\"sessionId\":" + jsonQuote(sessionId) + ",\"status\":" + status + ",\"value\":" + value + "}";
		System.out.println("[HTTP] <-- " + httpStatus + " " + body);
		StandIn.send(exchange, httpStatus, "application/json", body);
	}

	// the first string value of the key in the JSON text (escapes decoded), or null
	static String jsonString(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find()) {
			return null;
		}
		Matcher escape = Pattern.compile("\\\\(u([0-9a-fA-F]{4})|.)").matcher(m.group(1));
		StringBuilder value = new StringBuilder();
		while (escape.find()) {
			String c = escape.group(2) != null ? String.valueOf((char) Integer.parseInt(escape.group(2), 16)) : escape.group(1);
			escape.appendReplacement(value, Matcher.quoteReplacement(c));
		}
		escape.appendTail(value);
		return value.toString();
	}

	static String jsonQuote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
