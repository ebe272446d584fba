package standin;

import java.util.List;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's advertiser ad feed screens (part of the portal stand-in, see Portal): the menu link
 * "Ad Feed", the ad feed list, and create ad feed with the VAST URL's validation. Elements come from the object
 * repository's "AdFeed" rows.
 * An ad feed is saved as a running campaign named after the feed: campaign (name, advertiser_id, model 'CPM',
 * review_status 'Approved', status 'running', custom_details {"adfeed":"global"|"advertiser"}), one ads row
 * (ad_format 'video', ad_details {"adfeed_type":..,"url":<the VAST URL>,"country":..,"ad_format":..}),
 * campaign_members and memcamp. A channel serves the global ad feeds when its settings' "adfeeds" hold "global"
 * (see PortalChannel).
 * Validation does not fetch the URL (no outside network here): an http(s) URL of an .xml file is a valid video ad.
 */
public class PortalAdFeed {

	static final String[] COUNTRIES = { "All", "Australia", "Canada", "India", "United Kingdom", "United States" };

	static void register() {
		Portal.menu("advertiser", "Ad Feed", "adfeeds");
		Portal.route("GET", "/portal/advertiser/(\\d+)/adfeeds", PortalAdFeed::adFeeds);
		Portal.route("*", "/portal/advertiser/(\\d+)/adfeeds/new", PortalAdFeed::createAdFeed);
		Portal.route("GET", "/portal/advertiser/(\\d+)/adfeeds/validate", r -> r.requireAccount("advertiser") < 0 ? null : validate(r.p("url")));
	}

	private static String validate(String url) {
		return url.matches("https?://[^/\\s]+/\\S*\\.xml(\\?\\S*)?") ? "Valid video ad:OK" : "Invalid video ad: the ad feed URL is not a VAST XML URL";
	}

	private static String adFeeds(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		StringBuilder body = new StringBuilder("<p>");
		body.append(Portal.el("AdFeed", "View_Ad_Feed", "Text_ViewAdNetwork").text("Ad feeds of your ad network")).append(" ");
		body.append(Portal.el("AdFeed", "View_Ad_Feed", "Link_CreateAdFeed").text("Create Ad Feed").href("/portal/advertiser/" + advertiser + "/adfeeds/new"));
		body.append("</p><table><tr><th>Ad feed</th><th>Type</th><th>URL</th><th>Status</th></tr>");
		for (String[] feed : StandIn.query("dbName", "SELECT cam.name, JSON_VALUE(cam.custom_details, '$.adfeed'), JSON_VALUE(ad.ad_details, '$.url'), cam.status "
				+ "FROM campaign cam JOIN campaign_members cm ON cm.cid = cam.id JOIN ads ad ON ad.id = cm.ad_id "
				+ "WHERE cam.advertiser_id = ? AND JSON_VALUE(cam.custom_details, '$.adfeed') IS NOT NULL ORDER BY cam.id DESC LIMIT 50", advertiser)) {
			body.append("<tr><td>").append(Portal.esc(feed[0])).append("</td><td>").append("global".equals(feed[1]) ? "Global" : "Advertiser")
					.append("</td><td>").append(Portal.esc(feed[2])).append("</td><td>").append(Portal.esc(feed[3])).append("</td></tr>");
		}
		return Portal.accountPage(r, "advertiser", advertiser, "Ad Feed", body.append("</table>").toString());
	}

	private static String createAdFeed(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		String error = "";
		if (r.saving()) {
			String name = r.p("TextBox_adfeed_name");
			String url = r.p("TextBox_adFeedUrl");
			String type = r.p("DropBox_AdFeedType").equals("global") ? "global" : "advertiser";
			if (name.isEmpty() || !validate(url).contains("OK")) {
				error = "<p class=\"error\">Please enter the ad feed name and a valid ad feed URL.</p>";
			} else {
				long campaign = StandIn.update("dbName", "INSERT INTO campaign (name, advertiser_id, model, review_status, status, custom_details) "
						+ "VALUES (?, ?, 'CPM', 'Approved', 'running', ?)", name, advertiser, "{\"adfeed\":\"" + type + "\"}");
				long ad = StandIn.update("dbName", "INSERT INTO ads (ad_format, ad_details) VALUES ('video', ?)", "{\"adfeed_type\":\"" + type
						+ "\",\"url\":" + Portal.json(url) + ",\"country\":" + Portal.json(r.p("SelectBox_Country")) + ",\"ad_format\":"
								+ Portal.json(r.p("SelectBox_AdFormat")) + "}");
				StandIn.update("dbName", "INSERT INTO campaign_members (cid, ad_id) VALUES (?, ?)", campaign, ad);
				StandIn.update("dbName", "INSERT INTO memcamp (cid) VALUES (?)", campaign);
				System.out.println("Portal: ad feed " + campaign + " (" + name + ", " + type + ") is saved for advertiser " + advertiser);
				r.redirect("/portal/advertiser/" + advertiser + "/adfeeds");
				return null;
			}
		}
		El formats = Portal.el("AdFeed", "Create AdFeed", "SelectBox_AdFormat");
		for (El format : Portal.els("Channel", "Publisher Ad Format")) {
			formats.options(format.text);
		}
		StringBuilder form = new StringBuilder(error + "<form method=\"get\">" + Portal.SAVE + "<table>");
		form.append("<tr><td>Ad feed type</td><td>").append(Portal.el("AdFeed", "Create AdFeed", "DropBox_AdFeedType")
				.option("advertiser", "Advertiser Adfeeds").option("global", "Global Adfeeds")).append("</td></tr>");
		form.append("<tr><td>Country</td><td>").append(Portal.el("AdFeed", "Create AdFeed", "SelectBox_Country").options(COUNTRIES)).append("</td></tr>");
		form.append("<tr><td>Ad format</td><td>").append(formats).append("</td></tr>");
		form.append("<tr><td>Ad feed name</td><td>").append(Portal.el("AdFeed", "Create AdFeed", "TextBox_adfeed_name")).append("</td></tr>");
		form.append("<tr><td>Ad feed URL</td><td>").append(Portal.el("AdFeed", "Create AdFeed", "TextBox_adFeedUrl").attr("size", "80")).append(' ');
		form.append(Portal.el("AdFeed", "Create AdFeed", "Button_Validate").attr("type", "button").text("Validate")
				.onclick("fetch('/portal/advertiser/" + advertiser + "/adfeeds/validate?url='+encodeURIComponent(document.getElementById('TextBox_adFeedUrl').value))"
						+ ".then(function(x){return x.text();}).then(function(t){alert(t);});"));
		form.append("</td></tr></table>").append(Portal.el("AdFeed", "Create AdFeed", "Button_Save").text("Save")).append("</form>");
		return Portal.accountPage(r, "advertiser", advertiser, "Create Ad Feed", form.toString());
	}
}
