package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * STAND-IN for the ad platform (its portal, ad server, trackers and RTB bidder endpoints), which is not rebuilt here.
 * One small HTTP server on this machine, on the port of mobileBaseTestURL in $AUTOMATION_HOME/conf/automation.properties,
 * reading and writing the same MariaDB databases that the automation's SQL reads (conf/schema.sql). Each area
 * registers its pages: AdServing (serving, trackers, online players), Portal (the portal's pages), RtbExchange
 * (the bidder endpoints).
 */
public class StandIn {

	static Properties conf = new Properties();
	static int port;

	public static void main(String[] args) throws Exception {
		InputStream in = new FileInputStream(System.getenv("AUTOMATION_HOME") + "/conf/automation.properties");
		conf.load(in);
		in.close();
		Class.forName("com.mysql.jdbc.Driver");
		port = URI.create(conf.getProperty("mobileBaseTestURL")).getPort();

		HttpServer server = HttpServer.create(new InetSocketAddress(port), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> send(exchange, 200, "text/html", "<html><body>Ad platform stand-in</body></html>"));
		AdServing.register(server);
		RtbExchange.register(server);
		Portal.register(server);
		PortalCampaign.register(server);
		PortalAdmin.register(server);
		PortalAccount.register(server);
		server.start();
		System.out.println("Ad platform stand-in is listening on port " + port + ", base URL: " + baseURL());
	}

	/** The base URL of this server under the machine's host name: the browsers' proxy records it, not localhost. */
	static String baseURL() throws IOException {
		return "http://" + InetAddress.getLocalHost().getHostName() + ":" + port;
	}

	/*************************** Databases ***************************/

	/** A connection to the database named by the conf key (dbName, serveDbName). */
	static Connection db(String dbNameKey) throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://" + conf.getProperty("dbHost") + ":" + conf.getProperty("dbPort") + "/"
				+ conf.getProperty(dbNameKey), conf.getProperty("dbUserName"), conf.getProperty("dbPassword"));
	}

	/** The rows of the query, NULL as "". */
	static List<String[]> query(String dbNameKey, String sql, Object... args) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		try (Connection con = db(dbNameKey); PreparedStatement stmt = con.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				stmt.setObject(i + 1, args[i]);
			}
			ResultSet rs = stmt.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[columns];
				for (int c = 0; c < columns; c++) {
					row[c] = rs.getString(c + 1) == null ? "" : rs.getString(c + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** Runs an insert, update or delete; returns the generated id of an insert, else the count of rows changed. */
	static long update(String dbNameKey, String sql, Object... args) throws SQLException {
		try (Connection con = db(dbNameKey); PreparedStatement stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++) {
				stmt.setObject(i + 1, args[i]);
			}
			int count = stmt.executeUpdate();
			ResultSet keys = stmt.getGeneratedKeys();
			return keys.next() ? keys.getLong(1) : count;
		}
	}

	/*************************** HTTP ***************************/

	/** The request's parameters: query string (separated by '&' or ';') and form body. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String all = (query == null ? "" : query)
				+ (contentType != null && contentType.startsWith("application/x-www-form-urlencoded") ? "&" + body : "");
		for (String pair : all.split("[&;]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		if (contentType != null && !contentType.startsWith("application/x-www-form-urlencoded")) {
			params.put("body", body);
		}
		return params;
	}

	static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
		if (status == 204) {
			exchange.sendResponseHeaders(204, -1);
		} else {
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
		}
		exchange.close();
	}
}
