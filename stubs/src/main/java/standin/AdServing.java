package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * STAND-IN for the ad server's trackers and ad serving (part of the ad platform stand-in, see StandIn), and for the
 * web server that hosts the online test pages and the online video players.
 * Tracker hit: GET /adserver/tracker?m=<measure>&cid=<campaign id>&chid=<channel id>&adpos=<ad position>
 * inserts one row in adserve.ad_log0 (even channel id) or ad_log1 (odd).
 * Third party tracker: GET /adserver/thirdparty?chid=<channel id>&url=<tracker URL> (the ad server fires an ad's
 * third party trackers through it) inserts one row (channel_id, tracker_url) in adserve.thirdparty_log.
 * Serve URL (the path of mobileBaseTestURL): ?sleepAfter=0;adFormat=…;ak=<channel apikey>;…;output=html|vast[;adpos=…]
 * picks the ad of a running campaign of the channel (campaign.status 'running' and in memcamp, channel_choice = the
 * channel, its ads through campaign_members), the first by priority (campaign.priority Roadblock, Backfill, Best Effort,
 * then none) and by campaign id and ad id; with adpos, the first whose ad
 * position is adpos (ads.ad_format, or campaign.video_choice for a 'video' ad). output=html answers the ad's markup,
 * which fires the ad's trackers; output=vast answers VAST 2.0 whose trackers are tracker URLs, with the ad's third
 * party trackers as impressions, and ClientTrackingEvents holding a "cui" tracker for each of the channel's online
 * ad positions (channels.online_ad_formats) that has no ad. A campaign whose daily frequency cap (custom_details
 * pricing.frequency_cap.day) is reached by its vi trackers of today on the channel is not served there.
 * Online players: /players/<name>.js from stubs/players/, and /players/channel?ak=<key> (the channel id, its online
 * ad formats and the main content's length, conf onlineMainContentLengthSec, for the player).
 * Online test pages: /QAAutomation/<folder>/<file> from /mnt/qa/QAAutomation/<folder>/<file>, where the online suites
 * upload them over SSH.
 */
public class AdServing {

	// ad formats that show no video: their markup fires ai and vi
	static final List<String> nonVideoAdFormats = Arrays.asList("banner", "html", "jsbanner", "jsinter", "appinterstitial", "tracker");

	// ad formats shown over the content: a video without quartiles (ai, vi, vi_0)
	static final List<String> overlayAdFormats = Arrays.asList("overlay", "branded");

	static final String testPagesDir = "/mnt/qa/QAAutomation";

	// a targeted campaign's rank: Roadblock first, then Backfill, then Best Effort, then campaigns without a priority
	static final String PRIORITY_RANK = "IFNULL(NULLIF(FIELD(cam.priority, 'Roadblock', 'Backfill', 'Best Effort'), 0), 4)";

	/** A served ad: the campaign's ad for the channel. */
	static class Ad {
		String campaignId, campaignName, channelId, adId, adFormat, position, trackerUrls, adDetails;
		BigDecimal duration;
	}

	static void register(HttpServer server) {
		server.createContext("/adserver/tracker", exchange -> {
			try {
				Map<String, String> params = StandIn.params(exchange);
				String channelId = params.getOrDefault("chid", "0");
				String table = Long.parseLong(channelId) % 2 == 0 ? "ad_log0" : "ad_log1";
				StandIn.update("serveDbName", "INSERT INTO " + table + " (campaign_id, channel_id, measure, adpos) VALUES (?, ?, ?, ?)",
						params.get("cid"), channelId, params.get("m"), params.get("adpos"));
				StandIn.send(exchange, 200, "image/gif", "");
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});

		server.createContext("/adserver/thirdparty", exchange -> {
			try {
				Map<String, String> params = StandIn.params(exchange);
				StandIn.update("serveDbName", "INSERT INTO thirdparty_log (channel_id, tracker_url) VALUES (?, ?)", params.get("chid"),
						params.get("url"));
				StandIn.send(exchange, 200, "image/gif", "");
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});

		server.createContext(URI.create(StandIn.conf.getProperty("mobileBaseTestURL")).getPath(), exchange -> {
			try {
				Map<String, String> params = StandIn.params(exchange);
				String apiKey = params.getOrDefault("ak", "");
				String adpos = params.get("adpos");
				Ad ad = null;
				for (Ad candidate : ads(apiKey)) {
					if (adpos == null || candidate.position.equalsIgnoreCase(adpos)) {
						ad = candidate;
						break;
					}
				}
				if ("vast".equalsIgnoreCase(params.get("output"))) {
					StandIn.send(exchange, 200, "application/xml", vast(apiKey, ad));
				} else {
					StandIn.send(exchange, 200, "text/html", markup(ad));
				}
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});

		server.createContext("/players/", exchange -> {
			try {
				String name = exchange.getRequestURI().getPath().substring("/players/".length());
				if (name.equals("channel")) {
					StandIn.send(exchange, 200, "application/json", playerChannel(StandIn.params(exchange).getOrDefault("ak", "")));
					return;
				}
				File script = new File(System.getenv("AUTOMATION_HOME") + "/stubs/players/" + name);
				if (!name.matches("[A-Za-z0-9_-]+\\.js") || !script.isFile()) {
					StandIn.send(exchange, 404, "text/plain", "No player: " + name);
					return;
				}
				StandIn.send(exchange, 200, "application/javascript", Files.readString(script.toPath()));
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});

		server.createContext("/QAAutomation/", exchange -> {
			try {
				String[] path = exchange.getRequestURI().getPath().substring("/QAAutomation/".length()).split("/");
				File page = path.length == 2 ? new File(testPagesDir + "/" + path[0] + "/" + path[1]) : null;
				if (page == null || path[0].startsWith(".") || path[1].startsWith(".") || !page.isFile()) {
					StandIn.send(exchange, 404, "text/plain", "No test page: " + exchange.getRequestURI().getPath());
					return;
				}
				StandIn.send(exchange, 200, "text/html", Files.readString(page.toPath()));
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});
	}

	/**
	 * The ads of the channel's running campaigns, by priority, campaign id and ad id, then those of the ad feeds the channel takes
	 * (channel_settings "adfeeds": feed campaign ids, or "global" for the global feeds), newest first.
	 */
	static List<Ad> ads(String apiKey) throws Exception {
		List<Ad> ads = new ArrayList<Ad>();
		for (String[] row : StandIn.query("dbName", "SELECT cam.id, cam.name, ch.id, ad.id, IFNULL(ad.ad_format, ''), IFNULL(cam.video_choice, ''), "
				+ "IFNULL(ad.tracker_url, ''), IFNULL(ad.ad_details, ''), ad.duration, "
				+ "IFNULL(JSON_VALUE(cam.custom_details, '$.pricing.frequency_cap.day'), '') FROM channels ch "
				+ "LEFT JOIN channel_settings s ON s.channel_id = ch.id "
				+ "INNER JOIN campaign cam ON cam.channel_choice = ch.id "
				+ "OR (JSON_VALUE(cam.custom_details, '$.adfeed') = 'global' AND JSON_CONTAINS(s.additional_settings, '\"global\"', '$.adfeeds')) "
				+ "OR JSON_CONTAINS(s.additional_settings, JSON_QUOTE(CAST(cam.id AS CHAR)), '$.adfeeds') "
				+ "INNER JOIN memcamp mc ON mc.cid = cam.id "
				+ "INNER JOIN campaign_members cm ON cm.cid = cam.id INNER JOIN ads ad ON ad.id = cm.ad_id "
				+ "WHERE ch.apikey = ? AND cam.status = 'running' "
				+ "ORDER BY IFNULL(cam.channel_choice = ch.id, 0) DESC, IF(cam.channel_choice = ch.id, " + PRIORITY_RANK + ", 0), "
				+ "IF(cam.channel_choice = ch.id, cam.id, -cam.id), ad.id", apiKey)) {
			if (row[9].matches("[1-9]\\d*") && viToday(row[0], row[2]) >= Integer.parseInt(row[9])) {
				continue; // the campaign's daily frequency cap is reached
			}
			Ad ad = new Ad();
			ad.campaignId = row[0];
			ad.campaignName = row[1];
			ad.channelId = row[2];
			ad.adId = row[3];
			ad.adFormat = row[4];
			ad.position = row[4].equalsIgnoreCase("video") && !row[5].isEmpty() ? row[5] : row[4];
			ad.trackerUrls = row[6];
			ad.adDetails = row[7];
			ad.duration = row[8].isEmpty() ? BigDecimal.ZERO : new BigDecimal(row[8]);
			ads.add(ad);
		}
		return ads;
	}

	// the campaign's vi trackers of today on the channel
	static int viToday(String campaignId, String channelId) throws Exception {
		String count = "SELECT COUNT(*) FROM %s WHERE campaign_id = ? AND channel_id = ? AND measure = 'vi' AND tstamp >= CURDATE()";
		return Integer.parseInt(StandIn.query("serveDbName", "SELECT (" + String.format(count, "ad_log0") + ") + (" + String.format(count, "ad_log1") + ")",
				campaignId, channelId, campaignId, channelId).get(0)[0]);
	}

	// the channel of the API key: {id, online ad formats}, null for an unknown key
	static String[] channel(String apiKey) throws Exception {
		List<String[]> rows = StandIn.query("dbName", "SELECT id, IFNULL(online_ad_formats, '') FROM channels WHERE apikey = ?", apiKey);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static String tracker(String campaignId, String channelId, String adpos) throws IOException {
		return StandIn.baseURL() + "/adserver/tracker?" + (campaignId == null ? "" : "cid=" + campaignId + "&") + "chid=" + channelId
				+ "&adpos=" + adpos + "&m=";
	}

	static List<String> thirdPartyTrackers(Ad ad) throws IOException {
		List<String> urls = new ArrayList<String>();
		for (String url : ad.trackerUrls.trim().split("\\s+")) {
			if (!url.isEmpty() && !url.equals("0")) {
				urls.add(StandIn.baseURL() + "/adserver/thirdparty?chid=" + ad.channelId + "&url=" + URLEncoder.encode(url, StandardCharsets.UTF_8));
			}
		}
		return urls;
	}

	/** The ad's markup: it fires the ad's trackers as it is shown, a video ad's over its duration. */
	static String markup(Ad ad) throws IOException {
		if (ad == null) {
			return "<html><body></body></html>";
		}
		String script = "var t='" + tracker(ad.campaignId, ad.channelId, ad.adFormat) + "';"
				+ "function f(u,s){setTimeout(function(){new Image().src=u;},s*1000);}";
		for (String url : thirdPartyTrackers(ad)) {
			script += "f('" + url + "',0);";
		}
		double d = ad.duration.doubleValue();
		if (nonVideoAdFormats.contains(ad.adFormat.toLowerCase())) {
			script += "f(t+'ai',0);f(t+'vi',0);";
		} else if (overlayAdFormats.contains(ad.adFormat.toLowerCase())) {
			script += "f(t+'ai',0);f(t+'vi',0);f(t+'vi_0',0);";
		} else {
			script += "f(t+'ai',0);f(t+'ui',0);f(t+'vi',0);f(t+'vi_0',0);f(t+'vi_25'," + d / 4 + ");f(t+'vi_50'," + d / 2 + ");f(t+'vi_75',"
					+ d * 3 / 4 + ");f(t+'ae'," + d + ");";
		}
		return "<html><body><div id=\"ad\">" + ad.adFormat + " ad " + ad.adId + " of campaign " + ad.campaignName + "</div><script>" + script
				+ "</script></body></html>";
	}

	/**
	 * VAST 2.0 of the ad: impressions si and ui (and the third party trackers), a linear creative whose tracking
	 * events are vi (creativeView), vi_0, vi_25, vi_50, vi_75 and ae, or for an overlay / branded ad a non-linear
	 * creative with vi and vi_0 only. Without an ad: no Ad element. ClientTrackingEvents: the cui tracker of each of
	 * the channel's online ad positions that has no ad.
	 */
	static String vast(String apiKey, Ad ad) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"2.0\">\n");
		if (ad != null) {
			String t = tracker(ad.campaignId, ad.channelId, ad.position);
			xml.append("<Ad id=\"").append(ad.adId).append("\"><InLine>\n<AdSystem>Ad platform stand-in</AdSystem>\n<AdTitle>")
					.append(xmlText(ad.campaignName)).append("</AdTitle>\n");
			xml.append(cdata("Impression", t + "si", "")).append(cdata("Impression", t + "ui", ""));
			for (String url : thirdPartyTrackers(ad)) {
				xml.append(cdata("Impression", url, ""));
			}
			xml.append("<Creatives><Creative>\n");
			boolean nonLinear = overlayAdFormats.contains(ad.position.toLowerCase());
			xml.append(nonLinear ? "<NonLinearAds>\n" : "<Linear>\n<Duration>" + duration(ad.duration) + "</Duration>\n");
			if (!ad.adDetails.isEmpty()) {
				xml.append(cdata("AdParameters", ad.adDetails, ""));
			}
			xml.append("<TrackingEvents>\n").append(cdata("Tracking", t + "vi", " event=\"creativeView\""))
					.append(cdata("Tracking", t + "vi_0", " event=\"start\""));
			if (!nonLinear) {
				xml.append(cdata("Tracking", t + "vi_25", " event=\"firstQuartile\"")).append(cdata("Tracking", t + "vi_50", " event=\"midpoint\""))
						.append(cdata("Tracking", t + "vi_75", " event=\"thirdQuartile\"")).append(cdata("Tracking", t + "ae", " event=\"complete\""));
			}
			xml.append("</TrackingEvents>\n");
			xml.append(nonLinear ? "<NonLinear><Duration>" + duration(ad.duration) + "</Duration></NonLinear>\n</NonLinearAds>\n" : "</Linear>\n");
			xml.append("</Creative></Creatives>\n</InLine></Ad>\n");
		}
		String[] channel = channel(apiKey);
		if (channel != null) {
			List<Ad> ads = ads(apiKey);
			xml.append("<ClientTrackingEvents>\n");
			for (String position : channel[1].split(",")) {
				boolean hasAd = false;
				for (Ad candidate : ads) {
					hasAd = hasAd || candidate.position.equalsIgnoreCase(position.trim());
				}
				if (!position.trim().isEmpty() && !hasAd) {
					xml.append(cdata("ClientTracking", tracker(null, channel[0], position.trim()) + "cui", " event=\"cui\""));
				}
			}
			xml.append("</ClientTrackingEvents>\n");
		}
		return xml.append("</VAST>\n").toString();
	}

	/** The channel for the player: {"channelId":…,"adFormats":…,"contentSec":…,"serveURL":…,"trackerURL":…}. */
	static String playerChannel(String apiKey) throws Exception {
		String[] channel = channel(apiKey);
		String serveURL = StandIn.baseURL() + URI.create(StandIn.conf.getProperty("mobileBaseTestURL")).getPath() + "?";
		return "{\"channelId\":\"" + (channel == null ? "" : channel[0]) + "\",\"adFormats\":\"" + (channel == null ? "" : channel[1])
				+ "\",\"contentSec\":" + Integer.parseInt(StandIn.conf.getProperty("onlineMainContentLengthSec", "30").trim())
				+ ",\"serveURL\":\"" + serveURL + "\",\"trackerURL\":\"" + StandIn.baseURL() + "/adserver/tracker?chid="
				+ (channel == null ? "" : channel[0]) + "\"}";
	}

	static String cdata(String element, String text, String attributes) {
		return "<" + element + attributes + "><![CDATA[" + text + "]]></" + element + ">\n";
	}

	static String xmlText(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// HH:MM:SS.mmm
	static String duration(BigDecimal seconds) {
		long ms = seconds.movePointRight(3).longValue();
		return String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
	}
}
