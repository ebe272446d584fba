/*
 * Creates a mobile portal channel and then one campaign on it for each priority level: Roadblock,
 * Backfill and best effort. It waits until the database shows all three campaigns in memcamp, then
 * loads the channel's ad URL once per level to confirm that the campaign serves before pausing it.
 * BeforeTestSetup reads config, copies the test data workbook to a result file and creates the
 * channel. The three tests then run in TestNG priority order, passing state through fields: the
 * channel name and its result list, campaignNameByPriority, campName and resultString.
 * CreatePriorityCampaign and serv each add one line to resultsList, and AfterTest writes the list
 * to the result workbook and the master result sheet.
 */
package projects.sanityTestSuite.mobile;

import com.mysql.jdbc.Connection;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationLib;

import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.XlsLib;

public class SanityTestSuite_PriorityLevelTest {
	String objectRepositoryLocation;
	String portalAdminURL;
	String gmailUserNameForPortal;
	String gmailPasswordForPortal;
	String publisherEmail;
	String advertiserEmail;
	String channelNameForPriorityTest;
	/**
	 * This is the comma-split result of channel creation: element 0 is the success flag checked
	 * before each campaign and element 1 is the printed message. It stays null if creation threw.
	 */
	List<String> channelResultList;
	StringBuilder resultString;
	List<String> resultsList = new ArrayList<String>();
	String enter;
	String testDataFileLocation;
	File testResultFile;
	/**
	 * Maps each priority to its generated campaign name. It is filled whether or not creation
	 * succeeded, and serv reads it to look up the campaign ID.
	 */
	Map<String, String> campaignNameByPriority;
	/**
	 * Holds only the names of campaigns reported as created; WaitForCampaignCreation continues
	 * only when all three are here.
	 */
	List<String> campName;
	/**
	 * The order here is the order in which campaigns are created and served.
	 */
	String[] prorities = { "Roadblock", "Backfill", "best effort" };
	/**
	 * Stays null until serv starts; each priority level then gets a fresh browser.
	 */
	WebDriver driver;
	String browser;

	@Parameters({ "browser" })
	@BeforeClass
	public void BeforeTestSetup(String browser) throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, AWTException, WriteException {
		/*
		 * Initializing Test Setup - Configuration file, Object Repository, Test Data
		 * file, Test Result File, Channel and Campaign Account
		 */
		System.out.println();
		System.out
				.println(
						"************** Starting Test:  Sanity Test Suite - Campaign Priority Test " + " at Time: "
								+ MobileTestClass_Methods.DateTimeStamp() + " *************");// class and test
																												// details
		System.out.println();
		MobileTestClass_Methods.InitializeConfiguration(); // config file initialization
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		System.out
				.println("Portal Admin URL: " + portalAdminURL + " will be used for channel and campiagn creation.");
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal")
				.toString();
		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal")
				.toString();
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite")
				.toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite")
				.toString();
		System.out.println("Channel will be created for account: " + publisherEmail
				+ " and Campaign will be created for account: " + advertiserEmail);
		objectRepositoryLocation = System.getenv("AUTOMATION_HOME")
				+ "/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls";
		System.out.println("Object Repository is located at: " + objectRepositoryLocation);

		// this section is only for SS related automation
		testDataFileLocation = System.getenv("AUTOMATION_HOME")
				+ "/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PriorityLevelTest.xls"; // where test
																											// data file
																											// is present
		String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
				+ "/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTest_PriorityLevelTest_TestResults"; // destination
																													// for
																													// test
																													// result
		testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension); // test
																												// result
																												// file
																												// where
																												// results
																												// will
																												// be
																												// written

		enter = System.getProperty("line.separator");
		// The channel is created during setup so every test shares it; it is created with "Chrome"
		// directly, and the browser parameter is stored afterwards for serv.
		channelNameForPriorityTest = CreateChannel();
		this.browser = browser;
	}

	public String CreateChannel() throws BiffException, SecurityException, IllegalArgumentException, IOException,
			ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
			InterruptedException, AWTException {

		String channelName = null;
		try {

			// The timestamp suffix keeps channel names distinct across runs; the name is returned
			// even if creation fails.
			channelName = "Channel_SS110_" + MobileTestClass_Methods.DateTimeStamp();
			String channelCreationResult = ChannelCreationLib.ChannelCreationMethod("Chrome", objectRepositoryLocation,
					portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail, channelName,
					"Pre App Video", "Mobile Web", "No", "https://www.twitter.com", "Finance");
			channelResultList = Arrays.asList(channelCreationResult.split(","));
			System.out.println("Channel Creation Result: " + channelResultList.get(1).toString());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return channelName;
	}

	@Test(priority = 1)
	public void CreatePriorityCampaign() throws ClassNotFoundException, SQLException {

		// Fresh builder and collections are made here, and serv later relies on resultString and
		// campaignNameByPriority being set by this method.
		resultString = new StringBuilder();
		campaignNameByPriority = new HashMap<String, String>();
		campName = new ArrayList<String>();
		for (String priority_Level : prorities) {
			try {
				String campaignName = "Campaign_" + priority_Level + "_"
						+ MobileTestClass_Methods.DateTimeStamp();
				String channelName = channelNameForPriorityTest;
				// The name is recorded before creation is tried, so serv still finds a name for a
				// level whose campaign failed.
				campaignNameByPriority.put(priority_Level, campaignName);
				System.out.println();
				System.out.println("************** Running Sanity Suite ID: SS_M_110 at time: "
						+ MobileTestClass_Methods.DateTimeStamp() + " *******************");
				System.out.println();
				// If channel creation threw, channelResultList is null and this line throws; the
				// catch then appends the exception message, once for each of the three levels.
				if (channelResultList.get(0).equalsIgnoreCase("true")) {
					// The instance is discarded; the priority level reaches the library only
					// through this constructor, because CampaignCreationMethod takes no priority
					// argument.
					new CampaignCreationLib(priority_Level);
					String campaignCreationResult = CampaignCreationLib.CampaignCreationMethod("Chrome",
							objectRepositoryLocation, portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal,
							advertiserEmail, channelName, campaignName, "Animated Banner", "CPM", "21", "", "", "", "",
							"", "", "", "", "", "Yes", "Yes", "320x480", "", "No", "No", "No", "No", "No", "No", "No",
							"No", "mp4", "No");
					System.out.println("Print Campaign Result For Debugging: " + campaignCreationResult);
					// The "##"-split result has the success flag in element 0; the message in
					// element 1 is appended in both branches.
					List<String> campaignResultList = Arrays.asList(campaignCreationResult.split("##"));
					if (campaignResultList.get(0).equalsIgnoreCase("true")) {
						System.out.println("Campaign Result Flag: " + campaignResultList.get(0)
								+ ", Campaign is created successfully");
						campName.add(campaignName);
						resultString.append(campaignResultList.get(1));
					} else {
						System.out.println("Campaign wasn't created successfully.");
						resultString.append(campaignResultList.get(1));
					}
				} else {
					System.out.println("Channel wasn't created successfully.");
				}
			} catch (Exception e) {
				System.out.println("Exception Message: " + e.getMessage());
				resultString.append(e.getMessage());
			}
		}

		// The messages for all three levels are combined into one resultsList entry, and this
		// method adds no PASS/FAIL prefix.
		resultsList.add(resultString.toString());
		System.out.println("Result String is cleared after end of this iteration.");
		resultString.delete(0, resultString.length());
	}

	@Test(priority = 2)
	public void WaitForCampaignCreation() throws SQLException, ClassNotFoundException, InterruptedException {

		// Exactly three successful creations are required; with fewer, the wait is skipped and
		// only a message is printed.
		if (campName.size() == 3) {

			// Counts memcamp rows whose cid belongs to a campaign with one of the three names; the
			// loop waits for a count of exactly 3.
			String sqlSelectQuery = " select count(*) from memcamp where cid in " + " (select id from campaign where name in ('"
					+ campName.get(0) + "' , " + "'" + campName.get(1) + "' , " + "'" + campName.get(2)
					+ "' )); ";
			System.out.println("SQL Query To Campaign Data: " + sqlSelectQuery);

			// Polls up to 200 times with a 1 s sleep after each miss, opening and closing a
			// connection on every try; if the count never reaches 3, the loop ends without
			// recording anything.
			for (int i = 0; i < 200; i++) {
				Connection con = MobileTestClass_Methods.CreateSQLConnection();
				String[][] campaignData = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(con,
						sqlSelectQuery);
				con.close();
				// The count comes back as text in the first cell of the returned array.
				int count = Integer.parseInt(campaignData[0][0]);
				if (count == 3) {
					System.out.println("Campaign entry found in memcamp");
					break;
				} else {
					System.out.println("waiting for campaigns entry in memcamp.... ");
					Thread.sleep(1000);
				}
			}

		} else {
			System.out.println("Unable to create 3 campaign");
		}
	}

	@Test(priority = 3)
	public void serv() throws MalformedURLException, InterruptedException, ClassNotFoundException, SQLException,
			InvocationTargetException {

		boolean servStatus = true;
		String channelID = RTBLib.GetChannelID(channelNameForPriorityTest);
		String apiKey = RTBLib.GetChannelApiKey(channelNameForPriorityTest);
		String campaignID = "";
		String trackerStartTime = "";
		String localCampaignName = "";

		String mobileBaseServerURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobileBaseTestURL")
				.toString();
		// The same URL is used for every level; only the channel's api key ties it to this test's
		// channel.
		String url = mobileBaseServerURL + "sleepAfter=0;" + "adFormat=html;" + "ak=" + apiKey + ";"
				+ "version=1.0;" + "expandable=required;cb=[timestamp];output=html";

		// The builder is cleared because CreatePriorityCampaign's text was already saved; it is
		// non-null only if that test ran first.
		resultString.delete(0, resultString.length());
		for (String priority_Level : prorities) {
			System.out.println("Serving for Priority Level: " + priority_Level);
			localCampaignName = campaignNameByPriority.get(priority_Level);
			System.out.println("Serving for Campaign Name: " + localCampaignName);
			campaignID = RTBLib.GetCampaignID(localCampaignName);
			System.out.println("Serving for Campaign ID: " + campaignID);
			if (driver != null) {
				driver.quit(); // the previous priority level's browser
			}
			driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);
			// The start time comes from the database clock and is read just before the page load;
			// it is passed to WaitForViTracker with the campaign and channel IDs and 30.
			trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
			System.out.println("trackerStartTime is: " + trackerStartTime);
			driver.get(url);
			Thread.sleep(2000);
			servStatus = MobileTestClass_Methods.WaitForViTracker(campaignID, channelID, trackerStartTime, 30);
			// The loop stops at the first level that is not served, so later levels are neither
			// loaded nor reported; a campaign that serves is paused via RTBLib before the next
			// level's load.
			if (servStatus == false) {

				resultString.append("FAIL:" + enter + "Campaign: " + localCampaignName + " of priority: "
						+ priority_Level + " was not served successfully.");
				System.out.println("FAIL:" + enter + "Campaign: " + localCampaignName + " of priority: "
						+ priority_Level + " was not served successfully.");
				break;
			} else {
				resultString.append("PASS:" + enter + "Campaign: " + localCampaignName + " of priority: "
						+ priority_Level + " was served successfully.");
				System.out.println("PASS:" + enter + "Campaign: " + localCampaignName + " of priority: "
						+ priority_Level + " was served successfully.");
				RTBLib.PauseCampaign(localCampaignName);
			}
		}
		// Adds a single entry holding every PASS/FAIL line, even when the loop stopped early.
		resultsList.add(resultString.toString());
	}

	@AfterClass
	public void AfterTest() throws RowsExceededException, WriteException, BiffException, IOException,
			InterruptedException {
		String resultSheetName = "SS_PriLevelTest";
		File f = new File(testDataFileLocation);
		// The first row of the workbook is left out of the count registered in
		// TestSuiteClass.totalTC.
		int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
		TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
		// driver is null if serv never got as far as opening a browser.
		if (driver != null) {
			driver.quit();
		}
		System.out.println("******** Sanity Test Suite - Campaign Priority Test is over at time: "
				+ MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: "
				+ "**************");
		System.out.println();
		// resultsList holds up to two entries here, one from campaign creation and one from
		// serving, and it is cleared right after writing.
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList); // Writing test result in
																								// test result file
		resultsList.clear(); // clearing result list

		// result updation after completing test case
		XlsLib result = new XlsLib();
		// The written result workbook is read back and copied into the "SS_PriLevelTest" sheet of
		// TestSuiteClass.executionResult.
		String[][] Data = result.dataFromExcel(testResultFile.toString());
		result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
		System.out.println("******** Results have been written: *************");
	}
}
