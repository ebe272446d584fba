/*
 * Validates campaign and channel records in a MySQL database for the mobile sanity tests, and
 * reads single values such as a campaign id, playlist reference or channel api key. Each public
 * method first initializes configuration through MobileTestClass_Methods and then opens its own
 * connection. It runs one parameterized query and closes the connection before returning.
 * CampaignDataValidation copies its joined rows into an array with ResultSetToArray. It checks
 * each field through CompareTwoStringsUsingIf and turns each thrown mismatch into a report line.
 * The lookup methods print any exception, swallow it and return null or false instead.
 */
package projects.sanityTestSuite.mobile.lib;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.ResultSet;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import vlib.CustomExceptionsLib;
import vlib.MobileTestClass_Methods;

/**
 * Has only static methods and no fields, so calls share nothing except the configuration and
 * connections that MobileTestClass_Methods supplies.
 */
public class CampaignChannel_DBValidationLib {

	/**
	 * Returns a report whose text before "~" is PASS or FAIL, with each mismatch on its own line
	 * after it. Every row for the campaign must match the channel, the stored code for the chosen
	 * ad format, the pricing model, review status Approved and device iphone, all ignoring case.
	 * Exceptions are folded into the report, so callers check the prefix rather than catching.
	 */
	public static String CampaignDataValidation(String campaignName, String channelName,
			String campaign_Choose_Ad_Format, String campaign_Pricing_Model)
			throws SQLException, ClassNotFoundException, CustomExceptionsLib {
		String enter = System.getProperty("line.separator");
		StringBuilder strValidation = new StringBuilder();
		// Starts true and is only ever cleared, so a single failed check in any row makes the
		// whole result FAIL.
		boolean valid = true;
		String result = "";
		try {
			// Runs before CreateSQLConnection here and in each lookup method below, so every call
			// sets up configuration itself.
			MobileTestClass_Methods.InitializeConfiguration();
			Connection con = MobileTestClass_Methods.CreateSQLConnection();

			// The inner joins give one row per ad linked through campaign_members. A campaign with
			// three ads yields three checked rows, and a campaign with no ads or no matching
			// channel yields none. The code below reads columns by position in this select list: 0
			// name, 1 channel, 2 ad format, 4 pricing model, 5 review status, 6 device.
			String sqlSelectQuery = " SELECT cam.NAME as CampaignName, ch.name AS ChannelName, ad.ad_format as CampaignAdFormat, IFNULL(cam.video_choice,0) AS VideoChoice  , cam.model as PricingModel, cam.review_status As CampaignStatus, cam.device as DeviceType FROM campaign cam  inner join channels ch on cam.channel_choice = ch.id inner join campaign_members campm on cam.id = campm.cid inner  join ads ad on campm.ad_id = ad.id WHERE cam.NAME = ?";
			System.out.println("SQL Query For Campaign Data Validation: " + sqlSelectQuery);

			PreparedStatement selectStmt = con.prepareStatement(sqlSelectQuery);
			selectStmt.setString(1, campaignName);
			// Copying the rows into an array lets the connection close on the next line, before
			// any comparison runs.
			String[][] campaignData = ResultSetToArray(selectStmt.executeQuery());
			con.close();

			// An empty result is the only failure recorded without a comparison, and the loop
			// below then does nothing.
			if (campaignData.length == 0) {
				valid = false;
				strValidation.append("Campaign: " + campaignName + " is not found in DB." + enter);
			}

			for (int i = 0; i < campaignData.length; i++) {

				try {
					// Arguments are passed actual first, then expected. A null database value
					// makes the comparison throw NullPointerException, which these inner catches
					// do not take. Control then jumps to the outer handler, skipping the remaining
					// checks and rows.
					CompareTwoStringsUsingIf(campaignData[i][0], campaignName);
				} catch (CustomExceptionsLib mismatch) {
					valid = false;
					strValidation.append("Campaign Name - DB Mismatch: Expected: " + campaignName + " & Actual: "
							+ campaignData[i][0] + enter);

				}
				
				try {
					CompareTwoStringsUsingIf(campaignData[i][1], channelName);
				} catch (CustomExceptionsLib mismatch) {
					valid = false;
					strValidation.append("Channel Name - DB Mismatch: Expected: " + channelName + " & Actual: "
							+ campaignData[i][1] + enter);

				}

				// Maps the UI ad format label to the code stored in ads.ad_format. For example,
				// "Animated Banner" must be html, and both "Standard Skip Template" and
				// "Non-clickable Preroll" must be preroll. A label that matches no branch skips
				// the ad format check. Only the two JS labels are trimmed first, so other labels
				// with stray spaces match nothing.
				if (campaign_Choose_Ad_Format.equalsIgnoreCase("Video Banner")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "vdobanner");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "vdobanner" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Video")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "video");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "video" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Leader Video")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "leadervdo");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "leadervdo" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Banner")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "banner");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "banner" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Animated Banner")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "html");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "html" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Standard Skip Template")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "preroll");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "preroll" + " & Actual: " + campaignData[i][2] + enter);
					}
				} else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Non-clickable Preroll")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "preroll");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "preroll" + " & Actual: " + campaignData[i][2] + enter);
					}
				}
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Swipe To Reveal Video Template")) {
					// For this and the next three template formats a stored value of plain preroll
					// is also accepted. A mismatch is recorded only when the value is neither
					// s2rpreroll nor preroll, ignoring case.
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "s2rpreroll");
					} catch (CustomExceptionsLib mismatch) {
						if(!(campaignData[i][2]).equalsIgnoreCase("preroll")){
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "s2rpreroll" + " & Actual: " + campaignData[i][2] + enter);
						}
					}
				}
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Slide-out Banner Template")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "sobpreroll");
					} catch (CustomExceptionsLib mismatch) {
						if(!(campaignData[i][2]).equalsIgnoreCase("preroll")){
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "sobpreroll" + " & Actual: " + campaignData[i][2] + enter);
						}
					}
				}
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Talk2me (CTA Button) Template")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "t2mpreroll");
					} catch (CustomExceptionsLib mismatch) {
						if(!(campaignData[i][2]).equalsIgnoreCase("preroll")){
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "t2mpreroll" + " & Actual: " + campaignData[i][2] + enter);
						}
					}
				}
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Multi-video thumbnail Selection Template")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "mvtpreroll");
					} catch (CustomExceptionsLib mismatch) {
						if(!(campaignData[i][2]).equalsIgnoreCase("preroll")){
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "mvtpreroll" + " & Actual: " + campaignData[i][2] + enter);
						}
					}
				}
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("VAST Feed")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "video");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "video" + " & Actual: " + campaignData[i][2] + enter);
					}
				}

				// for tracker ad format
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "tracker");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "tracker" + " & Actual: " + campaignData[i][2] + enter);
					}
				}
				// For Interstitial ad format
				else if (campaign_Choose_Ad_Format.equalsIgnoreCase("Interstitial")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "appinterstitial");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "appinterstitial" + " & Actual: " + campaignData[i][2] + enter);
					}
				}
				
				// JS-Tags ad format
				else if (campaign_Choose_Ad_Format.trim().equalsIgnoreCase("JS Banner")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "jsbanner");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "jsbanner" + " & Actual: " + campaignData[i][2] + enter);
					}
				}
				
				else if (campaign_Choose_Ad_Format.trim().equalsIgnoreCase("JS Interstitial")) {
					try {
						CompareTwoStringsUsingIf(campaignData[i][2], "jsinter");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Ad Format:" + campaign_Choose_Ad_Format + ", DB Mismatch: "
								+ "Expected: " + "jsinter" + " & Actual: " + campaignData[i][2] + enter);
					}
				}

				// Interstitial ad format is always validated against the CPM
				// pricing model
				if (!campaign_Choose_Ad_Format.equalsIgnoreCase("Interstitial")) {
					// Every label other than Interstitial, including one that matched no branch
					// above, is compared with the pricing model passed in.
					try {
						CompareTwoStringsUsingIf(campaignData[i][4], campaign_Pricing_Model);
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append("Campaign Pricing Model - DB Mismatch: Expected: "
								+ campaign_Pricing_Model + " & Actual: " + campaignData[i][4] + enter);
					}
				} else {
					try {
						CompareTwoStringsUsingIf(campaignData[i][4], "CPM");
					} catch (CustomExceptionsLib mismatch) {
						valid = false;
						strValidation.append(
								"Campaign Pricing Model - DB Mismatch: Expected: CPM & Actual: " + campaignData[i][4]
										+ enter);
					}
				}

				try {
					// Review status and device are fixed expectations that no argument changes, so
					// a campaign for any other device always fails here.
					CompareTwoStringsUsingIf(campaignData[i][5], "Approved");
				} catch (CustomExceptionsLib mismatch) {
					valid = false;
					strValidation.append("Campaign Review Status - DB Mismatch: Expected: Approved & Actual: "
							+ campaignData[i][5] + enter);
				}

				try {
					CompareTwoStringsUsingIf(campaignData[i][6], "iphone");
				} catch (CustomExceptionsLib mismatch) {
					valid = false;
					strValidation.append("Campaign Device Type - DB Mismatch: Expected: iphone & Actual: "
							+ campaignData[i][6] + enter);
				}

			}

		} catch (NullPointerException e) {
			
			// Handled apart from other errors so that a null database value or a null ad format
			// label gives its own report line. Clearing valid makes the prefix FAIL.
			valid = false;
			strValidation.append("Null Pointer Exception Handled By Method: CampaignDataValidation" + enter);
			System.out.println("Null Pointer Exception Handled By Method: CampaignDataValidation");
			
		} catch (Throwable e) {
			// Catches everything else, including SQL and configuration failures, so the declared
			// checked exceptions never leave this block.
			valid = false;
			strValidation.append("DB validation could not be done: " + e.getMessage() + enter);
		}

		if (valid) {

			// Reached only when nothing was appended, so a passing result is "PASS~" followed by
			// this fixed sentence.
			strValidation.insert(0,
					"PASS~DB validation is successful for CampaignName, ChannelName, CampaignAdFormat, PricingModel, DeviceType, CampaignReviewStatus");
			System.out.println("Pass - Result Returned After DB Validation: ");
			System.out.println(strValidation.toString());
			
		} else {

			// Example: a found campaign whose status is Pending gives "FAIL~Campaign Review Status
			// - DB Mismatch: Expected: Approved & Actual: Pending" followed by the line separator.
			strValidation.insert(0, "FAIL" + "~");
			System.out.println("Fail - Result Returned After DB Validation: ");
			System.out.println(strValidation.toString());
		}
		result = strValidation.toString();
		System.out.println("Final Result Being Returned After DB Validation: " + strValidation.toString());
		// toString already copied the text into result, so clearing the builder leaves the
		// returned string intact.
		strValidation.delete(0, strValidation.length());
		strValidation = null;

		return result;
	}

	private static String[][] ResultSetToArray(java.sql.ResultSet rs) throws SQLException {
		int columns = rs.getMetaData().getColumnCount();
		List<String[]> rows = new ArrayList<String[]>();
		while (rs.next()) {
			String[] row = new String[columns];
			for (int c = 0; c < columns; c++) {
				// JDBC columns are 1-based while the array is 0-based, and a SQL NULL becomes a
				// null element.
				row[c] = rs.getString(c + 1);
			}
			rows.add(row);
		}
		// With no rows this returns a zero-length array, which CampaignDataValidation reports as
		// campaign not found.
		return rows.toArray(new String[0][]);
	}

	// Compares two strings ignoring case; throws when they don't match
	public static void CompareTwoStringsUsingIf(String actualValue, String expectedValue) throws CustomExceptionsLib {

		// equalsIgnoreCase is called on actualValue, so a null actual throws NullPointerException.
		// A null expected simply fails the match and throws CustomExceptionsLib. A match only
		// prints, so callers learn the outcome solely from whether an exception is thrown.
		if (actualValue.equalsIgnoreCase(expectedValue)) {
			System.out.println("Actual value: " + actualValue + " and Expected value: " + expectedValue + " are matched.");

		}

		else {
			throw new CustomExceptionsLib(
					"Actual value: " + actualValue + " and Expected value: " + expectedValue + " are not matched.");

		}

	}

	/**
	 * Returns the id of the campaign with this exact name as a string, querying the adplatform
	 * schema by name. Returns null when no row matches.
	 */
	public static String GetCampaignID(String campaignName) throws ClassNotFoundException, SQLException {

		String ID = null;
		String NewSqlQuery;
		try {

			NewSqlQuery = "select id from adplatform.campaign where name = ?";
			System.out.println("Running Query in DB : " + NewSqlQuery);

			MobileTestClass_Methods.InitializeConfiguration();
			Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();

			PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery);
			NewStmt.setString(1, campaignName);
			ResultSet NewRs = (ResultSet) NewStmt.executeQuery();
			// When several campaigns share the name, each pass overwrites ID, so the last row read
			// wins.
			while (NewRs.next()) {
				ID = (NewRs.getString("id").toString());
			}

			if (ID != null) {
				System.out.println(campaignName + " having Campaign_ID: " + ID + " is found in campaign Table.");
			}
			NewCon.close();

		} catch (Exception e) {
			// Any failure is printed and swallowed. Callers receive whatever ID held at that
			// moment, which is null if no row had been read.
			System.out.println("Exception handled by method - CampaignChannel_DBValidationLib.GetCampaignID while getting the campaign_id. "
					+ e.getMessage());
		}
		return ID;

	}

	/**
	 * Returns true only when memcamp has a row with this cid, and limit 1 means at most one row is
	 * read. An unknown or null id matches nothing and gives false, as does any exception.
	 */
	public static boolean VerifyCampaignInMemcamp(String campaignId) throws ClassNotFoundException, SQLException {

		boolean flag = false;
		String ID = null;
		String NewSqlQuery;
		try {

			NewSqlQuery = " SELECT cid AS Campaign_ID FROM memcamp where cid = ? limit 1";
			System.out.println("Running Query: " + NewSqlQuery + " to check campaign entry in memcamp table. ");

			MobileTestClass_Methods.InitializeConfiguration();
			Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();

			PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery);
			NewStmt.setString(1, campaignId);
			ResultSet NewRs = (ResultSet) NewStmt.executeQuery();
			while (NewRs.next()) {
				ID = (NewRs.getString("Campaign_ID").toString());
			}

			// Closed before the result is judged, since ID already holds everything the check
			// needs.
			NewCon.close();

			if (ID != null) {
				System.out.println("Campaign: " + campaignId + " is found in Memecamp Table with CID: " + ID);
				flag = true;
			} else {
				System.out.println(campaignId + " is not found in Memecamp Table.");
				flag = false;
			}

		} catch (Exception e) {
			flag = false;
			System.out.println("Exception handled by method - CampaignChannel_DBValidationLib.VerifyCampaignInMemcamp, while getting the campaign_id from Memcamp Table. "
					+ e.getMessage());
			}

		return flag;
	}

	/**
	 * Returns the playlist reference of the video ad attached to the named campaign, or null when
	 * no such ad is found or the query fails.
	 */
	public static String GetPlaylist_Ad_Ref(String campaignName) throws ClassNotFoundException, SQLException {

		String playListRef = null;
		String NewSqlQuery;
		try {

			// IFNULL turns a null playlist_ad_ref into "0", so a null return never means an empty
			// reference. The format and name filters sit in the join condition, which for inner
			// joins removes rows just as a WHERE clause would.
			NewSqlQuery = " SELECT IFNULL(playlist_ad_ref,0) AS PlayListRef FROM ads ad INNER JOIN campaign_members cm ON ad.id = cm.ad_id  INNER JOIN campaign cam ON cam.id = cm.cid AND ad.AD_FORMAT = 'VIDEO' AND cam.name = ?";
			System.out.println("Running Query To Get Playlist_Ad_Ref From DB: " + NewSqlQuery);

			MobileTestClass_Methods.InitializeConfiguration();
			Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();

			PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery);
			NewStmt.setString(1, campaignName);
			ResultSet NewRs = (ResultSet) NewStmt.executeQuery();
			while (NewRs.next()) {
				// When the campaign has several video ads, the last row read wins.
				playListRef = (NewRs.getString("PlayListRef").toString());
			}

			if (playListRef != null) {
				System.out.println("PlayListRef for " + campaignName + " is: " + playListRef);
			}

			NewCon.close();

		} catch (Exception e) {
			System.out.println("Exception handled by method - CampaignChannel_DBValidationLib.GetPlaylist_Ad_Ref while getting the PlayListRef. "
					+ e.getMessage());
		}

		return playListRef;

	}

	/**
	 * Looks up a channel's api key by exact channel name. Returns null when no channel matches or
	 * an exception occurs, and the last row wins if names repeat.
	 */
	public static String GetChannelAPIKey(String channelName) throws ClassNotFoundException, SQLException {

		String apiKey = null;
		String NewSqlQuery;
		try {

			NewSqlQuery = " select apikey from channels where name = ?";
			System.out.println("Running Query To Get Channel Api_Key From DB: " + NewSqlQuery);

			MobileTestClass_Methods.InitializeConfiguration();
			Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();

			PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery);
			NewStmt.setString(1, channelName);
			ResultSet NewRs = (ResultSet) NewStmt.executeQuery();
			while (NewRs.next()) {
				// A null apikey column makes toString throw. The catch below prints the message,
				// and apiKey keeps its earlier value, null if this was the first row.
				apiKey = (NewRs.getString("apikey").toString());
			}

			if (apiKey != null) {
				System.out.println("APIKey for channel: " + channelName + " is: " + apiKey);
			}

			NewCon.close();

		} catch (Exception e) {
			System.out.println("Exception handled by method - CampaignChannel_DBValidationLib.GetChannelAPIKey while getting the ApiKey. "
					+ e.getMessage());
		}

		return apiKey;

	}

}
