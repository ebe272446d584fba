/*
 * Runs a TestNG end-to-end check of online ad serving through an SWC player test page on PC. A
 * fresh run loads rows from MySQL into a sheet; a rerun reuses the _ReRun sheet. Setup then pushes
 * one generated HTML page per valid PC row to a remote folder over SSH and opens a browser behind
 * a capturing proxy. Each data-provider row visits its page, waits out the ad and gathers VAST,
 * own-tracker and third-party-tracker verdicts into resultsList. After the class, results are
 * written back, merged into the suite workbook and HTML, and failures on a fresh run seed the
 * rerun sheet.
 */
package projects.adserve.onlineAdServe;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.mysql.jdbc.Connection;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.browsermob.proxy.ProxyServer;
import org.openqa.selenium.WebDriver;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.adserve.onlineAdServe.lib.OnlineAdServingMethodsLib;

import vlib.CaptureNetworkTrafficLib;
import vlib.Excel2Html;
import vlib.ExecuteCommands;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.StringLib;
import vlib.XlsLib;

public class OnlineAdServingTests_SWCPlayer {
	WebDriver driver;
	/**
	 * Created by copying the filled row sheet in setup; the after-class step writes resultsList
	 * into this copy and reads it back as the data for the suite sheet and the HTML report.
	 */
	File testResultFile;
	String testDataFile;
	Connection serveConnection;
	List<String> resultsList = new ArrayList<String>();
	int bannerDelay, nonBannerDelay;
	/**
	 * One proxy serves every row; rows reset its capture rather than restarting it, and the
	 * after-class step stops it.
	 */
	ProxyServer proxyServer;

	/**
	 * Single-quotes a value for the remote shell, splicing each inner quote as '\'' so content and
	 * file name survive the echo command as literal text.
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	@Parameters("browser")
	@BeforeClass
	public void BeforeTestSetUp(String browser) throws RowsExceededException, WriteException, IOException, SQLException,
			ClassNotFoundException, BiffException, InterruptedException, JSchException {
		MobileTestClass_Methods.InitializeConfiguration();
		Connection dbCon;
		String sourceFileNameWithLocation;
		
		if (TestSuiteClass.isFresh) {
			System.out.println();
			System.out.println("************** Starting Test:  OnlineAdServingTests_SWCPlayer *************");
			System.out.println();

			dbCon = MobileTestClass_Methods.CreateSQLConnection();
			// Built with the device and player names and then discarded, before the query below
			// asks for pc rows; the connection is closed as soon as that one query returns.
			new MobileTestClass_Methods("pc", "SWC");
			String[][] recordOutput = MobileTestClass_Methods.GetInputDataFromMySQL(dbCon, "pc");
			dbCon.close();

			testDataFile = System.getenv("AUTOMATION_HOME")
					.concat("/tc_data/adserve/onlineAdServe/DataToFormURL/Online_SWCPlayer_TestDataToFormURL.xls")
					.toString();

			FileLib.WritingMySQLRecordsInExcelSheet(testDataFile, recordOutput);

			// Built with the same remote folder name the upload loop writes into, just before the
			// test URLs are written into the sheet; the instance is not kept.
			new FileLib("OnlineTestFilesSWCPlayer");
			FileLib.WritingTestURLInExcelSheet(testDataFile);

			sourceFileNameWithLocation = testDataFile;

			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/onlineAdServe/Test_Results/").concat("Online_SWCPlayer_TestResults")
					.toString();
			// Copied only after the sheet is filled, so the results file carries the same rows.
			testResultFile = FileLib.CopyExcelFile(sourceFileNameWithLocation,
					destinationFileLocationWithOutExtension);
		} else {

			System.out.println();
			System.out.println("************** Starting ReRun Test:  OnlineAdServingTests_SWCPlayer *************");
			System.out.println();

			// A rerun reads the sheet that an earlier fresh run's after-class step wrote, and its
			// results go to a separate _ReRun copy.
			testDataFile = System.getenv("AUTOMATION_HOME")
					.concat(
							"/tc_data/adserve/onlineAdServe/DataToFormURL/Online_SWCPlayer_TestDataToFormURL_ReRun.xls")
					.toString();
			sourceFileNameWithLocation = testDataFile;

			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/onlineAdServe/Test_Results/").concat("Online_SWCPlayer_TestResults_ReRun")
					.toString();
			testResultFile = FileLib.CopyExcelFile(sourceFileNameWithLocation,
					destinationFileLocationWithOutExtension);
		}
		// uploading test html files to the server.
		String host = MobileTestClass_Methods.propertyConfigFile.getProperty("server").toString();
		String userName = MobileTestClass_Methods.propertyConfigFile.getProperty("serverUserName").toString();
		String password = MobileTestClass_Methods.propertyConfigFile.getProperty("serverPassword").toString();

		Session session = ExecuteCommands.CreateSession(userName, password, host);

		String[][] arrTestURL = FileLib.FetchDataFromExcelSheet(sourceFileNameWithLocation, "Ad_Format",
				"Channel_APIKEY", "Test_URLs", "Campaign_ID", "Channel_ID", "Ads_Duration", "Device_Type");

		int fileCount = 0;
		for (int i = 0; i < arrTestURL.length; i++) {
			if (arrTestURL[i][6].equalsIgnoreCase("pc")) {
				String apiKey = arrTestURL[i][1].toString();
				String strContent = StringLib.BulidStringForSWCPlayerForOnlineTestFile(apiKey);
				String url = arrTestURL[i][2].toString();

				if (!url.matches("^http.*")) {
					continue;
				}
				String fileName = StringLib.SplitFileNameFromURL(url);
				if (fileName.isEmpty()) {
					continue;
				}

				// Each page is written by echoing the quoted content into a file named after the
				// URL, overwriting any earlier copy.
				ExecuteCommands.ExecuteCommandUsingJsch(session,
						"echo " + shellQuote(strContent) + " > /mnt/qa/QAAutomation/OnlineTestFilesSWCPlayer/" + shellQuote(fileName));
				++fileCount;
			}
		}
		System.out.println();
		System.out.println("TOTAL NUMBER OF HTML FILES SENT TO SERVER: " + fileCount);
		// The session is closed before the browser starts; the pages must already be on the host
		// when rows load them.
		ExecuteCommands.EndSession(session);

		// Creating Proxy Server to capture traffic
		proxyServer = CaptureNetworkTrafficLib.startProxyServer(9090);
		String proxy = CaptureNetworkTrafficLib.getProxySettingFromProxyServer(proxyServer);

		// setting Chrome's capabilities for our proxyServer
		String[] capabilities = {"--proxy-server=" + proxy};

		// get WebDriver
		driver = MobileTestClass_Methods.WebDriverSetUp(browser, capabilities);

		bannerDelay = Integer
				.parseInt(MobileTestClass_Methods.propertyConfigFile.getProperty("bannerDelay").toString());
		// Both delays are read from the config as integers; a missing or non-numeric value throws,
		// and setup fails.
		nonBannerDelay = Integer
				.parseInt(MobileTestClass_Methods.propertyConfigFile.getProperty("nonBannerDelay").toString());
	}

	@DataProvider(name = "FetchTestURLs")
	public String[][] testURL() throws RowsExceededException, WriteException, BiffException, IOException {

		String[][] arrTestURL = FileLib.FetchDataFromExcelSheet(testDataFile, "Ad_Format", "Test_URLs", "Campaign_ID",
				"Channel_ID", "Ads_Duration", "Online_Channel_Supported_Ad_Formats", "Device_Type", "Tracker_URL",
				"Video_Choice", "Ad_Details");
		return arrTestURL;
	}

	@Test(dataProvider = "FetchTestURLs", groups = "Adserving")
	public void OnlineAdServeTest_SWCPlayer(String adFormat, String adURL, String campaignID, String channelID,
			String adsDuration, String onlineChannelSupportedAdFormats, String deviceType, String expectedTrackerURLs,
			String videoChoice, String adDetails) throws RowsExceededException, WriteException, BiffException,
			IOException, InterruptedException, SQLException, ClassNotFoundException {
		String result = "";

		try {

			if (adURL.matches("^http.*") && deviceType.equalsIgnoreCase("pc")) {
				System.out.println();
				System.out.println("######### Now Browsing ad URL: " + adURL + "  for device: " + deviceType
						+ " ################");
				// A new HAR for each row empties the capture, so the log read below holds only
				// this page's traffic.
				proxyServer.newHar("NetworkTraffic");
				driver.get(adURL);
				// A fixed 3-second pause follows navigation before the tracker start time is
				// taken; that same time goes to both tracker validations below.
				Thread.sleep(3000);

				String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
				System.out.println("Tracker Start Time: " + trackerStartTime);
				System.out.println();

				// wait for ad completion for the specified ad's duration
				OnlineAdServingMethodsLib.waitForOnlineAdCompletion(proxyServer, onlineChannelSupportedAdFormats, adDetails,
						adsDuration);
				
				// Expected tracker count for overlay, midroll and total calls for {ai}
				
		        String aiCount = OnlineAdServingMethodsLib.getaiExpectedTrackerCount(onlineChannelSupportedAdFormats, proxyServer);
		        
		        int expectedaiForMidroll = Integer.parseInt(Arrays.asList(aiCount.split(",")).get(0)); 
		        int expectedaiForOverlay = Integer.parseInt(Arrays.asList(aiCount.split(",")).get(1)); 
		        int expectedTotalaiTracker = Integer.parseInt(Arrays.asList(aiCount.split(",")).get(2));

				if (adFormat.equalsIgnoreCase("video")) {
					adFormat = videoChoice;
				}
				
				// The log is read with the proxy left running, since later rows reuse the same
				// proxy.
				String httpLog = CaptureNetworkTrafficLib.getHttpLogWithoutStoppingProxyServer(proxyServer);
				
				// Check the vast flag results
				String vastResult = OnlineAdServingMethodsLib.verifyVastRequestForMidRollOverlay(onlineChannelSupportedAdFormats,httpLog);
				// The VAST verdict opens the result string, so it decides how the combined string
				// starts.
				result = result + vastResult;
				
		
				// own tracker validation
				
				new OnlineAdServingMethodsLib("SWC"); 
				// The constructor call just above, made with the player name, runs before this
				// static validation; its instance is not kept.
				result = result + "\n" + "Zentrovi Tracker: "
						+ "\n" + OnlineAdServingMethodsLib.OnlineAdsTrackerValidation(adFormat,
								campaignID, channelID, trackerStartTime, onlineChannelSupportedAdFormats, expectedaiForMidroll,expectedaiForOverlay,expectedTotalaiTracker);

				
				// third party tracker validation
				result = result + "\n" + "Third Party Tracker: " + "\n"
						+ MobileTestClass_Methods.MobileAds_ThirdPartyTrackerValidation(channelID, trackerStartTime,
								expectedTrackerURLs);

			}// if of test url start end
			else {
				result = "EITHER TEST URL DOESN'T START WITH HTTP OR INVALID FOR ONLINE:";
			}
		} catch (Exception e) {
			System.out.println("Exception occured while serving this ad. " + e.getMessage());
			// Any exception in the steps above replaces whatever partial verdicts were gathered
			// with a single FAIL line.
			result = "FAIL: " + "Exception occured while serving this ad. ";
			e.printStackTrace();
		} finally {
			System.out.println();
			resultsList.add(result);
			Assert.assertTrue(result.matches("^PASS.*"));
		}
	}

	@AfterClass
	public void AfterTest() throws RowsExceededException, WriteException, BiffException, IOException,
			InterruptedException {
		// All steps sit in one try; a failure at any step is printed, and the steps after it,
		// including rerun creation, are skipped.
		try {
			if (driver != null) {
				driver.quit();
			}
			//Stop proxy Server
			CaptureNetworkTrafficLib.stopProxyServer(proxyServer);
			
			String resultSheetName;
			// The sheet name keys both the suite's test-case count and the HTML report file, and a
			// rerun writes under its own _ReRun name.
			if (TestSuiteClass.isFresh) {
				resultSheetName = "Online_SWCPlayer";
			} else {
				resultSheetName = "Online_SWCPlayer_ReRun";
			}
			/////////// Get the total number of Test cases /////////
			File f = new File(testDataFile);
			int totalTestCase = (XlsLib.GetTotalRowOfExcelWorkbook(f) - 1);
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);

			/////////////// writing test results to the excel ////////////////
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);

			//////// Update all results in the main test suite result excel file //////
			XlsLib result = new XlsLib();
			String[][] Data = result.dataFromExcel(testResultFile.toString());
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);

			
			//////// Converting test results file into html format //////
			Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(),
					TestSuiteClass.resultFileLocation + "/" + resultSheetName + ".html");

			//////// Finding which results are failed, so that, they can be re-run in the second attempt //////

			if (TestSuiteClass.isFresh) {
				boolean checkFailResult = result.GetFailStatusForTestCase(Data);
				if (checkFailResult) {

					String testDataFile_ReRun = System.getenv("AUTOMATION_HOME")
							.concat(
									"/tc_data/adserve/onlineAdServe/DataToFormURL/Online_SWCPlayer_TestDataToFormURL_ReRun.xls")
							.toString();
					// Written to the same path that setup's rerun branch reads; the class name
					// then goes into TestSuiteClass.rerunClassNames with a null value.
					result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);
					String className = this.getClass().getName();
					TestSuiteClass.rerunClassNames.put(className, null);
				}
			}

		} catch (Exception e) {
			System.out.println("Exception at the end of Online AdServing Test for SWC Player: " + e.getMessage());
		}
	}
}
