/*
 * Runs a TestNG sanity sequence against the mobile ad admin portal. Setup creates a video channel
 * and campaign through the creation libraries, looks up the campaign's ids and API key in MySQL,
 * and opens one WebDriver that all tests share. Thirteen priority-ordered tests then search,
 * clone, edit, start and serve the campaign, mostly acting on the clone. They carry page state,
 * window handles and field values from one test to the next. The static testContinue flag gates
 * the chain: exceptions and some failed checks clear it, and later tests then record SKIP. Each
 * test stores a row in Result_map keyed by TC_count, and the after-class hook writes those rows to
 * Excel and HTML and registers rerun targets.
 */
package projects.sanityTestSuite.mobile;

import com.mysql.jdbc.Connection;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.sikuli.script.FindFailed;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.CampaignChannel_DBValidationLib;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;
import projects.sanityTestSuite.mobile.lib.CampaignCreationModule_MobileLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.CaptureScreenShotLib;
import vlib.CustomExceptionsLib;
import vlib.Excel2Html;
import vlib.KeyBoardActionsUsingRobotLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.SikuliLib;
import vlib.StringLib;
import vlib.WebElementsLib;
import vlib.XlsLib;

/**
 * TestNG runs all tests of this class on one instance, so instance fields filled by setup and by
 * earlier tests are still set when later tests read them. These include names, ids, window handles
 * and canvasURLResult.
 */
public class SanityTestSuite_PortalChecks_Vadmin {

	/**
	 * This flag is the gate for the whole chain. Each test throws CustomExceptionsLib at its start
	 * when it is false, and that becomes a SKIP row. Success paths set it true again and catch
	 * blocks set it false. Because it is static, setup resets it before anything runs.
	 */
	static boolean testContinue;
	String camapignBrowser, locationToSaveSceenShot;
	/**
	 * Portal settings, credentials and names are filled once in BeforeTestSetUp. campaignId,
	 * channelId, adDuration and channelAPIKey come from the first row of its SQL lookup, while
	 * clonedCampaignID is looked up again by the test page and frequency tests.
	 */
	String portalAdminURL, gmailUserNameForPortal, campaignId, campaignName,
			channelName, channelId, campaignNameForSanity, channelNameForSanity,
			objectRepository, gmailPasswordForPortal, publisherEmail,
			advertiserEmail, adFormat, adDuration, channelAPIKey,
			advertiserHomeWindow, clonedCampaignName, clonedCampaignID,
			testDataFileLocation;

	File testResultFile;
	String campaign_Frequency_Cap_Day;
	String mobileBaseServerURL;

	String destinationFileLocation;
	String verifyCreativeCampaign;
	/**
	 * Holds the on-screen image check made while the test page is open in
	 * PortalCheck_CampaignTestPage. PortalCheck_VerifyCanvasURLIsDisplayed treats this initial
	 * empty string as a check that never ran and records SKIP.
	 */
	String canvasURLResult = "";

	WebDriver driver;
	boolean resultFlag = true;
	List<String> resultString = new ArrayList<String>();
	String enter = System.getProperty("line.separator");
	/**
	 * Row counter for Result_map. Setup stores the header row at key 0, and each test increments
	 * the counter before building its row. With all 13 tests run the keys are 0 to 13, and
	 * AfterTest reports 13 as the test total.
	 */
	static int TC_count;

	// Create a TreeMap to hold the data
	TreeMap<Integer, List<String>> Result_map = new TreeMap<Integer, List<String>>();
	/**
	 * Scratch list for page-level element lookups. Each FindPageWebElements call overwrites it,
	 * and it is cleared after its first element is clicked.
	 */
	List<WebElement> listWebElement = new ArrayList<WebElement>();

	/**
	 * Chooses fresh or rerun output paths, reads portal settings, and creates the channel and then
	 * the campaign through the creation libraries, which receive the browser name, portal URL and
	 * credentials. It then opens the shared driver. When both creations reported success, it
	 * fetches the campaign id, channel id, ad duration and channel API key from the database. A
	 * failed creation does not stop setup; it clears testContinue so every test records SKIP.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Parameters({ "browser" })
	@BeforeClass
	public void BeforeTestSetUp(String browser) throws SQLException,
			ClassNotFoundException, InterruptedException, BiffException,
			SecurityException, IllegalArgumentException, IOException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, FindFailed, AWTException {

		// Both statics keep their values for the life of the JVM, so they are reset here before
		// the header row is stored at key 0.
		testContinue = true;
		TC_count = 0;
		MobileTestClass_Methods.InitializeConfiguration();

		// TestSuiteClass.isFresh picks between a first run and a rerun. The two paths differ in
		// the banner, the result workbook name and the screenshot folder, so a rerun does not
		// overwrite the first run's files.
		if (TestSuiteClass.isFresh) {

			System.out
					.println("#############################################################################");
			System.out
					.println("\t\tSTARTING PORTAL CHECK VADMIN TEST CASE EXECUTION");
			System.out
					.println("#############################################################################");

			destinationFileLocation = TestSuiteClass.resultFileLocation
					+ "/Mobile_SanityTestSuite_VadminPortalChecks.xls";
			System.out.println("Result location for execution : "
					+ destinationFileLocation);

			// AUTOMATION_HOME must be set: System.getenv returns null for a missing variable, and
			// concat would then throw NullPointerException. The folder path ends with a slash
			// because screenshot file names are concatenated straight onto it.
			locationToSaveSceenShot = System.getenv("AUTOMATION_HOME").concat(
					"/screenshots/campaignScreenShots/SanitySuite/");
		} else {
			System.out.println();
			System.out
					.println("************** Starting ReRun Test:  Sanity Test Suite - Portal Check VAdmin Test  at Time: "
							+ MobileTestClass_Methods.DateTimeStamp()
							+ " *************");
			System.out.println();
			destinationFileLocation = TestSuiteClass.resultFileLocation
					+ "/Mobile_SanityTestSuite_VadminPortalChecks_ReRun.xls";
			System.out.println("Result location for ReRun execution : "
					+ destinationFileLocation);
			locationToSaveSceenShot = System.getenv("AUTOMATION_HOME").concat(
					"/screenshots/campaignScreenShots/SanitySuite_ReRun/");
		}

		camapignBrowser = browser;

		// Each configuration key must exist. Properties.getProperty returns null for a missing
		// key, and calling toString on that throws before any channel is created.
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile
				.getProperty("mobilePortalAdminURL").toString();
		System.out.println("Portal Admin URL: " + portalAdminURL
				+ " will be used for channel and campiagn creation.");

		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile
				.getProperty("gmailUserNameForPortal").toString();

		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile
				.getProperty("gmailPasswordForPortal").toString();

		mobileBaseServerURL = MobileTestClass_Methods.propertyConfigFile
				.getProperty("mobileBaseTestURL").toString();

		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty(
				"publisherEmailForSanitySuite").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile
				.getProperty("advertiserEmailForSanitySuite").toString();

		// Every test that looks elements up by field name passes this workbook path to
		// WebElementsLib.
		objectRepository = System
				.getenv("AUTOMATION_HOME")
				.concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		System.out.println("Object Repository is located at: "
				+ objectRepository);

		// Header row for the results sheet. Its five columns line up with the four fields each
		// test adds to its own list plus the final result text.
		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();

		String SanitySuiteID = "Sanity Suite ID", TC_Description = "Test Case Description", TC_ExpectedResult = "Test Case Expected Result", TC_ActualResult = "Test_Results";

		resultsList.add("S.No");
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);
		resultsList.add(TC_ActualResult);

		// adding column header to hash map
		Result_map.put(TC_count, resultsList);
		System.out.println("Value is added to hash map");

		// Timestamped names keep each run's channel and campaign distinct, which matters because
		// the database lookup below finds the campaign by name and advertiser email.
		channelNameForSanity = "Channel_Sanity_"
				+ MobileTestClass_Methods.DateTimeStamp();

		campaignNameForSanity = "Campaign_Sanity_"
				+ MobileTestClass_Methods.DateTimeStamp();

		// Start With Channel Creation
		String channelResult = "";

		// Creates the channel the campaign will target. The result is a comma-separated string
		// whose first field is compared with 'true' ignoring case: 'true,...' continues to
		// campaign creation, while 'false,...' clears testContinue.
		channelResult = ChannelCreationLib.ChannelCreationMethod(browser,
				objectRepository, portalAdminURL, gmailUserNameForPortal,
				gmailPasswordForPortal, publisherEmail,
				channelNameForSanity, "Preroll", "iOS App", "No",
				"https://www.gmail.com", "Books");

		List<String> channelResultList = Arrays.asList(channelResult
				.split(","));
		if (channelResultList.get(0).equalsIgnoreCase("true")) {

			// After channel creation starting with campaign creation
			String campaignResult = CampaignCreationLib
					.CampaignCreationMethod(
							browser,
							objectRepository,
							portalAdminURL,
							gmailUserNameForPortal,
							gmailPasswordForPortal,
							advertiserEmail,
							channelNameForSanity,
							campaignNameForSanity,
							"Video",
							"CPM",
							"1",
							"10",
							"100",
							"",
							"",
							"",
							"",
							"",
							"",
							"ALL",
							"No",
							"Yes",
							"320x48",
							"",
							"No",
							"No",
							"No",
							"No",
							"No",
							"No",
							"No",
							"No",
							"mp4",
							"No");

			// Unlike the channel result, the campaign result is split on '##', and only its first
			// field decides success.
			List<String> campaignResultList = Arrays.asList(campaignResult
					.split("##"));

			if (campaignResultList.get(0).equalsIgnoreCase("true")) {
				System.out.println("Campaign was created successfully.");
			} else {
				testContinue = false;
				System.out
						.println("Campaign Wasn't Created Succesfully, Skipping This Test.");
			}

		} else {
			testContinue = false;
			System.out
					.println("Channel Wasn't Created Succesfully, Skipping Camapign Creation.");
		}

		// calling the web driver for the future use
		driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);

		// The driver is created just above even when a creation failed, so tests can still take
		// screenshots and AfterTest can quit it. The database lookup and the derived names run
		// only when both creations succeeded.
		if (testContinue) {

			campaignName = campaignNameForSanity;
			channelName = channelNameForSanity;
			// The same format used for creation; it is later passed to
			// CampaignCreationModule_MobileLib and to the test page tracker validation.
			adFormat = "Video";

			Connection con = MobileTestClass_Methods.CreateSQLConnection();
			// Joins campaign, its members, ads, the chosen channel and the advertiser. The columns
			// are campaign id, channel id, the channel API key, and the ad duration rounded up,
			// defaulting to 15 when null (e.g. 14.2 becomes 15). Campaigns whose channel_choice is
			// null or 0 are excluded. The advertiser email and campaign name are inserted into the
			// text as quoted literals.
			String sqlSelectQuery = " SELECT c.id AS Campaign_Id, c.channel_choice AS Channel_Id, CEIL(IFNULL(ad.duration,15)) AS Ads_Duration, ch.apikey "
					+ " FROM campaign c "
					+ " INNER JOIN campaign_members cm ON c.id = cm.cid "
					+ " INNER JOIN ads ad ON cm.ad_id = ad.id "
					+ " INNER JOIN channels ch "
					+ " ON c.channel_choice = ch.id "
					+ " INNER JOIN advertiser a ON c.advertiser_id = a.id "
					+ " WHERE ifnull(c.channel_choice,0) <> 0 AND a.email = '"
					+ advertiserEmail
					+ "' "
					+ "AND c.name = '" + campaignName + "' ; ";

			System.out.println("SQL Query To Campaign Data: " + sqlSelectQuery);
			String[][] campaignData = MobileTestClass_Methods
					.ExecuteMySQLQueryReturnsArray(con, sqlSelectQuery);
			con.close();

			// Columns are read by position from the first returned row, in SELECT order; if
			// several ad rows match, the first one wins.
			campaignId = campaignData[0][0];
			channelId = campaignData[0][1];
			adDuration = campaignData[0][2];
			channelAPIKey = campaignData[0][3];

			System.out.println("Test Data: campaignId: " + campaignId
					+ " ,campaignName: " + campaignName + " ,channelName: "
					+ channelName + " ,adFormat: " + adFormat + " ,channelId: "
					+ channelId + " ,adDuration: " + adDuration
					+ "channelAPIKey: " + channelAPIKey);

			// The clone made in PortalCheck_CloneCampaign gets this name. Most later tests search,
			// edit, start or serve it under this name.
			clonedCampaignName = "Cloned_Campaign_"
					+ MobileTestClass_Methods.DateTimeStamp();
			System.out
					.println("Cloned Campaign Name Will Be Used As: "
							+ clonedCampaignName);

			// The daily cap is one. PortalCheck_EditBudgetAndScheduling enters it into the clone's
			// budget form, and PortalCheck_CheckFrequency parses the same string to decide how
			// many serves should succeed.
			campaign_Frequency_Cap_Day = "1";
			System.out
					.println("campaign_Frequency_Cap_Day: "
							+ campaign_Frequency_Cap_Day);
		}

	}

	/**
	 * Logs in to the admin portal, opens the advertiser account in its new window, and searches
	 * that account's campaigns first by name and then by id. It leaves the driver on the
	 * advertiser window showing search results, and PortalCheck_CloneCampaign clicks its clone
	 * button on that screen without searching again.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Test(priority = 1)
	public void PortalCheck_SearchCampaignByNameOrID()
			throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Search Campaign By Name and ID *********************");
		System.out.println();

		// Helper libraries are built with the shared driver before their static methods are used.
		// Tests build WebElementsLib again with a different label, 'Campaign' or 'Portal Checks',
		// before each group of lookups that needs it.
		new WebElementsLib(driver, objectRepository, "Campaign");
		new CampaignCreationModule_MobileLib(driver, adFormat);
		new ChannelCreationModule_MobileLib(driver);

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		// The counter is bumped before the row is built so the row key and the S.No column agree;
		// with the header at key 0, the first test is row 1.
		TC_count++;

		String SanitySuiteID = "SS_M_078", TC_Description = "Check whether the campaign is searched on basis of campaign name and campaign id", TC_ExpectedResult = "Campaign should be searched.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			// The skip gate: throwing CustomExceptionsLib here sends control to the first catch,
			// which prefixes SKIP and keeps testContinue false without taking a screenshot.
			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			// The test starts from the portal URL, so it does not depend on where setup left the
			// browser.
			driver.get(portalAdminURL);
			System.out.println("Browsing Portal Admin URL: " + portalAdminURL);
			LoginLib.LogIn();
			System.out.println("Clicked on big login button");
			LoginLib.SignIn(gmailUserNameForPortal, gmailPasswordForPortal);
			System.out.println("User: " + gmailUserNameForPortal
					+ " logged in successfully for campaign creation.");

			listWebElement = WebElementsLib
					.FindPageWebElements("Home");
			// The first element listed for the Home page is taken as the advertiser link, and the
			// list is cleared after the click.
			listWebElement.get(0).click();
			listWebElement.clear();

			System.out.println("Clicked Advertiser link On Home Page");

			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(
					advertiserEmail, "Advertiser Search");
			System.out.println("Search Advertiser: " + advertiserEmail);

			ChannelCreationModule_MobileLib
					.MoveToPublisherAdvertiserAccount(advertiserEmail);
			System.out.println("Clicked On Advertiser Email: "
					+ advertiserEmail);

			// Finding the parent window
			advertiserHomeWindow = driver.getWindowHandle();

			// Switches through every open handle and stays on the last one the set yields, which
			// the code takes as the advertiser window just opened. advertiserHomeWindow keeps the
			// earlier handle for switching back.
			for (String addCampaignScreen : driver.getWindowHandles()) {
				driver.switchTo().window(addCampaignScreen);
			}
			System.out.println("Switched To New Screen, Advertiser Email page");

			CampaignCreationModule_MobileLib
					.EnterCampaignDetail_ClickSearch(campaignName);
			System.out
					.println("Search Campaign In Home Screen By Campaign Name: "
							+ campaignName);

			// The helper's returned text is appended to the result before the fixed success line,
			// so it is part of what finally classifies.
			result += CampaignCreationModule_MobileLib
					.VerifyCampaignInSearchResultsOnAdvertiserHome(campaignName) + "\n";
			System.out
					.println("Campaign was searched successfully by Campaign Name: "
							+ campaignName);

			result += "Campaign was searched successfully by Campaign Name: "
					+ campaignName + "\n";

			// Going back to the advertiser home campaign list makes the id search start from the
			// same screen as the name search.
			listWebElement = WebElementsLib.FindPageWebElements("Advertiser Home-Campaigns Link");
			listWebElement.get(0).click();
			System.out
					.println("Click Again On Campaign Link To Go To Advertiser Home Screen");

			CampaignCreationModule_MobileLib.EnterCampaignDetail_ClickSearch(campaignId);
			System.out
					.println("Search Campaign In Home Screen By Campaign ID: "
							+ campaignId);

			// After searching by id, the results are still checked for the campaign name rather
			// than the id.
			result += CampaignCreationModule_MobileLib
					.VerifyCampaignInSearchResultsOnAdvertiserHome(campaignName) + "\n";
			System.out.println("Campaign was searched successfully"
					+ " by Campaign ID.");

			result += "Campaign was searched successfully by Campaign ID: "
					+ campaignId + "\n";

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			// A skip keeps any text gathered so far behind the prefix, e.g. 'SKIP: This Test is
			// skipped due to failure of previous Test'; finally then adds another SKIP line on
			// top.
			result += e.getMessage();

			// Any message containing "SKIP" means test is skipped
			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {
			// Only unexpected exceptions get a screenshot, named with the test's prefix plus a
			// timestamp inside the run's screenshot folder.
			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot
							.concat("SearchCampaign_"
									+ MobileTestClass_Methods
											.DateTimeStamp().concat(".png")));

			System.out.println(e.getMessage());
			System.out.println("Not able to search Campaign.");

			// Here the result is replaced rather than appended, so success text gathered before
			// the exception is dropped from the report.
			result = "FAIL:" + enter
					+ "There was some problem while searching Campaign: "
					+ campaignName + enter + e.getMessage();

			testContinue = false;

		} finally {

			// SKIP is checked first, then FAIL, and anything else is PASS, so text holding both
			// SKIP and FAIL counts as SKIP. Every branch stores the row under TC_count, so the
			// report has a line for each test that ran.
			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				// A failed row stacks labels, e.g. 'FAIL \nFAIL:\nThere was some problem while
				// searching Campaign: ...'.
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				// Assert.fail throws only after the row is stored, so the report keeps the row
				// while TestNG marks the test failed; later tests are gated by testContinue as set
				// above.
				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}
	}

	/**
	 * Clones the campaign shown in the search results that the previous test left on screen. It
	 * gives the copy clonedCampaignName and the CPM model, saves it, and then tries to pause the
	 * original through RTBLib.
	 */
	@Test(priority = 2)
	public void PortalCheck_CloneCampaign() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Clone Campaign *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_082", TC_Description = "Check whether the advertiser is able to clone the campaign", TC_ExpectedResult = "Campaign should be cloned successfully.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			// The clone button and the clone form fields are looked up under the 'Portal Checks'
			// label.
			new WebElementsLib(driver, objectRepository, "Portal Checks");

			WebElement cloneCampaignButton = WebElementsLib
					.FindWebElementByFieldName("Campaign Edit Clone",
							"ImageButton_CampaignSearchResults_CloneCampaign");
			cloneCampaignButton.click();
			System.out.println("Clicked on Clone Campaign Button");

			WebElement cloneCampaignName = WebElementsLib
					.FindWebElementByFieldName("Campaign Clone Screen",
							"TextBox_CampaignClone_CampaignName");
			// Clearing first makes the field hold exactly clonedCampaignName, whatever the form
			// showed before.
			cloneCampaignName.clear();
			cloneCampaignName.sendKeys(clonedCampaignName);
			System.out.println("Cloned Campaign Name is entered as: "
					+ clonedCampaignName);

			WebElement cloneCampaignModel = WebElementsLib
					.FindWebElementByFieldName("Campaign Clone Screen",
							"DropDown_CampaignClone_CampaignModel");
			// Select.selectByVisibleText throws NoSuchElementException when no option reads
			// exactly 'CPM', and that lands in the generic catch as a FAIL with a screenshot.
			Select cloneCampaignModelDropDown = new Select(cloneCampaignModel);
			cloneCampaignModelDropDown.selectByVisibleText("CPM");
			System.out.println("Cloned Campaign Model selected is as: CPM");

			WebElement cloneCampaignSave = WebElementsLib
					.FindWebElementByFieldName("Campaign Clone Screen",
							"Button_CampaignClone_SaveCampaign");
			cloneCampaignSave.click();
			System.out.println("Clicked on Save Clone Campaign");
			System.out.println("Campaign: " + campaignName
					+ " is cloned successfully and saved as: "
					+ clonedCampaignName);

			// The PASS text is recorded as soon as save is clicked, before the pause attempt. A
			// later exception appends FAIL text to it, and finally checks for FAIL before falling
			// back to PASS.
			result += "PASS:" + enter + "Campaign: " + campaignName
					+ " is cloned successfully and saved as: "
					+ clonedCampaignName + "\n";

			/*
			 * Pause the original campaign as other operation will be performed
			 * on cloned campaign.
			 */
			System.out
					.println("Now trying to pause the original campaign as other operation will be performed on cloned campaign: "
							+ clonedCampaignName + " ....... ");

			// The pause outcome is only logged; a false return leaves the result and testContinue
			// unchanged.
			if (RTBLib.PauseCampaign(campaignName)) {

				System.out.println("Original Campaign: " + campaignName
						+ " is paused successfully.");
			} else {
				System.out.println("Original Campaign: " + campaignName
						+ " wasn't paused.");
			}

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {
			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("CloneCampaign_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Campaign: " + campaignName
					+ " wasn't cloned successfully");

			// Unlike the first test, the FAIL text is appended here, so the earlier PASS line
			// stays visible in the report above it.
			result += "FAIL:" + enter + "Campaign: " + campaignName
					+ " wasn't cloned successfully." + enter + e.getMessage()
					+ "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}

	}

	/**
	 * Finds the clone through the advertiser home search, opens its edit page, and checks the
	 * page's instruction text to confirm the editor opened. The next edit tests work on the edit
	 * page this test leaves open.
	 */
	@Test(priority = 3)
	public void PortalCheck_EditCampaign() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Campaign *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_081, SS_M_116",

		TC_Description = "Check whether the advertiser is able to edit the campaign."
				+ "Create the clone of the campaign and check for its creation and serving.",

		TC_ExpectedResult = "Campaign should be edited successfully.";

		WebElement editCampaign = null;
		WebElement editMsg = null;
		String msg;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Campaign");

			// The search runs on the advertiser window that the first test switched to; this test
			// does not navigate there itself.
			CampaignCreationModule_MobileLib
					.EnterCampaignDetail_ClickSearch(clonedCampaignName);
			System.out
					.println("Search Cloned Campaign In Home Screen By Campaign Name: "
							+ clonedCampaignName);

			// Here the helper's returned text is not kept; the call is used to reach and confirm
			// the results before the edit button is clicked.
			CampaignCreationModule_MobileLib
					.VerifyCampaignInSearchResultsOnAdvertiserHome(clonedCampaignName);
			System.out
					.println("Cloned Campaign is displayed in search results on searching by campaign name.");

			new WebElementsLib(driver, objectRepository, "Portal Checks");

			editCampaign = WebElementsLib.FindWebElementByFieldName(
					"Campaign Edit Clone",
					"ImageButton_CampaignSearchResults_EditCampaign");
			editCampaign.click();
			// A fixed one-second pause after clicking Edit gives the edit page time to load before
			// its message table is looked up.
			Thread.sleep(1000);
			System.out.println("Clicked on Edit Button");

			editMsg = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Home", "Table_EditCampaign_EditMessage");
			// Both the page text and the expected sentence are lower-cased, so the check ignores
			// case but still needs the whole sentence as a substring.
			msg = editMsg.getText().trim().toString().toLowerCase();

			String expectedMsg = "Click on column values to edit Image Name, Destination Url";

			if (msg.contains(expectedMsg.toLowerCase())) {
				System.out.println("Campaign: " + clonedCampaignName
						+ " was edited successfully.");
				result += "PASS:Campaign: " + clonedCampaignName
						+ " was edited successfully." + enter
						+ "Expected Message: " + msg + "\n";

			} else {
				System.out.println("Campaign: " + clonedCampaignName
						+ " wasn't edited successfully.");
				result += "FAIL:Campaign: " + clonedCampaignName
						+ " wasn't edited successfully." + "\n";

			}

			// testContinue is set true here even when the message check above wrote FAIL. The
			// following edit tests therefore still run, while finally reports this one as failed.
			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditCampaign_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Campaign: " + campaignName
					+ " wasn't edited successfully");

			result += "FAIL:" + enter + "Campaign: " + clonedCampaignName
					+ " wasn't edited successfully." + enter + e.getMessage()
					+ "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}

	}

	/**
	 * On the edit page left open by PortalCheck_EditCampaign, opens the impression tracker editor,
	 * enters two tracker URLs in one box, saves, and waits for the tracker label to show them. The
	 * test passes only when both URLs appear in the label text.
	 */
	@Test(priority = 4)
	public void PortalCheck_EditImpressionTracker() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Campaign - Impression Tracker *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_119, SS_M_121",

		TC_Description = "Check whether the trackers can be edited once the campaign is saved."
				+ "Check whether we are able to add more than one impression tracker in a campaign.",

		TC_ExpectedResult = "Trackers should be edited succesfully.";

		WebElement editCampaignTrackerLabel = null;
		WebElement trackerElement = null;
		WebElement trackerLabel = null;
		String trackerURL1 = null, trackerURL2 = null;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Portal Checks");

			editCampaignTrackerLabel = WebElementsLib
					.FindWebElementByFieldName(
							"Edit Campaign-Edit Impression Tracker",
							"Label_EditCampaign_ImpressionTracker");

			// Clicking the label opens the editable box, and the short sleep gives it time to
			// appear before the lookup.
			editCampaignTrackerLabel.click();
			Thread.sleep(250);

			System.out.println("Clicked on edit label to enter tracker information");

			trackerElement = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Impression Tracker-Enter Details",
					"TextBox_EditCampaign_ImressionTracker");

			trackerElement.click();
			System.out.println("Clicked on Tracker - Editable Area");

			trackerElement.clear();

			trackerURL1 = "https://www.google.com";
			trackerURL2 = "https://www.facebook.com";

			// Both trackers go into one box separated by a space; this is how the test adds more
			// than one impression tracker.
			trackerElement.sendKeys(trackerURL1 + " " + trackerURL2);
			System.out.println("Entered Impression Tracker URLs:  "
					+ trackerURL1 + " , " + trackerURL2);

			WebElement save = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Impression Tracker-Enter Details",
					"Button_EditCampaign_SaveImressionTracker");
			save.click();
			System.out
					.println("Clicked Save Button.... after entering impression tracker...");

			// The label is looked up again after saving rather than reusing
			// editCampaignTrackerLabel from before the edit.
			trackerLabel = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Edit Impression Tracker",
					"Label_EditCampaign_ImpressionTracker");

			// Waits up to 30 seconds for the first URL to appear in the label. If it never does,
			// WebDriverWait throws TimeoutException, which the generic catch reports as FAIL with
			// a screenshot.
			WebDriverWait w = new WebDriverWait(driver, 30);
			w.until(ExpectedConditions.textToBePresentInElement(trackerLabel,
					trackerURL1));

			String enteredTrackers = trackerLabel.getText().trim().toString();
			System.out.println("Text displayed for Impression Tracker: "
					+ enteredTrackers);

			// The wait covers only trackerURL1, so the second URL is checked here; a label showing
			// just the first URL gives FAIL.
			if (enteredTrackers.contains(trackerURL1)
					&& enteredTrackers.contains(trackerURL2)) {

				System.out
						.println("Imression Tracker is edited successfully and "
								+ "New URLs are displayed in Portal.");
				result += "PASS:Impression Tracker is edited successfully and "
						+ "New URLs are displayed in Portal \n";
			} else {
				System.out.println("Modified Imression Tracker URLs are not "
						+ "displayed in Portal.");
				result += "FAIL:Modified Imression Tracker URLs are not "
						+ "displayed in Portal \n";
			}

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {
			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditTracker_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out
					.println("Impression Trackers for campaign: "
							+ campaignName + " wasn't edited successfully");

			result += "FAIL:Impression Trackers for campaign: "
					+ clonedCampaignName + " wasn't edited successfully."
					+ enter + e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}

	}

	/**
	 * Edits the clone's custom canvas URL on the still-open edit page, accepts any alert the save
	 * raises, and waits up to 45 seconds for the label to show the new URL. The on-page image
	 * check is separate: it runs in PortalCheck_CampaignTestPage and is reported by
	 * PortalCheck_VerifyCanvasURLIsDisplayed.
	 */
	@Test(priority = 5)
	public void PortalCheck_EditCanvasURL() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Campaign - Canvas URL *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_112",

		TC_Description = "Check whether Custom Canvas URL can be edited for a video campaign.",

		TC_ExpectedResult = "Canvas URL should be edited successfully.";

		WebElement editCampaignLabel = null;
		WebElement canvasElement = null;
		WebElement canvasLabel = null;
		String canvasURL = null;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Portal Checks");

			// As with the tracker, clicking the label opens the editable box; the 250 ms sleep
			// gives it time to appear.
			editCampaignLabel = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Edit Canvas URL",
					"Label_EditCampaign_CanvasURL");

			editCampaignLabel.click();
			Thread.sleep(250);

			System.out.println("Clicked on edit label");

			canvasElement = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Canvas URL-Enter Details",
					"TextBox_EditCampaign_CanvasURL");

			canvasElement.click();
			System.out.println("Clicked on Canvas URL - Editable Area");

			canvasElement.clear();

			canvasURL = "http://images.example/canvas-image.jpg";

			canvasElement.sendKeys(canvasURL);
			System.out.println("Entered Canvas URL: " + canvasURL);

			WebElement save = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Canvas URL-Enter Details",
					"Button_EditCampaign_SaveCanvasURL");
			save.click();
			System.out
					.println("Clicked Save Button.... after entering canvas url...");

			// The module library is rebuilt with the 'Video' format before its alert check. The
			// sleep after it gives the page time to settle before the label is read again.
			new CampaignCreationModule_MobileLib(driver, "Video");
			CampaignCreationModule_MobileLib.CheckIfAlertPresent();

			Thread.sleep(1500);
			System.out.println("Accept alert if there any");

			canvasLabel = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Edit Canvas URL",
					"Label_EditCampaign_CanvasURL");

			WebDriverWait w = new WebDriverWait(driver, 45);
			w.until(ExpectedConditions.textToBePresentInElement(canvasLabel,
					canvasURL));

			String enteredURL = canvasLabel.getText().trim().toString();
			System.out.println("Text displayed for Canvas URL: " + enteredURL);

			// The check passes when the trimmed label text contains the URL anywhere.
			if (enteredURL.contains(canvasURL)) {

				System.out.println("Canvas URL is edited successfully and "
						+ "New URL is displayed in Portal.");
				result += "PASS:Canvas URL is edited successfully and "
						+ "New URL is displayed in Portal. \n";
			} else {
				System.out.println("Modified Canvas URL is not "
						+ "displayed in Portal.");
				result += "FAIL:" + enter
						+ "Modified Canvas URL is not "
						+ "displayed in Portal. \n";
			}

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditCanvasURL_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Canvas URL for campaign: " + campaignName
					+ " wasn't edited successfully");

			result += "FAIL:Canvas URL for campaign: " + clonedCampaignName
					+ " wasn't edited successfully."
					+ enter + e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}
	}

	/**
	 * Replaces the clone's video creative. It opens the advertisement editor, switches into the
	 * upload frame 'f1', and clicks the native browse and upload buttons by screen image through
	 * SikuliLib. It then waits for two status messages, closes the floating window by script, and
	 * steps through the remaining ad screens. Reaching the end without an exception counts as
	 * PASS.
	 */
	@Test(priority = 6)
	public void PortalCheck_EditCreative() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Campaign - Change Creative *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_118",

		TC_Description = "Verify if creative can be edited.",

		TC_ExpectedResult = "Creative should be edited successfully.";

		WebElement editAdvertisement = null;
		WebElement saveAndContiniue_CreateAd = null;
		WebElement saveAndContiniue_CompanionBanner = null;
		WebElement Next_CompanionBanner = null;
		WebElement withOutTalk2Me = null;
		WebElement withOutTalk2MeSaveContinue = null;
		WebElement saveCreative = null;
		WebElement changeCreative = null;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Portal Checks");

			editAdvertisement = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Edit Advertisements",
					"Button_EditCampaign_EditAdvertisements");

			editAdvertisement.click();
			Thread.sleep(250);
			System.out.println("Click to edit Advertisment");

			changeCreative = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Advertisements-Change Creative",
					"Button_EditCampaign_ChangeCreative");
			changeCreative.click();
			System.out.println("Clicked on change creative");

			// Waits up to 30 seconds for frame 'f1' and switches into it; every lookup until
			// defaultContent below is made inside that frame.
			new WebDriverWait(driver, 30)
					.until(ExpectedConditions
							.frameToBeAvailableAndSwitchToIt("f1"));
			System.out.println("Switched to new frame");

			// The browse button image differs by OS: hosts whose os.name starts with 'Windows' use
			// the image under specific_Windows, and all others use the generic one. Sikuli matches
			// against what is on the screen, so the browser window has to be visible.
			if (System.getProperty("os.name").matches("^Windows.*")) {
				SikuliLib.ClickObjectUsingSikuli(System.getenv(
						"AUTOMATION_HOME").concat(
								"/object_repository/mobileObjectRepository/images" +
										"/specific_Windows/Video_Browse_Button.png"));
			} else {
				SikuliLib.ClickObjectUsingSikuli(System.getenv(
						"AUTOMATION_HOME").concat(
								"/object_repository/mobileObjectRepository/images" +
										"/Video_Browse_Button.png"));
			}

			System.out
					.println("Clicked on browse button through sikuli for uploading video");

			new CampaignCreationModule_MobileLib(driver, "Video");

			CampaignCreationModule_MobileLib
					.Video_ChooseFileFormat("rv");
			System.out.println("Video File Format selected as: rv");

			SikuliLib.ClickObjectUsingSikuli(System.getenv(
					"AUTOMATION_HOME").concat(
							"/object_repository/mobileObjectRepository/images" +
									"/Video_Upload_Button.png"));

			System.out
					.println("Clicked on upload button through sikuli");

			/*
			 * Explicit wait until text - Please click on save creative to
			 * continue.
			 */
			String desiredText = "Please click on save creative to continue";
			// Waits for the frame's msg div to show the save prompt before saving. The same helper
			// is reused below with the error-class div and the upload-success text.
			String elementXPathLocator = "//div[@class='msg']";

			CampaignCreationModule_MobileLib
					.CheckForUploadVideoText(elementXPathLocator,
							desiredText);

			/*
			 * Since the text is visible which means new video is selected and
			 * uploaded successfully.
			 */

			System.out.println("New Video is selected and uploaded successfully. ");

			saveCreative = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Advertisements-Save Creative",
					"Button_EditCampaign_SaveCreative");
			saveCreative.click();
			System.out.println("Clicked on save creative button");

			/*
			 * Explicit wait until text - Creative uploaded successfully.
			 */
			String desiredText1 = "Creative uploaded successfully";
			String elementXPathLocator1 = "//div[@class='error']";

			CampaignCreationModule_MobileLib.CheckForUploadVideoText(
					elementXPathLocator1, desiredText1);

			/*
			 * Since the text is visible which means new video is selected and
			 * uploaded successfully.
			 */

			System.out.println("New Video is uploaded and saved successfully. ");

			// The frame is left first, so the closing script and the following Save and Continue
			// lookups run against the top-level page.
			driver.switchTo().defaultContent();
			System.out.println("Closing the Change Creative Screen.");

			// Runs the page's own hiddenFloatingDiv function through JavascriptExecutor to close
			// the change-creative window instead of clicking a close control.
			String js = "javascript:hiddenFloatingDiv('windowcontent','');void(0);";
			System.out.println("Executing Java Script: " + js);
			((JavascriptExecutor) driver).executeScript(js);

			// The same repository field is looked up twice. The Create Ad screen and the companion
			// banner screen use the same Save and Continue locator, and each lookup finds the
			// button on whichever screen is showing at that moment.
			saveAndContiniue_CreateAd = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Advertisements-Continue",
					"Button_EditCampaign_EditCreative_SaveAndContinue");
			saveAndContiniue_CreateAd.click();

			System.out.println("Save and Continue button is clicked on Create Ad Screen. ");

			saveAndContiniue_CompanionBanner = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Advertisements-Continue",
					"Button_EditCampaign_EditCreative_SaveAndContinue");
			saveAndContiniue_CompanionBanner.click();
			System.out
					.println("Save and Continue button is clicked on Choose Companion Banner Screen. ");

			// After the two Save and Continue clicks, the companion banner screen's Next button
			// and then the continue-without option with its own save finish the ad flow.
			Next_CompanionBanner = WebElementsLib
					.FindWebElementByFieldName(
							"Edit Campaign-Advertisements-Continue On Companion Banner",
							"Button_EditCampaign_EditCreative_CompanionBannerNext");
			Next_CompanionBanner.click();
			System.out.println("Next button is clicked on companion Banner Screen.");

			withOutTalk2Me = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Advertisements-Continue Without Talk2Me",
					"RadioButton_EditCampaign_ContinueWithoutTalk2Me");
			withOutTalk2Me.click();

			withOutTalk2MeSaveContinue = WebElementsLib
					.FindWebElementByFieldName(
							"Edit Campaign-Advertisements-Continue Without Talk2Me",
							"Button_EditCampaign_SaveandContinueWithoutTalk2Me");
			withOutTalk2MeSaveContinue.click();

			System.out
					.println("Save and Continue button is clicked on Choose Talk2Me Feature Screen. ");

			// This test does not serve the campaign. It records PASS once the whole flow has
			// completed without an exception.
			result += "PASS:Creative for campaign: " + clonedCampaignName
					+ " was edited successfully. \n";

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditCreative_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Creative for campaign: " + campaignName
					+ " wasn't edited successfully");

			result += "FAIL:creative for campaign: " + clonedCampaignName
					+ " wasn't edited successfully." + enter + e.getMessage()
					+ "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}
	}

	/**
	 * Checks the edit page's companion banner entry. If its Edit button is displayed, the test
	 * reads the advertisement name, opens the editor, and has the library choose the 320x48
	 * banner; otherwise it records FAIL.
	 */
	@Test(priority = 7)
	public void PortalCheck_EditCompanionBanner() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Companion Banner *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_120",

		TC_Description = "Check whether we are able to add more than one companion banner in a campaign.",

		TC_ExpectedResult = "More than one companion banner should added successfully.";

		WebElement editCompanionBanner = null;
		String creativeName = null;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Portal Checks");
			editCompanionBanner = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Home-Edit Companion Banner",
					"Button_EditCampaign_EditCompanionBamner");

			System.out.println("Check edit Companion banner is displayed on screen");

			if (editCompanionBanner.isDisplayed()) {

				// The advertisement name is read before clicking Edit, because the editor opens
				// afterwards and the name is passed to Companion_Banner together with the size.
				creativeName = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Home-Edit Companion Banner",
								"Label_EditCampaign_AdvertiseName")
								.getText().trim().toString();

				editCompanionBanner.click();
				System.out.println("Click on Edit button of Companion banner: " + creativeName);

				// The module library is rebuilt with adFormat ('Video' from setup), and
				// WebElementsLib with 'Campaign', before Companion_Banner is called.
				new CampaignCreationModule_MobileLib(driver,
						adFormat);

				// Select the companion Banner Tab
				new WebElementsLib(driver, objectRepository, "Campaign");
				CampaignCreationModule_MobileLib.Companion_Banner(creativeName,
						"320x48");
				System.out.println("Banner Creative Name is selected as: 320x48");

				System.out.println("Companion Banner was edited "
						+ "successfully for campaign: " + clonedCampaignName);

				result += "PASS:" + enter
						+ "Companion Banner was edited "
						+ "successfully for campaign: " + clonedCampaignName
						+ "\n";
			} else {
				System.out.println("Companion Banner wasn't existed "
						+ "in campaign: " + clonedCampaignName
						+ " so skipping this test.");

				result += "FAIL:" + enter
						+ "Companion Banner wasn't existed "
						+ "in campaign: " + clonedCampaignName
						+ " so skipping this test. \n";
			}

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditCompanionBanner_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Companion Banner wasn't edited "
					+ "for campaign: " + clonedCampaignName);

			result += "FAIL: Companion Banner wasn't edited "
					+ "for campaign: " + clonedCampaignName + enter
					+ e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}
	}

	/**
	 * Opens the clone's budget and scheduling editor and has the library enter setup's daily
	 * frequency cap with the literal values '10' and '100'. The cap saved here is what
	 * PortalCheck_CheckFrequency later measures.
	 */
	@Test(priority = 8)
	public void PortalCheck_EditBudgetAndScheduling()
			throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Budget And Scheduling *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_085",

		TC_Description = "Check whether the advertiser is able to update the budget of the campaign.",

		TC_ExpectedResult = "Campaign budget should be updated successfully.";

		WebElement editBudgetScheduling = null;

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Portal Checks");

			editBudgetScheduling = WebElementsLib.FindWebElementByFieldName(
					"Edit Campaign-Home", "Button_EditCampaign_EditBudgetScheduling");
			editBudgetScheduling.click();
			System.out.println("Clicked on Edit Budget and Scheduling Button ");

			new CampaignCreationModule_MobileLib(driver,
					adFormat);
			// campaign_Frequency_Cap_Day is '1' from setup; the two other values are passed as
			// they are written.
			CampaignCreationModule_MobileLib
					.EditCampaignBudgetAndScheduling(
							campaign_Frequency_Cap_Day, "10", "100");

			System.out.println("Budget and Scheduling was edited successfully for campaign: "
									+ clonedCampaignName);

			result += "PASS:" + enter
					+ "Budget and Scheduling was edited successfully for campaign: "
					+ clonedCampaignName + "\n";

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditBudget_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Budget and Scheduling wasn't edited "
					+ "successfully for campaign: " + clonedCampaignName);

			result += "FAIL:" + enter
					+ "Budget and Scheduling wasn't edited "
					+ "successfully for campaign: " + clonedCampaignName + enter
					+ e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}
	}

	/**
	 * Changes two custom text fields and a radio option on the clone's edit page, saves the
	 * campaign, and then starts it through the library. The clone is therefore running before the
	 * test page and frequency checks that follow.
	 */
	@Test(priority = 9)
	public void PortalCheck_EditCampaignCustomSettings()
			throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {

		System.out.println();
		System.out
				.println("*********** Running Test: Edit Campaign Custom Settings *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_114",

		TC_Description = "Create a new campaign and edit the custom settings and target "
				+ "it on a channel and check whether it serves properly.",

		TC_ExpectedResult = "Custom Settings should be edited successfully.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			// Each text field is found twice, once to clear it and once to type into it, both
			// through the same repository entry.
			new WebElementsLib(driver, objectRepository, "Portal Checks");
			// Find Learn More
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Campaign Custom Details",
					"TextBox_EditCampaign_LearnMore").clear();
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Campaign Custom Details",
					"TextBox_EditCampaign_LearnMore").sendKeys("Learn More - Modified");
			System.out.println("Modify Learn More Text");

			// Find Ads By text box
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Campaign Custom Details",
					"TextBox_EditCampaign_AdsByVdopia").clear();
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Campaign Custom Details",
					"TextBox_EditCampaign_AdsByVdopia").sendKeys("Ads By Acme - Modified");
			System.out.println("Modify Ads By Acme Text");

			// Find MaxVdo
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Campaign Custom Details",
							"RadioButton_EditCampaign_IsThisMaxVdo").click();
			System.out.println("Click - Max Vdo Button");

			// Find And Click On Save Campaign Button
			WebElementsLib.FindWebElementByFieldName("Edit Campaign-Save Campaign",
							"Button_EditCampaign_SaveCampaign").click();

			System.out.println("Custom Settings were edited successfully "
					+ "for campaign: " + clonedCampaignName);

			// PASS is written once save is clicked and before the start call. An exception while
			// starting appends FAIL text, which finally ranks above PASS.
			result += "PASS:" + enter
					+ "Custom Settings were edited successfully "
					+ "for campaign: " + clonedCampaignName + "\n";

			new CampaignCreationModule_MobileLib(driver,
					adFormat);

			new WebElementsLib(driver, objectRepository, "Campaign");
			// Starting the clone needs the 'Campaign' label and a freshly built module library,
			// both set just above.
			CampaignCreationModule_MobileLib
					.StartCampaign(clonedCampaignName);
			System.out.println("Start This Modified Campaign");

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("EditCampaignCustomSetting_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("Custom Settings weren't edited "
					+ "successfully for campaign: " + clonedCampaignName);

			result += "FAIL:" + enter
					+ "Custom Settings weren't edited "
					+ "successfully for campaign: " + clonedCampaignName + enter
					+ e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}
	}

	/**
	 * Opens the clone's view screen and notes the current database time. It then opens the Test
	 * Page in a new window and checks for the canvas image on screen with Sikuli, keeping that
	 * outcome in canvasURLResult. Next it validates the trackers logged since the noted time for
	 * the clone's id. Finally it closes the test page window and returns to the window it came
	 * from.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	@Test(priority = 10)
	public void PortalCheck_CampaignTestPage() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException, SQLException {

		System.out.println();
		System.out
				.println("*********** Running Test: Serve Campaign Test Page *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_093",

		TC_Description = "Check whether the Campaign Test Page serves.",

		TC_ExpectedResult = "Campaign Test Page should be served successfully.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {
			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			new WebElementsLib(driver, objectRepository, "Campaign");
			new CampaignCreationModule_MobileLib(driver,
					adFormat);

			CampaignCreationModule_MobileLib
					.MoveFromAdvertiserHomeToViewCampaignScreen(clonedCampaignName);
			System.out.println("Viewing Cloned Campaign");
			// After the helper reaches the view screen, the link with the clone's exact name is
			// clicked; the Test Page link is looked up on the screen this opens.
			driver.findElement(By.linkText(clonedCampaignName)).click();
			System.out.println("Go to View Campaign Screen.");

			// The start time comes from the database clock before the page opens, so the tracker
			// check can count events logged from that moment on.
			String trackerStartTime = MobileTestClass_Methods
					.GetCurrentDBTime();
			System.out
					.println("Get Tracker Start Time Before Browsing The Test Page: "
							+ trackerStartTime);

			// Find Test Page Link
			WebElement testPageLink = driver.findElement(By
					.linkText("Test Page"));
			// The current handle is saved before the click so the driver can come back after
			// closing the test page window.
			String window = driver.getWindowHandle();

			testPageLink.click();
			System.out.println("Clicked on Test Page Link:");

			// As in the search test, the driver ends on the last handle the set yields, which the
			// code takes as the test page window.
			for (String win : driver.getWindowHandles()) {
				driver.switchTo().window(win);
			}

			System.out.println("Test Page URL: " + driver.getCurrentUrl());

			// Verify Canvas Image
			canvasURLResult = SikuliLib
					.ValidateElementUsingSikuli(System.getenv(
							"AUTOMATION_HOME").concat(
							"/object_repository/mobileObjectRepository/images" +
									"/canvasURL_Verification_Image/canvasURL_Verification_Image.png"),
							25);

			// The stored image outcome is reported only by PortalCheck_VerifyCanvasURLIsDisplayed;
			// this test's own result does not include it.
			System.out.println("Verifying if canvas url - image is displayed");

			// The clone's id is looked up by name. A null return skips tracker validation and
			// records FAIL.
			clonedCampaignID = CampaignChannel_DBValidationLib
					.GetCampaignID(clonedCampaignName);

			if (clonedCampaignID != null) {

				// Trackers are validated for the ad format, the clone's id and the start time
				// noted earlier. The returned text is appended unchanged, so its own wording
				// drives the final classification.
				String localResult = MobileTestClass_Methods
						.MobileAds_VdopiaTrackerValidationForCampaignTestPage(
								adFormat,
								clonedCampaignID, "108764", trackerStartTime);
				result += localResult.toString() + "\n";
				System.out.println("Test Page Tracker Validation Result: "
						+ localResult.toString());
			} else {
				System.out.println("Campiagn_ID for campaign: "
						+ clonedCampaignName + " wasn't found.");
				result += "FAIL:" + enter + "Campiagn_ID for campaign: "
						+ clonedCampaignName + " wasn't found." + enter
						+ "Campaign Test Page couldn't be served. \n";
			}

			// driver.close closes only the current test page window. Switching back to the saved
			// handle is needed because the driver has no current window after close.
			driver.close();
			driver.switchTo().window(window);

			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {
			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot
							.concat("CampaignTestPageServe_"
									+ MobileTestClass_Methods
											.DateTimeStamp().concat(".png")));
			result += "FAIL:" + enter + "Exception Occured while checking Campaign Test Page."
					+ enter + e.getMessage() + "\n";

			System.out.println("Exception Occured while checking Campaign Test Page.");
			System.out.println(e.getMessage());

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);
			}

		}

	}

	/**
	 * Reports the canvas image check stored by PortalCheck_CampaignTestPage without using the
	 * browser. A value starting with PASS gives PASS, the untouched empty string gives SKIP, and
	 * anything else gives FAIL.
	 */
	@Test(priority = 11)
	public void PortalCheck_VerifyCanvasURLIsDisplayed() {

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_112",

		TC_Description = "Check whether Custom Canvas URL - Image is displayed while serving the campaign.",

		TC_ExpectedResult = "Canvas Image should be displayed successfully.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";
		try {
			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			System.out.println("Canvas URL Result: " + canvasURLResult);
			// String.matches needs the whole value to fit the pattern and is case-sensitive.
			// Because '.' does not match line breaks, only a single-line value starting with
			// 'PASS' takes this branch.
			if (canvasURLResult.matches("^PASS.*")) {
				result = "PASS:" + enter + "Canvas Image for campaign: " + clonedCampaignName + " is displayed. ";
			} else if (canvasURLResult.equalsIgnoreCase("")) {
				result = "SKIP:" + enter + "Test is skipped because of some problem in previous test. Please check log file for more information.";
			} else {
				result = "FAIL:" + enter + "Canvas Image for campaign: " + clonedCampaignName + " is not displayed. ";
			}
			testContinue = true;

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {
			// No screenshot is taken in this catch; this test does not drive the browser.
			result = "FAIL:" + enter + "Exception occured while checking "
					+ "canvad image for campaign: " + clonedCampaignName
					+ enter + e.getMessage();
			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}

	}

	/**
	 * Loads the channel's ad serve URL repeatedly and checks the clone's daily frequency cap by
	 * watching for its vi tracker. With cap N it loads the URL N+1 times, expecting a tracker on
	 * the first N loads and none on the last.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	@Test(priority = 12)
	public void PortalCheck_CheckFrequency() throws InterruptedException,
			BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException, SQLException {

		// Running verdict across iterations: the first iteration sets it from its own outcome, and
		// later iterations can only keep it or turn it false.
		boolean flag = false;

		System.out.println();
		System.out
				.println("*********** Running Test: Check Frequency *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_117",

		TC_Description = "Check whether the frequency capping works fine.",

		TC_ExpectedResult = "Frequency Capping should work fine.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {
			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			int frequency = 0;
			System.out.println("Runing: ");
			// The serve URL appends semicolon-separated parameters, including the channel API key
			// from setup, to the configured base URL; 'cb=[timestamp]' is sent as literal text.
			String serveURL = mobileBaseServerURL + "slide=1;" + "sleepAfter=0;"
					+ "adFormat=preappvideo;" + "ak=" + channelAPIKey + ";"
					+ "version=1.0;" + "vdo=1;" + "cb=[timestamp];"
					+ "output=html";

			System.out.println("BROWSING URL: " + serveURL
					+ " to check frequency capping.");

			// Integer.parseInt on setup's '1' gives a cap of 1 and two iterations. A non-numeric
			// value throws NumberFormatException, which is reported as FAIL.
			frequency = Integer.parseInt(campaign_Frequency_Cap_Day);
			System.out.println("Frequency capping = " + frequency
					+ " will be tested in " + (frequency + 1)
					+ " iterations.");

			clonedCampaignID = CampaignChannel_DBValidationLib
					.GetCampaignID(clonedCampaignName);
			if (clonedCampaignID != null) {

				// Trace with cap 1: iteration 1 must find the tracker, which makes flag true.
				// Iteration 2 must not find one (i > 1), so flag stays true. A tracker at
				// iteration 2 would set flag false and fail the test.
				for (int i = 1; i <= frequency + 1; i++) {

					System.out.println();
					System.out.println("Iteration # " + i);
					System.out.println();
					Thread.sleep(1000); // the start time is in whole seconds: the previous iteration's vi must fall before it
					String trackerStartTime = MobileTestClass_Methods
							.GetCurrentDBTime();
					System.out.println("Start Time To Check vi Tracker: "
							+ trackerStartTime);

					driver.get(serveURL);

					// Looks for a vi tracker for the clone on the setup channel, logged after this
					// iteration's start time.
					boolean videoTrackerResult = MobileTestClass_Methods
							.WaitForViTracker(clonedCampaignID, channelId,
									trackerStartTime, 5);

					if (videoTrackerResult) {

						System.out.println("Campaign served successfully. "
								+ "Found vi tracker at iteration: " + i);

						// A serve at or below the cap is the expected case.
						if (i <= frequency) {
							flag = i == 1 || flag; // keeps an earlier iteration's failure
							System.out.println("Expected Case: Current iteration: " + i
									+ " and Frequency Capping Per Day is: "
									+ frequency);
						} else {
							// A serve above the cap fails the whole check, whatever the earlier
							// iterations found.
							flag = false;
							System.out.println("UnExpected Case: Current iteration: " + i
									+ " and Frequency Capping Per Day is: "
									+ frequency);
						}
					} else {
						System.out.println("vi Tracker wasn't found at "
								+ "iteration: " + i
								+ " , now validating if the current iteration "
								+ "is greater than the frequency capping per day.");

						// No tracker above the cap is expected; no tracker at or below the cap
						// fails the check.
						if (i > frequency) {
							flag = i == 1 || flag; // keeps an earlier iteration's failure
							System.out.println("Expected Case: Current iteration: " + i
									+ " and Frequency Capping Per Day is: "
									+ frequency);
						} else {
							flag = false;
							System.out.println("There may be some problem while "
									+ "serving this campaign: " + clonedCampaignName
									+ " and serve url: " + serveURL);
							System.out.println("UnExpected Case: Current iteration: " + i
									+ " and Frequency Capping Per Day is: "
									+ frequency);
						}
					}
				}

				// A failed check here also clears testContinue, so VerifyModifiedEditCreative
				// records SKIP.
				if (flag) {
					result += "PASS:" + enter
							+ "Frequency Capping Per Day is working as "
							+ "expected for campaign: " + clonedCampaignName
							+ "\n";
					testContinue = true;
				} else {
					testContinue = false;
					result += "FAIL:" + enter
							+ "Frequency Capping Per Day is not working as "
							+ "expected for campaign: " + clonedCampaignName
							+ "\n";
				}
			} else {

				System.out.println("Campiagn_ID for campaign: "
						+ clonedCampaignName + " wasn't found.");
				result += "FAIL:" + enter + "Campiagn_ID for campaign: "
						+ clonedCampaignName + " wasn't found." + enter
						+ "Frequency Capping Per Day For Couldn't Be Tested. \n";
				testContinue = false;
			}

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("CheckFrequencyCapping_"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			System.out.println("There was some problem while checking Frequency "
					+ "Capping Per Day For Campaign Name: " + clonedCampaignName);

			result += "FAIL:" + enter
					+ "There was some problem while checking Frequency "
					+ "Capping Per Day For Campaign Name: " + clonedCampaignName
					+ enter + e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}

	}

	/**
	 * Creates a separate banner campaign and compares its test page with a reference screenshot.
	 * It then replaces the creative with a 320x75 JPEG uploaded through the native file dialog,
	 * saves and starts the campaign, and opens the test page again. It passes only if that page
	 * matches the changed-creative screenshot. The test logs in and navigates from the portal URL
	 * itself.
	 */
	@Test(priority = 13)
	public void VerifyModifiedEditCreative() {

		System.out.println();
		System.out
				.println("*********** Running Test: Verify Modified Creative Serving *********************");
		System.out.println();

		List<String> resultsList = new ArrayList<String>();
		resultsList.clear();
		TC_count++;

		String SanitySuiteID = "SS_M_118",

		TC_Description = "Verify if modified creative is displayed properly.",

		TC_ExpectedResult = "Creative should be displayed properly.";

		resultsList.add(String.valueOf(TC_count));
		resultsList.add(SanitySuiteID);
		resultsList.add(TC_Description);
		resultsList.add(TC_ExpectedResult);

		String result = "";

		try {

			if (testContinue == false) {
				throw new CustomExceptionsLib(
						"This Test is skipped due to failure of previous Test");
			}

			// For banner Creative
			if (CreateBannerCampaign()) {

				// Reaching here means CreateBannerCampaign returned true. The helper libraries are
				// rebuilt with the shared driver before logging in through it again.
				new WebElementsLib(driver, objectRepository, "Campaign");
				new CampaignCreationModule_MobileLib(driver,
						adFormat);
				new ChannelCreationModule_MobileLib(driver);

				// CreateBannerCampaign is given the browser name, not this driver, so the portal
				// is opened and signed into again here.
				driver.get(portalAdminURL);
				System.out.println("Browsing Admin URL: " + portalAdminURL);
				LoginLib.LogIn();
				System.out.println("Clicked on Big Login Button");
				LoginLib.SignIn(gmailUserNameForPortal, gmailPasswordForPortal);
				System.out.println("User: " + gmailUserNameForPortal
						+ " logged in successfully for campaign creation.");

				listWebElement = WebElementsLib.FindPageWebElements("Home");
				listWebElement.get(0).click();
				listWebElement.clear();

				System.out.println("Clicked Advertiser link On Home Page");

				ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(
						advertiserEmail, "Advertiser Search");
				System.out.println("Search Advertiser: " + advertiserEmail);

				ChannelCreationModule_MobileLib
						.MoveToPublisherAdvertiserAccount(advertiserEmail);
				System.out.println("Click On Advertiser Email: "
						+ advertiserEmail);

				// Finding the parent window
				advertiserHomeWindow = driver.getWindowHandle();

				// As in the first test, advertiserHomeWindow keeps the earlier handle and the
				// driver ends on the last handle the set yields.
				for (String addCampaignScreen : driver.getWindowHandles()) {
					driver.switchTo().window(addCampaignScreen);
				}

				// To VerifyTest page
				CampaignCreationModule_MobileLib
						.MoveFromAdvertiserHomeToViewCampaignScreen(verifyCreativeCampaign);
				driver.findElement(By.linkText(verifyCreativeCampaign)).click();
				System.out.println("Clicked on Link verifyCreativeCampaign");

				// Find Test Page Link
				WebElement testPageLink = driver.findElement(By
						.linkText("Test Page"));
				testPageLink.click();

				for (String win : driver.getWindowHandles()) {
					driver.switchTo().window(win);
				}

				// Before Banner Screenshot

				String beforeVerifyResult = SikuliLib.ValidateElementUsingSikuli(
						System.getenv("AUTOMATION_HOME").concat(
								"/object_repository/mobileObjectRepository/images/" +
										"specific_changeCreativeBanner" +
										"/Before_ChangeCreative_Banner_ScreenShot.png"));

				// The before-change comparison is only logged; a non-matching result does not fail
				// the test. The pattern needs 'Pass' with that capitalisation at the very start.
				if (beforeVerifyResult.matches("^Pass.*")) {
					System.out.println("Uploaded banner is successfully verified by Sikuli");
				} else {
					System.out.println("Uploaded banner is not correct as verified by Sikuli");
				}

				// Closing the test page window
				driver.close();

				// Switch to the first window other than the parent, close it
				for (String win : driver.getWindowHandles()) {
					// With the test page window closed, the first remaining handle other than the
					// saved home handle is taken as the advertiser account window and closed as
					// well. The driver then switches back to the home window.
					if (!win.equalsIgnoreCase(advertiserHomeWindow)) {
						driver.switchTo().window(win);
						break;
					}
				}
				driver.close();

				// Switching back to parent window
				driver.switchTo().window(advertiserHomeWindow);

				// Reopening the advertiser account opens a new window again, so the home handle is
				// recorded afresh before switching.
				ChannelCreationModule_MobileLib
						.MoveToPublisherAdvertiserAccount(advertiserEmail);
				System.out.println("Click On Advertiser Email: "
						+ advertiserEmail);

				// Finding the parent window
				advertiserHomeWindow = driver.getWindowHandle();

				for (String addCampaignScreen : driver.getWindowHandles()) {
					driver.switchTo().window(addCampaignScreen);
				}

				CampaignCreationModule_MobileLib
						.EnterCampaignDetail_ClickSearch(verifyCreativeCampaign);
				System.out
						.println("Search Campaign In Home Screen By Campaign Name: "
								+ verifyCreativeCampaign);

				CampaignCreationModule_MobileLib
						.VerifyCampaignInSearchResultsOnAdvertiserHome(verifyCreativeCampaign);
				System.out
						.println("Campaign was searched successfully by Campaign Name.");

				new WebElementsLib(driver, objectRepository, "Portal Checks");

				// Same edit-page entry as PortalCheck_EditCampaign, under the 'Portal Checks'
				// label.
				WebElement editCampaign = WebElementsLib.FindWebElementByFieldName(
						"Campaign Edit Clone",
						"ImageButton_CampaignSearchResults_EditCampaign");
				editCampaign.click();

				Thread.sleep(1000);
				System.out.println("Clicked on Campaign Edit button");

				WebElement editMsg = WebElementsLib.FindWebElementByFieldName(
						"Edit Campaign-Home", "Table_EditCampaign_EditMessage");

				String msg = editMsg.getText().trim().toString().toLowerCase();

				String expectedMsg = "Click on column values to edit Image Name, Destination Url";

				// Here the edit message check is only logged and does not write FAIL into the
				// result.
				if (msg.contains(expectedMsg.toLowerCase())) {
					System.out.println("Campaign: " + verifyCreativeCampaign
							+ " was edited successfully.");

				} else {
					System.out.println("Campaign: " + verifyCreativeCampaign
							+ " wasn't edited successfully.");
				}

				WebElement editAdvertisement = WebElementsLib.FindWebElementByFieldName(
						"Edit Campaign-Edit Advertisements",
						"Button_EditCampaign_EditAdvertisements");
				editAdvertisement.click();
				Thread.sleep(250);
				System.out.println("Clicked edit label to enter tracker information");

				// Find Change Creative Button
				WebElement changeCreative = WebElementsLib.FindWebElementByFieldName(
						"Edit Campaign-Advertisements-Change Creative",
						"Button_EditCampaign_ChangeCreative");
				changeCreative.click();
				System.out.println("Clicked Change Creative");

				// Switch to the opened frame
				new WebDriverWait(driver, 30)
						.until(ExpectedConditions
								.frameToBeAvailableAndSwitchToIt("f1"));
				System.out.println("Switched to Opened Frame");

				// The banner browse button is clicked by screen image inside frame 'f1'.
				// KeyBoardActionsUsingRobotLib then types the file path into the operating
				// system's file dialog, which WebDriver cannot operate.
				SikuliLib.ClickObjectUsingSikuli(System.getenv(
						"AUTOMATION_HOME").concat(
								"/object_repository/mobileObjectRepository/images" +
										"/specific_changeCreativeBanner/Banner_Browse_Button.png"));
				System.out.println("Click Banner Browse Button.");

				// For choosing file from bottom screen
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(System.getenv(
						"AUTOMATION_HOME").concat("/tc_data/sample_images/jpg/320x75.jpg"), driver);
				SikuliLib.ClickObjectUsingSikuli(System.getenv(
						"AUTOMATION_HOME").concat(
								"/object_repository/mobileObjectRepository/images" +
										"/specific_changeCreativeBanner/Banner_Upload_Button.png"));

				System.out.println("Click Banner Upload Button.");

				// A fixed ten-second pause follows the upload before the banner size list is read.
				// selectByValue throws NoSuchElementException if no option has the value '320x48'.
				Thread.sleep(10000);
				new Select(WebElementsLib.FindWebElementByFieldName("Edit Campaign-Advertisements-Save Banner Creative", "DropDown_EditCampaign_SelectBanner")).selectByValue("320x48");
				System.out.println("Select Banner Size: 320x48");

				/* For saving new Creative */
				WebElement saveCreative = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Advertisements-Save Banner Creative","Button_EditCampaign_SaveBannerCreative");
				saveCreative.click();
				System.out.println("Click Save Creative by clicking on Save Ad button");

				/* Explicit wait until text - Creative uploaded successfully */
				System.out.println("Explicit wait until text - Creative uploaded successfully.");
				String desiredText1 = "Creative uploaded successfully";
				String elementXPathLocator1 = "//div[@class='error']";
				// Reuses the upload-text wait on the error-class div, as PortalCheck_EditCreative
				// does after saving its creative.
				CampaignCreationModule_MobileLib.CheckForUploadVideoText(
						elementXPathLocator1, desiredText1);

				/*
				 * Since the text is visible which means new banner is selected
				 * and uploaded successfully.
				 */

				System.out.println("New Banner is uploaded and saved successfully. ");

				// Switching Out Again To Main Frame
				driver.switchTo().defaultContent();

				System.out.println("Closing the Change Creative Screen.");
				// The same closing script as in PortalCheck_EditCreative, run after leaving the
				// frame.
				String js = "javascript:hiddenFloatingDiv('windowcontent','');void(0);";
				System.out.println("Executing Java Script: " + js);
				((JavascriptExecutor) driver).executeScript(js);

				// One Save and Continue is clicked, and then the campaign is saved from the edit
				// page; the companion banner and continue-without screens of the video flow are
				// not stepped through.
				WebElement saveAndContiniue_CreateAd = WebElementsLib.FindWebElementByFieldName("Edit Campaign-Advertisements-Continue", "Button_EditCampaign_EditCreative_SaveAndContinue");
				saveAndContiniue_CreateAd.click();
				System.out.println("Save and Continue button is clicked on Create Ad Screen. ");

				// Save Campaign
				WebElementsLib.FindWebElementByFieldName("Edit Campaign-Save Campaign", "Button_EditCampaign_SaveCampaign").click();
				System.out.println("Custom Settings were edited successfully for campaign: " + verifyCreativeCampaign);

				new CampaignCreationModule_MobileLib(driver, adFormat);
				new WebElementsLib(driver, objectRepository, "Campaign");
				// The edited banner campaign is started so its test page can be compared below.
				CampaignCreationModule_MobileLib.StartCampaign(verifyCreativeCampaign);
				System.out.println("Start the Modified Campaign " + verifyCreativeCampaign);

				// To VerifyTest page
				new WebElementsLib(driver, objectRepository, "Campaign");
				new CampaignCreationModule_MobileLib(driver, adFormat);
				CampaignCreationModule_MobileLib.MoveFromAdvertiserHomeToViewCampaignScreen(verifyCreativeCampaign);
				// The view screen and Test Page are reached again the same way as before the
				// change.
				driver.findElement(By.linkText(verifyCreativeCampaign)).click();
				System.out.println("Clicked on Link verifyCreativeCampaign");

				// Find Test Page Link
				testPageLink = driver.findElement(By.linkText("Test Page"));
				testPageLink.click();

				for (String win : driver.getWindowHandles()) {
					driver.switchTo().window(win);
				}

				// For After Banner ScreenShot
				String verifyResultString = SikuliLib.ValidateElementUsingSikuli(System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/images/specific_changeCreativeBanner/ChangeCreative_Banner_ScreenShot.png"));

				System.out.println("Test Page URL: " + driver.getCurrentUrl());

				// This comparison decides the result. It is case-sensitive and needs 'Pass' at the
				// very start.
				if (verifyResultString.matches("^Pass.*")) {

					result += "PASS:" + enter
							+ " Banner Campaign - With changed creative was served successfully. \n";

					testContinue = true;
				} else {

					result += "FAIL:" + enter
							+ " Banner Campaign - With changed creative wasn't served successfully. \n";

					testContinue = false;
				}

			} else {
				System.out.println("Campaign Wasn't Created Succesfully, Skipping This Test.");

				// A failed banner creation is recorded as FAIL, not SKIP, and clears testContinue.
				result += "FAIL:" + enter
						+ "There was some problem while creating Banner Campaign, hence skipping this test.\n";

				testContinue = false;
			}

		} catch (CustomExceptionsLib e) {
			result = result + e.getMessage();

			result = "SKIP: " + result;
			testContinue = false;

		} catch (Exception e) {

			CaptureScreenShotLib.CaptureScreenShot(driver,
					locationToSaveSceenShot.concat("VerifyModifiedCreative"
							+ MobileTestClass_Methods.DateTimeStamp().concat(
									".png")));

			System.out.println(e.getMessage());

			result += "FAIL:" + enter
					+ "There was some problem while serving the modified Banner Campaign: "
					+ verifyCreativeCampaign + enter + e.getMessage() + "\n";

			testContinue = false;

		} finally {

			if (StringLib.Strexist(result, "SKIP")) {
				result = "SKIP " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			} else if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL " + "\n" + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

				Assert.fail(result);

			} else {
				result = "PASS " + "\n " + result;
				resultsList.add(result);
				Result_map.put(TC_count, resultsList);

			}

		}

	}

	// Create a new Banner Campaign
	public boolean CreateBannerCampaign() throws BiffException,
			SecurityException, IllegalArgumentException, FindFailed,
			IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException,
			InterruptedException, AWTException {

		// Creates a Banner campaign on the setup channel through the same creation library. It
		// stores the timestamped name in verifyCreativeCampaign first so the caller can find the
		// campaign. It returns true only when the first '##' field of the library's result equals
		// 'true' ignoring case. channelName is set only when setup succeeded, which the caller's
		// testContinue gate ensures before calling this.
		verifyCreativeCampaign = "ChangeCreative_"
				+ MobileTestClass_Methods.DateTimeStamp();

		// This uses the camapignBrowser field in place of setup's parameter. Compared with setup's
		// call, the format is Banner, the first value after 'CPM' is '10' instead of '1', the
		// empty strings become 'No', and the 'Yes' before '320x48' becomes 'No'.
		String campaignResult = CampaignCreationLib
				.CampaignCreationMethod(
						camapignBrowser,
						objectRepository,
						portalAdminURL,
						gmailUserNameForPortal,
						gmailPasswordForPortal,
						advertiserEmail,
						channelName,
						verifyCreativeCampaign,
						"Banner",
						"CPM",
						"10",
						"10",
						"100",
						"No",
						"No",
						"No",
						"No",
						"No",
						"No",
						"ALL",
						"No",
						"No",
						"320x48",
						"No",
						"No",
						"No",
						"No",
						"No",
						"No",
						"No",
						"No",
						"No",
						"mp4",
						"No");

		List<String> campaignResultList = Arrays.asList(campaignResult
				.split("##"));

		if (campaignResultList.get(0).equalsIgnoreCase("true")) {
			System.out.println("Campaign was created successfully.");
			return true;
		} else {

			System.out
					.println("Campaign Wasn't Created Succesfully, Skipping This Test.");
			return false;
		}

	}

	/**
	 * Runs once after all tests. It records the test count, quits the shared browser, writes
	 * Result_map to the run's workbook, and copies that sheet's data into the suite's execution
	 * result. It then renders an HTML copy and, on a fresh run, registers which methods may be
	 * rerun. Any exception is caught and only a message is printed, so problems while writing
	 * results do not fail the class.
	 */
	@AfterClass
	@Parameters({ "smokeTest" })
	public void AfterTest(String smokeTest) throws RowsExceededException,
			WriteException, BiffException, IOException, InterruptedException {

		try {
			String resultSheetName;
			// The sheet name follows the same fresh or rerun split as the workbook path chosen in
			// setup.
			if (TestSuiteClass.isFresh) {
				resultSheetName = "SS_PortalChecks_Vadmin";
			} else {
				resultSheetName = "SS_PortalChecks_Vadmin_ReRun";
			}

			// TC_count counts test rows only, since the header sits at key 0; when all 13 tests
			// run, 13 is recorded.
			TestSuiteClass.totalTC.put(resultSheetName, TC_count);

			// closing and quitting an instance of browser
			if (driver != null) {
				// The browser is quit before any spreadsheet work, so a failure while writing
				// results does not leave it open.
				driver.quit();
			}

			System.out.println();
			System.out
					.println("******** Sanity Test Suite - Vadmin Portal Checks is over at time: "
							+ MobileTestClass_Methods.DateTimeStamp()
							+ " Results are being written in an excel sheet: **************");
			System.out.println();

			// Result_map is a TreeMap, so iterating it yields the header at key 0 first and then
			// the tests in TC_count order.
			MobileTestClass_Methods.CreateTestResultsInExcelSheet(
					destinationFileLocation, resultSheetName, Result_map);

			/* Following code is used to update test result in new sheet */

			XlsLib result = new XlsLib();
			// The workbook just written is read back as a string grid and passed, with the
			// suite-wide executionResult, to UpdateResultInNewSheet.
			String[][] Data = result.dataFromExcel(destinationFileLocation);

			result.UpdateResultInNewSheet(
					TestSuiteClass.executionResult,
					resultSheetName,
					Data);

			// The HTML report is named after the sheet and placed in the suite's result folder.
			Excel2Html.GenerateResultExcelintoHTML(
					destinationFileLocation.toString(),
					TestSuiteClass.resultFileLocation + "/"
							+ resultSheetName + ".html");

			System.out.println("******** Results have been written: *************");

			if (TestSuiteClass.isFresh) {

				// With smokeTest 'Yes', seven of the thirteen tests are registered for a rerun
				// under this class's name; otherwise the class is registered with null. Reruns
				// register nothing, because this block runs only when isFresh is true.
				if (smokeTest.equalsIgnoreCase("Yes")) {
					ArrayList<String> reRunMethodNames = new ArrayList<String>();
					reRunMethodNames.add("PortalCheck_SearchCampaignByNameOrID");
					reRunMethodNames.add("PortalCheck_CloneCampaign");
					reRunMethodNames.add("PortalCheck_EditCampaign");
					reRunMethodNames.add("PortalCheck_EditBudgetAndScheduling");
					reRunMethodNames.add("PortalCheck_EditCampaignCustomSettings");
					reRunMethodNames.add("PortalCheck_CampaignTestPage");
					reRunMethodNames.add("PortalCheck_CheckFrequency");

					String className = this.getClass().getName();
					TestSuiteClass.rerunClassNames.put(className, reRunMethodNames);
				} else {
					String className = this.getClass().getName();
					TestSuiteClass.rerunClassNames.put(className, null);
				}
			}

		} catch (Exception e) {
			System.out
					.println("Exception occured while writing Vadmin - Portal Checks Test Results. ");
		}

	}

}
