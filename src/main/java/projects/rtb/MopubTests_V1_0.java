/*
 * Runs data-driven tests against a bid exchange endpoint. Each row of an Excel sheet holds a JSON
 * bid request, a retry count and campaign settings, and the row's summary prefix picks which flow
 * runs. BeforeTest chooses the fresh or rerun data workbook, copies it as the result workbook and
 * loads portal settings. testURL replaces placeholder ids in each row and feeds the rows to
 * RTBMopubTest. The static validators post the request and keep the last response in
 * Request_Result, and the ad markup in admValue, which RTBMopubTest reads afterwards. Each row
 * adds one verdict and one response to two lists, and afterTest writes them back by position,
 * builds the HTML report and, if any fresh-run row failed, writes a rerun data file.
 */
package projects.rtb;

import com.mysql.jdbc.Connection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.rtb.lib.MopubRTBLib;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;

import vlib.CustomExceptionsLib;
import vlib.DBLib;
import vlib.Excel2Html;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.StringLib;
import vlib.XlsLib;
import vlib.httpClientWrap;

/**
 * TestNG uses one instance of this class for its configuration and test methods by default, so
 * instance fields set in BeforeTest stay visible to every data row and to afterTest.
 */
public class MopubTests_V1_0 {
	/**
	 * Copy of the data workbook that receives the verdicts and responses in afterTest; the source
	 * workbook stays the input for testURL.
	 */
	File testResultFile;
	Connection serveConnection;
	/**
	 * Set in the Serving and No Serving flows from the app id in the request, then used as the
	 * channel the new campaign targets.
	 */
	static String channelName;
	/**
	 * One verdict per data row, in run order; afterTest writes it to the sheet by position, so
	 * exactly one entry must be added per row, which the finally block in RTBMopubTest guarantees.
	 */
	List<String> resultsList = new ArrayList<String>();
	/**
	 * Runs parallel to resultsList: the response body that was current when each row finished, or
	 * "SKIPPED" for rows with an unknown summary.
	 */
	List<String> Request_ResultList = new ArrayList<String>();
	int bannerDelay;
	int nonBannerDelay;
	static String browserForCampaignCreation;
	String fileNameWithLocation;
	String RTBExchangeURL;
	/**
	 * Shared by the static validators: each post overwrites it, so after the Serving flow it holds
	 * the second response, which the win request and adid parsing then read.
	 */
	static String Request_Result;
	String objectRepositoryLocation;
	String portalAdminURL;
	String gmailUserNameForPortal;
	String gmailPasswordForPortal;
	String advertiserEmail;
	String campaignName;
	/**
	 * Reset to empty at the start of every RTB_Response_Validation call and filled only when the
	 * response has no nbr and serving was expected; RTBMopubTest reads it for ADM checks and the
	 * local HTML file.
	 */
	private static String admValue;
	/**
	 * Runs once before any data row; browser comes from the suite's "browser" parameter. testURL
	 * and afterTest both read fileNameWithLocation, so they depend on this method having set it.
	 */
	@Parameters({ "browser" })
	@BeforeClass
	public void BeforeTest(String browser) throws RowsExceededException,
			WriteException, IOException, SQLException,
			ClassNotFoundException, BiffException, InterruptedException {
		MobileTestClass_Methods.InitializeConfiguration();
		if (TestSuiteClass.isFresh) {
			System.out
					.println("#############################################################################");
			System.out.println("\t\tSTARTING MOPUBTESTS  (Version 1.0) EXECUTION");
			System.out
					.println("#############################################################################");
			MobileTestClass_Methods.InitializeConfiguration();			
			// System.getenv returns null when AUTOMATION_HOME is unset, and concat on null throws
			// NullPointerException, which stops setup.
			fileNameWithLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/RTBs/MopubTestData_V1_0.xls").toString();
			System.out.println("Result location for RTB Mopub Tests : "
					+ TestSuiteClass.resultFileLocation);
			String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation
					+ "/Results_Mopub_V1_0_RTB";
			// The result copy is written into the suite's result folder under a fresh-run name,
			// separate from the rerun name used below.
			testResultFile = FileLib.CopyExcelFile(fileNameWithLocation,
					destinationFileLocationWithOutExtension);

			System.out.println("Print Test Result file: "
					+ testResultFile.getAbsolutePath());

		}

		else {
			System.out
			.println("#############################################################################");
			System.out.println("      STARTING MOPUBTESTS  (Version 1.0) RERUN EXECUTION");
			System.out
					.println("#############################################################################");
			// The rerun workbook is read from the same path where afterTest writes it after a
			// failing fresh run.
			fileNameWithLocation = System.getenv("AUTOMATION_HOME")
					.concat("/tc_data/RTBs/Mopub/MopubTestData_V1_0_ReRun.xls").toString();
			System.out.println("Result location for RTB Mopub Tests : "
					+ TestSuiteClass.resultFileLocation);
			String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation
					+ "/Results_Mopub_V1_0_RTB_ReRun";
			testResultFile = FileLib.CopyExcelFile(fileNameWithLocation,
					destinationFileLocationWithOutExtension);
			System.out.println("Print Test Result file for ReRun: "
					+ testResultFile.getAbsolutePath());			
		}
		
		// getProperty returns null for a missing key, and the toString call then throws
		// NullPointerException, so every property read here must be present in the config file.
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile
				.getProperty("mobilePortalAdminURL").toString();
		System.out.println("Portal Admin URL: " + portalAdminURL
				+ " will be used for channel and campiagn creation.");
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("rtbAdvertiserEmail").toString();
		System.out.println("Campaign will be created for account: " + advertiserEmail);
		objectRepositoryLocation = System
				.getenv("AUTOMATION_HOME")
				.concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		System.out.println("Object Repository is located at: "
				+ objectRepositoryLocation);
		// Stored statically so the validator flows and tracker checks all use the browser given to
		// the suite.
		browserForCampaignCreation = browser;
		System.out.println("Browser: " + browserForCampaignCreation
				+ " will be used to create campaigns.");
		
		}

	/**
	 * Supplies one String row per test invocation; the column names must stay in the same order as
	 * the 21 parameters of RTBMopubTest, and column index 1 is the request body.
	 */
	@DataProvider(name = "FetchTestURLs")
	public String[][] testURL() throws RowsExceededException, WriteException,
			BiffException, IOException, InterruptedException {
		try {
			String arrTestURL[][] = FileLib.FetchDataFromExcelSheet(
					fileNameWithLocation, "Test Summary", "Test Case Request", "Request_Retry_Count",
					"RTB_Channel_RON_Setting", "Validate_ADM", 
					"campaign_Choose_Ad_Format", "campaign_Pricing_Model", "campaign_Frequency_Cap_Day",
					"campaign_Frequency_Cap_Week", "campaign_Frequency_Cap_Month", "vastFeed_VideoAdType", "vastFeed_URL", 
					"interstitial_AdType", "interstitial_FileURL", "interstitial_PageDimension", 
					"preroll_AdType", "video_AdType", "expandableVideo",
					"companionBanner", "companionbanner_Size", "interactiveFeatures");

			for (int arrTestURLROW = 0; arrTestURLROW < arrTestURL.length; arrTestURLROW++) {
				// One-second pause per row, so a sheet of 20 rows adds about 20 seconds before the
				// first test runs.
				Thread.sleep(1000);
				// The match is exact text with one space after the colon: "sid": "NEW_SID" becomes
				// "sid": "Mopub_CHANNEL_" plus a timestamp, while "sid":"NEW_SID" without the
				// space is left as is. String.replace changes every occurrence in the row.
				if (arrTestURL[arrTestURLROW][1].contains("\"sid\": \"NEW_SID\"")) {
					String SID = "Mopub_CHANNEL_"
							+ MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New SID in RTB Request : " + SID);
					arrTestURL[arrTestURLROW][1] = arrTestURL[arrTestURLROW][1]
							.replace("\"sid\": \"NEW_SID\"", "\"sid\": \""
									+ SID + "\"");
				}
				
				// Each placeholder gets its own DateTimeStamp call, so the sid, aid and id values
				// in one row are built separately.
				if (arrTestURL[arrTestURLROW][1].contains("\"aid\": \"NEW_AID\"")) {
					String AID = "Mopub_CHANNEL_"
							+ MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New AID in RTB Request : " + AID);
					arrTestURL[arrTestURLROW][1] = arrTestURL[arrTestURLROW][1]
							.replace("\"aid\": \"NEW_AID\"", "\"aid\": \""
									+ AID + "\"");
				}
				
				// The leading quote in the pattern keeps "sid" and "aid" entries from matching the
				// "id" pattern, so only a standalone "id" key is replaced.
				if (arrTestURL[arrTestURLROW][1].contains("\"id\": \"NEW_ID\"")) {
					String ID = "Mopub_CHANNEL_"
							+ MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New ID in RTB Request : " + ID);
					arrTestURL[arrTestURLROW][1] = arrTestURL[arrTestURLROW][1]
							.replace("\"id\": \"NEW_ID\"", "\"id\": \""
									+ ID + "\"");
				}
			}
			return (arrTestURL);

		} catch (NullPointerException n) {
			System.out
					.println("Exception in Running RTB test : Check whether test data sheet for RTB test is blank");
			System.out
					.println("NullPointerException in RTB Test Execution: "
							+ n.getMessage());
			return null;
		}
	}

	/**
	 * Validates with expected status YES: a response with no nbr key passes after parameter
	 * validation, and nbr 0 passes after the channel table checks.
	 */
	public static String Serving_Test(String RTBExchangeURL,
			String Test_Case_Request, String Request_Retry_Count)
			throws Exception {

		return RTB_Response_Validation(RTBExchangeURL,
				Test_Case_Request, "YES", Request_Retry_Count);
	}

	/**
	 * Validates with expected status NO, so only a response with nbr 1 passes.
	 */
	public static String No_Serving_Test(String RTBExchangeURL,
			String Test_Case_Request, String Request_Retry_Count)
			throws Exception {

		return RTB_Response_Validation(RTBExchangeURL,
				Test_Case_Request, "NO", Request_Retry_Count);
	}
	
	/**
	 * Builds a text verdict in three gated stages: the id key, then bidid, then the nbr value
	 * paired with the expected status. Any line containing "FAIL" stops the later stages and
	 * prefixes the result with "FAIL". Callers test for the substring "FAIL" anywhere, so they may
	 * add their own prefix on top.
	 */
	public static String RTB_Response_Validation(String RTBExchangeURL,
			String Test_Case_Request, String Serving_Status, String Request_Retry_Count)
			throws Exception {
		String result = "";
		admValue = ""; // a response without adm must not leave the previous ADM
		// Integer.valueOf throws NumberFormatException for a non-numeric count, and a count below
		// 1 sends no request at all.
		int retry_count = Integer.valueOf(Request_Retry_Count);
		System.out.println("Current serving status : " + Serving_Status);

		System.out
				.println("###########  Send the following request to Server - "
						+ RTBExchangeURL + "  #############");
		System.out.println(Test_Case_Request);
		System.out
				.println("##########################################################################################################");
		System.out.println("Sending request to get valid response");
		// Retries only while the response carries the dummy bid id. With a count of 3, two dummy
		// answers followed by a real one break on try 3; three dummy answers leave the last one to
		// be validated.
		for (int run = 1; run <= retry_count; run++) {
			System.out.println("Request Try " + run + " : ");
			try{
			Request_Result = httpClientWrap.sendPostRequest(RTBExchangeURL,
					Test_Case_Request);}
			catch (CustomExceptionsLib e) {
				System.out.println("Empty response from Server.");
				Request_Result = ""; // an empty answer must not leave the previous response
			}
			// Any response without the dummy bid id ends the loop, including an empty one from the
			// caught exception.
			if (Request_Result.contains("\"bidid\":\"dummyBidId\"")) {
				continue;
			} else
				break;
		}
		// An id that is null or empty fails the first stage, and the bidid and nbr stages are then
		// skipped.
		String id_value = RTBLib.getRTB_Response_id(Request_Result);
		if ((id_value != null) && (!id_value.isEmpty())) {
			result = result + " 'id' key value is :  " + id_value
					+ " in RTB response is valid. \n";
			System.out.println(" 'id' key value is :  " + id_value
					+ " in RTB response is valid. ");
		} else {
			result = result
					+ "FAIL - 'id' Key in RTB response is not an expected result.\n";
			System.out
					.println("FAIL - 'id' Key in RTB response is not an expected result.");
		}
		// Failure gate: later stages run only when no earlier line contains "FAIL".
		if (StringLib.Strexist(result, "FAIL")) {
			result = "FAIL \n" + result;
		} else {
			String bidid_value = RTBLib.getRTB_Response_bidid(Request_Result);
			// The dummy bid id is rejected here as well, so exhausting the retries on dummy
			// answers ends as a bidid FAIL.
			if ((bidid_value != null) && (!bidid_value.isEmpty())
					&& (!bidid_value.equalsIgnoreCase("dummyBidId"))) {
				result = result + " 'bidid' key value is :  " + bidid_value
						+ " in RTB response is valid. \n";
				System.out.println(" 'bidid' key value is :  " + bidid_value
						+ " in RTB response is valid. ");
			} else {
				result = result
						+ "FAIL - 'bidid' Key in RTB response is not an expected result.\n";
				System.out
						.println("FAIL - 'bidid' Key in RTB response is not an expected result.");
			}
			if (StringLib.Strexist(result, "FAIL")) {
				result = "FAIL \n" + result;
			}
			else
			{
				// Outcome table: nbr 1 passes only for NO, nbr 0 passes only for YES and triggers
				// channel table checks, a missing nbr passes only for YES and triggers ADM
				// capture, and any other value, such as "2", fails. A null nbr_value throws
				// NullPointerException, which RTBMopubTest reports as an unexpected server
				// response.
				String nbr_value = RTBLib.getRTB_Response_nbr(Request_Result);
				if (nbr_value.equalsIgnoreCase("1")
						&& Serving_Status.equalsIgnoreCase("NO")) {
					result = result + "nbr = 1 in RTB response is valid.\n";
					System.out.println("nbr = 1 in RTB response is valid.");
				} else if (nbr_value.equalsIgnoreCase("1")
						&& Serving_Status.equalsIgnoreCase("YES")) {
					result = result
							+ "FAIL - nbr = 1 in RTB response is not an expected result.\n";
					System.out
							.println("FAIL - nbr = 1 in RTB response is not an expected result.");
				} else if (nbr_value.equalsIgnoreCase("0")
						&& Serving_Status.equalsIgnoreCase("YES")) {
					result = result + " 'nbr' key value is :  " + nbr_value
							+ " in RTB response is valid. \n";
					System.out.println(" 'nbr' key value is :  " + nbr_value
							+ " in RTB response is valid. ");
					String RTB_Channel_ID = MopubRTBLib.getRTB_Channel_App_ID(Test_Case_Request);	//for MoPub, channel check will be done  by sid/app_id.
					System.out.println("RTB Channel ID used in test case is "
							+ RTB_Channel_ID);
					System.out.println("RTB Channel is queued for the creation.");
					// Appends the text from both channel-table lookups for the same id; a "FAIL"
					// in either text fails the row in the caller.
					result = result
							+ RTBLib.checkRTBChannelTable(RTB_Channel_ID);
					result = result + RTBLib.checkChannelTable(RTB_Channel_ID);	
				} else if (nbr_value.equalsIgnoreCase("0")
						&& Serving_Status.equalsIgnoreCase("NO")) {
					result = result
							+ "FAIL - nbr = 0 in RTB response is not an expected result.\n";
					System.out
							.println("FAIL - nbr = 0 in RTB response is not an expected result.");
				} 
				else if (nbr_value.equalsIgnoreCase("NBR KEY DOES NOT EXIST")
						&& Serving_Status.equalsIgnoreCase("YES")) {
					result = result + " 'nbr' key does not exist in RTB response. \n";
					System.out.println(" 'nbr' key does not exist in RTB response");
					// admValue is assigned only in this branch, so every other outcome leaves it
					// empty from the reset at the top.
					admValue = MopubRTBLib.getRTB_Response_adm_value(Request_Result);
					System.out.println("ADM VAlue is " + admValue);
					System.out.println("Validating parameters of RTB response");
					// The parameter checks return text that is appended as is; the caller then
					// decides pass or fail from "FAIL" inside it.
					result = result	+ RTBLib.ValidateRTBResponse(Request_Result);
				} 
				
				else if (nbr_value.equalsIgnoreCase("NBR KEY DOES NOT EXIST")
						&& Serving_Status.equalsIgnoreCase("NO")) {
					result = result
							+ "FAIL - nbr key does not exist in RTB response is not an expected result.\n";
					System.out
							.println("FAIL - nbr key does not exist in RTB response is not an expected result.");
				} 
				else {
					// Catch-all for nbr values outside 0 and 1 and for the missing-key marker when
					// the pairing with status is not listed above.
					result = result
							+ "FAIL - Unexpected 'nbr' key value (nbr "
							+ nbr_value + ") in RTB response. \n";
					System.out
							.println("FAIL - Unexpected 'nbr' key value (nbr "
									+ nbr_value + ") in RTB response.");
				}
			}
		}
		return result;
	}

	/**
	 * Expects the exchange to reject the request: it passes only when nbr is "0" and bidid is the
	 * dummy bid id together. The verdict text embeds the whole response body.
	 */
	public static String Negative_test_Processing(String RTBExchangeURL,
			String Test_Case_Request, String Request_Retry_Count)
			throws Exception {
		String result = "";
		int retry_count = Integer.valueOf(Request_Retry_Count);
		System.out
				.println("###########  Send the following request to Server - "
						+ RTBExchangeURL + "  #############");
		System.out.println(Test_Case_Request);
		System.out
				.println("##########################################################################################################");
		System.out.println("Sending request to get response");
		for (int run = 1; run <= retry_count; run++) { 
			System.out.println("Request Try " + run + " : ");
			try{
				Request_Result = httpClientWrap.sendPostRequest(RTBExchangeURL,
						Test_Case_Request);
				}
				catch (CustomExceptionsLib e) {
					System.out.println("Empty response from Server.");
					Request_Result = ""; // an empty answer must not leave the previous response
				}
			// Unlike the serving validator, this loop retries only on an empty body, which is what
			// the caught exception leaves.
			if (Request_Result.length() > 0) {
				break;
			} 
		}
		// Both conditions are required; nbr 0 with a real bid id counts as a processed request and
		// fails.
		if (((RTBLib.getRTB_Response_nbr(Request_Result)
				.equalsIgnoreCase("0")) && ((RTBLib
				.getRTB_Response_bidid(Request_Result))
				.equalsIgnoreCase("dummyBidId")))) {
			result = result
					+ "PASS - Request is not processed  by the RTB exchange, RTB Response : "
					+ Request_Result;
		} else {
			result = result
					+ "FAIL - Request is processed  by the RTB exchange, RTB Response : "
					+ Request_Result;
		}
		return result;
	}

	/**
	 * Opens an ad URL and waits. Banner and html formats use bannerDelay; other formats use
	 * adsDuration when it is positive, otherwise nonBannerDelay. For example, format "video" with
	 * duration "0" waits nonBannerDelay.
	 */
	public void callDriver(WebDriver driver, String adURL, String adFormat,
			String adsDuration) throws InterruptedException {
		System.out.println("Now Browsing ad URL: " + adURL);
		driver.get(adURL);

		if (adFormat.equalsIgnoreCase("banner")
				|| adFormat.equalsIgnoreCase("html")) {
			System.out.println("Sleeping Thread for: " + bannerDelay
					+ " seconds");
			Thread.sleep(bannerDelay);
		}

		else {
			// Integer.parseInt throws NumberFormatException for a non-numeric duration, and it is
			// only reached for non-banner formats.
			int adWait = Integer.parseInt(adsDuration);
			if (adWait > 0) {
				System.out.println("Sleeping Thread for: " + adWait
						+ " seconds");
				Thread.sleep(adWait);
			} else {
				System.out.println("Sleeping Thread for: " + nonBannerDelay
						+ " seconds");
				Thread.sleep(nonBannerDelay);
			}
		}
	}
	
	/**
	 * Runs one sheet row and picks its flow from the summary prefix. The Serving flow checks that
	 * a new channel is queued, creates a campaign for it in a browser, sends the request again and
	 * then checks the ADM tokens, the win record, the ad format against the requested size, and
	 * the trackers. The result text is recorded in finally, whatever the outcome.
	 */
	@Test(dataProvider = "FetchTestURLs")
	public void RTBMopubTest(String Test_Summary, String Test_Case_Request,
			String Request_Retry_Count, String RTB_Channel_RON_Setting, String Validate_ADM,
			String campaign_Choose_Ad_Format, String campaign_Pricing_Model, String campaign_Frequency_Cap_Day,
			String campaign_Frequency_Cap_Week, String campaign_Frequency_Cap_Month, String vastFeed_VideoAdType,
			String vastFeed_URL, String interstitial_AdType, String interstitial_FileURL,
			String interstitial_PageDimension, String preroll_AdType, String video_AdType,
			String expandableVideo, String companionBanner, String companionbanner_Size,
			String interactiveFeatures) throws Exception {
		System.out
				.println("##################################################################");
		System.out.println("#########      RUNNING TEST " + Test_Summary
				+ "   #########");
		System.out
				.println("##################################################################");
		// Starts as a single space rather than empty, and the "FAIL" checks below ignore it.
		String result = " ";		
		System.out.println("RTB Channel RON setting :" + RTB_Channel_RON_Setting+":");
		try {			
			// The exchange URL is read again for every row from the "Mopub" config property.
			RTBExchangeURL = MobileTestClass_Methods.propertyConfigFile.getProperty("Mopub").toString();
			// The prefix match ignores case, so "Serving Test" does not match "No Serving Test
			// ..." because that one begins with "no". The ".*" does not cross line breaks, so a
			// summary with a newline after the prefix falls through to the unimplemented branch.
			if (((Test_Summary.toLowerCase()).matches("^"
					+ ("New Request Test".toLowerCase()) + ".*")) || ((Test_Summary.toLowerCase()).matches("^"
									+ ("Optional Parameter Test".toLowerCase()) + ".*"))) {
				
				// New-request and optional-parameter rows send a single request and expect it to
				// be served.
				result = Serving_Test(RTBExchangeURL, Test_Case_Request,
						Request_Retry_Count);
				if (StringLib.Strexist(result, "FAIL")) {
					result = "FAIL \n" + result;
				} else {
					result = "PASS \n " + result;
				}
				System.out.println("New Site / App Channel Test: " + result);
				// Assert failures throw AssertionError, which is an Error, so the Exception catch
				// blocks below do not catch it, but finally still records the result.
				Assert.assertFalse(result.contains("FAIL"));
			}
			else if ((Test_Summary.toLowerCase()).matches("^"
					+ ("Serving Test".toLowerCase()) + ".*")) {
				
				// The first request of the Serving flow is expected to pass with nbr 0, which
				// leads to the channel table checks, before any campaign exists.
				result = Serving_Test(RTBExchangeURL, Test_Case_Request,
						Request_Retry_Count);
				if (StringLib.Strexist(result, "FAIL")) {
					result = "FAIL \n" + result;
				}
				else{

					campaignName = "RTB_Mopub_"
							+ MobileTestClass_Methods.DateTimeStamp();
					System.out.println("Browser for Campaign Creation: "
							+ browserForCampaignCreation);
					// Lookup chain: app id from the request, then the channel name stored for it,
					// then that channel's id, which is used for the RON change and the tracker
					// checks.
					String RTB_App_ID = MopubRTBLib.getRTB_Channel_App_ID(Test_Case_Request);
					channelName = RTBLib.getRTBChannelName(RTB_App_ID);
					System.out.println("RTB Channel Name : " + channelName);					
					String RTB_channel_ID = RTBLib.GetChannelID(channelName);
					System.out.println("RTB Channel ID : "
							+ RTB_channel_ID);
										
					// Only "OFF", in any case, changes the channel's RON setting; any other value
					// leaves the database untouched.
					if (RTB_Channel_RON_Setting.equalsIgnoreCase("OFF")){
						result = result	+ DBLib.ChangeChannelRONSettingFalse(RTB_channel_ID);
					}
						
					if (StringLib.Strexist(result, "FAIL")) 
						{result = "FAIL \n" + result;}
					else{
						// Creates the campaign through the portal UI with the row's settings; the
						// trailing fixed arguments are passed the same way for every row.
						String campaignCreationResult = CampaignCreationLib
								.CampaignCreationMethod(browserForCampaignCreation,
										objectRepositoryLocation, portalAdminURL,
										gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail,
										channelName, campaignName, campaign_Choose_Ad_Format, campaign_Pricing_Model,
										campaign_Frequency_Cap_Day, campaign_Frequency_Cap_Week, campaign_Frequency_Cap_Month, 
										vastFeed_VideoAdType, vastFeed_URL, interstitial_AdType, interstitial_FileURL, interstitial_PageDimension,
										preroll_AdType, video_AdType, expandableVideo, companionBanner, companionbanner_Size, interactiveFeatures, 
										"No", "No", "No", "No", "No","No", "No", "No", 
										"mp4","No");
						// The creation result is split on the first "##" only: "true##Campaign
						// created" gives a status of "true" and a message of "Campaign created".
						// Without "##", get(1) throws IndexOutOfBoundsException, which the generic
						// catch records as a FAIL.
						List<String> campaignResultList = Arrays.asList(campaignCreationResult.split("##", 2));
						result = result + campaignResultList.get(1);
						// Fails on a FAIL line so far, on a "false" status part, or on the
						// portal's not-created message.
						if (StringLib.Strexist(result, "FAIL")||(StringLib.Strexist(campaignResultList.get(0), "false"))||
								(StringLib.Strexist(result,	"Campaign Was Not Created Properly"))) {
							result = "FAIL \n" + result;}
						else{
							// Checks that the new campaign appears in the memcamp table before
							// sending the request again.
							result = result	+ RTBLib.checkMemcampTable(campaignName);								
																				
							if (StringLib.Strexist(result, "FAIL")) {
								result = "FAIL \n" + result;
							} 
							else{
								// This second request overwrites Request_Result and admValue, so
								// everything below works on the response after the campaign was
								// created.
								result = result + Serving_Test(RTBExchangeURL, Test_Case_Request, Request_Retry_Count);
								
								if (StringLib.Strexist(result, "FAIL")) {
									result = "FAIL \n" + result;
								} 
								else {
									// Validate_ADM holds "#"-separated tokens, or NONE to skip.
									// For "vast#impression", each of the two tokens must occur in
									// admValue, and each one adds its own PASS or FAIL line.
									if (!Validate_ADM.equalsIgnoreCase("NONE")){
										String[] ValidateStrings = StringLib.StrSplit(Validate_ADM, "#");
										String admValueValidationResult = "";
										for (String ValidateString : ValidateStrings) {
											if (StringLib.Strexist(admValue,ValidateString)) {										
												admValueValidationResult = admValueValidationResult	+ "PASS : " + ValidateString + " exist in  RTB response \n";
												System.out.println(admValueValidationResult);

											}
											else{
												admValueValidationResult = admValueValidationResult	+ "FAIL : " + ValidateString + " does not exist in  RTB response \n";
												System.out.println(admValueValidationResult);
											}	
										}
										
										result = result + admValueValidationResult;
									}
									else
										System.out.println("Validation of ADM field is skipped");

									// the ad markup is written to a local HTML file used later for tracker validation
									File file = null;
									try {
										
										// Each run writes a new timestamped HTML file under the
										// logs folder of AUTOMATION_HOME.
										String ad_html_file = System.getenv("AUTOMATION_HOME").concat("/logs/RTB_Mopub_" + MobileTestClass_Methods.DateTimeStamp() + ".html");
										file = new File(ad_html_file);
										// if file doesn't exists, then create it
										if (!file.exists()) {
											file.createNewFile();
										}
										// FileWriter overwrites any existing content; the file
										// holds exactly the ad markup, which is empty when the
										// response had no adm.
										FileWriter fw = new FileWriter(file.getAbsoluteFile());
										BufferedWriter bw = new BufferedWriter(fw);
										bw.write(admValue);
										bw.close();
										System.out
												.println("Local HTML file is created for testing RTB Ad-serving at location :  "
														+ file);
									} catch (IOException e) {
										e.printStackTrace();
									}
									
									// The win request is built from the latest response; its GET
									// status is only printed, and the pass or fail comes from the
									// database check by bid id.
									String WinRequest = MopubRTBLib.createRTBWinRequest(Request_Result);
									System.out
											.println("###########  Send GET request using - "
													+ WinRequest + "  #############");
									String Win_Result = httpClientWrap.sendGetRequest(WinRequest);
									System.out.println("RTB Win request status is : " + Win_Result);								
									String bidid = MopubRTBLib.getRTB_Response_bidid_value(Request_Result);
									result = result + RTBLib.ValidateRTBWinDB(bidid);
									// Height, width and instl are read from the request as
									// strings, so the size rules below need the exact text, for
									// example "50", not "50.0".
									String height = MopubRTBLib.getRTB_Request_height_V1_0(Test_Case_Request);
									String width = MopubRTBLib.getRTB_Request_width_V1_0(Test_Case_Request);
									String instl = MopubRTBLib.getRTB_Request_instl(Test_Case_Request);
									String adid = MopubRTBLib.getRTB_Response_adid_value(Request_Result);
									// The ad id from the response is split on "::"; the third
									// piece is the ad id used to look up the format, and the
									// second piece is the campaign id passed to the tracker check.
									// Fewer than three pieces throw an index exception, which the
									// generic catch records.
									String ads_id = StringLib.StrSplit(adid,"::")[2];
									String cid_request = StringLib.StrSplit(adid,"::")[1];
									String ads_format_value = RTBLib.GetAd_format(ads_id);
									// Size rules: 320x480 with instl 1 accepts video,
									// appinterstitial or vastfeed; 320x48 or 320x50 with instl 0
									// accepts banner or html; 728x90 accepts only leadervdo;
									// 300x250 accepts only video.
									if (height.equalsIgnoreCase("480") && width.equalsIgnoreCase("320") &&
											instl.equalsIgnoreCase("1"))	{
											if (!(ads_format_value.equalsIgnoreCase("video")
													|| ads_format_value.equalsIgnoreCase("appinterstitial") ||
													ads_format_value.equalsIgnoreCase("vastfeed"))) {
												System.out.println("FAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												result = result + "\nFAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											} else {												
												System.out.println("For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
												result = result + "\n" + " For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											}
									}	
									else if (width.equalsIgnoreCase("320") && (height.equalsIgnoreCase("48") || height.equalsIgnoreCase("50")) &&
											instl.equalsIgnoreCase("0"))	{
											if (!(ads_format_value.equalsIgnoreCase("banner")
													|| ads_format_value.equalsIgnoreCase("html"))) {
												System.out.println("FAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												result = result + "\nFAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											} else {	
												System.out.println("For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
												result = result + "\nFor height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											}
									}
									else if (height.equalsIgnoreCase("90") && width.equalsIgnoreCase("728") &&
											instl.equalsIgnoreCase("0"))	{
											if (ads_format_value.equalsIgnoreCase("leadervdo")) {												
												System.out.println("For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
												result = result + "\nFor height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											} else {
												System.out.println("FAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												result = result + "\nFAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											}
									}
									else if (height.equalsIgnoreCase("250") && width.equalsIgnoreCase("300") &&
											instl.equalsIgnoreCase("0"))	{
											if (ads_format_value.equalsIgnoreCase("video")) {
												System.out.println("For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
												result = result + "\nFor height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											} else {
												System.out.println("FAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
												result = result + "\nFAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
											}
									}																					
									else{
										// Any size and instl combination outside the rules above
										// fails, whatever format was served.
										System.out.println("FAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value);
										result = result + "\nFAIL - For height : " + height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : " + ads_format_value;
									}
									
									if (StringLib.Strexist(result, "FAIL")) {
										result = "FAIL \n" + result;
									} else {
										// Tracker checks run only when everything so far passed;
										// they load the local HTML file in the suite browser and
										// check against the campaign id from the ad id and the
										// channel id.
										String trackerValidationResult = RTBLib
												.VerifyTrackers(
													browserForCampaignCreation,
													file.getAbsolutePath()
															.toString(),
													cid_request,
													RTB_channel_ID);
										System.out
												.println("Tracker Validation Result: "
														+ trackerValidationResult);
										result = result + "\n"
												+ trackerValidationResult;
										
										
										if (StringLib.Strexist(result, "FAIL")) {
											result = "FAIL \n" + result;
										} else {
											result = "PASS \n " + result;
										}	
									}
										
								}
							}
						}
					}
				}
				System.out.println(Test_Summary + " Result : " + result);
				Assert.assertFalse(result.contains("FAIL"));
			}							
			else if ((Test_Summary.toLowerCase()).matches("^"
					+ ("Negative Test".toLowerCase()) + ".*")) {
				result = Negative_test_Processing(RTBExchangeURL, Test_Case_Request,
						Request_Retry_Count);
				if (StringLib.Strexist(result, "FAIL")) {
					result = "FAIL \n" + result;
				} else {
					result = "PASS \n " + result;
				}
				Assert.assertFalse(result.contains("FAIL"));
			} 
			else if ((Test_Summary.toLowerCase()).matches("^"
					+ ("No Serving Test".toLowerCase()) + ".*")) {
				result = Serving_Test(RTBExchangeURL, Test_Case_Request,
						Request_Retry_Count);
				if (StringLib.Strexist(result, "FAIL")) {
					result = "FAIL \n" + result;
				}
				else{

					// The No Serving flow repeats the channel lookup, optional RON change,
					// campaign creation and memcamp check of the Serving flow, but skips the ADM,
					// win, format and tracker steps.
					campaignName = "RTB_Mopub_"
							+ MobileTestClass_Methods.DateTimeStamp();
					System.out.println("Browser for Campaign Creation: "
							+ browserForCampaignCreation);
					String RTB_App_ID = MopubRTBLib
							.getRTB_Channel_App_ID(Test_Case_Request);
					channelName = RTBLib
							.getRTBChannelName(RTB_App_ID);
					System.out.println("RTB Channel Name : " + channelName);					
					String RTB_channel_ID = RTBLib.GetChannelID(channelName);
					System.out.println("RTB Channel ID : "
							+ RTB_channel_ID);
										
					if (RTB_Channel_RON_Setting.equalsIgnoreCase("OFF")){
						result = result	+ DBLib.ChangeChannelRONSettingFalse(RTB_channel_ID);
					}
						
					if (StringLib.Strexist(result, "FAIL")) 
						{result = "FAIL \n" + result;}
					else{
						String campaignCreationResult = CampaignCreationLib
								.CampaignCreationMethod(browserForCampaignCreation,
										objectRepositoryLocation, portalAdminURL,
										gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail,
										channelName, campaignName, campaign_Choose_Ad_Format, campaign_Pricing_Model,
										campaign_Frequency_Cap_Day, campaign_Frequency_Cap_Week, campaign_Frequency_Cap_Month, 
										vastFeed_VideoAdType, vastFeed_URL, interstitial_AdType, interstitial_FileURL, interstitial_PageDimension,
										preroll_AdType, video_AdType, expandableVideo, companionBanner, companionbanner_Size, interactiveFeatures, 
										"No", "No", "No", "No", "No","No", "No", "No", 
										"mp4","No");
						List<String> campaignResultList = Arrays.asList(campaignCreationResult.split("##", 2));
						result = result + campaignResultList.get(1);
						if (StringLib.Strexist(result, "FAIL")||(StringLib.Strexist(campaignResultList.get(0), "false"))||
								(StringLib.Strexist(result,	"Campaign Was Not Created Properly"))) {
							result = "FAIL \n" + result;}
						else{
							result = result	+ RTBLib.checkMemcampTable(campaignName);																			
							if (StringLib.Strexist(result, "FAIL")) {
								result = "FAIL \n" + result;
							} 
							else{
								// After the campaign exists, this request is validated with status
								// NO, so only a response with nbr 1 passes.
								result = result	+ No_Serving_Test(RTBExchangeURL, Test_Case_Request, Request_Retry_Count);
								if (StringLib.Strexist(result, "FAIL")) {
									result = "FAIL \n" + result;
								}
								else 
									result = "PASS \n " + result;
							}
						}
					}
				}
				Assert.assertFalse(result.contains("FAIL"));
			}		
			else{
				// Rows with an unknown summary record this text and "SKIPPED" as their response,
				// and the assertion always passes.
				result = "THIS TEST IS NOT IMPLEMENTED YET";
				Request_Result = "SKIPPED";
				Assert.assertTrue(true);
			}
		} 
		catch (NullPointerException e) {
			// A null from any parser or lookup lands here; the verdict gets a generic FAIL line
			// and the exception is not rethrown.
			System.out.println("Test cases is failed because of unexpected response from server.");
			result = "FAIL\n" + result + "\n" + "FAIL - "	+ "Test cases is failed because of unexpected response from server.";
		}
		catch (Exception e) {
			// Other exceptions, such as number parsing or index errors, add their message as a
			// FAIL line and are not rethrown, so the FAIL appears only in the recorded result.
			System.out.println("This test case is stopped because of exception "+ e.getMessage());
			result = "FAIL \n" + result + "\n" + "FAIL - " + e.getMessage();
		}
		finally {
			// Runs for every row, including rows that threw AssertionError, which keeps both lists
			// aligned with the sheet rows.
			resultsList.add(result);
			Request_ResultList.add(Request_Result);			
		}
	}
	
	/**
	 * Runs once after all rows: it writes the responses and verdicts to the result copy, reads it
	 * back to update the suite summary and HTML report, and on a fresh run with failures writes
	 * the rerun workbook and registers this class for rerun.
	 */
	@AfterClass
	public void afterTest() throws RowsExceededException, WriteException,
			BiffException, IOException, InterruptedException {
		
		try{
		
		String resultSheetName;
		if (TestSuiteClass.isFresh) {
			resultSheetName = "Mopub_RTB_V1_0";
		} else {
			resultSheetName = "Mopub_RTB_V1_0_ReRun";
		}
		File f = new File(fileNameWithLocation);
		// Subtracts the header row: a data sheet with 11 rows counts as 10 test cases.
		int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
		TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
		// Both writes place entries by list position, so entry n must belong to data row n; the
		// responses go to the "Final_Response_detail" column.
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile,
				Request_ResultList, "Final_Response_detail");
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile,
				resultsList);
		XlsLib result = new XlsLib();
		// The result workbook is read back after both writes so that the summary, report and rerun
		// decision see the recorded verdicts.
		String[][] Data = result.dataFromExcel(testResultFile.toString());
		result.UpdateResultInNewSheet(TestSuiteClass.executionResult,
				resultSheetName, Data);
		Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(),
				TestSuiteClass.resultFileLocation + "/" + resultSheetName
						+ ".html");

		if (TestSuiteClass.isFresh) {
			// One failing row is enough to create the rerun data file from the recorded results
			// and put this class name into rerunClassNames with a null value.
			boolean statusToReRun = result.GetFailStatusForTestCase(Data);
			if (statusToReRun) {
				String testDataFile_ReRun = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/RTBs/Mopub/MopubTestData_V1_0_ReRun.xls").toString();
				result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName,
						Data);
				String className = this.getClass().getName();
				TestSuiteClass.rerunClassNames.put(className, null);
			}
		}
		
		}
		catch (Exception e) {
			// Any reporting error is only printed here, so the class still completes and no
			// exception reaches TestNG.
			System.out.println("Exception at the end of RTB Mopub Test: " + e.getMessage());
	}
	}
}
