package standin;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's publisher channel screens (part of the portal stand-in, see Portal): the dashboard,
 * add application (channel), activation by the admin, the channel list ("Integrate Ads"), edit (frequency cap and
 * ad feeds) and tag generation. Elements come from the object repository's "Channel" rows.
 * A save writes channels (name, apikey, publisher_id) and channel_settings.additional_settings, a JSON object:
 * {"ad_formats":[...],"application_type":..,"tablet_specific":bool,"app_url":..,"categories":[...],
 *  "run_untargeted":bool,"status":"test"|"live","frequency_cap":"<n>"|"","adfeeds":["global" | ad feed campaign id, ...]}
 * ("global": the channel serves the global ad feeds, see PortalAdFeed).
 * The tag is an iframe whose src is the ad serve URL (path of mobileBaseTestURL, the channel's apikey):
 * Banner -> sleepAfter=0;adFormat=html;ak=<apikey>;version=1.0;cb=[timestamp];output=html
 * mediumVDO -> slide=1;sleepAfter=0;adFormat=preappvideo;ak=<apikey>;version=1.0;vdo=1;cb=[timestamp];output=html
 */
public class PortalChannel {

	private static final SecureRandom random = new SecureRandom();
	private static final String GLOBAL_ADFEEDS = "Vdoflo [global adfeeds]";

	static void register() {
		Portal.home("publisher", PortalChannel::dashboard);
		Portal.route("*", "/portal/publisher/(\\d+)/channels/new", PortalChannel::addApplication);
		Portal.route("GET", "/portal/publisher/(\\d+)/channels/activate", PortalChannel::activation);
		Portal.route("*", "/portal/publisher/(\\d+)/channels/(\\d+)/activate", PortalChannel::activate);
		Portal.route("GET", "/portal/publisher/(\\d+)/channels(?:/(\\d+)/tag)?", PortalChannel::applications);
		Portal.route("*", "/portal/publisher/(\\d+)/channels/(\\d+)/edit", PortalChannel::edit);
	}

	private static String dashboard(Req r) {
		try {
			String base = "/portal/publisher/" + r.arg(2) + "/";
			List<El> links = Portal.els("Channel", "Publisher Dashboard");
			StringBuilder body = new StringBuilder("<p>");
			body.append(links.get(0).kind("link").text("Add Application").href(base + "channels/new")).append(" | ");
			body.append(Portal.el("Channel", "Publisher Dashboard", "Link_IntegrateAds").text("Integrate Ads").href(base + "channels")).append(" | ");
			body.append(Portal.el("Channel", "Publisher Dashboard", "Link_Analytics").text("Analytics").href(base + "reports")).append("</p>");
			List<String[]> channels = StandIn.query("dbName", "SELECT ch.name, JSON_VALUE(s.additional_settings, '$.status') FROM channels ch "
					+ "LEFT JOIN channel_settings s ON s.channel_id = ch.id WHERE ch.publisher_id = ? ORDER BY ch.id DESC LIMIT 20", r.arg(2));
			body.append("<h3>Applications</h3><table><tr><th>Application</th><th>Status</th></tr>");
			for (String[] c : channels) {
				body.append("<tr><td>").append(Portal.esc(c[0])).append("</td><td>").append(status(c[1])).append("</td></tr>");
			}
			return body.append("</table>").toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String status(String status) {
		return "live".equals(status) ? "Live" : "Test Mode";
	}

	/** The add application form; a save inserts the channel in test mode. */
	private static String addApplication(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		List<El> name = Portal.els("Channel", "Publisher Enter Name");
		List<El> formats = Portal.els("Channel", "Publisher Ad Format");
		List<El> types = Portal.els("Channel", "Publisher Application Type");
		List<El> tablet = Portal.els("Channel", "Publisher Tablet Specific App");
		List<El> url = Portal.els("Channel", "Publisher App URL");
		List<El> categories = Portal.els("Channel", "Publisher Category");
		String error = "";
		if (r.saving()) {
			if (r.p(name.get(0).name).isEmpty()) {
				error = "<p class=\"error\">Please enter the application name.</p>";
			} else {
				String settings = "{\"ad_formats\":" + Portal.jsonArray(checked(r, formats)) + ",\"application_type\":" + Portal.json(r.p("application_type"))
						+ ",\"tablet_specific\":" + r.has(tablet.get(0).name) + ",\"app_url\":" + Portal.json(r.p(url.get(0).name))
						+ ",\"categories\":" + Portal.jsonArray(checked(r, categories)) + ",\"run_untargeted\":" + r.has("run_untargeted")
						+ ",\"status\":\"test\",\"frequency_cap\":\"\",\"adfeeds\":[]}";
				long channel = StandIn.update("dbName", "INSERT INTO channels (name, apikey, publisher_id) VALUES (?, ?, ?)",
						r.p(name.get(0).name), apiKey(), publisher);
				StandIn.update("dbName", "INSERT INTO channel_settings (channel_id, additional_settings) VALUES (?, ?)", channel, settings);
				System.out.println("Portal: channel " + channel + " (" + r.p(name.get(0).name) + ") is saved for publisher " + publisher);
				r.redirect("/portal/publisher/" + publisher + "/channels/activate?saved=" + channel);
				return null;
			}
		}
		StringBuilder form = new StringBuilder(error + "<form method=\"get\">" + Portal.SAVE + "<table>");
		form.append("<tr><td>Application name</td><td>");
		for (El e : name) {
			form.append(e.kind("textbox"));
		}
		form.append("</td></tr><tr><td>Ad formats</td><td>");
		for (El e : formats) {
			form.append(e.kind("checkbox")).append(' ');
		}
		form.append("</td></tr><tr><td>Application type</td><td>");
		for (El e : types) {
			form.append(e.kind("radio").attr("name", "application_type")).append(' ');
		}
		form.append("</td></tr><tr><td></td><td>").append(tablet.get(0).kind("checkbox").text("Tablet specific application"));
		form.append("</td></tr><tr><td>Application URL</td><td>").append(url.get(0).kind("textbox"));
		form.append("</td></tr><tr><td>Categories</td><td>");
		for (El e : categories) {
			form.append(e.kind("checkbox")).append(' ');
		}
		form.append("</td></tr></table>");
		form.append(Portal.el("Channel", "Channel_Add_Application", "Button_AdvanceSettings").attr("type", "button").text("Advanced Settings")
				.onclick("document.getElementById('advancedSettings').className=''"));
		form.append("<div id=\"advancedSettings\" class=\"hidden\">");
		form.append(Portal.els("Channel", "Advanced settings").get(0).kind("checkbox").attr("name", "run_untargeted").value("true")
				.text("Run untargeted campaigns (RON)").checked(true));
		form.append("</div><p>").append(Portal.els("Channel", "Channel Save").get(0).kind("button").text("Save")).append("</p></form>");
		return Portal.accountPage(r, "publisher", publisher, "Add Application", form.toString());
	}

	private static List<String> checked(Req r, List<El> elements) {
		List<String> labels = new ArrayList<String>();
		for (El e : elements) {
			if (r.has(e.name)) {
				labels.add(e.text);
			}
		}
		return labels;
	}

	private static String apiKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			key.append(Integer.toHexString(random.nextInt(16)));
		}
		return key.toString();
	}

	/** After a save: the saved channel, and for the admin the channel search that activates a channel. */
	private static String activation(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		if (r.has("saved")) {
			List<String[]> saved = StandIn.query("dbName", "SELECT name FROM channels WHERE id = ? AND publisher_id = ?", r.p("saved"), publisher);
			if (!saved.isEmpty()) {
				body.append("<p id=\"channelSaved\">Application ").append(Portal.esc(saved.get(0)[0]))
						.append(" is saved. It stays in test mode until an administrator activates it.</p>");
			}
		}
		if (r.session.admin != null) {
			body.append("<h3>Channel activation</h3><form method=\"get\">");
			body.append(Portal.el("Channel", "Channel Search", "TextBox_SearchChannel_Search").attr("name", "cq").value(r.p("cq"))).append(' ');
			body.append(Portal.el("Channel", "Channel Search", "Button_SearchChannel_Search").text("Search")).append("</form>");
			if (r.has("cq")) {
				List<String[]> channels = StandIn.query("dbName", "SELECT ch.id, ch.name, JSON_VALUE(s.additional_settings, '$.status') FROM channels ch "
						+ "LEFT JOIN channel_settings s ON s.channel_id = ch.id WHERE ch.publisher_id = ? AND ch.name LIKE ? ORDER BY ch.id DESC",
						publisher, "%" + r.p("cq") + "%");
				body.append("<table><tr><th>Channel</th><th>Status</th><th></th></tr>");
				int testMode = 0;
				for (String[] c : channels) {
					body.append("<tr><td>").append(Portal.esc(c[1])).append("</td><td>").append(status(c[2])).append("</td><td>");
					if (!"live".equals(c[2])) {
						String suffix = testMode++ == 0 ? "" : "_" + c[0];
						El link = Portal.el("Channel", "Channel Test Mode", "Link_SearchChannel_TestMode").text("Test Mode")
								.onclick("document.getElementById('activate" + c[0] + "').className='';return false;");
						link.id += suffix;
						El button = Portal.el("Channel", "Channel Activate", "Button_SearchChannel_ActivateChannel").attr("name", "enable_target")
								.value("Live and target Campaign").attr("class", "submit").text("Live and target Campaign");
						button.id += suffix;
						body.append(link).append("<form id=\"activate").append(c[0]).append("\" class=\"hidden\" method=\"get\" action=\"/portal/publisher/")
								.append(publisher).append("/channels/").append(c[0]).append("/activate\">").append(Portal.SAVE).append(button).append("</form>");
					}
					body.append("</td></tr>");
				}
				body.append("</table>").append(channels.isEmpty() ? "<p>No channel found.</p>" : "");
			}
		}
		return Portal.accountPage(r, "publisher", publisher, "Applications", body.toString());
	}

	private static String activate(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0 || !r.requireAdmin()) {
			return null;
		}
		if (!r.saving()) {
			r.redirect("/portal/publisher/" + publisher + "/channels/activate");
			return null;
		}
		List<String[]> channel = StandIn.query("dbName", "SELECT name FROM channels WHERE id = ? AND publisher_id = ?", r.arg(2), publisher);
		setting(r.arg(2), "$.status", "live");
		System.out.println("Portal: channel " + r.arg(2) + " is activated");
		return Portal.accountPage(r, "publisher", publisher, "Applications", Portal.els("Channel", "Channel Activation Validation").get(0)
				.text("Channel " + channel.get(0)[0] + " has been activated.").toString());
	}

	/** Sets one value of the channel's settings (the channel_settings row is made when missing). */
	static void setting(String channel, String path, String value) throws Exception {
		if (StandIn.query("dbName", "SELECT 1 FROM channel_settings WHERE channel_id = ?", channel).isEmpty()) {
			StandIn.update("dbName", "INSERT INTO channel_settings (channel_id, additional_settings) VALUES (?, '{}')", channel);
		}
		StandIn.update("dbName", "UPDATE channel_settings SET additional_settings = JSON_SET(IFNULL(additional_settings, '{}'), '" + path + "', "
				+ (value.startsWith("[") ? "JSON_EXTRACT(?, '$')" : "?") + ") WHERE channel_id = ?", value, channel);
	}

	/** "Integrate Ads": the publisher's applications, edit, and tag generation. */
	private static String applications(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		String base = "/portal/publisher/" + publisher + "/channels";
		String q = r.p("TextBox_Search");
		StringBuilder body = new StringBuilder("<form method=\"get\" action=\"" + base + "\">");
		body.append(Portal.el("Channel", "Publisher View Applications", "TextBox_Search").value(q)).append(' ');
		body.append(Portal.el("Channel", "Publisher View Applications", "Button_Search").text("Search")).append("</form>");
		List<String[]> channels = StandIn.query("dbName", "SELECT ch.id, ch.name, ch.apikey, JSON_VALUE(s.additional_settings, '$.status'), "
				+ "JSON_EXTRACT(s.additional_settings, '$.ad_formats'), JSON_VALUE(s.additional_settings, '$.frequency_cap') FROM channels ch "
				+ "LEFT JOIN channel_settings s ON s.channel_id = ch.id WHERE ch.publisher_id = ? AND ch.name LIKE ? ORDER BY ch.id DESC LIMIT 50",
				publisher, "%" + q + "%");
		body.append("<table><tr><th>Application</th><th>API key</th><th>Status</th><th>Ad formats</th><th>Frequency cap</th><th></th><th>Tag</th></tr>");
		for (int i = 0; i < channels.size(); i++) {
			String[] c = channels.get(i);
			String suffix = i == 0 ? "" : "_" + c[0];
			El edit = Portal.el("Channel", "Publisher View Applications", "Button_EditChannel").attr("type", "button").text("Edit")
					.onclick("location.href='" + base + "/" + c[0] + "/edit'");
			El format = Portal.el("Channel", "Publisher View Applications", "DropBox_SelectAdFormat").attr("name", "format").options("Banner", "mediumVDO");
			El generate = Portal.el("Channel", "Publisher View Applications", "Button_GenerateTag").text("Generate Tag");
			edit.id += suffix;
			format.id += suffix;
			generate.id += suffix;
			body.append("<tr><td>").append(Portal.esc(c[1])).append("</td><td>").append(c[2]).append("</td><td>").append(status(c[3]))
					.append("</td><td>").append(Portal.esc(String.join(", ", Portal.jsonStrings(c[4])))).append("</td><td>").append(Portal.esc(c[5]))
					.append("</td><td>").append(edit).append("</td><td><form method=\"get\" action=\"").append(base).append('/').append(c[0])
					.append("/tag\"><input type=\"hidden\" name=\"TextBox_Search\" value=\"").append(Portal.esc(q)).append("\">").append(format)
					.append(' ').append(generate).append("</form></td></tr>");
		}
		body.append("</table>").append(channels.isEmpty() ? "<p>No application found.</p>" : "");
		if (r.arg(2) != null) {
			List<String[]> channel = StandIn.query("dbName", "SELECT name, apikey FROM channels WHERE id = ? AND publisher_id = ?", r.arg(2), publisher);
			String format = r.p("format");
			body.append("<h3>Tag of ").append(Portal.esc(channel.get(0)[0])).append(" (").append(Portal.esc(format)).append(")</h3>")
					.append("<textarea id=\"tagValue\" rows=\"4\" cols=\"120\" readonly>").append(Portal.esc(tag(channel.get(0)[1], format))).append("</textarea>");
		}
		return Portal.accountPage(r, "publisher", publisher, "Integrate Ads", body.toString());
	}

	/** The channel's ad tag: an iframe with the ad serve URL. */
	static String tag(String apiKey, String format) throws Exception {
		String serve = StandIn.baseURL() + URI.create(Portal.conf("mobileBaseTestURL")).getPath() + "?";
		String query = format.equalsIgnoreCase("mediumVDO")
				? "slide=1;sleepAfter=0;adFormat=preappvideo;ak=" + apiKey + ";version=1.0;vdo=1;cb=[timestamp];output=html"
				: "sleepAfter=0;adFormat=html;ak=" + apiKey + ";version=1.0;cb=[timestamp];output=html";
		return "<iframe src=\"" + serve + query + "\" width=\"" + (format.equalsIgnoreCase("mediumVDO") ? "300\" height=\"250" : "320\" height=\"50")
				+ "\" frameborder=\"0\" scrolling=\"no\"></iframe>";
	}

	/** Edit application: frequency cap and ad feeds. */
	private static String edit(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		String channel = r.arg(2);
		List<String[]> rows = StandIn.query("dbName", "SELECT ch.name, JSON_VALUE(s.additional_settings, '$.frequency_cap'), "
				+ "JSON_EXTRACT(s.additional_settings, '$.adfeeds') FROM channels ch LEFT JOIN channel_settings s ON s.channel_id = ch.id "
				+ "WHERE ch.id = ? AND ch.publisher_id = ?", channel, publisher);
		String error = "";
		if (r.saving()) {
			String cap = r.p("TextBox_ViewCapFrequency");
			if (cap.matches("\\d*")) {
				List<String> feeds = new ArrayList<String>();
				for (String feed : r.p("adfeeds").split(",")) {
					if (!feed.trim().isEmpty()) {
						feeds.add(feed.trim());
					}
				}
				setting(channel, "$.frequency_cap", cap);
				setting(channel, "$.adfeeds", Portal.jsonArray(feeds));
				System.out.println("Portal: channel " + channel + " is saved with frequency cap: " + cap + ", ad feeds: " + feeds);
				r.redirect("/portal/publisher/" + publisher + "/channels");
				return null;
			}
			error = "<p class=\"error\">The frequency cap must be a number.</p>";
		}
		// the ad feeds: the global ad feeds, and each advertiser ad feed by name
		List<String[]> feeds = new ArrayList<String[]>();
		feeds.add(new String[] { "global", GLOBAL_ADFEEDS });
		feeds.addAll(StandIn.query("dbName", "SELECT id, name FROM campaign WHERE JSON_VALUE(custom_details, '$.adfeed') = 'advertiser' "
				+ "AND status = 'running' ORDER BY id DESC LIMIT 100"));
		List<String> selected = Portal.jsonStrings(rows.get(0)[2]);
		El feedSelect = Portal.el("Channel", "EditApplication_SelectAdFeed", "SelectBox_AdFeed").attr("name", "feed");
		StringBuilder current = new StringBuilder("<select id=\"selectedAdFeeds\" multiple size=\"4\">");
		for (String[] feed : feeds) {
			feedSelect.option(feed[0], feed[1]);
			if (selected.contains(feed[0])) {
				current.append("<option value=\"").append(Portal.esc(feed[0])).append("\">").append(Portal.esc(feed[1])).append("</option>");
			}
		}
		StringBuilder body = new StringBuilder(error + "<form method=\"get\" onsubmit=\"var v=[];var o=document.getElementById('selectedAdFeeds').options;"
				+ "for(var i=0;i<o.length;i++)v.push(o[i].value);document.getElementById('adfeeds').value=v.join(',');\">" + Portal.SAVE);
		body.append("<p>Application: ").append(Portal.esc(rows.get(0)[0])).append("</p>");
		body.append("<p>Frequency cap (ads per user per day): ").append(Portal.el("Channel", "Publisher Edit Application", "TextBox_ViewCapFrequency")
				.value(rows.get(0)[1])).append("</p>");
		body.append("<p>Ad feeds: ").append(current).append("</select> ");
		body.append(Portal.el("Channel", "Publisher Edit Application AdFeed", "button_SelectAdFeed").attr("type", "button").text("Select Ad Feed")
				.onclick("document.getElementById('adFeedPanel').className=''")).append("</p>");
		body.append("<div id=\"adFeedPanel\" class=\"hidden\">").append(feedSelect).append(' ');
		body.append(Portal.el("Channel", "EditApplication_SelectAdFeed", "Button_MoveRight").attr("type", "button").text(">>")
				.onclick("var s=document.getElementById('" + feedSelect.id + "');var o=s.options[s.selectedIndex];var t=document.getElementById('selectedAdFeeds');"
						+ "for(var i=0;i<t.options.length;i++){if(t.options[i].value==o.value)return;}t.appendChild(new Option(o.text,o.value));"));
		body.append("</div><input type=\"hidden\" id=\"adfeeds\" name=\"adfeeds\"><p>");
		body.append(Portal.el("Channel", "Publisher Edit Application", "Button_Save").text("Save")).append("</p></form>");
		return Portal.accountPage(r, "publisher", publisher, "Edit Application", body.toString());
	}
}
