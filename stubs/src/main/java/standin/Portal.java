package standin;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jxl.Sheet;
import jxl.Workbook;

/*
 * STAND-IN for the ad platform's web portal (the vadmin admin portal, and the publisher and advertiser accounts),
 * which is not rebuilt here. Sign-in is not rebuilt either: the admin sign-in accepts only the conf account
 * gmailUserNameForPortal / gmailPasswordForPortal, the non-admin sign-in only NonAdminUserNameForPortal /
 * NonAdminPasswordForPortal (for the publisher or advertiser row with that e-mail), or the account's own password
 * (passwd, see PortalAccount.passwordMatches).
 * This file: sign-in, admin home, publisher / advertiser search, the switch into an account (new window), the
 * revenue share popup, logout, and the frame that every Portal*.java page uses:
 *
 *   Portal.route("GET"|"POST"|"*", "/portal/regex(with)/(groups)", r -> html)   a page; r.arg(1..) = the groups
 *       Req r: r.p("name") a parameter ("" if absent), r.has(name), r.session (admin e-mail / non-admin account),
 *       r.redirect(url) (the handler then returns null), r.requireAdmin(), r.requireAccount("publisher"|"advertiser")
 *       (returns the account id of arg(1), or -1 after redirecting to the sign-in page), r.saving(), r.contentType (of
 *       the answer, default text/html).
 *   Forms: every page's script sends a form as a GET through location.href (chromedriver waits for that navigation
 *       after a click, not always for a form submission's); a form that saves holds Portal.SAVE and its handler
 *       tests r.saving(), then redirects (or shows the result).
 *   Portal.adminPage(r, title, body) / Portal.accountPage(r, type, id, title, body): whole pages; both have the
 *       logout link id "logout" (vlib.LoginLib); the account window has the menu of Portal.menu(type, text, path).
 *   Portal.home(type, r -> html): a section of the account's home page /portal/<type>/<id>/home (e.g. "Create new
 *       campaign"); there r.arg(1) is the type and r.arg(2) the account id. Portal.menu(type, text, path, id): a menu
 *       link with an element id. Portal.searchSection(type, r -> html): a section of the admin's publisher /
 *       advertiser search page, after the results. Portal.section(pathRegex, r -> html): a section at the end of the
 *       account window's pages whose path matches (e.g. a link on another area's page).
 *   Another Portal*.java adds its routes from its own register(HttpServer) (its line in StandIn.main): this class
 *       makes the /portal context and dispatches every route; the first matching route wins.
 *   Portal.els(group, page) / Portal.el(group, page, field): the elements of the object repository rows
 *       (object_repository/mobileObjectRepository/mobile_ObjectRepository.xls, sheet = group), in row order. The kind
 *       comes from the field-name prefix (Button_/btn_ button, Link_ link, TextBox_/EditBox_ text box, TextArea_,
 *       DropDown_/DropBox_/SelectBox_ select, CheckBox_, RadioButton_, Label_/Text_/txt_/Table_ text) or .kind(k)
 *       for the page-indexed rows (<Page>_<n>); id = locator value of an "id" row, else the field name; form name =
 *       the field name, or the locator value of a "name" row; text = label column, else the field name's words.
 *       Actions: .attr(k, v), .onclick(js), .href(url), .text(t), .value(v), .options(texts...), .option(value, text),
 *       .checked(b), .kind(k); toString() renders it.
 *   Portal.esc(s) HTML-escapes; Portal.conf(key) a conf value; Portal.accountEmail(type, id).
 * Data: publisher / advertiser (email, apikey, account_manager = the admin e-mail whose search lists the account,
 * publisher.rev_share), see PortalChannel, PortalAdFeed and PortalReports for the rest.
 */
public class Portal {

	/*************************** Frame: routes and requests ***************************/

	interface Page {
		String render(Req r) throws Exception;
	}

	private static final List<Object[]> routes = new ArrayList<Object[]>();

	/** Registers a page: method "GET", "POST" or "*", a regular expression of the whole path. */
	static void route(String method, String pathRegex, Page page) {
		synchronized (routes) {
			routes.add(new Object[] { method, Pattern.compile(pathRegex), page });
		}
	}

	/** Sessions by cookie: the signed-in admin's e-mail, or the non-admin account ("publisher"/"advertiser", id). */
	static class Session {
		String admin;
		String accountType;
		int accountId;
	}

	private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private static final SecureRandom random = new SecureRandom();

	static class Req {
		HttpExchange exchange;
		Map<String, String> params;
		Matcher path;
		Session session;
		String newCookie;
		String location;
		String contentType = "text/html"; // a page may answer another type (e.g. JSON, SVG)

		String p(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		boolean has(String name) {
			return params.containsKey(name);
		}

		String arg(int group) {
			return path.group(group);
		}

		/** True when a form that saves (it holds Portal.SAVE) is sent. */
		boolean saving() {
			return has("save");
		}

		void redirect(String url) {
			location = url;
		}

		/** The session, made (with its cookie) when there is none. */
		Session session() {
			if (session == null) {
				byte[] bytes = new byte[16];
				random.nextBytes(bytes);
				StringBuilder token = new StringBuilder();
				for (byte b : bytes) {
					token.append(String.format("%02x", b));
				}
				session = new Session();
				sessions.put(token.toString(), session);
				newCookie = token.toString();
			}
			return session;
		}

		boolean requireAdmin() {
			if (session != null && session.admin != null) {
				return true;
			}
			redirect("/portal/vadmin");
			return false;
		}

		/** The id of the account of path group 1 when the admin or that account is signed in, else -1 (redirected). */
		int requireAccount(String type) {
			int id = Integer.parseInt(arg(1));
			if (session != null && (session.admin != null || (type.equals(session.accountType) && session.accountId == id))) {
				return id;
			}
			redirect("/portal/");
			return -1;
		}
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			for (Object[] route : new ArrayList<Object[]>(routes)) {
				Matcher matcher = ((Pattern) route[1]).matcher(path);
				if ((route[0].equals("*") || route[0].equals(exchange.getRequestMethod())) && matcher.matches()) {
					Req r = new Req();
					r.exchange = exchange;
					r.params = StandIn.params(exchange);
					r.path = matcher;
					r.session = sessions.get(cookie(exchange));
					String html = ((Page) route[2]).render(r);
					if (r.newCookie != null) {
						exchange.getResponseHeaders().add("Set-Cookie", "PORTAL_SESSION=" + r.newCookie + "; Path=/");
					}
					if (r.location != null) {
						exchange.getResponseHeaders().set("Location", r.location);
						exchange.sendResponseHeaders(302, -1);
						exchange.close();
					} else {
						StandIn.send(exchange, 200, r.contentType, html);
					}
					return;
				}
			}
			StandIn.send(exchange, 404, "text/html", "<html><body>Page not found: " + esc(path) + "</body></html>");
		} catch (Exception e) {
			e.printStackTrace();
			StandIn.send(exchange, 500, "text/html", "<html><body>Error: " + esc(String.valueOf(e)) + "</body></html>");
		}
	}

	private static String cookie(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals("PORTAL_SESSION")) {
						return pair[1];
					}
				}
			}
		}
		return "";
	}

	/*************************** Frame: pages ***************************/

	private static final String STYLE = "<style>body{font-family:sans-serif;margin:0}#top{background:#234;color:#fff;padding:8px}"
			+ "#top a{color:#fff;margin-left:12px}#menu{background:#dde;padding:6px}#menu a{margin-right:14px}"
			+ "#content{padding:12px}table{border-collapse:collapse}td,th{border:1px solid #aaa;padding:3px 6px}"
			+ ".error{color:#b00}.hidden{display:none}</style>";

	/** Hidden input of a form that saves: its handler tests r.saving(). */
	static final String SAVE = "<input type=\"hidden\" name=\"save\" value=\"1\">";

	// Every form is sent as a GET through location.href: chromedriver waits for that navigation after a click, but
	// not always for a form submission's.
	private static final String SUBMIT = "<script>document.addEventListener('submit',function(e){if(e.defaultPrevented)return;e.preventDefault();"
			+ "var f=e.target,a=f.getAttribute('action')||location.pathname;"
			+ "location.href=a.split('?')[0]+'?'+new URLSearchParams(new FormData(f)).toString();});</script>";

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>" + STYLE + SUBMIT + "</head><body>"
				+ body + "</body></html>";
	}

	/** A page of the admin window. */
	static String adminPage(Req r, String title, String body) {
		return html(title, "<div id=\"top\">Ad platform vadmin: " + esc(r.session.admin)
				+ " <a href=\"/portal/vadmin/home\">Home</a> <a id=\"logout\" href=\"/portal/vadmin/logout\">Logout</a></div>"
				+ "<div id=\"content\"><h2>" + esc(title) + "</h2>" + body + "</div>");
	}

	private static final Map<String, List<String[]>> menus = new LinkedHashMap<String, List<String[]>>();
	private static final Map<String, List<Function<Req, String>>> homeSections = new LinkedHashMap<String, List<Function<Req, String>>>();

	/** A link of the account window's menu: path is relative to /portal/<type>/<id>/. */
	static synchronized void menu(String type, String text, String path) {
		menus.computeIfAbsent(type, t -> new ArrayList<String[]>()).add(new String[] { text, path });
	}

	/** A link of the account window's menu with an element id. */
	static synchronized void menu(String type, String text, String path, String id) {
		menus.computeIfAbsent(type, t -> new ArrayList<String[]>()).add(new String[] { text, path, id });
	}

	/** A section of the account's home page. */
	static synchronized void home(String type, Function<Req, String> section) {
		homeSections.computeIfAbsent(type, t -> new ArrayList<Function<Req, String>>()).add(section);
	}

	private static final Map<String, List<Page>> searchSections = new LinkedHashMap<String, List<Page>>();

	/** A section of the admin's publisher / advertiser search page, after the results. */
	static synchronized void searchSection(String type, Page section) {
		searchSections.computeIfAbsent(type, t -> new ArrayList<Page>()).add(section);
	}

	private static final List<Object[]> pageSections = new ArrayList<Object[]>();

	/** A section at the end of the account window's pages whose path matches (there r.arg(n) = the regex's groups). */
	static void section(String pathRegex, Page section) {
		synchronized (pageSections) {
			pageSections.add(new Object[] { Pattern.compile(pathRegex), section });
		}
	}

	/** A page of a publisher / advertiser account window. */
	static String accountPage(Req r, String type, int id, String title, String body) throws Exception {
		List<Object[]> sections;
		synchronized (pageSections) {
			sections = new ArrayList<Object[]>(pageSections);
		}
		Matcher path = r.path;
		for (Object[] section : sections) {
			Matcher matcher = ((Pattern) section[0]).matcher(r.exchange.getRequestURI().getPath());
			if (matcher.matches()) {
				r.path = matcher;
				body += ((Page) section[1]).render(r);
				r.path = path;
			}
		}
		String base = "/portal/" + type + "/" + id + "/";
		StringBuilder menu = new StringBuilder("<a href=\"" + base + "home\">Home</a>");
		for (String[] link : menus.getOrDefault(type, new ArrayList<String[]>())) {
			menu.append("<a href=\"").append(base).append(link[1]).append(link.length > 2 ? "\" id=\"" + esc(link[2]) : "").append("\">")
					.append(esc(link[0])).append("</a>");
		}
		return html(title, "<div id=\"top\">" + (type.equals("publisher") ? "Publisher" : "Advertiser") + ": " + esc(accountEmail(type, id))
				+ " <a id=\"logout\" href=\"" + base + "logout\">Logout</a></div><div id=\"menu\">" + menu + "</div>"
				+ "<div id=\"content\"><h2>" + esc(title) + "</h2>" + body + "</div>");
	}

	static String accountEmail(String type, int id) throws Exception {
		List<String[]> rows = StandIn.query("dbName", "SELECT email FROM " + type + " WHERE id = ?", id);
		return rows.isEmpty() ? "" : rows.get(0)[0];
	}

	static String conf(String key) {
		return StandIn.conf.getProperty(key, "");
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/*************************** Frame: elements of the object repository ***************************/

	static class El {
		String field, kind, id, name, text;
		String value = "";
		boolean checked;
		Map<String, String> attrs = new LinkedHashMap<String, String>();
		List<String[]> options = new ArrayList<String[]>();

		El kind(String k) {
			kind = k;
			return this;
		}

		El attr(String k, String v) {
			if (k.equals("name")) {
				name = v;
			} else {
				attrs.put(k, v);
			}
			return this;
		}

		El onclick(String js) {
			return attr("onclick", js);
		}

		El href(String url) {
			return attr("href", url);
		}

		El text(String t) {
			text = t;
			return this;
		}

		El value(String v) {
			value = v;
			return this;
		}

		El checked(boolean c) {
			checked = c;
			return this;
		}

		El options(String... texts) {
			for (String t : texts) {
				options.add(new String[] { t, t });
			}
			return this;
		}

		El option(String v, String t) {
			options.add(new String[] { v, t });
			return this;
		}

		private String attrs() {
			StringBuilder b = new StringBuilder(" id=\"" + esc(id) + "\"");
			for (Map.Entry<String, String> a : attrs.entrySet()) {
				b.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
			}
			return b.toString();
		}

		private String nameAttr() {
			return " name=\"" + esc(name) + "\"";
		}

		@Override
		public String toString() {
			switch (kind) {
			case "button":
				return "<button" + attrs() + nameAttr() + (attrs.containsKey("type") ? "" : " type=\"submit\"") + " value=\"" + esc(value) + "\">"
						+ esc(text) + "</button>";
			case "link":
				return "<a" + attrs() + (attrs.containsKey("href") ? "" : " href=\"#\"") + ">" + esc(text) + "</a>";
			case "textbox":
				return "<input" + attrs() + nameAttr() + (attrs.containsKey("type") ? "" : " type=\"" + (field.toLowerCase().contains("password") ? "password" : "text") + "\"")
						+ " value=\"" + esc(value) + "\">";
			case "textarea":
				return "<textarea" + attrs() + nameAttr() + ">" + esc(value) + "</textarea>";
			case "select":
				StringBuilder b = new StringBuilder("<select" + attrs() + nameAttr() + ">");
				for (String[] o : options) {
					b.append("<option value=\"").append(esc(o[0])).append('"').append(o[0].equals(value) ? " selected" : "").append('>')
							.append(esc(o[1])).append("</option>");
				}
				return b.append("</select>").toString();
			case "checkbox":
			case "radio":
				return "<label><input type=\"" + kind + "\"" + attrs() + nameAttr() + " value=\"" + esc(value.isEmpty() ? text : value) + "\""
						+ (checked ? " checked" : "") + "> " + esc(text) + "</label>";
			default:
				return "<span" + attrs() + ">" + esc(text) + "</span>";
			}
		}
	}

	private static final String[][] KINDS = { { "button", "btn", "imagebutton" }, { "link" }, { "textbox", "editbox" },
			{ "textarea" }, { "dropdown", "dropbox", "selectbox", "select" }, { "checkbox" }, { "radiobutton" } };
	private static final String[] KIND_NAMES = { "button", "link", "textbox", "textarea", "select", "checkbox", "radio" };

	/** The element of one repository row. */
	static El el(String group, String page, String field) throws Exception {
		for (El e : els(group, page)) {
			if (e.field.equals(field)) {
				return e;
			}
		}
		throw new IllegalArgumentException("No row " + group + "/" + page + "/" + field + " in the object repository");
	}

	/** The elements of the page's repository rows, in row order. */
	static List<El> els(String group, String page) throws Exception {
		List<El> elements = new ArrayList<El>();
		for (String[] row : sheet(group)) {
			if (!row[0].equals(page)) {
				continue;
			}
			El e = new El();
			e.field = row[1];
			e.id = row[2].equals("id") ? row[3] : row[1];
			e.name = row[2].equals("name") ? row[3] : row[1];
			e.text = !row[4].isEmpty() ? row[4] : words(row[1]);
			String prefix = row[1].contains("_") ? row[1].substring(0, row[1].indexOf('_')).toLowerCase() : "";
			e.kind = "text";
			for (int k = 0; k < KINDS.length; k++) {
				for (String p : KINDS[k]) {
					if (prefix.equals(p)) {
						e.kind = KIND_NAMES[k];
					}
				}
			}
			elements.add(e);
		}
		if (elements.isEmpty()) {
			throw new IllegalArgumentException("No page " + group + "/" + page + " in the object repository");
		}
		return elements;
	}

	/** The words of a field name without its kind prefix: Button_SearchChannel_Search -> "Search Channel Search". */
	static String words(String field) {
		String rest = field.contains("_") ? field.substring(field.indexOf('_') + 1) : field;
		return rest.replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2").trim();
	}

	private static final Map<String, List<String[]>> sheets = new HashMap<String, List<String[]>>();
	private static long sheetsModified;

	/** Rows (page, field, locator type, locator value, label) of the repository sheet; re-read when the file changes. */
	private static synchronized List<String[]> sheet(String group) throws Exception {
		File file = new File(System.getenv("AUTOMATION_HOME") + "/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		if (file.lastModified() != sheetsModified) {
			sheets.clear();
			sheetsModified = file.lastModified();
		}
		List<String[]> rows = sheets.get(group);
		if (rows == null) {
			rows = new ArrayList<String[]>();
			Workbook workbook = Workbook.getWorkbook(file);
			try {
				Sheet sheet = workbook.getSheet(group);
				for (int r = 1; sheet != null && r < sheet.getRows(); r++) {
					String[] row = new String[5];
					for (int c = 0; c < 5; c++) {
						row[c] = c < sheet.getColumns() ? sheet.getCell(c, r).getContents().trim() : "";
					}
					rows.add(row);
				}
			} finally {
				workbook.close();
			}
			sheets.put(group, rows);
		}
		return rows;
	}

	/*************************** Sign-in, home, accounts ***************************/

	static void register(HttpServer server) {
		server.createContext("/portal", Portal::dispatch);

		// Non-admin sign-in (mobilePortalNonAdminURL)
		route("*", "/portal/?", Portal::nonAdminLogin);
		// Admin sign-in (mobilePortalAdminURL): the big button, then the e-mail sign-in form
		route("GET", "/portal/vadmin/?", r -> html("Ad platform vadmin", "<div id=\"content\"><h2>Ad platform vadmin</h2>"
				+ "<button id=\"loginButton\" onclick=\"location.href='/portal/vadmin/signin'\" style=\"font-size:20px;padding:10px\">"
				+ "Sign In using examplecorp e-mail</button></div>"));
		route("*", "/portal/vadmin/signin", Portal::adminSignIn);
		route("GET", "/portal/vadmin/logout", r -> {
			if (r.session != null) {
				r.session.admin = null;
			}
			r.redirect("/portal/vadmin");
			return null;
		});
		route("GET", "/portal/vadmin/home", r -> !r.requireAdmin() ? null : adminPage(r, "Home", "<div id=\"portalHome\">"
				+ el("Channel", "Home", "Link_PreScreen_Publishers").text("Publishers").href("/portal/vadmin/publishers") + " "
				+ el("Campaign", "Home", "Link_PreScreen_Advertisers").text("Advertisers").href("/portal/vadmin/advertisers") + "</div>"));
		route("GET", "/portal/vadmin/(publisher|advertiser)s", Portal::accountSearch);
		route("*", "/portal/vadmin/publishers/(\\d+)/revshare", Portal::revenueShare);

		// The account window: home and logout
		route("GET", "/portal/(publisher|advertiser)/(\\d+)/home", r -> {
			String type = r.arg(1);
			int id = Integer.parseInt(r.arg(2));
			if (r.session == null || (r.session.admin == null && !(type.equals(r.session.accountType) && r.session.accountId == id))) {
				r.redirect("/portal/");
				return null;
			}
			StringBuilder body = new StringBuilder();
			for (Function<Req, String> section : homeSections.getOrDefault(type, new ArrayList<Function<Req, String>>())) {
				body.append(section.apply(r));
			}
			return accountPage(r, type, id, "Home", body.toString());
		});
		route("GET", "/portal/(publisher|advertiser)/(\\d+)/logout", r -> {
			if (r.session != null && r.session.admin != null) {
				return html("Logged out", "<div id=\"content\">You have left the account " + esc(accountEmail(r.arg(1), Integer.parseInt(r.arg(2))))
						+ ".</div>");
			}
			if (r.session != null) {
				r.session.accountType = null;
			}
			r.redirect("/portal/");
			return null;
		});

		PortalChannel.register();
		PortalAdFeed.register();
		PortalReports.register();
	}

	private static String nonAdminLogin(Req r) throws Exception {
		String error = "";
		if (r.saving()) {
			String type = r.p("account_type");
			List<String[]> account = StandIn.query("dbName", "SELECT id, passwd FROM " + (type.equals("advertiser") ? "advertiser" : "publisher")
					+ " WHERE email = ? ORDER BY id LIMIT 1", r.p("TextBox_LoginScreen_Email"));
			if (!account.isEmpty() && (r.p("TextBox_LoginScreen_Email").equalsIgnoreCase(conf("NonAdminUserNameForPortal"))
					&& r.p("TextBox_LoginScreen_Password").equals(conf("NonAdminPasswordForPortal"))
					|| PortalAccount.passwordMatches(account.get(0)[1], r.p("TextBox_LoginScreen_Password")))) {
				Session s = r.session();
				s.accountType = type.equals("advertiser") ? "advertiser" : "publisher";
				s.accountId = Integer.parseInt(account.get(0)[0]);
				r.redirect("/portal/" + s.accountType + "/" + s.accountId + "/home");
				return null;
			}
			error = "<p class=\"error\">Wrong e-mail or password.</p>";
		}
		StringBuilder form = new StringBuilder("<form method=\"get\" action=\"/portal/\">" + SAVE);
		form.append(el("Portal Checks Publisher", "Login Without Vadmin", "RadioButton_LoginScreen_Publisher").attr("name", "account_type")
				.value("publisher").text("Publisher").checked(true)).append(' ');
		form.append(el("Portal Checks Publisher", "Login Without Vadmin", "RadioButton_LoginScreen_Advertiser").attr("name", "account_type")
				.value("advertiser").text("Advertiser")).append("<br>");
		form.append("E-mail: ").append(el("Portal Checks Publisher", "Login Without Vadmin", "TextBox_LoginScreen_Email")).append("<br>");
		form.append("Password: ").append(el("Portal Checks Publisher", "Login Without Vadmin", "TextBox_LoginScreen_Password")).append("<br>");
		form.append(el("Portal Checks Publisher", "Login Without Vadmin", "Button_LoginScreen_Login").text("Login")).append("</form>");
		return html("Ad platform sign-in", "<div id=\"content\"><h2>Sign in</h2>" + error + form + "</div>");
	}

	private static String adminSignIn(Req r) throws Exception {
		String error = "";
		if (r.saving()) {
			if (r.p("Email").equalsIgnoreCase(conf("gmailUserNameForPortal")) && r.p("Passwd").equals(conf("gmailPasswordForPortal"))) {
				r.session().admin = r.p("Email");
				r.redirect("/portal/vadmin/home");
				return null;
			}
			error = "<p class=\"error\">Wrong e-mail or password.</p>";
		}
		return html("Sign in", "<div id=\"content\"><h2>Sign in with your examplecorp e-mail</h2>" + error
				+ "<form method=\"get\" action=\"/portal/vadmin/signin\">" + SAVE + "E-mail: <input type=\"text\" id=\"Email\" name=\"Email\"><br>"
				+ "Password: <input type=\"password\" id=\"Passwd\" name=\"Passwd\"><br>"
				+ "<input type=\"submit\" id=\"signIn\" value=\"Sign in\"></form></div>");
	}

	/** Publishers / advertisers whose e-mail contains the text, or whose account manager is the text; each opens in a new window. */
	private static String accountSearch(Req r) throws Exception {
		if (!r.requireAdmin()) {
			return null;
		}
		String type = r.arg(1);
		boolean publisher = type.equals("publisher");
		List<El> search = publisher ? els("Channel", "Publisher Search") : els("Campaign", "Advertiser Search");
		StringBuilder body = new StringBuilder("<form method=\"get\">Search by e-mail or account manager: ");
		body.append(search.get(0).kind("textbox").attr("name", "q").value(r.p("q"))).append(' ');
		body.append(search.get(1).kind("button").attr("name", "search").text("Search")).append("</form>");
		if (r.has("q")) {
			List<String[]> accounts = StandIn.query("dbName", "SELECT id, email" + (publisher ? ", rev_share" : "") + " FROM " + type
					+ " WHERE email LIKE ? OR account_manager = ? ORDER BY id", "%" + r.p("q") + "%", r.p("q"));
			body.append("<table id=\"searchResults\"><tr><th>Account</th>").append(publisher ? "<th>Rev share to platform</th>" : "").append("</tr>");
			for (int i = 0; i < accounts.size(); i++) {
				String[] a = accounts.get(i);
				body.append("<tr><td><a href=\"/portal/").append(type).append('/').append(a[0]).append("/home\" target=\"_blank\">")
						.append(esc(a[1])).append("</a></td>");
				if (publisher) {
					El share = el("Channel", "Publisher Revenue", "Link_RevShareToVdopia").kind("link").text(String.format("%.2f%%", Double.parseDouble(a[2])))
							.onclick("openRevShare(" + a[0] + ");return false;");
					if (i > 0) {
						share.id += "_" + a[0];
					}
					body.append("<td>").append(share).append("</td>");
				}
				body.append("</tr>");
			}
			body.append("</table>").append(accounts.isEmpty() ? "<p>No account found.</p>" : "");
			// the revenue share popup: an iframe named f1
			body.append(!publisher ? "" : "<div id=\"revSharePopup\" class=\"hidden\"></div><script>function openRevShare(id){var d=document.getElementById('revSharePopup');"
					+ "d.innerHTML='<iframe name=\"f1\" id=\"f1\" src=\"/portal/vadmin/publishers/'+id+'/revshare\" width=\"500\" height=\"200\"></iframe>';"
					+ "d.className='';}</script>");
		}
		for (Page section : searchSections.getOrDefault(type, new ArrayList<Page>())) {
			body.append(section.render(r));
		}
		return adminPage(r, publisher ? "Publishers" : "Advertisers", body.toString());
	}

	/** The publisher's revenue share to the platform (popup iframe f1 of the publisher search). */
	private static String revenueShare(Req r) throws Exception {
		if (!r.requireAdmin()) {
			return null;
		}
		int id = Integer.parseInt(r.arg(1));
		String message = "";
		if (r.saving()) {
			String share = r.p("TextBox_pubRevSharePrice");
			if (share.matches("\\d{1,3}(\\.\\d{1,2})?") && Double.parseDouble(share) <= 100) {
				StandIn.update("dbName", "UPDATE publisher SET rev_share = ? WHERE id = ?", share, id);
				return html("Revenue share", el("Channel", "EditPublisherRevenuesuccess", "txt_successSharePrice")
						.text("Revenue Share Pricing saved successfully: " + String.format("%.2f%%", Double.parseDouble(share))) + "<br>"
						+ el("Channel", "EditPublisherRevenuesuccess", "btn_closeRevShareBtn").kind("button").attr("type", "button").text("Close")
								.onclick("parent.location.reload()"));
			}
			message = "<p class=\"error\">The revenue share must be a number from 0 to 100.</p>";
		}
		List<String[]> rows = StandIn.query("dbName", "SELECT email, rev_share FROM publisher WHERE id = ?", id);
		return html("Revenue share", "<form method=\"get\">" + SAVE + message + "Revenue share of " + esc(rows.get(0)[0]) + " to the platform (%): "
				+ el("Channel", "EditPublisherRevenue", "TextBox_pubRevSharePrice").kind("textbox").value(rows.get(0)[1]) + " "
				+ el("Channel", "EditPublisherRevenue", "btn_saveRevShareBtn").kind("button").text("Save") + "</form>");
	}

	static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String jsonArray(List<String> values) {
		StringBuilder b = new StringBuilder("[");
		for (String v : values) {
			b.append(b.length() > 1 ? "," : "").append(json(v));
		}
		return b.append(']').toString();
	}

	/** The strings of a JSON array text, e.g. ["global","12"]. */
	static List<String> jsonStrings(String array) {
		List<String> values = new ArrayList<String>();
		Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(array == null ? "" : array);
		while (m.find()) {
			values.add(m.group(1).replace("\\\"", "\"").replace("\\\\", "\\"));
		}
		return values;
	}
}
