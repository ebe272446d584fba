package standin;

import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/*
 * STAND-IN for the ad server's trackers and ad serving (part of the ad platform stand-in, see StandIn).
 * Tracker hit: GET /adserver/tracker?m=<measure>&cid=<campaign id>&chid=<channel id>&adpos=<ad position>
 * inserts one row in adserve.ad_log0 (even channel id) or ad_log1 (odd).
 */
public class AdServing {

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
	}
}
