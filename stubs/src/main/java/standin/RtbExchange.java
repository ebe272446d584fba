package standin;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * STAND-IN for the ad server's RTB bidder endpoints (part of the ad platform stand-in, see StandIn): the URLs that the
 * exchanges POST their OpenRTB bid requests to (conf keys Mopub, Nexage, Smaato), and the win notice (nurl).
 * POST /rtb/mopub | /rtb/nexage | /rtb/smaato, body: the bid request (OpenRTB 1.0 or 2.x JSON).
 * - A request it refuses (not JSON, no id, no imp, no app/site id) is not logged: Mopub and Nexage answer
 *   {"id":..,"bidid":"dummyBidId","nbr":0}, Smaato 204.
 * - An app/site id that no RTB channel has yet: the channel is created (channels with an apikey, channel_settings
 *   running untargeted campaigns, rtb_channels) and queued, no bid (nbr 0).
 * - A known channel: the newest running campaign in memcamp that targets the channel, or targets no channel when the
 *   channel's "run_untargeted" setting is on, with an ad whose format fits the impression's size and instl, gets a bid:
 *   adm (markup firing the ad server's trackers), nurl (win notice with the exchange's auction macros),
 *   adid "<channel id>::<campaign id>::<ad id>". Else no bid (nbr 1).
 * Every processed request is logged in adserve.rtb_bidlog. Mopub and Nexage answer a no bid in JSON with nbr, Smaato with 204.
 * GET /rtb/win?bidid=&auction=&imp=&ad=&price= logs the win in adserve.rtb_winlog.
 */
public class RtbExchange {

	// the ad formats bid for an impression "<w>x<h>:<instl>"
	static final Map<String, List<String>> formatsBySlot = Map.of(
			"320x480:1", List.of("video", "appinterstitial", "vastfeed"),
			"320x50:0", List.of("banner", "html"),
			"320x48:0", List.of("banner", "html"),
			"728x90:0", List.of("leadervdo"),
			"300x250:0", List.of("video"));

	// formats shown as a picture (ai, vi); the others play as a video (ai, ui, vi, vi_0 ... vi_75, ae)
	static final List<String> displayFormats = List.of("banner", "html", "appinterstitial");

	// the price of every bid (CPM)
	static final double bidPrice = 1.5;

	static void register(HttpServer server) {
		for (String exchangeName : new String[] { "Mopub", "Nexage", "Smaato" }) {
			server.createContext("/rtb/" + exchangeName.toLowerCase(), exchange -> {
				try {
					bid(exchange, exchangeName, StandIn.params(exchange).get("body"));
				} catch (Exception e) {
					e.printStackTrace();
					StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
				}
			});
		}
		server.createContext("/rtb/win", exchange -> {
			try {
				Map<String, String> params = StandIn.params(exchange);
				StandIn.update("serveDbName", "INSERT INTO rtb_winlog (bidid, auction_id, imp_id, ad_id, price) VALUES (?, ?, ?, ?, ?)",
						params.get("bidid"), params.get("auction"), params.get("imp"), params.get("ad"), params.get("price"));
				StandIn.send(exchange, 200, "text/plain", "");
			} catch (Exception e) {
				e.printStackTrace();
				StandIn.send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});
	}

	@SuppressWarnings("unchecked")
	static void bid(HttpExchange exchange, String exchangeName, String body) throws Exception {
		JSONObject request = null;
		try {
			request = (JSONObject) new JSONParser().parse(body);
		} catch (Exception e) {
			System.out.println(exchangeName + " bid request is not JSON: " + body);
		}
		String requestId = request == null || request.get("id") == null ? "" : request.get("id").toString();
		JSONObject imp = request == null || !(request.get("imp") instanceof JSONArray) || ((JSONArray) request.get("imp")).isEmpty()
				? null : (JSONObject) ((JSONArray) request.get("imp")).get(0);
		String appId = request == null ? null : appId(request);
		if (requestId.isEmpty() || imp == null || appId == null) {
			System.out.println(exchangeName + " bid request refused: " + body);
			noBid(exchange, exchangeName, requestId, "dummyBidId", 0);
			return;
		}

		String bidId = UUID.randomUUID().toString();
		List<String[]> rtbChannel = StandIn.query("dbName", "SELECT channel_id FROM rtb_channels WHERE rtb_app_id = ? ORDER BY id DESC LIMIT 1", appId);
		if (rtbChannel.isEmpty()) {
			createChannel(exchangeName, appId);
			log(exchangeName, appId, requestId, bidId, 0);
			noBid(exchange, exchangeName, requestId, bidId, 0);
			return;
		}
		String channelId = rtbChannel.get(0)[0];

		// the impression's size: banner or video object (OpenRTB 2.x), else the imp itself (1.0)
		JSONObject sized = imp.get("banner") instanceof JSONObject ? (JSONObject) imp.get("banner")
				: imp.get("video") instanceof JSONObject ? (JSONObject) imp.get("video") : imp;
		String slot = sized.get("w") + "x" + sized.get("h") + ":" + (imp.get("instl") == null ? "0" : imp.get("instl"));
		List<String> formats = formatsBySlot.getOrDefault(slot, List.of());
		String[] ad = null;
		if (!formats.isEmpty()) {
			List<String[]> ads = StandIn.query("dbName", "SELECT c.id, a.id, a.ad_format, IFNULL(a.duration, 0) FROM campaign c"
					+ " INNER JOIN memcamp m ON m.cid = c.id INNER JOIN campaign_members cm ON cm.cid = c.id INNER JOIN ads a ON a.id = cm.ad_id"
					+ " WHERE c.status = 'running' AND (c.channel_choice = ? OR (? AND IFNULL(c.channel_choice, 0) = 0))"
					+ " AND a.ad_format IN ('" + String.join("','", formats) + "') ORDER BY IFNULL(c.channel_choice, 0) = 0, c.id DESC, a.id DESC LIMIT 1",
					channelId, runsUntargeted(channelId) ? 1 : 0);
			ad = ads.isEmpty() ? null : ads.get(0);
		}
		if (ad == null) {
			log(exchangeName, appId, requestId, bidId, 1);
			noBid(exchange, exchangeName, requestId, bidId, 1);
			return;
		}

		String impId = String.valueOf(imp.get("id") != null ? imp.get("id") : imp.get("impid") != null ? imp.get("impid") : "1");
		String markup = markup(ad[0], channelId, ad[2], (int) Math.ceil(Double.parseDouble(ad[3])), sized.get("w"), sized.get("h"));
		String nurl = StandIn.baseURL() + "/rtb/win?bidid=${AUCTION_BID_ID}&imp=${AUCTION_IMP_ID}&ad=${AUCTION_AD_ID}&price=${AUCTION_PRICE}"
				+ (exchangeName.equals("Mopub") ? "&auction=${AUCTION_ID}" : "");
		JSONObject bid = new JSONObject();
		bid.put("id", "1");
		bid.put("impid", impId);
		bid.put("price", bidPrice);
		bid.put("adid", channelId + "::" + ad[0] + "::" + ad[1]);
		bid.put("cid", ad[0]);
		bid.put("crid", ad[1]);
		bid.put("nurl", nurl);
		bid.put("adm", exchangeName.equals("Smaato") ? "<ad modelVersion=\"0.9\"><richmediaAd><content><![CDATA[" + markup + "]]></content></richmediaAd></ad>" : markup);
		bid.put("w", sized.get("w"));
		bid.put("h", sized.get("h"));
		JSONArray bids = new JSONArray();
		bids.add(bid);
		JSONObject seatbid = new JSONObject();
		seatbid.put("bid", bids);
		JSONArray seatbids = new JSONArray();
		seatbids.add(seatbid);
		JSONObject response = new JSONObject();
		response.put("id", requestId);
		response.put("bidid", bidId);
		response.put("cur", "USD");
		response.put("seatbid", seatbids);
		log(exchangeName, appId, requestId, bidId, null);
		System.out.println(exchangeName + " bid for " + appId + ": campaign " + ad[0] + ", ad " + ad[1] + " (" + ad[2] + ")");
		StandIn.send(exchange, 200, "application/json", response.toJSONString());
	}

	// the id of the app or site object (id, aid or sid); null when there is none
	static String appId(JSONObject request) {
		for (String key : new String[] { "app", "site" }) {
			if (request.get(key) instanceof JSONObject) {
				JSONObject app = (JSONObject) request.get(key);
				for (String idKey : new String[] { "id", "aid", "sid" }) {
					if (app.get(idKey) != null && !app.get(idKey).toString().isEmpty()) {
						return app.get(idKey).toString();
					}
				}
			}
		}
		return null;
	}

	// a new RTB channel: its channel (running untargeted campaigns) mapped to the exchange's app/site id
	static synchronized void createChannel(String exchangeName, String appId) throws Exception {
		if (!StandIn.query("dbName", "SELECT id FROM rtb_channels WHERE rtb_app_id = ?", appId).isEmpty()) {
			return;
		}
		long channelId = StandIn.update("dbName", "INSERT INTO channels (name, apikey) VALUES (?, ?)",
				exchangeName + "_" + appId, UUID.randomUUID().toString().replace("-", ""));
		StandIn.update("dbName", "INSERT INTO channel_settings (channel_id, additional_settings) VALUES (?, ?)", channelId, "{\"run_untargeted\":true}");
		StandIn.update("dbName", "INSERT INTO rtb_channels (exchange, rtb_app_id, channel_id) VALUES (?, ?, ?)", exchangeName, appId, channelId);
		System.out.println(exchangeName + " RTB channel " + appId + " is queued for creation: channel " + channelId);
	}

	static boolean runsUntargeted(String channelId) throws Exception {
		List<String[]> settings = StandIn.query("dbName", "SELECT additional_settings FROM channel_settings WHERE channel_id = ?", channelId);
		if (settings.isEmpty() || settings.get(0)[0].isEmpty()) {
			return true;
		}
		Object runUntargeted = ((JSONObject) new JSONParser().parse(settings.get(0)[0])).get("run_untargeted");
		return runUntargeted == null || Boolean.parseBoolean(runUntargeted.toString());
	}

	static void log(String exchangeName, String appId, String requestId, String bidId, Integer nbr) throws Exception {
		StandIn.update("serveDbName", "INSERT INTO rtb_bidlog (exchange, rtb_app_id, request_id, bidid, nbr) VALUES (?, ?, ?, ?, ?)",
				exchangeName, appId, requestId, bidId, nbr);
	}

	@SuppressWarnings("unchecked")
	static void noBid(HttpExchange exchange, String exchangeName, String requestId, String bidId, int nbr) throws Exception {
		if (exchangeName.equals("Smaato")) {
			StandIn.send(exchange, 204, "text/plain", "");
			return;
		}
		JSONObject response = new JSONObject();
		response.put("id", requestId);
		response.put("bidid", bidId);
		response.put("nbr", nbr);
		StandIn.send(exchange, 200, "application/json", response.toJSONString());
	}

	// the ad: fires the ad server's trackers as it is shown (a video ad over its duration)
	static String markup(String campaignId, String channelId, String adFormat, int duration, Object width, Object height) throws Exception {
		String script = "var t='" + StandIn.baseURL() + "/adserver/tracker?cid=" + campaignId + "&chid=" + channelId + "&adpos=" + adFormat + "&m=';"
				+ "function f(m,s){setTimeout(function(){new Image().src=t+m;},s*1000);}";
		if (displayFormats.contains(adFormat.toLowerCase())) {
			script += "f('ai',0);f('vi',0);";
		} else {
			int d = duration > 0 ? duration : 5;
			script += "f('ai',0);f('ui',0);f('vi',0);f('vi_0',0);f('vi_25'," + d / 4.0 + ");f('vi_50'," + d / 2.0 + ");f('vi_75'," + d * 3 / 4.0
					+ ");f('ae'," + d + ");";
		}
		return "<html><body><div style=\"width:" + width + "px;height:" + height + "px\">" + adFormat + " ad of campaign " + campaignId
				+ "</div><script>" + script + "</script></body></html>";
	}
}
