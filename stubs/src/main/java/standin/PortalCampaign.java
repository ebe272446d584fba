package standin;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's advertiser campaign screens (part of the portal stand-in, see Portal): on the advertiser's
 * home page the "Create new campaign" button, the campaign search and its results with "Start"; the campaign creation
 * wizard: choose ad format, the creative steps (PortalCampaignCreative), app targeting and advanced targeting, pricing
 * with priority, review and save; the campaign list ("View Campaigns"), a campaign's page and its preview.
 * Elements come from the object repository's "Campaign" rows. The images of the repository
 * (object_repository/mobileObjectRepository/images/) are served under /campaign-images/: the pages show them on the
 * elements that the automation's Sikuli steps look for (browse buttons, upload previews, the campaign preview).
 * The wizard keeps the campaign being made in memory (a draft per "Create new campaign"); "Save" writes it:
 *   campaign (name, channel_choice = the first targeted application, advertiser_id, video_choice (the video ad types,
 *     e.g. "preappvideo"), model, review_status 'Approved', device 'iphone', priority (Roadblock | Backfill | Best Effort),
 *     start_date, end_date, status 'paused', custom_details JSON: {"learn_more","ads_by","maxvdo","ad_format","domain",
 *     "screenshot_url","pricing":{"rate","daily_limit","total_budget","pacing","frequency_cap":{"day","week","month"}},
 *     "targeting":{"apps":[{"id","name"}], "<option>":{"filter","values"}, "geographies"|"category"|"dma":{"values"}}}),
 *   ads (one row per saved ad, see PortalCampaignCreative) and campaign_members.
 * "Start" sets status 'running' and puts the campaign in memcamp (the campaigns the ad server serves, see AdServing).
 */
public class PortalCampaign {

	static final String C = "Campaign";

	/** The ad formats of "Choose Ad Format": name, repository page and field of its radio button. */
	static final String[][] FORMATS = { { "Video", "Choose Ad Format-Video", "ChooseAdFormat_Video_0" },
			{ "Video Banner", "Choose Ad Format-Video Banner", "ChooseAdFormat_VideoBanner_0" },
			{ "Leader Video", "Choose Ad Format-Leader Video", "ChooseAdFormat_LeaderVideo_0" },
			{ "Banner", "Choose Ad Format-Banner", "ChooseAdFormat_Banner_0" },
			{ "Animated Banner", "Choose Ad Format-Animated Banner", "ChooseAdFormat_AnimatedBanner_0" },
			{ "Tracker", "Choose Ad Format-Tracker", "ChooseAdFormat_Tracker_0" },
			{ "VAST Feed", "Choose Ad Format-Vast Feed", "ChooseAdFormat_VastFeed_0" },
			{ "Interstitial", "Choose Ad Format-Interstitial", "ChooseAdFormat_Interstitial_0" },
			{ "Preroll", "Choose Ad Format-Preroll", "ChooseAdFormat_Preroll_0" },
			{ "Tag", "Choose Ad Format-Tag", "RadioButton_ChooseAdFormat_Tag" },
			{ "In-View VDO", "Choose Ad Format-InView", "RadioButton_ChooseAdFormat_InView" } };

	static final String[] PRIORITIES = { "Roadblock", "Backfill", "Best Effort" };

	/** A campaign being made in the wizard. */
	static class Draft {
		String id;
		int advertiser;
		String format = "";
		String subtype = ""; // Preroll Vast|Video, Tag JS Banner|JS Interstitial, VAST Feed video type, In-View VAST|Video, Tracker Image
		List<String> types = new ArrayList<String>(); // the video / interstitial ad types
		Map<String, PortalCampaignCreative.Upload> uploads = new ConcurrentHashMap<String, PortalCampaignCreative.Upload>();
		List<PortalCampaignCreative.DraftAd> ads = Collections.synchronizedList(new ArrayList<PortalCampaignCreative.DraftAd>());
		JSONObject targeting;
		String channel;
		JSONObject pricing;
		String model, priority;
		LocalDate start, end;

		String base() {
			return "/portal/advertiser/" + advertiser + "/campaigns/new/" + id + "/";
		}
	}

	static final Map<String, Draft> drafts = new ConcurrentHashMap<String, Draft>();
	private static final SecureRandom random = new SecureRandom();

	static void register(HttpServer server) {
		server.createContext("/campaign-images/", PortalCampaign::image);
		Portal.home("advertiser", PortalCampaign::home);
		String a = "/portal/advertiser/(\\d+)/campaigns";
		Portal.route("GET", a + "/new", PortalCampaign::newDraft);
		Portal.route("*", a + "/new/(\\w+)/format", PortalCampaign::chooseAdFormat);
		Portal.route("*", a + "/new/(\\w+)/targeting", PortalCampaign::targeting);
		Portal.route("GET", a + "/new/(\\w+)/apps", PortalCampaign::applications);
		Portal.route("GET", a + "/new/\\w+/images/del\\.png", r -> {
			r.contentType = "image/svg+xml";
			return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"16\" height=\"16\"><rect width=\"16\" height=\"16\" fill=\"#c33\"/>"
					+ "<path d=\"M4 4L12 12M12 4L4 12\" stroke=\"#fff\" stroke-width=\"2\"/></svg>";
		});
		Portal.route("*", a + "/new/(\\w+)/pricing", PortalCampaign::pricing);
		Portal.route("*", a + "/new/(\\w+)/review", PortalCampaign::review);
		Portal.route("*", a + "/(\\d+)/start", PortalCampaign::start);
		Portal.route("GET", a + "/view", PortalCampaign::viewCampaigns);
		Portal.route("GET", a + "/(\\d+)", PortalCampaign::campaignPage);
		Portal.route("GET", a + "/(\\d+)/preview", PortalCampaign::preview);
		PortalCampaignCreative.register();
	}

	static El el(String page, String field) throws Exception {
		return Portal.el(C, page, field);
	}

	static List<El> els(String page) throws Exception {
		return Portal.els(C, page);
	}

	/** The draft of the path (advertiser arg 1, draft arg 2), or null after redirecting. */
	static Draft draft(Req r) {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		Draft d = drafts.get(r.arg(2));
		if (d == null || d.advertiser != advertiser) {
			r.redirect("/portal/advertiser/" + advertiser + "/home");
			return null;
		}
		return d;
	}

	static String page(Req r, Draft d, String title, String body) throws Exception {
		return Portal.accountPage(r, "advertiser", d.advertiser, title, "<style>#content td{border:0;padding:2px 4px}#content h2{margin:4px 0}"
				+ ".item{display:inline-block;margin-right:8px;color:#888}.item.ok{color:#070}</style>" + body);
	}

	static String error(String message) {
		return message.isEmpty() ? "" : "<p class=\"error\">" + Portal.esc(message) + "</p>";
	}

	/** The image of the repository under images/ (png), for the pages' img elements. */
	private static void image(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().substring("/campaign-images/".length());
			File file = new File(System.getenv("AUTOMATION_HOME") + "/object_repository/mobileObjectRepository/images/" + path);
			if (path.contains("..") || !path.endsWith(".png") || !file.isFile()) {
				StandIn.send(exchange, 404, "text/plain", "No image: " + path);
				return;
			}
			byte[] bytes = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			exchange.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	static String imageURL(String path) {
		return "/campaign-images/" + path;
	}

	/*************************** Advertiser home: create, search and start campaigns ***************************/

	private static String home(Req r) {
		try {
			String advertiser = r.arg(2);
			String base = "/portal/advertiser/" + advertiser + "/";
			StringBuilder body = new StringBuilder("<h3>Manage campaigns</h3>");
			if (r.has("started")) {
				List<String[]> started = StandIn.query("dbName", "SELECT name FROM campaign WHERE id = ? AND advertiser_id = ? AND status = 'running'",
						r.p("started"), advertiser);
				if (!started.isEmpty()) {
					body.append("<div align=\"center\" class=\"error\">Campaign ").append(Portal.esc(started.get(0)[0]))
							.append(" has been started.</div>");
				}
			}
			if (r.has("saved")) {
				List<String[]> saved = StandIn.query("dbName", "SELECT name FROM campaign WHERE id = ? AND advertiser_id = ?", r.p("saved"), advertiser);
				if (!saved.isEmpty()) {
					body.append("<p id=\"campaignSaved\">Campaign ").append(Portal.esc(saved.get(0)[0])).append(" is saved. Start it to serve it.</p>");
				}
			}
			boolean hasCampaigns = !StandIn.query("dbName", "SELECT 1 FROM campaign WHERE advertiser_id = ? LIMIT 1", advertiser).isEmpty();
			body.append("<p>").append(hasCampaigns
					? el("Campaigns-Create Campaign", "Button_Campaign_CreateNewCampaign").attr("type", "button").text("Create new campaign")
							.onclick("location.href='" + base + "campaigns/new'")
					: el("Campaigns-Create Campaign-WhenNoCampaigns", "Button_CreateNewCampaign").kind("link").text("Create your first campaign")
							.href(base + "campaigns/new"));
			body.append(" | ").append(els("Advertiser Home-Campaigns Link").get(0).kind("link").text("Campaigns").href(base + "home"));
			body.append(" | ").append(els("Advertiser Home-View Campaign Link").get(0).kind("link").text("View Campaigns").href(base + "campaigns/view"))
					.append("</p>");
			El search = el("Advertiser Home-Search Campaign", "TextBox_AdvertiserHome_SearchCampaign").attr("name", "cq").value(r.p("cq"));
			body.append("<form method=\"get\" action=\"").append(base).append("home\">Campaign name or id: ").append(search).append(' ')
					.append(el("Advertiser Home-Search Campaign", "Button_AdvertiserHome_SearchCampaign").text("Search")).append("</form>");
			List<String[]> campaigns = StandIn.query("dbName", "SELECT id, name, status, IFNULL(model, ''), IFNULL(priority, '') FROM campaign "
					+ "WHERE advertiser_id = ? AND (name LIKE ? OR CAST(id AS CHAR) = ?) ORDER BY id DESC LIMIT 10", advertiser, "%" + r.p("cq") + "%", r.p("cq"));
			body.append("<table id=\"").append(els("Advertser Home-Campaign-Result Screen").get(0).id)
					.append("\"><tr><th>Id</th><th>Campaign</th><th>Status</th><th>Pricing model</th><th>Priority</th><th></th></tr>");
			boolean first = true;
			for (String[] c : campaigns) {
				body.append("<tr><td>").append(c[0]).append("</td><td>").append(Portal.esc(c[1])).append("</td><td>").append(Portal.esc(c[2]))
						.append("</td><td>").append(Portal.esc(c[3])).append("</td><td>").append(Portal.esc(c[4])).append("</td><td>");
				if (!c[2].equals("running")) {
					El startButton = el("Advertser Home-Campaign-Result Screen", "Button_StartCampaign").text("Start");
					if (!first) {
						startButton.id += "_" + c[0];
					}
					first = false;
					body.append("<form method=\"get\" action=\"").append(base).append("campaigns/").append(c[0]).append("/start\">").append(Portal.SAVE)
							.append(startButton).append("</form>");
				}
				body.append("</td></tr>");
			}
			body.append("</table>").append(campaigns.isEmpty() ? "<p>No campaign found.</p>" : "");
			return body.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the campaign: status running, and in memcamp for the ad server. */
	private static String start(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		String campaign = r.arg(2);
		if (r.saving() && !StandIn.query("dbName", "SELECT 1 FROM campaign c JOIN campaign_members m ON m.cid = c.id WHERE c.id = ? AND c.advertiser_id = ?",
				campaign, advertiser).isEmpty()) {
			StandIn.update("dbName", "UPDATE campaign SET status = 'running' WHERE id = ?", campaign);
			StandIn.update("dbName", "INSERT IGNORE INTO memcamp (cid) VALUES (?)", campaign);
			System.out.println("Portal: campaign " + campaign + " is started");
			r.redirect("/portal/advertiser/" + advertiser + "/home?started=" + campaign + "&cq=" + campaign);
			return null;
		}
		r.redirect("/portal/advertiser/" + advertiser + "/home");
		return null;
	}

	/** "View Campaigns": the advertiser's campaigns by name, each linking to its page. */
	private static String viewCampaigns(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		String base = "/portal/advertiser/" + advertiser + "/campaigns/";
		List<El> search = els("Advertiser Home-View Campaign-Search Campaign");
		StringBuilder body = new StringBuilder("<form method=\"get\">");
		body.append(search.get(0).kind("textbox").attr("name", "vq").value(r.p("vq"))).append(' ');
		body.append(search.get(1).kind("button").text("Search")).append("</form><table><tr><th>Id</th><th>Campaign</th><th>Status</th></tr>");
		List<String[]> campaigns = StandIn.query("dbName", "SELECT id, name, status FROM campaign WHERE advertiser_id = ? AND name LIKE ? ORDER BY id DESC LIMIT 20",
				advertiser, "%" + r.p("vq") + "%");
		for (String[] c : campaigns) {
			body.append("<tr><td>").append(c[0]).append("</td><td><a href=\"").append(base).append(c[0]).append("\">").append(Portal.esc(c[1]))
					.append("</a></td><td>").append(Portal.esc(c[2])).append("</td></tr>");
		}
		return Portal.accountPage(r, "advertiser", advertiser, "View Campaigns", body.append("</table>").toString());
	}

	/** A campaign: its settings and ads, with the link to its preview. */
	private static String campaignPage(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		List<String[]> rows = StandIn.query("dbName", "SELECT name, status, IFNULL(model, ''), IFNULL(priority, ''), IFNULL(custom_details, '') FROM campaign "
				+ "WHERE id = ? AND advertiser_id = ?", r.arg(2), advertiser);
		if (rows.isEmpty()) {
			r.redirect("/portal/advertiser/" + advertiser + "/campaigns/view");
			return null;
		}
		String[] c = rows.get(0);
		StringBuilder body = new StringBuilder("<p>Status: " + Portal.esc(c[1]) + ", pricing model: " + Portal.esc(c[2]) + ", priority: "
				+ Portal.esc(c[3]) + "</p><table><tr><th>Ad</th><th>Ad format</th><th>Dimension</th><th>Duration</th></tr>");
		for (String[] ad : StandIn.query("dbName", "SELECT a.id, IFNULL(a.ad_format, ''), IFNULL(a.dimension, ''), IFNULL(a.duration, '') FROM ads a "
				+ "JOIN campaign_members m ON m.ad_id = a.id WHERE m.cid = ? ORDER BY a.id", r.arg(2))) {
			body.append("<tr><td>").append(ad[0]).append("</td><td>").append(Portal.esc(ad[1])).append("</td><td>").append(Portal.esc(ad[2]))
					.append("</td><td>").append(Portal.esc(ad[3])).append("</td></tr>");
		}
		body.append("</table><p><a href=\"/portal/advertiser/").append(advertiser).append("/campaigns/").append(r.arg(2)).append("/preview\">Preview</a></p>");
		return Portal.accountPage(r, "advertiser", advertiser, c[0], body.toString());
	}

	/** The campaign's preview: a video ad shows the player's still (the repository's campaign preview image). */
	private static String preview(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		List<String[]> ads = StandIn.query("dbName", "SELECT c.name, IFNULL(a.ad_format, ''), IFNULL(a.duration, '') FROM campaign c "
				+ "JOIN campaign_members m ON m.cid = c.id JOIN ads a ON a.id = m.ad_id WHERE c.id = ? AND c.advertiser_id = ? ORDER BY a.id", r.arg(2), advertiser);
		if (ads.isEmpty()) {
			r.redirect("/portal/advertiser/" + advertiser + "/campaigns/view");
			return null;
		}
		StringBuilder body = new StringBuilder();
		for (String[] ad : ads) {
			body.append("<p>").append(Portal.esc(ad[1])).append(" ad").append(ad[2].isEmpty() ? "" : ", " + Portal.esc(ad[2]) + " s").append("</p>");
			if (!AdServing.nonVideoAdFormats.contains(ad[1].toLowerCase())) {
				body.append("<img id=\"videoPreview\" src=\"").append(imageURL("video_Campaign_Preview/Video_Campaign_Preview.png")).append("\" alt=\"Preview\">");
			}
		}
		return Portal.accountPage(r, "advertiser", advertiser, "Preview of " + ads.get(0)[0], body.toString());
	}

	/*************************** Wizard: new campaign, choose ad format ***************************/

	private static String newDraft(Req r) {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		Draft d = new Draft();
		d.id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		d.advertiser = advertiser;
		drafts.put(d.id, d);
		r.redirect(d.base() + "format");
		return null;
	}

	// the ad type choices of a format: page of the choices, request parameter of a single choice ("" = one checkbox each)
	private static String[] typeChoices(String format) {
		switch (format) {
		case "Video":
			return new String[] { "Choose Ad Format-Video Ad Type", "" };
		case "Interstitial":
			return new String[] { "Choose Ad Format-Interstitial Ad Type", "" };
		case "Tracker":
			return new String[] { "Choose Ad Format-Tracker Ad Type", "tracker_type" };
		case "VAST Feed":
			return new String[] { "Choose Ad Format-Vast Feed Vdo Type", "vast_type" };
		case "Preroll":
			return new String[] { "Choose Ad Format-Preroll Ad Type", "preroll_type" };
		case "Tag":
			return new String[] { "Choose Ad Format-Tag Ad Type", "tag_type" };
		case "In-View VDO":
			return new String[] { "Choose Ad Format-InView Ad Type", "inview_type" };
		default:
			return null;
		}
	}

	// the choices' elements, with their texts (In-View: VAST / Video, Tracker: Image)
	private static List<El> typeElements(String format) throws Exception {
		String[] choices = typeChoices(format);
		List<El> elements = els(choices[0]);
		for (El e : elements) {
			if (e.field.endsWith("_InView_Vast")) {
				e.text("VAST");
			} else if (e.field.endsWith("_InView_Video")) {
				e.text("Video");
			} else if (format.equals("Tracker")) {
				e.text("Image");
			}
			if (choices[1].isEmpty()) {
				e.kind("checkbox").value(e.text);
			} else {
				e.kind("radio").attr("name", choices[1]).value(e.text);
			}
		}
		return elements;
	}

	private static String chooseAdFormat(Req r) throws Exception {
		Draft d = draft(r);
		if (d == null) {
			return null;
		}
		String error = "";
		if (r.saving()) {
			String format = r.p("ad_format");
			List<String> types = new ArrayList<String>();
			String subtype = "";
			String[] choices = typeChoices(format);
			if (choices != null) {
				for (El e : typeElements(format)) {
					if (choices[1].isEmpty() ? r.has(e.name) : r.p(choices[1]).equals(e.value)) {
						types.add(e.value);
					}
				}
				subtype = choices[1].isEmpty() || types.isEmpty() ? "" : types.get(0);
			}
			if (format.isEmpty()) {
				error = "Please choose an ad format.";
			} else if (choices != null && types.isEmpty()) {
				error = "Please choose the ad type of " + format + ".";
			} else {
				d.format = format;
				d.types = types;
				d.subtype = subtype;
				d.ads.clear();
				System.out.println("Portal: campaign draft " + d.id + " is a " + format + " campaign " + types);
				r.redirect(d.base() + "ad");
				return null;
			}
		}
		StringBuilder form = new StringBuilder(error(error) + "<form method=\"get\">" + Portal.SAVE + "<table>");
		for (String[] f : FORMATS) {
			form.append("<tr><td>").append(el(f[1], f[2]).kind("radio").attr("name", "ad_format").value(f[0]).text(f[0])).append("</td><td>");
			if (typeChoices(f[0]) != null) {
				for (El e : typeElements(f[0])) {
					form.append(e).append(' ');
				}
			}
			form.append("</td></tr>");
		}
		form.append("</table>").append(els("Choose Ad Format-Submit").get(0).kind("button").text("Submit")).append("</form>");
		return page(r, d, "Create Campaign: Choose Ad Format", form.toString());
	}

	/*************************** Wizard: targeting ***************************/

	// advanced targeting options: key, title, "Select" page, options page (Portal reads the repository trimmed), kind of options
	private static final String[][] TARGETING = {
			{ "operating_system", "Operating System", "Advanced Targeting-Select Operating System", "Advanced Targeting-Operating System-Options", "labels" },
			{ "os_version", "OS Version", "Advanced Targeting-Select OS Version", "Advanced Targeting-OS Version-Options", "labels" },
			{ "mobile_device_type", "Mobile Device Type", "Advanced Targeting-Select Mobile Device Type", "Advanced Targeting-Mobile Device Type-Options", "devices" },
			{ "device_capabilities", "Device Capabilities", "Advanced Targeting-Select Device Capabilities", "Advanced Targeting-Device Capabilities-Options", "labels" },
			{ "carrier", "Carrier", "Advanced Targeting-Select Carrier", "Advanced Targeting-Carrier-Options", "carriers" },
			{ "connection_type", "Connection Type", "Advanced Targeting-Select Connection Type", "Advanced Targeting-Connection Type-Options", "labels" },
			{ "language", "Language", "Advanced Targeting-Select Language Targeting", "Advanced Targeting-Language Targeting-Options", "labels" },
			{ "weekday", "Weekday", "Advanced Targeting-Select Weekday", "Advanced Targeting-Weekday-Options", "labels" },
			{ "time_range", "Time Range", "Advanced Targeting-Select Time Range", "Advanced Targeting-Time Range-Options", "timezone" },
			{ "keyword", "Keyword", "Advanced Targeting-Select Keyword Targeting", "Advanced Targeting-Keyword Targeting-Options", "text" },
			{ "postal", "Postal Code", "Advanced Targeting-Select Postal Targeting", "Advanced Targeting-Postal Targeting-Options", "text" },
			{ "location", "Location", "Advanced Targeting-Select Location Targeting", "Advanced Targeting-Location Targeting-Options", "text" },
			{ "publisher", "Publisher", "Advanced Targeting-Select Publisher Targeting", "Advanced Targeting-Publisher Targeting-Options", "text" },
			{ "adult_content", "Adult Content", "Advanced Targeting-Select Adult Content", "Advanced Targeting-Adult Content-Options", "labels" } };

	static final String[] DEVICES = { "iPhone", "iPad", "iPod", "Android Phone", "Android Tablet", "Windows Phone" };
	static final String[] COUNTRIES = { "Australia", "Canada", "India", "United Kingdom", "United States" };
	static final String[] CATEGORIES = { "Books", "Business", "Entertainment", "Finance", "Games", "News", "Sports", "Travel" };
	static final String[] DMA_CODES = { "501 New York", "602 Chicago", "803 Los Angeles", "807 San Francisco" };
	static final String[][] TIMEZONES = { { "IST", "IST (GMT+05:30)" }, { "GMT", "GMT" }, { "EST", "EST (GMT-05:00)" }, { "PST", "PST (GMT-08:00)" } };
	private static final String SCROLL_STYLE = "overflow:scroll; height:260px; border:1px solid #808080; width:430px; padding:0 0 0 10px; margin:0 0 0 10px;";
	private static final String CARRIER_STYLE = "overflow:scroll; float:left; height:260px; border:1px solid #808080; width:430px; padding:0 0 0 10px; margin:0 0 0 10px;";

	// the option's filter (Filter In / Filter Out): of labelled options the row without a label, else the first row
	private static boolean isFilter(String[] t, List<El> rows, El e) {
		return t[4].equals("labels") ? e.text.equals(Portal.words(e.field)) : rows.indexOf(e) == 0;
	}

	private static String scrollList(String key, String style, String function, String[] values) {
		StringBuilder list = new StringBuilder("<div id=\"div\" style=\"" + style + "\">");
		for (String v : values) {
			list.append("<span onclick=\"").append(function).append("('").append(v).append("')\" style=\"cursor:pointer\">").append(Portal.esc(v))
					.append("</span><br>");
		}
		return list.append("</div><input type=\"hidden\" name=\"").append(key).append("\" id=\"").append(key).append("\"><span id=\"").append(key)
				.append("_chosen\"></span><div style=\"clear:both\"></div>").toString();
	}

	private static String targetingOptions(String[] t) throws Exception {
		StringBuilder options = new StringBuilder("<div id=\"" + t[0] + "_options\" class=\"hidden\">");
		List<El> rows = els(t[3]);
		for (El e : rows) {
			if (isFilter(t, rows, e)) {
				options.append(e.kind("select").attr("name", t[0] + "_filter").options("Filter In", "Filter Out")).append(' ');
			} else if (t[4].equals("labels")) {
				options.append(e.kind("checkbox").value(e.text)).append(' ');
			} else if (t[4].equals("timezone")) {
				e.kind("select").attr("name", t[0]);
				for (String[] zone : TIMEZONES) {
					e.option(zone[0], zone[1]);
				}
				options.append("Time zone: ").append(e).append(' ');
			} else {
				options.append(e.kind("textbox").attr("size", "20")).append(' ');
			}
		}
		if (t[4].equals("devices")) {
			options.append(scrollList(t[0], SCROLL_STYLE, "addTargetDevice", DEVICES));
		} else if (t[4].equals("carriers")) {
			options.append(scrollList(t[0], CARRIER_STYLE, "fetchCarrierListForACountry", COUNTRIES));
		}
		return options.append("</div>").toString();
	}

	private static String targeting(Req r) throws Exception {
		Draft d = draft(r);
		if (d == null) {
			return null;
		}
		if (d.ads.isEmpty()) {
			r.redirect(d.base() + "ad");
			return null;
		}
		if (r.saving()) {
			saveTargeting(r, d);
			r.redirect(d.base() + "pricing");
			return null;
		}
		StringBuilder form = new StringBuilder("<form id=\"targetingForm\" method=\"get\">" + Portal.SAVE + "<h3>App targeting</h3><p>");
		form.append("<label><input type=\"radio\" name=\"app_targeting\" value=\"all\" checked onclick=\"show('appPanel',false)\"> All applications</label> ");
		form.append(els("Set Targeting-Choose App Targeting").get(0).kind("radio").attr("name", "app_targeting").value("specific")
				.text("Specific applications").onclick("show('appPanel',true)"));
		form.append("</p><div id=\"appPanel\" class=\"hidden\">Search applications: ");
		form.append(els("Set Targeting-App Targeting-Search Applications").get(0).kind("textbox").attr("name", "").attr("oninput", "searchApps(this.value)")
				.attr("autocomplete", "off"));
		form.append("<div id=\"site1\" class=\"overview\" style=\"top: 0px;\" total=\"0\"></div>");
		List<El> add = els("Set Targeting-App Targeting-Add App");
		form.append(add.get(0).kind("button").attr("type", "button").text("Select all").onclick("selectApps()")).append(' ');
		form.append(add.get(1).kind("button").attr("type", "button").text("Add").onclick("addApps()"));
		form.append("<table id=\"targetedApps\"></table><input type=\"hidden\" name=\"apps\" id=\"apps\"></div>");

		form.append("<h3>Advanced targeting</h3><table>");
		for (String[] t : TARGETING) {
			form.append("<tr><td>").append(els(t[2]).get(0).kind("link").text(t[1]).onclick("toggle('" + t[0] + "_options');return false;"))
					.append("</td><td>").append(targetingOptions(t)).append("</td></tr>");
		}
		form.append("<tr><td>Geographies</td><td>");
		form.append(els("Advanced Targeting-Geogrpahies-Show Ad Everywhere").get(0).kind("radio").attr("name", "geographies").value("everywhere")
				.text("Show ad everywhere").checked(true).onclick("show('geoList',false)")).append(' ');
		form.append(els("Advanced Targeting-Geogrpahies-Specific Countries").get(0).kind("radio").attr("name", "geographies").value("specific")
				.text("Specific countries").onclick("show('geoList',true)"));
		form.append("<div id=\"geoList\" class=\"hidden\">").append(scrollList("geographies_values", SCROLL_STYLE, "addTarget", COUNTRIES)).append("</div></td></tr>");
		form.append("<tr><td>Category</td><td>");
		form.append(els("Advanced Targeting-Category-Show Ad Everywhere").get(0).kind("radio").attr("name", "category").value("everywhere")
				.text("Show ad everywhere").checked(true).onclick("show('categoryList',false)")).append(' ');
		form.append(els("Advanced Targeting-Category-Specific Category").get(0).kind("radio").attr("name", "category").value("specific")
				.text("Specific categories").onclick("show('categoryList',true)"));
		form.append("<div id=\"categoryList\" class=\"hidden smallbox-middlebox\"><ul>");
		for (String category : CATEGORIES) {
			form.append("<li><input type=\"checkbox\" name=\"categoriesselected[]\" value=\"").append(category).append("\" onclick=\"categories()\">")
					.append(category).append("</li>");
		}
		form.append("</ul><input type=\"hidden\" name=\"category_values\" id=\"category_values\"></div></td></tr><tr><td>DMA codes</td><td>");
		form.append(els("Advanced Targeting-DMA Codes-Show Ad Everywhere").get(0).kind("radio").attr("name", "dma").value("everywhere")
				.text("Show ad everywhere").checked(true).onclick("show('dmaList',false)")).append(' ');
		form.append(els("Advanced Targeting-DMA Codes-Select Specific DMA Codes").get(0).kind("radio").attr("name", "dma").value("specific")
				.text("Specific DMA codes").onclick("show('dmaList',true)"));
		form.append("<div id=\"dmaList\" class=\"hidden\"><select id=\"dmaSelectBox\" multiple size=\"4\">");
		for (String code : DMA_CODES) {
			form.append("<option value=\"").append(code).append("\">").append(code).append("</option>");
		}
		form.append("</select> <input type=\"button\" value=\"&gt;&gt;\" onclick=\"addDma()\"> <span id=\"dma_values_chosen\"></span>"
				+ "<input type=\"hidden\" name=\"dma_values\" id=\"dma_values\"></div></td></tr></table><p>");
		form.append(els("Set Targeting-Save and Continue").get(0).kind("button").text("Save and Continue")).append("</p></form>");
		form.append("<script>var B='").append(d.base()).append("',seq=0,last=Promise.resolve(),targeted={};")
				.append("function esc(s){return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;');}")
				.append("function show(id,on){document.getElementById(id).classList.toggle('hidden',!on);}")
				.append("function toggle(id){document.getElementById(id).classList.toggle('hidden');}")
				.append("function searchApps(q){var n=++seq;last=fetch(B+'apps?q='+encodeURIComponent(q)).then(function(x){return x.json();}).then(function(list){")
				.append("if(n!=seq)return;var s=document.getElementById('site1');s.setAttribute('total',list.length);s.innerHTML=list.map(function(c){")
				.append("return '<label><input type=\"checkbox\" class=\"appResult\" value=\"'+c.id+'\" data-name=\"'+esc(c.name)+'\"> '+esc(c.name)+'</label><br>';}).join('');});}")
				.append("function selectApps(){last.then(function(){document.querySelectorAll('.appResult').forEach(function(c){c.checked=true;});});}")
				.append("function addApps(){last.then(function(){document.querySelectorAll('.appResult:checked').forEach(function(c){targeted[c.value]=c.dataset.name;});drawApps();});}")
				.append("function removeApp(id){delete targeted[id];drawApps();}")
				.append("function drawApps(){var ids=Object.keys(targeted);document.getElementById('apps').value=ids.join(',');")
				.append("document.getElementById('targetedApps').innerHTML=ids.map(function(id){return '<tr><td>'+esc(targeted[id])+'</td><td>")
				.append("<img src=\"images/del.png\" alt=\"Delete\" width=\"16\" height=\"16\" onclick=\"removeApp(\\''+id+'\\')\"></td></tr>';}).join('');}")
				.append("function addTo(key,v){var h=document.getElementById(key);var a=h.value?h.value.split('|'):[];if(a.indexOf(v)<0)a.push(v);h.value=a.join('|');")
				.append("document.getElementById(key+'_chosen').textContent=a.join(', ');}")
				.append("function addTargetDevice(v){addTo('mobile_device_type',v);}function fetchCarrierListForACountry(v){addTo('carrier',v);}")
				.append("function addTarget(v){addTo('geographies_values',v);}")
				.append("function categories(){var v=[];document.querySelectorAll('input[name=\"categoriesselected[]\"]:checked').forEach(function(c){v.push(c.value);});")
				.append("document.getElementById('category_values').value=v.join('|');}")
				.append("function addDma(){var s=document.getElementById('dmaSelectBox');for(var i=0;i<s.options.length;i++){if(s.options[i].selected)addTo('dma_values',s.options[i].value);}}")
				.append("</script>");
		return page(r, d, "Create Campaign: Set Targeting", form.toString());
	}

	/** The targeted applications (channel_choice: the first) and the advanced targeting options chosen. */
	@SuppressWarnings("unchecked")
	private static void saveTargeting(Req r, Draft d) throws Exception {
		JSONObject targeting = new JSONObject();
		JSONArray apps = new JSONArray();
		d.channel = null;
		if (r.p("app_targeting").equals("specific")) {
			for (String id : r.p("apps").split(",")) {
				List<String[]> channel = id.matches("\\d+") ? StandIn.query("dbName", "SELECT id, name FROM channels WHERE id = ?", id) : new ArrayList<String[]>();
				if (!channel.isEmpty()) {
					JSONObject app = new JSONObject();
					app.put("id", channel.get(0)[0]);
					app.put("name", channel.get(0)[1]);
					apps.add(app);
					d.channel = d.channel == null ? channel.get(0)[0] : d.channel;
				}
			}
			targeting.put("apps", apps);
		}
		for (String[] t : TARGETING) {
			JSONArray values = new JSONArray();
			List<El> rows = els(t[3]);
			for (El e : rows) {
				if (isFilter(t, rows, e)) {
					continue;
				}
				if (t[4].equals("labels") && r.has(e.name)) {
					values.add(e.text);
				} else if (t[4].equals("text")) {
					for (String v : r.p(e.name).split(",")) {
						if (!v.trim().isEmpty()) {
							values.add(v.trim());
						}
					}
				}
			}
			if (t[4].equals("timezone") || t[4].equals("devices") || t[4].equals("carriers")) {
				for (String v : r.p(t[0]).split("\\|")) {
					if (!v.isEmpty() && !(t[4].equals("timezone") && r.p(t[0] + "_filter").isEmpty())) {
						values.add(v);
					}
				}
			}
			if (!values.isEmpty()) {
				JSONObject option = new JSONObject();
				option.put("filter", r.p(t[0] + "_filter"));
				option.put("values", values);
				targeting.put(t[0], option);
			}
		}
		String[][] everywhere = { { "geographies", "geographies_values" }, { "category", "category_values" }, { "dma", "dma_values" } };
		for (String[] option : everywhere) {
			if (r.p(option[0]).equals("specific")) {
				JSONArray values = new JSONArray();
				for (String v : r.p(option[1]).split("\\|")) {
					if (!v.isEmpty()) {
						values.add(v);
					}
				}
				JSONObject specific = new JSONObject();
				specific.put("values", values);
				targeting.put(option[0], specific);
			}
		}
		d.targeting = targeting;
		System.out.println("Portal: campaign draft " + d.id + " targeting: " + targeting.toJSONString());
	}

	/** The applications (channels) whose name contains the text, for app targeting: [{"id","name"}]. */
	@SuppressWarnings("unchecked")
	private static String applications(Req r) throws Exception {
		Draft d = draft(r);
		if (d == null) {
			return null;
		}
		r.contentType = "application/json";
		JSONArray list = new JSONArray();
		if (!r.p("q").isEmpty()) {
			for (String[] c : StandIn.query("dbName", "SELECT id, name FROM channels WHERE name LIKE ? ORDER BY id DESC LIMIT 20", "%" + r.p("q") + "%")) {
				JSONObject channel = new JSONObject();
				channel.put("id", c[0]);
				channel.put("name", c[1]);
				list.add(channel);
			}
		}
		return list.toJSONString();
	}

	/*************************** Wizard: pricing ***************************/

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.ENGLISH);

	@SuppressWarnings("unchecked")
	private static String pricing(Req r) throws Exception {
		Draft d = draft(r);
		if (d == null) {
			return null;
		}
		if (d.targeting == null) {
			r.redirect(d.base() + "targeting");
			return null;
		}
		List<El> p = els("Set Pricing");
		p.get(1).kind("select").attr("name", "model").options("CPM", "CPC", "CPV", "CPL", "CPA");
		p.get(2).kind("textbox").attr("name", "rate").attr("size", "8");
		p.get(3).kind("textbox").attr("name", "daily_limit").attr("size", "8").attr("readonly", "readonly").value("0");
		p.get(4).kind("textbox").attr("name", "total_budget").attr("size", "8").attr("oninput", "dailyLimit()");
		p.get(5).kind("select").attr("name", "priority").options(PRIORITIES);
		p.get(6).kind("select").attr("name", "pacing").options("None", "Even", "ASAP");
		p.get(8).kind("textbox").attr("name", "start_date").attr("size", "11").attr("readonly", "readonly").onclick("openCalendar(this)");
		p.get(9).kind("textbox").attr("name", "end_date").attr("size", "11").attr("readonly", "readonly").onclick("openCalendar(this)");
		p.get(10).kind("textbox").attr("name", "cap_day").attr("size", "5");
		p.get(11).kind("textbox").attr("name", "cap_month").attr("size", "5");
		p.get(12).kind("textbox").attr("name", "cap_week").attr("size", "5");
		p.get(14).kind("button").text("Save and Continue");
		String[] names = { "model", "rate", "daily_limit", "total_budget", "priority", "pacing", "start_date", "end_date", "cap_day", "cap_month", "cap_week" };
		String error = "";
		if (r.saving()) {
			for (int i : new int[] { 1, 2, 4, 5, 6, 8, 9, 10, 11, 12 }) {
				p.get(i).value(r.p(p.get(i).name));
			}
			try {
				LocalDate start = LocalDate.parse(r.p("start_date"), DATE);
				LocalDate end = LocalDate.parse(r.p("end_date"), DATE);
				if (!r.p("rate").matches("\\d+(\\.\\d+)?") || !r.p("total_budget").matches("\\d+(\\.\\d+)?")) {
					error = "Please enter the rate and the total budget.";
				} else if (end.isBefore(start)) {
					error = "The end date must not be before the start date.";
				} else if (!r.p("cap_day").matches("\\d*") || !r.p("cap_week").matches("\\d*") || !r.p("cap_month").matches("\\d*")) {
					error = "The frequency caps must be numbers.";
				} else {
					d.model = r.p("model");
					d.priority = r.p("priority");
					d.start = start;
					d.end = end;
					JSONObject pricing = new JSONObject();
					pricing.put("rate", r.p("rate"));
					pricing.put("daily_limit", r.p("daily_limit"));
					pricing.put("total_budget", r.p("total_budget"));
					pricing.put("pacing", r.p("pacing"));
					JSONObject cap = new JSONObject();
					cap.put("day", r.p("cap_day"));
					cap.put("week", r.p("cap_week"));
					cap.put("month", r.p("cap_month"));
					pricing.put("frequency_cap", cap);
					d.pricing = pricing;
					System.out.println("Portal: campaign draft " + d.id + " pricing: " + d.model + ", " + d.priority + ", " + pricing.toJSONString());
					r.redirect(d.base() + "review");
					return null;
				}
			} catch (DateTimeParseException e) {
				error = "Please choose the start and end dates.";
			}
		}
		String[] labels = { "", "Pricing model", "Rate", "Daily limit", "Total budget", "Priority", "Pacing", "", "Start date", "End date",
				"Frequency cap per day", "per month", "per week", "", "" };
		p.get(0).text("Budget currency: USD");
		p.get(7).text("Schedule");
		p.get(13).text("(impressions per user)");
		StringBuilder form = new StringBuilder(error(error) + "<form method=\"get\">" + Portal.SAVE + "<table>");
		for (int i = 0; i < p.size(); i++) {
			form.append("<tr><td>").append(labels[i]).append("</td><td>").append(p.get(i)).append("</td></tr>");
		}
		form.append("</table></form>");
		// the calendar (jQuery UI datepicker's classes); dates as "MMM dd yyyy"
		form.append("<div id=\"datePopup\" class=\"hidden\" style=\"position:absolute;background:#fff;border:1px solid #888;padding:4px\">")
				.append("<button type=\"button\" onclick=\"move(-1)\">&lt; Prev</button> <span id=\"calendarTitle\"></span> ")
				.append(el("Calendar-Popup", "Button_NextMonth").kind("button").attr("type", "button").text("Next >").onclick("move(1)"))
				.append("<div id=\"").append(el("Calendar-Popup", "Table_Calendar").id).append("\"></div></div>");
		form.append("<script>var M=['Jan','Feb','Mar','Apr','May','Jun','Jul','Aug','Sep','Oct','Nov','Dec'],input,shown;")
				.append("function pad(n){return (n<10?'0':'')+n;}function fmt(d){return M[d.getMonth()]+' '+pad(d.getDate())+' '+d.getFullYear();}")
				.append("function parse(v){var p=v.split(' ');return p.length==3?new Date(+p[2],M.indexOf(p[0]),+p[1]):null;}")
				.append("function openCalendar(e){input=e;var d=parse(e.value)||new Date();shown=new Date(d.getFullYear(),d.getMonth(),1);")
				.append("var pop=document.getElementById('datePopup'),r=e.getBoundingClientRect();pop.style.left=(r.left+window.scrollX)+'px';")
				.append("pop.style.top=(r.bottom+window.scrollY)+'px';pop.className='';draw();}")
				.append("function move(n){shown=new Date(shown.getFullYear(),shown.getMonth()+n,1);draw();}")
				.append("function draw(){var t=new Date(),h='<table><tr><th>Su</th><th>Mo</th><th>Tu</th><th>We</th><th>Th</th><th>Fr</th><th>Sa</th></tr><tr>';")
				.append("document.getElementById('calendarTitle').textContent=M[shown.getMonth()]+' '+shown.getFullYear();")
				.append("var first=shown.getDay(),days=new Date(shown.getFullYear(),shown.getMonth()+1,0).getDate();")
				.append("for(var i=0;i<first;i++)h+='<td></td>';for(var d=1;d<=days;d++){if((first+d-1)%7==0&&d>1)h+='</tr><tr>';")
				.append("var today=t.getFullYear()==shown.getFullYear()&&t.getMonth()==shown.getMonth()&&t.getDate()==d;")
				.append("h+='<td class=\"ui-datepicker-day'+(today?' ui-datepicker-today':'')+'\" onclick=\"pick('+d+')\" style=\"cursor:pointer\">'+d+'</td>';}")
				.append("document.getElementById('Table_Calendar').innerHTML=h+'</tr></table>';}")
				.append("function pick(d){input.value=fmt(new Date(shown.getFullYear(),shown.getMonth(),d));document.getElementById('datePopup').className='hidden';dailyLimit();}")
				.append("function dailyLimit(){var s=parse(document.getElementsByName('start_date')[0].value),e=parse(document.getElementsByName('end_date')[0].value);")
				.append("var b=parseFloat(document.getElementsByName('total_budget')[0].value)||0,days=s&&e?Math.round((e-s)/86400000)+1:1;")
				.append("document.getElementsByName('daily_limit')[0].value=Math.round(b/Math.max(days,1));}</script>");
		return page(r, d, "Create Campaign: Set Pricing", form.toString());
	}

	/*************************** Wizard: review and save ***************************/

	@SuppressWarnings("unchecked")
	private static String review(Req r) throws Exception {
		Draft d = draft(r);
		if (d == null) {
			return null;
		}
		if (d.pricing == null) {
			r.redirect(d.base() + "pricing");
			return null;
		}
		List<El> review = els("Review and Save Campaign");
		review.get(0).kind("textbox").attr("name", "domain");
		review.get(1).kind("textbox").attr("name", "screenshot_url").attr("size", "60");
		review.get(2).kind("textbox").attr("name", "campaign_name").attr("size", "60");
		review.get(3).kind("button").text("Save Campaign");
		String error = "";
		if (r.saving()) {
			String name = r.p("campaign_name");
			if (name.isEmpty()) {
				error = "Please enter the campaign name.";
			} else {
				JSONObject custom = new JSONObject();
				custom.put("learn_more", r.p("learn_more"));
				custom.put("ads_by", r.p("ads_by"));
				custom.put("maxvdo", r.p("maxvdo").equals("1") ? "1" : "0");
				custom.put("ad_format", d.format);
				custom.put("domain", r.p("domain"));
				custom.put("screenshot_url", r.p("screenshot_url"));
				custom.put("pricing", d.pricing);
				custom.put("targeting", d.targeting);
				long campaign = save(d, name, custom);
				drafts.remove(d.id);
				r.redirect("/portal/advertiser/" + d.advertiser + "/home?saved=" + campaign);
				return null;
			}
		}
		StringBuilder body = new StringBuilder(error(error));
		body.append("<p>Ad format: ").append(Portal.esc(d.format)).append(d.types.isEmpty() ? "" : " (" + Portal.esc(String.join(", ", d.types)) + ")")
				.append(", ads: ");
		for (PortalCampaignCreative.DraftAd ad : d.ads) {
			body.append(Portal.esc(ad.name)).append(" (").append(ad.adFormat).append(") ");
		}
		body.append("<br>Pricing: ").append(Portal.esc(d.model)).append(", priority ").append(Portal.esc(d.priority)).append(", ")
				.append(DATE.format(d.start)).append(" to ").append(DATE.format(d.end)).append("</p>");
		body.append("<form method=\"get\">").append(Portal.SAVE).append("<div id=\"").append(els("Custom Campaign Details").get(0).id)
				.append("\"><h3>Custom campaign details</h3>Learn more text: <input type=\"text\" name=\"learn_more\" value=\"Learn More\"> ")
				.append("Ads by text: <input type=\"text\" name=\"ads_by\" value=\"Ads by examplecorp\"> Max video: ")
				.append("<label><input type=\"radio\" name=\"maxvdo\" value=\"1\"> Yes</label> <label><input type=\"radio\" name=\"maxvdo\" value=\"0\" checked> No</label></div>");
		body.append("<h3>Review and save</h3><table><tr><td>Advertiser domain</td><td>").append(review.get(0)).append("</td></tr><tr><td>Screenshot URL</td><td>")
				.append(review.get(1)).append("</td></tr><tr><td>Campaign name</td><td>").append(review.get(2)).append("</td></tr></table><p>")
				.append(review.get(3)).append("</p></form>");
		return page(r, d, "Create Campaign: Review and Save", body.toString());
	}

	/** Writes the campaign, its ads and their membership; returns the campaign id. */
	private static long save(Draft d, String name, JSONObject custom) throws Exception {
		List<String> choices = new ArrayList<String>();
		if (d.format.equals("Video") || d.format.equals("VAST Feed")) {
			for (String type : d.types) {
				choices.add(type.toLowerCase().replace(" ", ""));
			}
		}
		long campaign = StandIn.update("dbName", "INSERT INTO campaign (name, channel_choice, advertiser_id, video_choice, model, review_status, device, "
				+ "custom_details, status, priority, start_date, end_date) VALUES (?, ?, ?, ?, ?, 'Approved', 'iphone', ?, 'paused', ?, ?, ?)", name, d.channel,
				d.advertiser, choices.isEmpty() ? null : String.join(",", choices), d.model, custom.toJSONString(), d.priority, d.start.toString(),
				d.end.toString());
		for (PortalCampaignCreative.DraftAd ad : new ArrayList<PortalCampaignCreative.DraftAd>(d.ads)) {
			long adId = StandIn.update("dbName", "INSERT INTO ads (ad_format, duration, dimension, action_type, tracker_url, playlist_ad_ref, ad_details, "
					+ "expandable_video) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", ad.adFormat, ad.duration, ad.dimension, ad.actionType, ad.trackerUrl,
					ad.playlistRef, ad.details.toJSONString(), ad.expandable);
			StandIn.update("dbName", "INSERT INTO campaign_members (cid, ad_id) VALUES (?, ?)", campaign, adId);
		}
		System.out.println("Portal: campaign " + campaign + " (" + name + ", " + d.format + ", " + d.ads.size() + " ad(s)) is saved for advertiser "
				+ d.advertiser);
		return campaign;
	}
}
