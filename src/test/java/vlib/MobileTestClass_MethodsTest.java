/*
 * Exercises the DB helpers of MobileTestClass_Methods on rows this class inserts before its tests
 * and deletes after them. insertCampaign creates a channel, a running pc campaign on it, a video
 * ad linked to it through campaign_members, and a memcamp row. The tests read these rows back
 * through the query helpers, the input-data builder and the tracker checks; the tracker checks
 * read rows that logTrackers writes through the serve connection. The ids are kept in instance
 * fields that deleteRows reads, so its deletes touch only this run's rows.
 */
package vlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.mysql.jdbc.Connection;

/** The DB helpers of MobileTestClass_Methods against MariaDB (schema conf/schema.sql), on rows made here. */
public class MobileTestClass_MethodsTest {

	/**
	 * The timestamp plus nanoTime makes the name unique, so queries filtered by name match only
	 * this run's campaign.
	 */
	String name = "helperTest_" + MobileTestClass_Methods.DateTimeStamp() + "_" + System.nanoTime();
	/**
	 * Set by insertCampaign. A field is 0 if its insert returned no generated key.
	 */
	int channelID, campaignID, adID;

	@BeforeClass
	public void insertCampaign() throws Exception {
		MobileTestClass_Methods.InitializeConfiguration();
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		try {
			// The channel comes first because the campaign stores its id in channel_choice; the
			// link rows come last because they need both the campaign and the ad ids.
			channelID = insert(con, "INSERT INTO channels (name, apikey, online_ad_formats) VALUES (?, ?, 'preroll,midroll')", name, "key_" + name);
			campaignID = insert(con, "INSERT INTO campaign (name, channel_choice, device, status) VALUES (?, " + channelID + ", 'pc', 'running')", name);
			// A duration of 14.2 is expected back as "15" through CEIL, and the NULL tracker_url
			// as an empty string.
			adID = insert(con, "INSERT INTO ads (ad_format, duration, tracker_url) VALUES ('video', 14.2, NULL)");
			insert(con, "INSERT INTO campaign_members (cid, ad_id) VALUES (" + campaignID + ", " + adID + ")");
			insert(con, "INSERT INTO memcamp (cid) VALUES (" + campaignID + ")");
		} finally {
			con.close();
		}
	}

	/**
	 * alwaysRun removes the rows even when a test fails. Rows that point to others (memcamp,
	 * campaign_members) are deleted before the rows they point to.
	 */
	@AfterClass(alwaysRun = true)
	public void deleteRows() throws Exception {
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		try {
			Statement stmt = con.createStatement();
			stmt.executeUpdate("DELETE FROM memcamp WHERE cid = " + campaignID);
			stmt.executeUpdate("DELETE FROM campaign_members WHERE cid = " + campaignID);
			stmt.executeUpdate("DELETE FROM ads WHERE id = " + adID);
			stmt.executeUpdate("DELETE FROM campaign WHERE id = " + campaignID);
			stmt.executeUpdate("DELETE FROM channels WHERE id = " + channelID);
			// The table is qualified with adserve because this is the CreateSQLConnection
			// connection; logTrackers wrote these rows through CreateServeSQLConnection.
			stmt.executeUpdate("DELETE FROM adserve.ad_log0 WHERE channel_id = " + channelID);
			stmt.executeUpdate("DELETE FROM adserve.ad_log1 WHERE channel_id = " + channelID);
			stmt.close();
		} finally {
			con.close();
		}
	}

	/**
	 * Binds each value as a string to the ? placeholders in order (JDBC indexes start at 1), runs
	 * the statement, and returns the first generated key, or 0 when the statement yields none.
	 */
	static int insert(Connection con, String sql, String... values) throws Exception {
		PreparedStatement stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < values.length; i++) {
			stmt.setString(i + 1, values[i]);
		}
		stmt.executeUpdate();
		ResultSet keys = stmt.getGeneratedKeys();
		int id = keys.next() ? keys.getInt(1) : 0;
		stmt.close();
		return id;
	}

	/**
	 * Writes one row per measure into the given table, always for this class's channel with adpos
	 * 'preroll'. The campaign is a parameter so a row can belong to another campaign or to none
	 * (0).
	 */
	void logTrackers(String table, int campaign, String... measures) throws Exception {
		Connection con = MobileTestClass_Methods.CreateServeSQLConnection();
		try {
			for (String measure : measures) {
				insert(con, "INSERT INTO " + table + " (campaign_id, channel_id, measure, adpos) VALUES (" + campaign + ", " + channelID + ", ?, 'preroll')", measure);
			}
		} finally {
			con.close();
		}
	}

	@Test
	public void queryResultsHaveTheShapesTheCallersRead() throws Exception {
		// The aliases name the columns the way the callers read them. CEIL turns the seeded 14.2
		// into 15.
		String sql = "SELECT ch.apikey AS Channel_APIKEY, cam.id AS Campaign_ID, CEIL(ad.duration) AS Ads_Duration, ad.tracker_url AS Tracker_URL "
				+ "FROM campaign cam INNER JOIN channels ch ON ch.id = cam.channel_choice INNER JOIN campaign_members cm ON cm.cid = cam.id "
				+ "INNER JOIN ads ad ON ad.id = cm.ad_id WHERE cam.name = '" + name + "'";
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		try {
			String[][] records = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(con, sql);
			assertEquals(records.length, 1);
			// The NULL tracker_url comes back from this helper as "", not null.
			assertEquals(records[0], new String[] { "key_" + name, String.valueOf(campaignID), "15", "" });

			assertEquals(MobileTestClass_Methods.ExecuteMySQLQueryReturnsOnlyColumnNames(con, sql),
					new String[] { "Channel_APIKEY", "Campaign_ID", "Ads_Duration", "Tracker_URL" });
			// With a single matching row, the 1D helper returns exactly that row's values.
			assertEquals(MobileTestClass_Methods.ExecuteMySQLQueryReturns1DArray(con, sql), records[0]);

			// Appending AND 1 = 0 keeps the SQL valid but matches nothing; both helpers then
			// return zero-length arrays rather than null.
			assertEquals(MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(con, sql + " AND 1 = 0").length, 0);
			assertEquals(MobileTestClass_Methods.ExecuteMySQLQueryReturns1DArray(con, sql + " AND 1 = 0").length, 0);
		} finally {
			con.close();
		}
	}

	@Test
	public void onlineTestDataHasTheHeaderRowAndTheRunningCampaign() throws Exception {
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		String[][] data;
		try {
			data = MobileTestClass_Methods.GetInputDataFromMySQL(con, "pc");
		} finally {
			con.close();
		}
		// Row 0 holds the column names; the data rows follow.
		assertEquals(data[0], new String[] { "Ad_Format", "Channel_APIKEY", "Campaign_ID", "Channel_ID", "Ads_Duration",
				"Online_Channel_Supported_Ad_Formats", "Device_Type", "Tracker_URL", "Video_Choice", "Ad_Details" });
		// In this helper the NULL tracker_url reads "0", unlike the "" from
		// ExecuteMySQLQueryReturnsArray; Video_Choice and Ad_Details also read "0" for this
		// campaign.
		String[] expected = { "video", "key_" + name, String.valueOf(campaignID), String.valueOf(channelID), "15", "preroll,midroll", "pc", "0", "0", "0" };
		boolean found = false;
		// Other running pc campaigns may be in the database too, so the row is searched for rather
		// than read at a fixed index.
		for (String[] row : data) {
			found = found || Arrays.equals(row, expected);
		}
		assertTrue(found, "row of the test campaign");
	}

	@Test
	public void trackerChecksFindTheLoggedTrackers() throws Exception {
		// The start time is taken from the database clock, so it compares on the same clock as the
		// NOW()-stamped rows.
		String start = MobileTestClass_Methods.GetCurrentDBTime();
		assertTrue(start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), start);

		// No tracker rows exist yet, so the wait must return false.
		assertFalse(MobileTestClass_Methods.WaitForViTracker(String.valueOf(campaignID), String.valueOf(channelID), start, 1));

		// ai without a campaign counts for the channel; vi of another campaign doesn't count for this one
		logTrackers("ad_log0", 0, "ai");
		// A vi row for another campaign must not count for this campaign, whereas the ai row
		// logged with campaign 0 above counts for the channel.
		logTrackers("ad_log1", campaignID + 1, "vi");
		// The trackers are split across ad_log0 and ad_log1, so the checks must read both tables.
		logTrackers("ad_log0", campaignID, "ui", "vi", "vi_0", "vi_25");
		logTrackers("ad_log1", campaignID, "vi_50", "vi_75");

		assertTrue(MobileTestClass_Methods.WaitForViTracker(String.valueOf(campaignID), String.valueOf(channelID), start, 1));

		// Without an ae row, the video check fails and names ae as missing. The banner check
		// passes on the same rows, so it does not require ae.
		String fail = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation("video", String.valueOf(campaignID), String.valueOf(channelID), start);
		assertTrue(fail.startsWith("FAIL:\n"), fail);
		assertTrue(fail.contains("not fired for ad format video: ae\n"), fail);

		assertTrue(MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation("banner", String.valueOf(campaignID), String.valueOf(channelID), start)
				.matches("^PASS.*"));

		logTrackers("ad_log1", campaignID, "ae");
		String pass = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation("video", String.valueOf(campaignID), String.valueOf(channelID), start);
		assertTrue(pass.matches("^PASS.*"), pass);
		// ai=1 comes only from the row logged with campaign 0, and vi=1 shows the other campaign's
		// vi row was not counted.
		assertTrue(pass.contains("ai=1, ui=1, vi=1, vi_0=1, vi_25=1, vi_50=1, vi_75=1, ae=1"), pass);
	}

	@Test
	public void medMaxVideoFlagsAreTwoTokens() {
		// A plain "0" gives "0,0"; JSON whose maxvdo is "1" gives "0,1".
		assertEquals(MobileTestClass_Methods.GetFlagForMedMaxVideo("0"), "0,0");
		assertEquals(MobileTestClass_Methods.GetFlagForMedMaxVideo("{\"learnmore\":\"Learn More\", \"maxvdo\":\"1\"}"), "0,1");
	}
}
