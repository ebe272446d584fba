/*
 * Runs a TestNG sanity pass that, for each active row of a mobile test-data workbook, creates a
 * channel and then a campaign through the portal admin UI, and in the QA environment also checks
 * the campaign in the database and, for video ads, its encoding. Setup picks the data workbook
 * (fresh, smoke or re-run), copies it to a result workbook and loads settings from the property
 * config. Each creation iteration adds a PASS/FAIL text to resultsList, may write the campaign's
 * database row into extra columns of the result workbook, and advances the shared row counter. A
 * second test group serves those written campaigns using test URLs built from the result workbook
 * and collects servingResultsList. AfterClass writes both lists into result sheets, merges them,
 * produces an HTML report and, on a fresh run with failures, prepares a re-run workbook and
 * registers this class for re-run.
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

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.sikuli.script.FindFailed;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.adserve.mobileAdServe.MobileAdServingTests;
import projects.sanityTestSuite.mobile.lib.CampaignChannel_DBValidationLib;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationLib;
import projects.sanityTestSuite.mobile.lib.VerifyEncodingForVideosLib;

import vlib.CustomExceptionsLib;
import vlib.Excel2Html;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.UIOperations_MobileDeviceLib;
import vlib.XlsLib;

/**
 * Instance fields carry state between TestNG phases: setup fills configuration and paths, the
 * creation test advances row and fills resultsList, the serving data provider sets driver, and
 * AfterTest reads and clears the lists.
 */
public class SanityTestSuite_ChannelCampaignCreation {

	// Global variables declaration
	
	String browserForObjectCreation;
	/**
	 * Both creation browsers take the same value as the suite's browser parameter; they are
	 * separate only so channel and campaign creation are passed their own argument.
	 */
	String browserForChannelCreation;
	String browserForCampaignCreation;
	String objectRepositoryLocation;
	
	String portalAdminURL;
	
	String gmailUserNameForPortal;
	String gmailPasswordForPortal;
	
	String publisherEmail;
	String advertiserEmail;
	
	String campaignNameInitial;
	String channelNameInitial;
	String currentTestEnvironment;
		
	/**
	 * Holds one formatted result text per creation iteration, in run order, beginning with PASS:
	 * or FAIL: and a line separator; AfterTest writes it to the result sheet and then clears it.
	 */
	List<String>resultsList = new ArrayList<String>();
	/**
	 * Holds one result text per served campaign; only written out and merged when
	 * serveSanityCampaignFlag is Yes.
	 */
	List<String>servingResultsList = new ArrayList<String>();
	
	/**
	 * Platform line separator, used between the status prefix and the message lines of each result
	 * text.
	 */
	String enter;
	
	String testDataFileLocation;
	
	File testResultFile;
	Workbook testDataWorkbook;
	Sheet testDataSheet;
	
	// Row and Column declaration
	int row;
	/**
	 * Column count of the copied result workbook at setup, so campaign database columns land just
	 * right of the copied data columns; for example a copy with 33 columns, numbered 0 to 32, gets
	 * campaign data from column 33.
	 */
	int startColumnToWriteCampaignData;
	
	/**
	 * Overwritten on each creation iteration; it holds the name of the campaign most recently
	 * attempted.
	 */
	String campaignName;
	
	/**
	 * Set only when serving is requested; otherwise both stay false and are passed as false to the
	 * ad-serving call.
	 */
	boolean androidDeviceConnected;
	boolean iphoneDeviceConnected;
	
	// Declaring Selenium WebDriver
	WebDriver driver;
	/**
	 * Browser used to spawn the WebDriver for serving and for browsing the VAST test URL; it
	 * equals the suite browser parameter.
	 */
	String serveBrowser;
	String serveSanityCampaignFlag;
	
	
	boolean flagToCreateServeTestURL;
	
	/**
	 * Values come from the TestNG suite parameters. On a fresh run smokeTest equal to No, ignoring
	 * case, picks the sanity data file and any other value picks the smoke file; on a re-run the
	 * re-run data file is always used and smokeTest is ignored. AUTOMATION_HOME must be set,
	 * because System.getenv returns null for an unset variable and the following concat would
	 * throw a NullPointerException.
	 */
	@Parameters({ "browser", "serveSanityCampaign", "smokeTest" })
	@BeforeClass
	public void BeforeTestSetup(String browser, String serveSanityCampaign, String smokeTest)
	
	throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException,
			ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
			AWTException, WriteException, SQLException {

		// Initializing configuration
		MobileTestClass_Methods.InitializeConfiguration();

		/*
		 * TestSuiteClass.isFresh is false when the failed test cases are being re-run.
		 */
		
		if(TestSuiteClass.isFresh) {
			
			System.out.println();
			System.out.println("************** Starting Test:  Sanity Test Suite - Channel and Campaign Creation " + " at Time: "
					+ MobileTestClass_Methods.DateTimeStamp() + " *************");
				System.out.println();
				
				if(smokeTest.equalsIgnoreCase("No")) {
					
					testDataFileLocation = System.getenv("AUTOMATION_HOME")
							.concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelCampaignCreation.xls");
					
				} else {
					
					testDataFileLocation = System.getenv("AUTOMATION_HOME")
							.concat("/tc_data/smoke_test/SmokeTest_Mobile_ChannelCampaignCreation.xls");
							
					System.out.println("Smoke Test is being executed...");
					
				}
				
			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/sanityTestSuite/mobile/Test_Results/SS_TR");

			// The copy becomes the result workbook: all later writes target testResultFile, while
			// the creation data provider keeps reading from testDataFileLocation.
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);			

		}else {
			
			System.out.println();
			System.out.println("************** Starting ReRun Test:  Sanity Test Suite - Channel and Campaign Creation " + " at Time: "
					+ MobileTestClass_Methods.DateTimeStamp() + " *************");
				System.out.println();
			
			testDataFileLocation = System.getenv("AUTOMATION_HOME")
					.concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelCampaignCreation_ReRun.xls");

			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/sanityTestSuite/mobile/Test_Results/SS_TR_ReRun");

			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}
		
		// Properties.getProperty returns null for a missing key, so a missing entry here or in the
		// lines below makes toString throw and aborts the whole class setup.
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		System.out.println("Portal Admin URL: "+ portalAdminURL +" will be used for channel and campiagn creation.");

		
		// Reading gmail user name and password for admin testing
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal")
				.toString();

		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal")
				.toString();
		
		// Reading publisher and advertiser test accounts
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite")
				.toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite")
				.toString();
		
		System.out.println("Channel will be created for account: "+ publisherEmail+" and "+
								"Campaign will be created for account: "+ advertiserEmail);

		objectRepositoryLocation = System.getenv("AUTOMATION_HOME")
				.concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");

		System.out.println("Object Repository is located at: " + objectRepositoryLocation);

		channelNameInitial = "Automation_Script_Channel_";
		campaignNameInitial = "Automation_Script_";

		// Assigning value to the global variable for object creation
		browserForObjectCreation = browser;
		browserForChannelCreation = browser;
		browserForCampaignCreation = browser;
		
		// Read once here so every result text uses the same separator.
		enter = System.getProperty("line.separator");
		
		// Compared later with case-sensitive equals against qa, so only that exact lowercase value
		// enables database and encoding checks.
		currentTestEnvironment = MobileTestClass_Methods.propertyConfigFile.getProperty("currentTestEnvironment").toString();
		
		// Row 0 is the header row of the result sheet, so data starts at row 1; the creation test
		// increments row once per iteration, keeping it at the sheet row that belongs to the
		// current data row.
		row = 1;
		startColumnToWriteCampaignData = XlsLib.GetTotalColumnOfExcelWorkbook(testResultFile);
		
		serveSanityCampaignFlag = serveSanityCampaign; 
		
		// Device detection only runs when serving is requested, since only the serving test reads
		// these flags.
		if(serveSanityCampaignFlag.equalsIgnoreCase("Yes")) {
			
			androidDeviceConnected = UIOperations_MobileDeviceLib.CheckIfAndroidConnected();
			iphoneDeviceConnected = UIOperations_MobileDeviceLib.CheckIfiPhoneConnected();
			
		}
		
		serveBrowser = browser;
	}

	
	
	/**
	 * Fetches the named columns from the data workbook, then keeps only rows whose column 5
	 * (channel_Category) is not empty, in two passes: one to count and size the array, one to
	 * copy. Example: 10 fetched rows with 3 blank categories give a 7 by 33 array. The column
	 * order must match the parameter order of SanityTest_ChannelCampaignCreation, because TestNG
	 * passes each row positionally.
	 */
	@DataProvider(name = "FetchTestDataForCampaignCreation")
	public String[][] TestData()

	throws RowsExceededException, WriteException, BiffException, IOException {

		String[][] temparrTestURL = FileLib.FetchDataFromExcelSheet(testDataFileLocation, "sanitySuiteID",
				"channel_Format", "channel_Application_Type", "channel_Tablet_Specific_App", "channel_Publisher_App_URL", "channel_Category",
				"campaign_Choose_Ad_Format", "campaign_Pricing_Model", 
				"campaign_Frequency_Cap_Day", "campaign_Frequency_Cap_Week", "campaign_Frequency_Cap_Month", 
				"vastFeed_VideoAdType", "vastFeed_URL", 
				"interstitial_AdType", "interstitial_FileURL", "interstitial_PageDimension", 
				"preroll_AdType", "video_AdType", 
				"expandableVideo", "companionBanner", "companionbanner_Size",
				"interactiveFeatures", 
				"isRequired_CampaignPreviewForVideo",
				"campaign_Advanced_Targeting_Parameters",
				"preroll_ClickableExperience", "preroll_CountdownToSkip", "preroll_SlideoutOrBanner", 
				"tag_AdType", "tag_JSBanner_ThirdPartyTag", "tag_JSInterstitial_ThirdPartyTag",				
				"video_File_Format",
				"isRequired_EncodingVerificationForVideos", 				
				"inview_AdType");

		
		int active_rows = 0;
		
		for (int i = 0; i < temparrTestURL.length; i++) {

			if (!temparrTestURL[i][5].equalsIgnoreCase("")) {

				active_rows = active_rows + 1;
			}

		}

		System.out.println("Total Rows Containing Test Data:  " + active_rows);

		int enter_row = 0;

		// The width comes from the first fetched row, so a fetch that returns no rows throws
		// ArrayIndexOutOfBoundsException here.
		String arrTestURL[][] = new String[active_rows][temparrTestURL[0].length];

		// Copying in the same order as the source keeps kept rows in their original relative
		// order.
		for (int j = 0; j < temparrTestURL.length; j++) {

			if (!temparrTestURL[j][5].equalsIgnoreCase("")) {

				for (int z = 0; z < temparrTestURL[0].length; z++) {

					arrTestURL[enter_row][z] = temparrTestURL[j][z];
				}

				enter_row = enter_row + 1;

			}

		}

		return arrTestURL;

	}
	

	/**
	 * Per row: create a channel, and only if that succeeds create a campaign on it; in QA,
	 * validate the campaign in the database, optionally verify video encoding and write campaign
	 * data for serving. Each library call returns a delimited string whose first element is the
	 * status and second the message, and the message is appended to resultString. The finally
	 * block always records one result text and advances row, even after an exception.
	 */
	@Test(dataProvider = "FetchTestDataForCampaignCreation", groups = "CreateSanityCampaigns")
		
	public void SanityTest_ChannelCampaignCreation(  
			
			String sanitySuiteID,			
			String channel_Format, String channel_Application_Type, String channel_Tablet_Specific_App, String channel_Publisher_App_URL, String channel_Category,
			String campaign_Choose_Ad_Format, String campaign_Pricing_Model, String campaign_Frequency_Cap_Day, String campaign_Frequency_Cap_Week, String campaign_Frequency_Cap_Month, 
			String vastFeed_VideoAdType, String vastFeed_URL,
			String interstitial_AdType, String interstitial_FileURL, String interstitial_PageDimension, 
			String preroll_AdType, String video_AdType, 
			String expandableVideo, String companionBanner, String companionbanner_Size, 
			String interactiveFeatures, 
			String isRequired_CampaignPreviewForVideo,
			String campaign_Advanced_Targeting_Parameters,
			String preroll_ClickableExperience, String preroll_CountdownToSkip, String preroll_SlideoutOrBanner, 
			String tag_AdType, String tag_JSBanner_ThirdPartyTag, String tag_JSInterstitial_ThirdPartyTag,
			String video_File_Format, 
			String isRequired_EncodingVerificationForVideos,
			String inview_AdType

			)

	throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,

		   NoSuchMethodException, IllegalAccessException, InvocationTargetException,
		   
		   InterruptedException, AWTException, FindFailed, SQLException, CustomExceptionsLib, 
		   
		   RowsExceededException, WriteException {
			

		StringBuilder resultString = new StringBuilder();
		// Starts true so a row that passes every stage ends as PASS; each later stage can set it
		// to false.
		boolean resultFlag = true;	
		
		try {

			String dateTimeStamp = MobileTestClass_Methods.DateTimeStamp();

			// Channel and campaign names share one timestamp, so the pair can be linked; the names
			// are later used as database lookup keys for validation, the API key and campaign
			// data.
			String channelName = channelNameInitial + dateTimeStamp;
			
			campaignName = campaignNameInitial + campaign_Choose_Ad_Format + "_" + dateTimeStamp;	
						
			System.out.println();
			System.out.println("************** Running Sanity Suite ID: " + sanitySuiteID + "  at time: "
					+ MobileTestClass_Methods.DateTimeStamp() + " *******************");
			System.out.println();			
			
			String channelCreationResult = ChannelCreationLib.ChannelCreationMethod(browserForChannelCreation, objectRepositoryLocation,
					portalAdminURL,gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail,
					channelName, channel_Format, channel_Application_Type, channel_Tablet_Specific_App,
					channel_Publisher_App_URL, channel_Category);
			
			
			System.out.println("Print Channel Result For Debugging: "+channelCreationResult);
			// Channel result is comma-separated: element 0 is true on success and element 1 the
			// message. Only text before the second comma is kept, and a result with no comma makes
			// get(1) throw, which the catch turns into FAIL.
			List<String> channelResultList = Arrays.asList(channelCreationResult.split(","));
			
			if(channelResultList.get(0).equalsIgnoreCase("true")) {
								
				resultFlag = true;				
				System.out.println("Channel Result Flag: "+channelResultList.get(0)+", Channel is created successfully, Now Campaign will be created.");			
				resultString.append(channelResultList.get(1));				
				
				// Calling campaign creation method
				String campaignCreationResult = CampaignCreationLib.CampaignCreationMethod(browserForCampaignCreation,
						objectRepositoryLocation, portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail,
						channelName, campaignName,
						campaign_Choose_Ad_Format, campaign_Pricing_Model, campaign_Frequency_Cap_Day, campaign_Frequency_Cap_Week, campaign_Frequency_Cap_Month,
						vastFeed_VideoAdType, vastFeed_URL,
						interstitial_AdType, interstitial_FileURL, interstitial_PageDimension,
						preroll_AdType, video_AdType,
						expandableVideo, companionBanner, companionbanner_Size, 
						interactiveFeatures,
						isRequired_CampaignPreviewForVideo,
						campaign_Advanced_Targeting_Parameters,
						preroll_ClickableExperience, preroll_CountdownToSkip, preroll_SlideoutOrBanner,
						tag_AdType, tag_JSBanner_ThirdPartyTag, tag_JSInterstitial_ThirdPartyTag,
						video_File_Format,
						inview_AdType);
				
				System.out.println("Print Campaign Result For Debugging: "+campaignCreationResult);
				
				// Campaign result uses ## as separator, with the same status/message layout as the
				// channel result.
				List<String> campaignResultList = Arrays.asList(campaignCreationResult.split("##"));
				
								
				if(campaignResultList.get(0).equalsIgnoreCase("true")) {
					
					resultFlag = true;		
					
					System.out.println("Campaign Result Flag: "+campaignResultList.get(0)+", Campaign is created successfully, Now Campaign - DB Validation will be performed.");
					resultString.append(campaignResultList.get(1));
										
					// Run Vast Test URL
										
					if(campaign_Choose_Ad_Format.equalsIgnoreCase("VAST Feed")) {
											
						String apiKey = CampaignChannel_DBValidationLib.GetChannelAPIKey(channelName);
												
						MobileTestClass_Methods.BrowseVastTestURL(serveBrowser, apiKey);						
						
					}
										
					// Campaign - DB Validation can be done only in QA environment				
					
					// Execute this block in QA environment only which is configured from PropertyConfig file				
					if (currentTestEnvironment.equals("qa")) { 
					
						
						// For Tag Ad Format, the DB validation is done for the Tag Ad Type
						
						if (campaign_Choose_Ad_Format.equalsIgnoreCase("Tag")) {

							// Reassigns the parameter so every later check in this iteration,
							// including the Video test for encoding, sees the tag ad type instead
							// of Tag.
							campaign_Choose_Ad_Format = tag_AdType;
							System.out.println("For Tag Ad Format, DB validation will be done for Tag Ad Type: "
									+ campaign_Choose_Ad_Format);
						}

						// Special case for Preroll Video: DB validation is done for the Preroll Clickable Experience type
						
						if(campaign_Choose_Ad_Format.equalsIgnoreCase("Preroll") && preroll_AdType.equalsIgnoreCase("Video")) {
							
							campaign_Choose_Ad_Format = preroll_ClickableExperience;
							System.out.println("For Preroll Ad Format, DB validation will be done for Preroll Clickable Experience Type: "
									+ campaign_Choose_Ad_Format);
							
						}
						
						
						// Validation result is ~-separated: element 0 PASS or another status,
						// element 1 the message.
						String campaignDataValidationResult = CampaignChannel_DBValidationLib.CampaignDataValidation(campaignName, channelName, campaign_Choose_Ad_Format, campaign_Pricing_Model);
																
						List<String> campaignData = Arrays.asList(campaignDataValidationResult.split("~"));					
						
						// The database result overrides resultFlag either way, so it decides the
						// outcome unless encoding verification later sets false.
						if(campaignData.get(0).equalsIgnoreCase("PASS")) {
							
							
							resultFlag = true;						
							System.out.println("Setting up Result Flag = true after DB validation.");
							resultString.append(campaignData.get(1)).append(enter);
							
						}	
						
						else {
							
							resultFlag = false;						
							System.out.println("Setting up Result Flag = false after DB validation.");
							resultString.append(campaignData.get(1)).append(enter);
							
						}
						
						// Campaign data is written before the encoding check so the campaign row
						// is in the result workbook for this row even if encoding verification
						// throws.
						if(isRequired_EncodingVerificationForVideos.equalsIgnoreCase("Yes") && campaign_Choose_Ad_Format.equalsIgnoreCase("Video")) {
							
							WriteCampaignDataInExcelSheet(campaignName);						
						}
						
						// Validate Encoding if required.
						
						if(isRequired_EncodingVerificationForVideos.equalsIgnoreCase("Yes") && campaign_Choose_Ad_Format.equalsIgnoreCase("Video")) {
							
							
							String encodingResult = VerifyEncodingForVideosLib.VerifyEncodingForVideoAds(campaignName, video_File_Format);
							
							System.out.println("Final Encoding Result: "+encodingResult);
							
							// Encoding result is split on hyphen, so only the text between the
							// first and second hyphen becomes the message. A pass leaves
							// resultFlag untouched, so an earlier database failure still stands.
							List<String> list = Arrays.asList(encodingResult.split("-"));
							
							if(list.get(0).equalsIgnoreCase("FAIL")) {
								
								resultFlag = false;
								resultString.append(list.get(1)).append(enter);
								System.out.println("Encoding Result To Write in excel sheet: "+list.get(1));
							} else {
								
								resultString.append(list.get(1)).append(enter);
								System.out.println("Encoding Result To Write in excel sheet: "+list.get(1));
							}
						}
						
						
						// Write campaign details, used later for serving the campaign
						
						if(serveSanityCampaignFlag.equalsIgnoreCase("Yes")) {
							
							WriteCampaignDataInExcelSheet(campaignName);						
						}
						
						
					} else {

						System.out.println("Campaign - DB Validation can be done only in QA environment, not in "
								+ currentTestEnvironment + " environemt");

					}
										
				}	
				
				else {
					
					resultFlag = false;				
					System.out.println("Campaign wasn't created successfully.");							
					resultString.append(campaignResultList.get(1));					
				}
				
			}
			
			else {
				
				resultFlag = false;				
				System.out.println("Channel wasn't created successfully.");					
				resultString.append(channelResultList.get(1));				
			}			
			
		} 
		
		catch (Exception e) {
			
			// Any exception marks the row FAIL with its message; the return still runs the finally
			// block, so the result is recorded and row advanced.
			System.out.println("Exception Message: "+e.getMessage());
			resultFlag = false;
			resultString.append("Exception Message: "+e.getMessage());
			return;
		
		}
		
		finally {
				
			// The status prefix is inserted at the front after all stages so the message lines
			// stay in the order the stages ran.
			if (resultFlag) {
				
				resultString.insert(0, "PASS:" + enter);
				System.out.println("Final Result For Sanity Suite ID: "+sanitySuiteID);
				System.out.println(resultString.toString());
				
			} else {
				
				resultString.insert(0, "FAIL:" + enter);
				System.out.println("Final Result For Sanity Suite ID: "+sanitySuiteID);
				System.out.println(resultString.toString());
			}
			
			resultsList.add(resultString.toString());
			System.out.println("Result String is cleared after end of this iteration.");
			resultString.delete(0, resultString.length());
	
			// Incremented for every iteration, failed or not, so the next row's campaign data goes
			// to the next sheet row.
			row = row+1;
			
		}
		
	}
	
	/**
	 * Writes one cell in the current row at startColumnToWriteCampaignData: the header text
	 * CampaignNameForEncoding when row is 1, otherwise the given campaign name.
	 */
	public void WriteCampaignNameInExcelSheet(String campaignName) throws SQLException, ClassNotFoundException, RowsExceededException, BiffException, WriteException, IOException {
		
		String strRecord[] = new String[1];
		
		if (row == 1) {

			strRecord[0] = "CampaignNameForEncoding";

		} else {
			
			strRecord[0] = campaignName;
		}
		
		
		XlsLib.WriteSpecificRowInExistingExcelWorkbook(testResultFile, strRecord, startColumnToWriteCampaignData, row);
		
		System.out.println("For encoding : Campaign Details of  '" +campaignName+"' is being written in excel file: " + testResultFile.toString());
				
	}
	
	
	/**
	 * Reads the CampaignNameForEncoding column from the result workbook; any exception or error is
	 * reported or ignored and the provider returns null.
	 */
	@DataProvider(name = "FetchTestDataForEncoding")
	public String[][] GetTestDataForencoding() 

	throws RowsExceededException, WriteException, BiffException, IOException {
		
		
		String[][]  CampaignNameForEncoding = null;

		try {

			try {

				CampaignNameForEncoding = FileLib.FetchDataFromExcelSheet(testResultFile.toString(),
						"CampaignNameForEncoding");

			} catch (Exception e) {

				CampaignNameForEncoding = null;
				System.out.println(
						"Exception occured during setting up data provider to be used for serving the newly created campaigns: "
								+ e.getMessage());
			}

		} catch (Throwable e) {

			// Errors are ignored; the data provider then returns null

		}
		
		return CampaignNameForEncoding;
	}
	
	
	/**
	 * Queries the newest campaign with this name together with its channel and ad, and writes the
	 * values into the result workbook at startColumnToWriteCampaignData on the current row. IFNULL
	 * supplies defaults so every cell gets a value, and CEIL rounds the ad duration up to whole
	 * units. Each query opens its own connection and closes it once the result is read.
	 */
	public void WriteCampaignDataInExcelSheet(String campaignName) throws SQLException, ClassNotFoundException, RowsExceededException, BiffException, WriteException, IOException {
				
		// Escape the campaign name for use inside the quoted SQL literal
		String safeCampaignName = campaignName == null ? null : campaignName.replace("\\", "\\\\").replace("'", "''");
				
		// The column aliases become header cells that GetTestDataForAdServing later fetches by
		// name (Campaign_Name, Ad_Format, Campaign_ID, Channel_ID, Ads_Duration, Tracker_URL), so
		// renaming an alias breaks that lookup. order by cam.id desc limit 1 picks the latest
		// campaign when several share the name.
		String sqlQuery = " SELECT ch.apikey AS Channel_APIKEY, ch.id AS Channel_ID, cam.name AS Campaign_Name, cam.id AS Campaign_ID, ad.id AS ADS_ID, IFNULL(cam.custom_details,0) AS Custom_Details, IFNULL(ad.ad_format, 'NoAdFormatSaved') AS Ad_Format, CEIL(IFNULL(ad.duration,0)) AS Ads_Duration, IFNULL(ad.dimension,0) AS Ads_Dimension, IFNULL(ad.action_type,0) AS Action_Type, IFNULL(ad.tracker_url,0) AS Tracker_URL, cam.device As Device_Type " +
				
				" FROM channels ch" + " INNER JOIN channel_settings chset ON ch.id = chset.channel_id " + " INNER JOIN publisher pub ON ch.publisher_id = pub.id " + " INNER JOIN campaign cam ON ch.id = cam.channel_choice " + " INNER JOIN campaign_members camb ON cam.id = camb.cid " + " INNER JOIN ads ad ON ad.id = camb.ad_id " + " AND cam.name = '"+safeCampaignName +"' " + " order by cam.id desc limit 1;" ;
				
		System.out.println("Query to get the campiagn data: " +sqlQuery);
		
		String strRecord[] = null;
		
		// Headers are written only when this runs for row 1, the first data row; calls for later
		// rows write values only, under those same headers.
		if (row == 1) {
			
				Connection con1 = MobileTestClass_Methods.CreateSQLConnection();
		
				String strRecordColumns[] = MobileTestClass_Methods.ExecuteMySQLQueryReturnsOnlyColumnNames(con1, sqlQuery);
				
				con1.close();
				
				// row-1 is 0 here, the header row, so the column names sit above the first data
				// row's values.
				XlsLib.WriteSpecificRowInExistingExcelWorkbook(testResultFile, strRecordColumns, startColumnToWriteCampaignData, row-1);
				
				Connection con2 = MobileTestClass_Methods.CreateSQLConnection();
				
				strRecord = MobileTestClass_Methods.ExecuteMySQLQueryReturns1DArray(con2, sqlQuery);
				
				con2.close();
				
				XlsLib.WriteSpecificRowInExistingExcelWorkbook(testResultFile, strRecord, startColumnToWriteCampaignData, row);
			
				
		} else {
			
			Connection con = MobileTestClass_Methods.CreateSQLConnection();
	
			strRecord = MobileTestClass_Methods.ExecuteMySQLQueryReturns1DArray(con, sqlQuery);
	
			con.close();
			
			XlsLib.WriteSpecificRowInExistingExcelWorkbook(testResultFile, strRecord, startColumnToWriteCampaignData, row);
			
		}
		
		System.out.println("Campaign Details of: " +campaignName+" is being written in excel file: " + testResultFile.toString());
			
	}
	

	/**
	 * Besides returning data, this spawns the WebDriver kept in driver for every serving iteration
	 * and quit in AfterTest. It asks FileLib to write test URLs into the result workbook and, if
	 * that reports success, fetches eight named columns whose order must match
	 * SanityTest_ServeCampaigns' parameters; otherwise, or on any error, it returns null.
	 */
	@DataProvider(name = "FetchTestDataForServingCampaign")
	public String[][] GetTestDataForAdServing()

	throws RowsExceededException, WriteException, BiffException, IOException {

		
		String[][]  arrTestURL = null;

		try {

			try {

				// Spawn WebDriver
				driver = MobileTestClass_Methods.WebDriverSetUp(serveBrowser, null);

				System.out.println("Driver is set for serving: " + driver.toString());
				
				System.out.println("Trying to write Test URLs for the above created campaigns...");								
				
				if(FileLib.WritingTestURLInExcelSheet(testResultFile.toString())) {				
					
					arrTestURL = FileLib.FetchDataFromExcelSheet(testResultFile.toString(),
							"Campaign_Name", "Ad_Format", "Test_URLs", "Campaign_ID", "Channel_ID", "Ads_Duration", "Tracker_URL","campaign_Advanced_Targeting_Parameters");
					
				} else {
					
					System.out.println("Test URLs weren't written successfully. ");
					
				}

			} catch (Exception e) {

				arrTestURL = null;
				System.out.println(
						"Exception occured during setting up data provider to be used for serving the newly created campaigns: "
								+ e.getMessage());
			}

		} catch (Throwable e) {

			// Errors are ignored; the data provider then returns null

		}
		
		return arrTestURL;
	}
	
	
	/**
	 * For each served row: the campaign must be found in memcamp, campaigns with advanced
	 * targeting are skipped, and the rest are served by MobileAdServe with the device flags from
	 * setup. The result is always added to servingResultsList in finally, and the assertion there
	 * decides whether the iteration passes; a Skipped result is accepted.
	 */
	@Test(dataProvider = "FetchTestDataForServingCampaign", groups = "ServeSanityCampaigns")
	
	public void SanityTest_ServeCampaigns(
			
				String serveCampaignName, String adFormat, String adURL, 
			String campaignID, String channelID, String adsDuration, String expectedTrackerURLs,
			String campaignAdvancedTargetingParameters)

	throws ClassNotFoundException, SQLException {

		System.out.println();
		System.out.println("************** Now Serving The Created Sanity Campaign " + "******  At Time: "
				+ MobileTestClass_Methods.DateTimeStamp() + " *************");
		
		System.out.println();
		
		String results = "";

		try {

			if(CampaignChannel_DBValidationLib.VerifyCampaignInMemcamp(campaignID)) {
				
				// Serving runs only when the targeting column is empty or No, ignoring case; any
				// other value skips it. A null value would throw here and be caught as FAIL.
				if(!campaignAdvancedTargetingParameters.equalsIgnoreCase("") && 
						!campaignAdvancedTargetingParameters.equalsIgnoreCase("No") && 
								!campaignAdvancedTargetingParameters.isEmpty()) {
					
					System.out.println(" ***** Skipped Ad Serving For This Campaign Because Of Applied Advanced Targeting. ******* ");
					
					results = "Skipped Ad Serving For This Campaign Because Of Applied Advanced Targeting. ";
					
				} else {
					
					System.out.println("Running UnTargeted Campaign: "+serveCampaignName);
					
					results = MobileAdServingTests
							.MobileAdServe(driver, adFormat, adURL, campaignID, channelID, adsDuration, expectedTrackerURLs, androidDeviceConnected, iphoneDeviceConnected);
						
				}
				
			} else {
				
				// Written with the same FAIL prefix and separator as creation results so both
				// lists can be merged in AfterTest.
				results = "FAIL:" + enter + "Campaign: " + serveCampaignName
						+ " wasn't found in memcamp table, therefore this campaign wasn't served. ";
			}

		}
		
		catch (Exception e) {

			// The return still runs finally, which records this FAIL text and then fails the
			// assertion.
			results = "FAIL:" + enter + "Exception occured while serving the ads. " + e.getMessage();
			return;

		}

		finally {
			
			System.out.println("Ad Serving Result For This Iteration: "+results);
			
			servingResultsList.add(results);
			
			// Asserting inside finally means the result is stored before a failing assertion
			// throws, so every iteration is reported.
			Assert.assertTrue(results.matches("^PASS.*") || results.startsWith("Skipped"));

		}			
		
	}
	

	
	/**
	 * Counts test cases, quits the driver, writes the collected result lists into sheets of the
	 * result workbook, merges them into a final list stored in a hidden column, copies the sheet
	 * into the suite's execution result, and generates an HTML report. Any exception is printed
	 * and swallowed, so this method never fails the class.
	 */
	@AfterClass
	public void AfterTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException {

		try {			
			
			/*
			 * TestSuiteClass.isFresh is false when the failed test cases are being re-run.
			 */
			
			String resultSheetName;
			
			if(TestSuiteClass.isFresh) {
				resultSheetName ="SanityTestSuite";
			}else {
				resultSheetName="SanityTestSuite_ReRun";
			}
			
			// Total number of testcases
			File f = new File(testDataFileLocation);
			
			// Row count minus the header row; for example a data file with 11 rows gives 10 test
			// cases. Rows dropped by the data provider for a blank category are still counted.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f)-1;
			TestSuiteClass.totalTC.put(resultSheetName,totalTestCase);
			
			
			if(driver!=null) {
				
				driver.quit();
				
			}			
			
			System.out.println();
			System.out.println("******** Sanity Test Suite is over at time: "
			+ MobileTestClass_Methods.DateTimeStamp()+ " Results are being written in excel sheet: **************");
							
			// Shifting the results to another sheet 
			
			List<String> finalList = new ArrayList<String>();
			XlsLib result = new XlsLib();
					
			// Serving results exist only when serving was requested, so only then are both lists
			// written and merged; otherwise the final list comes from creation results alone.
			if(serveSanityCampaignFlag.equalsIgnoreCase("Yes")) {
				
				MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList, "Test_Results_ChannelCampaignCreation");
				
				MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, servingResultsList, "Test_Results_CampaignServing");						
				
				finalList = result.GetFinalResults(resultsList, servingResultsList);	
				
				// Lists are emptied after being written so a later run on this instance starts
				// without old entries.
				resultsList.clear();
				servingResultsList.clear();
			
			}
			
			else {
				
				MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList, "Test_Results_ChannelCampaignCreation");
				
				finalList = result.GetFinalResults(resultsList);
				
				resultsList.clear();
			}
			
			result.WriteExcelResultInHiddenColumn(testResultFile, finalList, "Test_Results");	
					
			String Data[][] = result.dataFromExcel(testResultFile.toString());
	
			result.CopyResultInNewSheet(TestSuiteClass.executionResult, resultSheetName,Data);
			
			Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(),TestSuiteClass.resultFileLocation+"/"+resultSheetName+".html");	
						
			// CreateReRunTestCaseSpecial method is used to execute testcases on ReRun in case of failed testcasess
			
			if(TestSuiteClass.isFresh)	{		
				
				if (result.GetFailStatusForTestCase(Data))	{
					
					String testDataFile_ReRun = System.getenv("AUTOMATION_HOME")
							.concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelCampaignCreation_ReRun.xls");
					
					result.CreateReRunTestCaseSpecial(testDataFile_ReRun,resultSheetName,Data, serveSanityCampaignFlag);
					
					String className = this.getClass().getName(); 
					
					// Registers this class for re-run; only the key is used, the value is null.
					TestSuiteClass.rerunClassNames.put(className, null);
					
				}	
			}
		
			System.out.println("******** Results have been written: *************");

			
		}catch(Exception e){
			// Prints only the message; the exception is not rethrown, so result writing failures
			// do not fail the run.
			System.out.println(e.getMessage());
			System.out.println();
			
		}
		
		System.out.println();
		
	}

}
