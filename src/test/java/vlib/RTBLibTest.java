/*
 * Tests RTBLib's parsing of exchange responses and its checks on RTB rows in the main and serve
 * databases. It also tests DBLib's RON setting change and the no-bid and bid paths of
 * httpClientWrap against a local HTTP server. setUp creates a channel, an rtb_channels row that
 * maps the app id KEY_app to that channel, a campaign on the channel and its memcamp row. tearDown
 * deletes every row whose name, app id or bid id starts with KEY, including rows the tests add.
 * pauseCampaignStopsServing depends on channelLookups because pausing removes the memcamp row that
 * checkMemcampTable reads.
 */
package vlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.mysql.jdbc.Connection;
import com.sun.net.httpserver.HttpServer;

/*
 * Rules of the RTB layer: reading the exchange's response, the RTB rows in DB, and the no-bid (204) path of the HTTP client.
 * Needs MariaDB with conf/schema.sql loaded and AUTOMATION_HOME set.
 */
public class RTBLibTest {

	/**
	 * One seatbid with one bid and no nbr key. The adid has "::"-separated parts, and the nurl
	 * carries the ${AUCTION_BID_ID} macro.
	 */
	static final String BID = "{\"id\":\"req-1\",\"bidid\":\"b-1\",\"seatbid\":[{\"bid\":[{\"impid\":\"1\",\"price\":1.5,"
			+ "\"adid\":\"x::11::22\",\"nurl\":\"http://localhost/win?b=${AUCTION_BID_ID}\",\"adm\":\"<html></html>\"}]}]}";

	// unique names for the rows this test inserts
	static final String KEY = "RTBLibTest_" + System.currentTimeMillis();

	/**
	 * Set by setUp from generated keys and read by the tests and by tearDown.
	 */
	int channelId;
	int campaignId;

	@BeforeClass
	public void setUp() throws Exception {
		MobileTestClass_Methods.InitializeConfiguration();
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		Statement st = con.createStatement();
		// The channel is inserted first because both the rtb_channels row and the campaign need
		// its id.
		st.executeUpdate("INSERT INTO channels (name, apikey) VALUES ('" + KEY + "_channel', 'key_" + KEY + "')", Statement.RETURN_GENERATED_KEYS);
		channelId = generatedId(st);
		st.executeUpdate("INSERT INTO rtb_channels (exchange, rtb_app_id, channel_id) VALUES ('Mopub', '" + KEY + "_app', " + channelId + ")");
		st.executeUpdate("INSERT INTO campaign (name, channel_choice) VALUES ('" + KEY + "_campaign', " + channelId + ")", Statement.RETURN_GENERATED_KEYS);
		campaignId = generatedId(st);
		st.executeUpdate("INSERT INTO memcamp (cid) VALUES (" + campaignId + ")");
		con.close();
	}

	@AfterClass(alwaysRun = true)
	public void tearDown() throws Exception {
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		Statement st = con.createStatement();
		// Deletes run in an order where memcamp goes before campaign and channel_settings before
		// channels. channel_settings is matched through a subquery by channel name, which also
		// covers the extra channel ronSettingOff creates.
		st.executeUpdate("DELETE FROM rtb_channels WHERE rtb_app_id LIKE '" + KEY + "%'");
		st.executeUpdate("DELETE FROM channel_settings WHERE channel_id IN (SELECT id FROM channels WHERE name LIKE '" + KEY + "%')");
		st.executeUpdate("DELETE FROM memcamp WHERE cid = " + campaignId);
		st.executeUpdate("DELETE FROM campaign WHERE name LIKE '" + KEY + "%'");
		st.executeUpdate("DELETE FROM channels WHERE name LIKE '" + KEY + "%'");
		con.close();
		Connection serve = MobileTestClass_Methods.CreateServeSQLConnection();
		// The serve rows are matched by prefix: KEY_bid and KEY_other in rtb_bidlog, KEY_won in
		// rtb_winlog.
		serve.createStatement().executeUpdate("DELETE FROM rtb_bidlog WHERE rtb_app_id LIKE '" + KEY + "%'");
		serve.createStatement().executeUpdate("DELETE FROM rtb_winlog WHERE bidid LIKE '" + KEY + "%'");
		serve.close();
	}

	@Test
	public void responseParsing() {
		// a bid: no nbr, every field the suites read is there
		assertEquals(RTBLib.getRTB_Response_id(BID), "req-1");
		assertEquals(RTBLib.getRTB_Response_bidid(BID), "b-1");
		// A missing nbr yields this marker string, whereas a missing id or bidid yields null.
		assertEquals(RTBLib.getRTB_Response_nbr(BID), "NBR KEY DOES NOT EXIST");
		assertFalse(RTBLib.ValidateRTBResponse(BID).contains("FAIL"));

		// a no-bid
		String noBid = "{\"id\":\"req-1\",\"bidid\":\"dummyBidId\",\"nbr\":1}";
		// A numeric nbr is returned as the string "1".
		assertEquals(RTBLib.getRTB_Response_nbr(noBid), "1");
		assertEquals(RTBLib.getRTB_Response_bidid(noBid), "dummyBidId");

		// missing keys and non-JSON bodies
		assertNull(RTBLib.getRTB_Response_id("{\"seatbid\":[]}"));
		// A non-JSON body gives null for bidid and the marker for nbr, without throwing.
		assertNull(RTBLib.getRTB_Response_bidid("Not Processed"));
		assertEquals(RTBLib.getRTB_Response_nbr("Not Processed"), "NBR KEY DOES NOT EXIST");

		// a bid without nurl, and a response without seatbid
		assertTrue(RTBLib.ValidateRTBResponse(BID.replace("\"nurl\"", "\"xurl\"")).contains("FAIL - 'nurl'"));
		assertTrue(RTBLib.ValidateRTBResponse("{\"id\":\"r\",\"bidid\":\"b\"}").contains("FAIL - 'seatbid'"));
	}

	@Test
	public void channelLookups() throws Exception {
		assertFalse(RTBLib.checkRTBChannelTable(KEY + "_app").contains("FAIL"));
		assertFalse(RTBLib.checkChannelTable(KEY + "_app").contains("FAIL"));
		assertEquals(RTBLib.getRTBChannelName(KEY + "_app"), KEY + "_channel");
		assertEquals(RTBLib.GetChannelID(KEY + "_channel"), String.valueOf(channelId));
		// An unknown app id gives an empty name, not null.
		assertEquals(RTBLib.getRTBChannelName(KEY + "_unknown"), "");
		// Finds the memcamp row from setUp, which pauseCampaignStopsServing later removes.
		assertFalse(RTBLib.checkMemcampTable(KEY + "_campaign").contains("FAIL"));
	}

	@Test
	public void bidlogCountsOnlyRowsOfTheAppSinceTheTime() throws Exception {
		String tstamp = MobileTestClass_Methods.GetCurrentDBTime();
		Connection serve = MobileTestClass_Methods.CreateServeSQLConnection();
		Statement st = serve.createStatement();
		// Four rows: two for KEY_bid stamped now, one for KEY_bid an hour before tstamp, and one
		// for another app. "2:" shows only the first two count.
		st.executeUpdate("INSERT INTO rtb_bidlog (rtb_app_id, tstamp) VALUES ('" + KEY + "_bid', NOW()), ('" + KEY + "_bid', NOW()),"
				+ " ('" + KEY + "_bid', NOW() - INTERVAL 1 HOUR), ('" + KEY + "_other', NOW())");
		serve.close();

		assertTrue(RTBLib.ValidateRTBBidlogDB(KEY + "_bid", tstamp).startsWith("2:"));
		// An app with no rows gives a count of 0 rather than an error.
		assertTrue(RTBLib.ValidateRTBBidlogDB(KEY + "_none", tstamp).startsWith("0:"));
	}

	@Test
	public void winLog() throws Exception {
		Connection serve = MobileTestClass_Methods.CreateServeSQLConnection();
		serve.createStatement().executeUpdate("INSERT INTO rtb_winlog (bidid, price) VALUES ('" + KEY + "_won', '1.5')");
		serve.close();

		// Passes when a winlog row with the bid id exists and reports FAIL when none does.
		assertFalse(RTBLib.ValidateRTBWinDB(KEY + "_won").contains("FAIL"));
		assertTrue(RTBLib.ValidateRTBWinDB(KEY + "_lost").contains("FAIL"));
	}

	@Test(dependsOnMethods = "channelLookups")
	public void pauseCampaignStopsServing() throws Exception {
		assertTrue(RTBLib.PauseCampaign(KEY + "_campaign"));
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		// The subquery counts the campaign's memcamp rows in the same result row as its status.
		ResultSet rs = con.createStatement().executeQuery("SELECT c.status, (SELECT COUNT(*) FROM memcamp WHERE cid = c.id) FROM campaign c WHERE c.id = " + campaignId);
		rs.next();
		assertEquals(rs.getString(1), "paused");
		assertEquals(rs.getInt(2), 0);
		con.close();
		// A name matching no campaign makes PauseCampaign return false.
		assertFalse(RTBLib.PauseCampaign(KEY + "_no_such_campaign"));
	}

	@Test
	public void ronSettingOff() throws Exception {
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		Statement st = con.createStatement();
		// Existing settings that hold another key (floor) beside run_untargeted.
		st.executeUpdate("INSERT INTO channel_settings (channel_id, additional_settings) VALUES (" + channelId + ", '{\"run_untargeted\":true,\"floor\":2}')");
		// A channel with no channel_settings row. Its name starts with KEY, so tearDown removes
		// both it and the settings row created for it.
		st.executeUpdate("INSERT INTO channels (name) VALUES ('" + KEY + "_channel_without_settings')", Statement.RETURN_GENERATED_KEYS);
		int channelWithoutSettings = generatedId(st);

		// existing settings keep their other keys; a channel without a settings row gets one
		assertTrue(DBLib.ChangeChannelRONSettingFalse(String.valueOf(channelId)).startsWith("PASS"));
		assertTrue(DBLib.ChangeChannelRONSettingFalse(String.valueOf(channelWithoutSettings)).startsWith("PASS"));

		// Ordered by channel_id, so the setUp channel's row comes before the row of the channel
		// just inserted, which has the later auto-increment id.
		ResultSet rs = st.executeQuery("SELECT additional_settings FROM channel_settings WHERE channel_id IN (" + channelId + ", " + channelWithoutSettings + ") ORDER BY channel_id");
		rs.next();
		// The existing row keeps floor 2 and now has run_untargeted false; the new row holds only
		// run_untargeted false.
		assertTrue(rs.getString(1).contains("\"run_untargeted\":false") && rs.getString(1).contains("\"floor\":2"), rs.getString(1));
		rs.next();
		assertEquals(rs.getString(1), "{\"run_untargeted\":false}");
		con.close();
	}

	@Test
	public void httpNoBidAndBid() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the base URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/nobid", exchange -> {
			// A 204 with length -1 sends no body; sendPostRequest must throw CustomExceptionsLib
			// for this no-bid answer.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.createContext("/bid", exchange -> {
			// answers with the request's content type and body
			InputStream in = exchange.getRequestBody();
			// Echoing the Content-Type and the body lets the test check that the client sends
			// application/json and the body unchanged.
			String answer = exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			expectThrows(CustomExceptionsLib.class, () -> httpClientWrap.sendPostRequest(base + "/nobid", "{}"));
			assertEquals(httpClientWrap.sendPostRequest(base + "/bid", "{\"id\":\"r\"}"), "application/json {\"id\":\"r\"}");
		} finally {
			// Stopped in finally so the server does not outlive a failed assertion.
			server.stop(0);
		}
	}

	/**
	 * Reads the first generated key of the statement's latest update. The update must have been
	 * run with RETURN_GENERATED_KEYS.
	 */
	private static int generatedId(Statement st) throws Exception {
		ResultSet keys = st.getGeneratedKeys();
		keys.next();
		return keys.getInt(1);
	}
}
