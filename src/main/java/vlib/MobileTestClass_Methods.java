package vlib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

import com.mysql.jdbc.Connection;

/*
 * Common helpers of the test classes: configuration, time stamps, the platform's databases, the browser,
 * the ad server's tracker checks and the result workbooks.
 *
 * Trackers: the ad server writes one row per tracker hit into adserve.ad_log0 or ad_log1 (campaign_id, channel_id,
 * measure, adpos, tstamp). Channel trackers (ai, si, ui) are counted per channel, campaign trackers (vi, vi_0,
 * vi_25, vi_50, vi_75, ae, cl, pa, upa) per campaign and channel. Third party trackers: one row per requested
 * third party tracker URL in adserve.thirdparty_log (channel_id, tracker_url, tstamp).
 * Campaign custom details hold "key":"value" pairs; "fullscreen":"1" marks a full screen banner and "maxvdo":"1"
 * a max video.
 */
public class MobileTestClass_Methods {

	public static Properties propertyConfigFile;

	static String deviceType;
	static String playerName;

	// channel side trackers: counted for the channel, whatever the campaign
	static final List<String> channelTrackers = Arrays.asList("ai", "si", "ui");

	// trackers in the order they are reported
	static final List<String> allTrackers = Arrays.asList("ai", "si", "ui", "vi", "vi_0", "vi_25", "vi_50", "vi_75", "ae", "cl", "pa", "upa");

	// ad formats that show no video: they fire ai and vi only
	static final List<String> nonVideoAdFormats = Arrays.asList("banner", "html", "jsbanner", "jsinter", "appinterstitial", "tracker");

	// ad formats that show a video without quartiles: they fire ai, vi and vi_0
	static final List<String> overlayAdFormats = Arrays.asList("overlay", "branded");

	// ad formats served by each SDK
	static final String lwSDKAdFormats = "'banner','html','leadervdo','appinterstitial','video','vdobanner'";
	static final String mediaPlayerSDKAdFormats = "'preroll','t2mpreroll','sobpreroll','s2rpreroll','mvtpreroll'";

	public MobileTestClass_Methods(String strDeviceType, String strPlayerName) {
		deviceType = strDeviceType;
		playerName = strPlayerName;
		System.out.println("Test data will be fetched for device: " + deviceType + ", player: " + playerName);
	}

	/** Loads $AUTOMATION_HOME/conf/automation.properties into propertyConfigFile. */
	public static void InitializeConfiguration() {
		String configFile = System.getenv("AUTOMATION_HOME") + "/conf/automation.properties";
		Properties properties = new Properties();
		try {
			InputStream in = new FileInputStream(configFile);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			propertyConfigFile = properties;
		} catch (IOException e) {
			System.out.println("Configuration file: " + configFile + " couldn't be read. " + e.getMessage());
		}
	}

	/** The current time, safe in file names, e.g. 01312015_142501. */
	public static String DateTimeStamp() {
		return DateTimeStamp("MMddyyyy_HHmmss");
	}

	public static String DateTimeStamp(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/*************************** Databases ***************************/

	static Connection CreateConnection(String dbNameKey) throws ClassNotFoundException, SQLException {
		if (propertyConfigFile == null) {
			InitializeConfiguration();
		}
		String url = "jdbc:mysql://" + propertyConfigFile.getProperty("dbHost") + ":" + propertyConfigFile.getProperty("dbPort")
				+ "/" + propertyConfigFile.getProperty(dbNameKey);
		Class.forName("com.mysql.jdbc.Driver");
		return (Connection) DriverManager.getConnection(url, propertyConfigFile.getProperty("dbUserName"),
				propertyConfigFile.getProperty("dbPassword"));
	}

	/** The portal database (adplatform). */
	public static Connection CreateSQLConnection() throws ClassNotFoundException, SQLException {
		return CreateConnection("dbName");
	}

	/** The ad server's database (adserve): tracker logs ad_log0 and ad_log1, rtb_bidlog, rtb_winlog. */
	public static Connection CreateServeSQLConnection() throws ClassNotFoundException, SQLException {
		return CreateConnection("serveDbName");
	}

	/** The reports database. */
	public static Connection CreateReportSQLConnection() throws ClassNotFoundException, SQLException {
		return CreateConnection("reportDbName");
	}

	/** The records of the query, without a header row; an empty result gives an array of length 0. */
	public static String[][] ExecuteMySQLQueryReturnsArray(Connection con, String sqlQuery) throws SQLException {
		List<String[]> records = new ArrayList<String[]>();
		Statement stmt = con.createStatement();
		try {
			ResultSet rs = stmt.executeQuery(sqlQuery);
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				records.add(ReadRecord(rs, columns));
			}
		} finally {
			stmt.close();
		}
		return records.toArray(new String[records.size()][]);
	}

	/** The column labels (aliases) of the query. */
	public static String[] ExecuteMySQLQueryReturnsOnlyColumnNames(Connection con, String sqlQuery) throws SQLException {
		Statement stmt = con.createStatement();
		try {
			ResultSetMetaData metaData = stmt.executeQuery(sqlQuery).getMetaData();
			String[] columnNames = new String[metaData.getColumnCount()];
			for (int i = 0; i < columnNames.length; i++) {
				columnNames[i] = metaData.getColumnLabel(i + 1);
			}
			return columnNames;
		} finally {
			stmt.close();
		}
	}

	/** The first record of the query; an empty result gives an array of length 0. */
	public static String[] ExecuteMySQLQueryReturns1DArray(Connection con, String sqlQuery) throws SQLException {
		String[][] records = ExecuteMySQLQueryReturnsArray(con, sqlQuery);
		if (records.length == 0) {
			return new String[0];
		}
		return records[0];
	}

	// the record at the cursor, NULL as ""
	static String[] ReadRecord(ResultSet rs, int columns) throws SQLException {
		String[] record = new String[columns];
		for (int i = 0; i < columns; i++) {
			String value = rs.getString(i + 1);
			record[i] = (value == null) ? "" : value;
		}
		return record;
	}

	// row 0 = column labels, then the records
	static String[][] ExecuteMySQLQueryReturnsArrayWithColumnNames(Connection con, String sqlQuery) throws SQLException {
		String[] columnNames = ExecuteMySQLQueryReturnsOnlyColumnNames(con, sqlQuery);
		String[][] records = ExecuteMySQLQueryReturnsArray(con, sqlQuery);
		String[][] output = new String[records.length + 1][];
		output[0] = columnNames;
		System.arraycopy(records, 0, output, 1, records.length);
		System.out.println("Number of records received from DB: " + records.length);
		return output;
	}

	/** The serve database's current time, yyyy-MM-dd HH:mm:ss. */
	public static String GetCurrentDBTime() throws ClassNotFoundException, SQLException {
		Connection con = CreateServeSQLConnection();
		try {
			return ExecuteMySQLQueryReturns1DArray(con, "SELECT DATE_FORMAT(NOW(), '%Y-%m-%d %H:%i:%s')")[0];
		} finally {
			con.close();
		}
	}

	/**
	 * Online test data: the running campaigns of the device whose channel supports online ad formats.
	 * Row 0 holds the column labels.
	 */
	public static String[][] GetInputDataFromMySQL(Connection con, String deviceType) throws SQLException {
		String sqlQuery = "SELECT ad.ad_format AS Ad_Format, ch.apikey AS Channel_APIKEY, cam.id AS Campaign_ID, ch.id AS Channel_ID, "
				+ "CEIL(IFNULL(ad.duration,0)) AS Ads_Duration, ch.online_ad_formats AS Online_Channel_Supported_Ad_Formats, "
				+ "cam.device AS Device_Type, IFNULL(ad.tracker_url,0) AS Tracker_URL, IFNULL(cam.video_choice,0) AS Video_Choice, "
				+ "IFNULL(ad.ad_details,0) AS Ad_Details "
				+ "FROM campaign cam "
				+ "INNER JOIN memcamp mc ON mc.cid = cam.id "
				+ "INNER JOIN channels ch ON ch.id = cam.channel_choice "
				+ "INNER JOIN campaign_members cm ON cm.cid = cam.id "
				+ "INNER JOIN ads ad ON ad.id = cm.ad_id "
				+ "WHERE cam.status = 'running' AND cam.device = '" + deviceType + "' "
				+ "AND IFNULL(ch.online_ad_formats,'') <> '' "
				+ "ORDER BY cam.id, ad.id";
		System.out.println("Query to get online test data: " + sqlQuery);
		return ExecuteMySQLQueryReturnsArrayWithColumnNames(con, sqlQuery);
	}

	/**
	 * SDK test data: the running campaigns of the device with the ad formats that the SDK serves
	 * (LWSDK: banner, html, leadervdo, appinterstitial, video, vdobanner; MediaPlayer: the preroll formats).
	 * Row 0 holds the column labels.
	 */
	public static String[][] GetInputDataFromMySQLForSDK(Connection con, String deviceType, String sdkType) throws SQLException {
		String adFormats = sdkType.equalsIgnoreCase("MediaPlayer") ? mediaPlayerSDKAdFormats : lwSDKAdFormats;
		String sqlQuery = "SELECT cam.id AS Campaign_ID, ch.id AS Channel_ID, CEIL(IFNULL(ad.duration,0)) AS Ads_Duration, "
				+ "ch.apikey AS Channel_APIKEY, ad.ad_format AS Ad_Format, IFNULL(ad.dimension,0) AS Ads_Dimension, "
				+ "IFNULL(cam.custom_details,0) AS Custom_Details, IFNULL(ad.expandable_video,0) AS Expandable_Video, "
				+ "IFNULL(ad.template_layout,0) AS Ad_Template_Layout "
				+ "FROM campaign cam "
				+ "INNER JOIN memcamp mc ON mc.cid = cam.id "
				+ "INNER JOIN channels ch ON ch.id = cam.channel_choice "
				+ "INNER JOIN campaign_members cm ON cm.cid = cam.id "
				+ "INNER JOIN ads ad ON ad.id = cm.ad_id "
				+ "WHERE cam.status = 'running' AND cam.device = '" + deviceType + "' "
				+ "AND ad.ad_format IN (" + adFormats + ") "
				+ "ORDER BY cam.id, ad.id";
		System.out.println("Query to get " + sdkType + " SDK test data: " + sqlQuery);
		return ExecuteMySQLQueryReturnsArrayWithColumnNames(con, sqlQuery);
	}

	/**
	 * The full screen banner and max video flags of the campaign's custom details, as "fullscreen,maxvdo";
	 * "0" where absent.
	 */
	public static String GetFlagForMedMaxVideo(String customDetails) {
		String fullscreenBanner = "0";
		String maxVideo = "0";
		List<String> details = Arrays.asList(customDetails.replace("{", "").replace("}", "").split(","));
		for (int i = 0; i < details.size(); i++) {
			String detail = details.get(i).trim().toLowerCase();
			List<String> keyValue = Arrays.asList(detail.split(":"));
			if (keyValue.size() < 2) {
				continue;
			}
			if (detail.matches("^\"fullscreen\".*")) {
				fullscreenBanner = keyValue.get(1).replace("\"", "").trim();
			} else if (detail.matches("^\"maxvdo\".*")) {
				maxVideo = keyValue.get(1).replace("\"", "").trim();
			}
		}
		System.out.println("Full Screen Banner Flag: " + fullscreenBanner + ", Max Video Flag: " + maxVideo);
		return fullscreenBanner.concat(",").concat(maxVideo);
	}

	/*************************** Browser ***************************/

	/** Chromium through chromedriver, in a window on DISPLAY; chromeArgs (e.g. --proxy-server=host:port) are added. */
	public static WebDriver WebDriverSetUp(String browser, String[] chromeArgs) {
		if (!browser.equalsIgnoreCase("chrome")) {
			System.out.println("Browser: " + browser + " is not set up on this machine, Chrome will be used.");
		}
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--no-sandbox", "--disable-dev-shm-usage", "--disable-gpu", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync");
		if (chromeArgs != null) {
			for (String arg : chromeArgs) {
				options.addArguments(arg);
				if (arg.startsWith("--proxy-server")) {
					// send loopback requests through the proxy too
					options.addArguments("--proxy-bypass-list=<-loopback>");
				}
			}
		}
		WebDriver driver = new ChromeDriver(options);
		System.out.println("Browser is started: " + driver.toString());
		return driver;
	}

	/** Browses the channel's VAST test URL (the serve URL with output=vast). */
	public static void BrowseVastTestURL(String browser, String apiKey) throws InterruptedException {
		if (propertyConfigFile == null) {
			InitializeConfiguration();
		}
		String vastURL = propertyConfigFile.getProperty("mobileBaseTestURL") + "sleepAfter=0;adFormat=preappvideo;ak=" + apiKey
				+ ";version=1.0;cb=[timestamp];output=vast";
		WebDriver driver = WebDriverSetUp(browser, null);
		try {
			System.out.println("Browsing VAST Test URL: " + vastURL);
			driver.get(vastURL);
			Thread.sleep(3000);
		} finally {
			driver.quit();
		}
	}

	/** Waits while the served ad plays: bannerDelay for banners, else its duration (nonBannerDelay if unknown) and 2 s for its last trackers. */
	public static void WaitForAdToPlay(String adFormat, int adDuration) throws InterruptedException {
		int wait;
		if (adFormat.equalsIgnoreCase("banner") || adFormat.equalsIgnoreCase("html")) {
			wait = Integer.parseInt(propertyConfigFile.getProperty("bannerDelay").toString());
		} else {
			wait = (adDuration > 0 ? adDuration : Integer.parseInt(propertyConfigFile.getProperty("nonBannerDelay").toString())) + 2;
		}
		System.out.println("Sleeping Thread for: " + wait + " seconds");
		Thread.sleep(wait * 1000L);
	}

	/*************************** Trackers ***************************/

	// tracker name -> {count for the channel, count for the campaign on that channel}, since trackerStartTime
	static Map<String, int[]> GetTrackerCounts(Connection con, String campaignID, String channelID, String trackerStartTime) throws SQLException {
		String sqlQuery = "SELECT measure, COUNT(*), SUM(IF(campaign_id = ?, 1, 0)) FROM ("
				+ "SELECT campaign_id, measure FROM ad_log0 WHERE channel_id = ? AND tstamp >= ? "
				+ "UNION ALL "
				+ "SELECT campaign_id, measure FROM ad_log1 WHERE channel_id = ? AND tstamp >= ?"
				+ ") AS tmp GROUP BY measure";
		Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		PreparedStatement stmt = con.prepareStatement(sqlQuery);
		try {
			stmt.setString(1, campaignID);
			stmt.setString(2, channelID);
			stmt.setString(3, trackerStartTime);
			stmt.setString(4, channelID);
			stmt.setString(5, trackerStartTime);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				counts.put(rs.getString(1).toLowerCase(), new int[] { rs.getInt(2), rs.getInt(3) });
			}
		} finally {
			stmt.close();
		}
		return counts;
	}

	// count of a tracker: channel trackers for the channel, the others for the campaign
	static int TrackerCount(Map<String, int[]> counts, String trackerName) {
		int[] count = counts.get(trackerName);
		if (count == null) {
			return 0;
		}
		return channelTrackers.contains(trackerName) ? count[0] : count[1];
	}

	// polls the tracker logs every second, for at most maxWait seconds, until the tracker is found
	static boolean WaitForTracker(String trackerName, String campaignID, String channelID, String trackerStartTime, int maxWait)
			throws ClassNotFoundException, SQLException, InterruptedException {
		Connection con = CreateServeSQLConnection();
		try {
			for (int i = 0; i <= maxWait; i++) {
				Map<String, int[]> counts = GetTrackerCounts(con, campaignID, channelID, trackerStartTime);
				if (TrackerCount(counts, trackerName) > 0) {
					System.out.println("Tracker " + trackerName + " is found for campaign: " + campaignID + ", channel: " + channelID + " after " + i + " sec.");
					return true;
				}
				if (i < maxWait) {
					Thread.sleep(1000);
				}
			}
		} finally {
			con.close();
		}
		System.out.println("Tracker " + trackerName + " wasn't found for campaign: " + campaignID + ", channel: " + channelID + " in " + maxWait + " sec.");
		return false;
	}

	/** True when a vi tracker of the campaign on the channel is logged since trackerStartTime, within maxWait seconds. */
	public static boolean WaitForViTracker(String campaignID, String channelID, String trackerStartTime, int maxWait)
			throws ClassNotFoundException, SQLException, InterruptedException {
		return WaitForTracker("vi", campaignID, channelID, trackerStartTime, maxWait);
	}

	/** Waits, for at most maxWait seconds, until the ad has ended (ae tracker), once the ad was shown (ui and vi trackers). */
	public static void WaitForAeTrackerAfterCheckingUiAndVi(String campaignID, String channelID, String trackerStartTime, int maxWait)
			throws ClassNotFoundException, SQLException, InterruptedException {
		Connection con = CreateServeSQLConnection();
		try {
			boolean uiAndViFound = false;
			for (int i = 0; i <= maxWait; i++) {
				Map<String, int[]> counts = GetTrackerCounts(con, campaignID, channelID, trackerStartTime);
				if (!uiAndViFound && TrackerCount(counts, "ui") > 0 && TrackerCount(counts, "vi") > 0) {
					uiAndViFound = true;
					System.out.println("ui and vi trackers are found after " + i + " sec, waiting for ae tracker...");
				}
				if (uiAndViFound && TrackerCount(counts, "ae") > 0) {
					System.out.println("ae tracker is found after " + i + " sec.");
					return;
				}
				if (i < maxWait) {
					Thread.sleep(1000);
				}
			}
			System.out.println("ae tracker wasn't found in " + maxWait + " sec. ui and vi trackers found: " + uiAndViFound);
		} finally {
			con.close();
		}
	}

	// the trackers that an ad of this format fires when it is shown to the end
	static List<String> ExpectedTrackers(String adFormat) {
		if (nonVideoAdFormats.contains(adFormat.toLowerCase())) {
			return Arrays.asList("ai", "vi");
		} else if (overlayAdFormats.contains(adFormat.toLowerCase())) {
			return Arrays.asList("ai", "vi", "vi_0");
		} else {
			return Arrays.asList("ai", "ui", "vi", "vi_0", "vi_25", "vi_50", "vi_75", "ae");
		}
	}

	/**
	 * Checks that the trackers the ad format must fire were logged since trackerStartTime.
	 * Returns "PASS: ..." on one line with the counts found, or "FAIL:\n..." naming the missing trackers.
	 */
	public static String MobileAds_VdopiaTrackerValidation(String adFormat, String campaignID, String channelID, String trackerStartTime)
			throws ClassNotFoundException, SQLException {
		Connection con = CreateServeSQLConnection();
		Map<String, int[]> counts;
		try {
			counts = GetTrackerCounts(con, campaignID, channelID, trackerStartTime);
		} finally {
			con.close();
		}

		List<String> trackers = new ArrayList<String>(allTrackers);
		for (String trackerName : counts.keySet()) {
			if (!trackers.contains(trackerName)) {
				trackers.add(trackerName);
			}
		}
		String found = "";
		for (String trackerName : trackers) {
			int count = TrackerCount(counts, trackerName);
			if (count > 0) {
				found = found + (found.isEmpty() ? "" : ", ") + trackerName + "=" + count;
			}
		}
		String missing = "";
		for (String trackerName : ExpectedTrackers(adFormat)) {
			if (TrackerCount(counts, trackerName) < 1) {
				missing = missing + (missing.isEmpty() ? "" : ", ") + trackerName;
			}
		}

		String result;
		if (missing.isEmpty()) {
			result = "PASS: Trackers fired for ad format " + adFormat + ": " + found;
		} else {
			result = "FAIL:\nTrackers not fired for ad format " + adFormat + ": " + missing + "\nTrackers fired: " + (found.isEmpty() ? "none" : found);
		}
		System.out.println("Tracker validation for campaign: " + campaignID + ", channel: " + channelID + " since " + trackerStartTime + " - " + result);
		return result;
	}

	/** Tracker check of the campaign test page: the same check as MobileAds_VdopiaTrackerValidation. */
	public static String MobileAds_VdopiaTrackerValidationForCampaignTestPage(String adFormat, String campaignID, String channelID, String trackerStartTime)
			throws ClassNotFoundException, SQLException {
		return MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
	}

	/**
	 * Checks that every expected third party tracker URL (whitespace separated; "0" or empty: none) was requested
	 * for the channel since trackerStartTime: a row of adserve.thirdparty_log whose tracker_url starts with it.
	 */
	public static String MobileAds_ThirdPartyTrackerValidation(String channelID, String trackerStartTime, String expectedTrackerURLs)
			throws ClassNotFoundException, SQLException {
		if (expectedTrackerURLs == null || expectedTrackerURLs.trim().isEmpty() || expectedTrackerURLs.trim().equals("0")) {
			return "PASS: No third party tracker";
		}
		List<String> firedURLs = new ArrayList<String>();
		Connection con = CreateServeSQLConnection();
		try {
			PreparedStatement stmt = con.prepareStatement("SELECT tracker_url FROM thirdparty_log WHERE channel_id = ? AND tstamp >= ?");
			stmt.setString(1, channelID);
			stmt.setString(2, trackerStartTime);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				firedURLs.add(rs.getString(1));
			}
			stmt.close();
		} finally {
			con.close();
		}

		String found = "";
		String missing = "";
		for (String expectedURL : expectedTrackerURLs.trim().split("\\s+")) {
			boolean fired = false;
			for (String firedURL : firedURLs) {
				if (firedURL != null && firedURL.startsWith(expectedURL)) {
					fired = true;
					break;
				}
			}
			if (fired) {
				found = found + (found.isEmpty() ? "" : ", ") + expectedURL;
			} else {
				missing = missing + "Third party tracker wasn't fired: " + expectedURL + "\n";
			}
		}
		String result = missing.isEmpty() ? "PASS: Third party trackers fired: " + found : "FAIL:\n" + missing;
		System.out.println("Third party tracker validation for channel: " + channelID + " - " + result);
		return result;
	}

	/*************************** Result workbooks ***************************/

	/** Writes the results into the "Test_Results" column of the workbook's first sheet, result i in data row i+1. */
	public static void WritingTestResultsInExcelSheet(File resultFile, List<String> results) throws IOException, BiffException, WriteException {
		WritingTestResultsInExcelSheet(resultFile, results, "Test_Results");
	}

	/** Writes the results into the column with that header (made in the first free column if missing). */
	public static void WritingTestResultsInExcelSheet(File resultFile, List<String> results, String columnName)
			throws IOException, BiffException, WriteException {
		Workbook workbook = Workbook.getWorkbook(resultFile);
		WritableWorkbook copy = Workbook.createWorkbook(resultFile, workbook);
		try {
			WritableSheet sheet = copy.getSheet(0);
			int column = -1;
			for (int c = 0; c < sheet.getColumns(); c++) {
				if (sheet.getCell(c, 0).getContents().trim().equals(columnName)) {
					column = c;
					break;
				}
			}
			if (column < 0) {
				column = sheet.getColumns();
				sheet.addCell(new Label(column, 0, columnName));
			}
			for (int i = 0; i < results.size(); i++) {
				sheet.addCell(new Label(column, i + 1, results.get(i)));
			}
			copy.write();
			System.out.println("Test results are written in column: " + columnName + " of file: " + resultFile);
		} finally {
			copy.close();
			workbook.close();
		}
	}

	/** Creates the xls with one sheet: key 0 is the header row, keys 1..n the rows. */
	public static void CreateTestResultsInExcelSheet(String xlsPath, String sheetName, TreeMap<Integer, List<String>> rows)
			throws IOException, WriteException {
		WritableWorkbook workbook = Workbook.createWorkbook(new File(xlsPath));
		try {
			WritableSheet sheet = workbook.createSheet(sheetName, 0);
			for (Map.Entry<Integer, List<String>> row : rows.entrySet()) {
				for (int column = 0; column < row.getValue().size(); column++) {
					sheet.addCell(new Label(column, row.getKey(), row.getValue().get(column)));
				}
			}
			workbook.write();
			System.out.println("Test results are written in file: " + xlsPath);
		} finally {
			workbook.close();
		}
	}
}
