package vlib;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.openqa.selenium.WebDriver;

import com.mysql.jdbc.Connection;

/*
 * RTB checks shared by the exchange suites (Mopub, Nexage, Smaato): reading the OpenRTB response,
 * and the DB rows the ad server writes for a bid request: the RTB channel mapping (adplatform.rtb_channels)
 * and its channel, memcamp, the bid log (adserve.rtb_bidlog) and the win log (adserve.rtb_winlog).
 * Also the channel / campaign look-ups used by the sanity suites.
 */
public class RTBLib {

	// the ad server creates the channel of a new RTB app id and syncs memcamp in the background: poll this long
	private static final int maxWaitForChannelAndMemcamp = 30;

	// the win notice is logged when the exchange calls nurl
	private static final int maxWaitForWinLog = 10;

	/********************** OpenRTB response **********************/

	// Top level "id" of the RTB response; null when the key (or a JSON response) is missing.
	public static String getRTB_Response_id(String RTB_Response) {
		return getTopLevelValue(RTB_Response, "id");
	}

	// Top level "bidid" of the RTB response; null when the key (or a JSON response) is missing.
	public static String getRTB_Response_bidid(String RTB_Response) {
		return getTopLevelValue(RTB_Response, "bidid");
	}

	// Top level "nbr" (no bid reason) of the RTB response; "NBR KEY DOES NOT EXIST" when there is none (a real bid).
	public static String getRTB_Response_nbr(String RTB_Response) {
		String nbr = getTopLevelValue(RTB_Response, "nbr");
		if (nbr == null) {
			nbr = "NBR KEY DOES NOT EXIST";
		}
		System.out.println("nbr value in RTB response: " + nbr);
		return nbr;
	}

	// Checks the parameters of a bid response: top level id and bidid, and impid, price, adid, nurl, adm of seatbid[0].bid[0].
	public static String ValidateRTBResponse(String RTB_Response) {
		String result = "";
		try {
			JSONObject mainJSON = (JSONObject) new JSONParser().parse(RTB_Response);

			result = result + validateKey(mainJSON, "id");
			result = result + validateKey(mainJSON, "bidid");

			JSONArray seatbidJSON = (JSONArray) mainJSON.get("seatbid");
			if (seatbidJSON == null || seatbidJSON.isEmpty()) {
				result = result + "FAIL - 'seatbid' key does not exist in RTB response. \n";
			} else {
				JSONArray bidJSON = (JSONArray) ((JSONObject) seatbidJSON.get(0)).get("bid");
				if (bidJSON == null || bidJSON.isEmpty()) {
					result = result + "FAIL - 'bid' key does not exist in 'seatbid' of RTB response. \n";
				} else {
					JSONObject bid = (JSONObject) bidJSON.get(0);
					for (String key : new String[] { "impid", "price", "adid", "nurl", "adm" }) {
						result = result + validateKey(bid, key);
					}
				}
			}
		} catch (Exception e) {
			result = result + "FAIL - RTB response is not a valid bid response: " + RTB_Response + " , " + e + " \n";
		}
		System.out.println(result);
		return result;
	}

	private static String validateKey(JSONObject json, String key) {
		Object value = json.get(key);
		if (value == null || value.toString().trim().isEmpty()) {
			return "FAIL - '" + key + "' key does not exist in RTB response. \n";
		} else if (key.equals("adm")) {
			return " 'adm' key exists in RTB response. \n";
		} else {
			return " '" + key + "' key value is :  " + value + " in RTB response is valid. \n";
		}
	}

	private static String getTopLevelValue(String RTB_Response, String key) {
		try {
			JSONObject mainJSON = (JSONObject) new JSONParser().parse(RTB_Response);
			Object value = mainJSON.get(key);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			System.out.println("RTB response is not a JSON object: " + RTB_Response + " , " + e);
			return null;
		}
	}

	/********************** RTB rows in DB **********************/

	// The exchange's app / site id has to be mapped to a channel in rtb_channels ("RTB Channel is queued for the creation").
	public static String checkRTBChannelTable(String RTB_App_ID) {
		String result;
		try {
			String channelId = pollFirstValue(false, "SELECT IFNULL(channel_id,0) FROM rtb_channels WHERE rtb_app_id = ? ORDER BY id DESC LIMIT 1",
					RTB_App_ID, maxWaitForChannelAndMemcamp, "Waiting for RTB channel entry in rtb_channels table for: " + RTB_App_ID);
			if (channelId != null) {
				result = "RTB Channel: " + RTB_App_ID + " is created in rtb_channels table with channel_id: " + channelId + " \n";
			} else {
				result = "FAIL - RTB Channel: " + RTB_App_ID + " is not created in rtb_channels table. \n";
			}
		} catch (Exception e) {
			result = "FAIL - Couldn't check rtb_channels table for RTB Channel: " + RTB_App_ID + ". " + e.getMessage() + " \n";
		}
		System.out.println(result);
		return result;
	}

	// The channel that the ad server created for the app / site id has to exist in channels.
	public static String checkChannelTable(String RTB_App_ID) {
		String result;
		try {
			String channelName = pollFirstValue(false, "SELECT ch.name FROM channels ch INNER JOIN rtb_channels rtb ON ch.id = rtb.channel_id WHERE rtb.rtb_app_id = ? ORDER BY rtb.id DESC LIMIT 1",
					RTB_App_ID, maxWaitForChannelAndMemcamp, "Waiting for channel entry in channels table for RTB Channel: " + RTB_App_ID);
			if (channelName != null) {
				result = "Channel: " + channelName + " is created in channels table for RTB Channel: " + RTB_App_ID + " \n";
			} else {
				result = "FAIL - Channel is not created in channels table for RTB Channel: " + RTB_App_ID + " \n";
			}
		} catch (Exception e) {
			result = "FAIL - Couldn't check channels table for RTB Channel: " + RTB_App_ID + ". " + e.getMessage() + " \n";
		}
		System.out.println(result);
		return result;
	}

	// Name of the channel created for the app / site id, "" when there is none.
	public static String getRTBChannelName(String RTB_App_ID) throws ClassNotFoundException, SQLException {
		return getFirstValueOrEmpty(false, "SELECT ch.name FROM channels ch INNER JOIN rtb_channels rtb ON ch.id = rtb.channel_id WHERE rtb.rtb_app_id = ? ORDER BY rtb.id DESC LIMIT 1",
				RTB_App_ID, "Channel name of RTB Channel: " + RTB_App_ID);
	}

	// The campaign created in the portal has to reach memcamp (the campaigns the ad server serves).
	public static String checkMemcampTable(String campaignName) {
		String result;
		try {
			String cid = pollFirstValue(false, "SELECT m.cid FROM memcamp m INNER JOIN campaign cam ON cam.id = m.cid WHERE cam.name = ? ORDER BY m.cid DESC LIMIT 1",
					campaignName, maxWaitForChannelAndMemcamp, "Waiting for campaign entry in memcamp table for: " + campaignName);
			if (cid != null) {
				result = "Campaign: " + campaignName + " is found in memcamp table with cid: " + cid + " \n";
			} else {
				result = "FAIL - Campaign: " + campaignName + " is not found in memcamp table. \n";
			}
		} catch (Exception e) {
			result = "FAIL - Couldn't check memcamp table for campaign: " + campaignName + ". " + e.getMessage() + " \n";
		}
		System.out.println(result);
		return result;
	}

	// Bid requests logged for the app / site id since tstamp: "<count>:<text>"; "0" when the bid log can't be read.
	public static String ValidateRTBBidlogDB(String RTB_App_ID, String tstamp) {
		String result;
		Connection con = null;
		try {
			con = MobileTestClass_Methods.CreateServeSQLConnection();
			PreparedStatement stmt = con.prepareStatement("SELECT COUNT(*) FROM rtb_bidlog WHERE rtb_app_id = ? AND tstamp >= ?");
			stmt.setString(1, RTB_App_ID);
			stmt.setString(2, tstamp);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			result = count + ":" + count + " bid log entries found in rtb_bidlog for RTB Channel " + RTB_App_ID + " since " + tstamp;
		} catch (Exception e) {
			System.out.println("Couldn't read rtb_bidlog for RTB Channel: " + RTB_App_ID + ". " + e.getMessage());
			result = "0";
		} finally {
			close(con);
		}
		System.out.println(result);
		return result;
	}

	// The win notice (nurl) of bidid has to be logged in rtb_winlog.
	public static String ValidateRTBWinDB(String bidid) {
		String result;
		try {
			String price = pollFirstValue(true, "SELECT IFNULL(price,'') FROM rtb_winlog WHERE bidid = ? ORDER BY id DESC LIMIT 1",
					bidid, maxWaitForWinLog, "Waiting for win entry in rtb_winlog table for bidid: " + bidid);
			if (price != null) {
				result = "\n Win information of bidid: " + bidid + " is stored in rtb_winlog table, price: " + price + " \n";
			} else {
				result = "\nFAIL - Win information of bidid: " + bidid + " is not stored in rtb_winlog table. \n";
			}
		} catch (Exception e) {
			result = "\nFAIL - Couldn't check rtb_winlog table for bidid: " + bidid + ". " + e.getMessage() + " \n";
		}
		System.out.println(result);
		return result;
	}

	// Browses the local html file holding the adm in a browser and validates the campaign's trackers on the channel.
	public static String VerifyTrackers(String browser, String adHtmlFile, String campaignID, String channelID) {
		String result;
		WebDriver driver = null;
		Connection con = null;
		try {
			// format and duration of the campaign's ad
			con = MobileTestClass_Methods.CreateSQLConnection();
			PreparedStatement stmt = con.prepareStatement("SELECT IFNULL(ad.ad_format,'NoAdFormatSaved'), CEIL(IFNULL(ad.duration,0)) FROM ads ad INNER JOIN campaign_members cm ON ad.id = cm.ad_id WHERE cm.cid = ? ORDER BY ad.id DESC LIMIT 1");
			stmt.setString(1, campaignID);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				result = "FAIL: No ad found for campaign: " + campaignID + ", trackers can't be validated.";
				System.out.println(result);
				return result;
			}
			String adFormat = rs.getString(1);
			int adDuration = rs.getInt(2);
			close(con);
			con = null;

			driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);
			String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
			String adURL = new File(adHtmlFile).toURI().toString();
			System.out.println("Now Browsing RTB ad file: " + adURL + " , ad format: " + adFormat + " , tracker start time: " + trackerStartTime);
			driver.get(adURL);

			MobileTestClass_Methods.WaitForAdToPlay(adFormat, adDuration);

			result = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
		} catch (Exception e) {
			result = "FAIL: Trackers of campaign: " + campaignID + " couldn't be validated. " + e.getMessage();
		} finally {
			close(con);
			if (driver != null) {
				driver.quit();
			}
		}
		System.out.println(result);
		return result;
	}

	/********************** channel and campaign look-ups **********************/

	public static String GetChannelID(String channelName) throws ClassNotFoundException, SQLException {
		return getFirstValueOrEmpty(false, "SELECT id FROM channels WHERE name = ? ORDER BY id DESC LIMIT 1", channelName, "Channel ID of channel: " + channelName);
	}

	public static String GetChannelApiKey(String channelName) throws ClassNotFoundException, SQLException {
		return getFirstValueOrEmpty(false, "SELECT apikey FROM channels WHERE name = ? ORDER BY id DESC LIMIT 1", channelName, "API key of channel: " + channelName);
	}

	public static String GetCampaignID(String campaignName) throws ClassNotFoundException, SQLException {
		return getFirstValueOrEmpty(false, "SELECT id FROM campaign WHERE name = ? ORDER BY id DESC LIMIT 1", campaignName, "Campaign ID of campaign: " + campaignName);
	}

	public static String GetAd_format(String adsId) throws ClassNotFoundException, SQLException {
		return getFirstValueOrEmpty(false, "SELECT ad_format FROM ads WHERE id = ?", adsId, "Ad format of ad id: " + adsId);
	}

	// Pauses the campaign and takes it out of memcamp, so that the ad server stops serving it. True if a campaign was paused.
	public static boolean PauseCampaign(String campaignName) throws ClassNotFoundException, SQLException {
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		try {
			PreparedStatement pauseStmt = con.prepareStatement("UPDATE campaign SET status = 'paused' WHERE name = ?");
			pauseStmt.setString(1, campaignName);
			int paused = pauseStmt.executeUpdate();

			PreparedStatement memcampStmt = con.prepareStatement("DELETE FROM memcamp WHERE cid IN (SELECT id FROM campaign WHERE name = ?)");
			memcampStmt.setString(1, campaignName);
			memcampStmt.executeUpdate();

			System.out.println("Campaign: " + campaignName + (paused > 0 ? " is paused." : " is not found, nothing paused."));
			return paused > 0;
		} finally {
			con.close();
		}
	}

	/********************** DB helpers **********************/

	// First column of the first row, null when there is no row.
	private static String getFirstValue(boolean serveDB, String sql, String param) throws ClassNotFoundException, SQLException {
		Connection con = serveDB ? MobileTestClass_Methods.CreateServeSQLConnection() : MobileTestClass_Methods.CreateSQLConnection();
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, param);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			con.close();
		}
	}

	private static String getFirstValueOrEmpty(boolean serveDB, String sql, String param, String what) throws ClassNotFoundException, SQLException {
		String value = getFirstValue(serveDB, sql, param);
		if (value == null) {
			System.out.println(what + " is not found in DB.");
			return "";
		}
		System.out.println(what + " is: " + value);
		return value;
	}

	// Asks every second, at most maxWait times, until a row is there; null when it never comes.
	private static String pollFirstValue(boolean serveDB, String sql, String param, int maxWait, String waitingMessage)
			throws ClassNotFoundException, SQLException, InterruptedException {
		for (int i = 1; i <= maxWait; i++) {
			String value = getFirstValue(serveDB, sql, param);
			if (value != null) {
				return value;
			}
			System.out.println(waitingMessage + " .... " + i);
			if (i < maxWait) {
				Thread.sleep(1000);
			}
		}
		return null;
	}

	private static void close(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			System.out.println("Couldn't close the DB connection: " + e.getMessage());
		}
	}
}
