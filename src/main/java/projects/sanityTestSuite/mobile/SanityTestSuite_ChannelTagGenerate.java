package projects.sanityTestSuite.mobile;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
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
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.StringLib;
import vlib.XlsLib;

public class SanityTestSuite_ChannelTagGenerate {

	String objectRepositoryLocation;
	String portalAdminURL;
	String gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail, advertiserEmail;
	String channelName_TagGenerate, CampaignName_TagGenerate;
	String enter, testDataFileLocation;
	File testResultFile;
	List<String> channelResultList, campaignResultList ;
	StringBuilder resultString ;
	List<String> resultsList = new ArrayList<String>();
	String browser;
	
	@Parameters({"browser", "smokeTest"})
	@BeforeClass
	public void BeforeTestSetup(String browser, String smokeTest) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, AWTException, WriteException{
		
		MobileTestClass_Methods.InitializeConfiguration();
		// isFresh picks the input data file and the result file name, so a rerun never overwrites
		// the fresh results.
		if(TestSuiteClass.isFresh){
			System.out.println();
			System.out.println("************** Starting Test:  Sanity Test Suite - Channel Tag Generate  at Time: " +MobileTestClass_Methods.DateTimeStamp()+" *************");
			System.out.println();
			
			//Create a copy of the Test data for this Testcase
			if (smokeTest.equalsIgnoreCase("No"))
				testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelTagGenerate.xls");
			else{
				// Any value other than "No", matched ignoring case, selects the smoke test data.
				testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/smoke_test/SmokeTest_Mobile_ChannelTagGenerate.xls");
				System.out.println("Smoke Test is being executed...");
			}
			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTestData_ChannelTagGenerate_TestResults");
			System.out.println("Result location for execution : "+destinationFileLocationWithOutExtension+".xls");
			// Results are written to this copy, and the data file stays unchanged.
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}else{
			System.out.println();
			System.out.println("************** Starting ReRun Test:  Sanity Test Suite - Channel Tag Generate  at Time: " +MobileTestClass_Methods.DateTimeStamp()+" *************");
			System.out.println();
			
			//Create a copy of the Test data for this Testcase
			testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelTagGenerate_ReRun.xls");
			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTestData_ChannelTagGenerate_TestResults_ReRun");
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}
		//Reading Portal Admin URL and portal login credentials
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		System.out.println("Portal Admin URL: "+portalAdminURL+ " will be used for Channel Tag generation.");
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		//Reading Publisher Email, will be used for Channel creation
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
		//Reading Advertiser Email, will be used for Campaign creation
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite").toString();
	
		System.out.println("Channel will be created for account: "+publisherEmail+" and Campaign will be created for account: "+advertiserEmail);
		
		//Reading Object Repository
		objectRepositoryLocation = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		System.out.println("Object Repository is located at: "+objectRepositoryLocation);
		// This must be set here before any test appends to resultString.
		enter = System.getProperty("line.separator");
		
		this.browser = browser;
	}
	
	/*
	 * This module creates a new Channel which is used to create a new Campaign through the same script.
	 */
	
	public String CreateChannel(){
		String channelName = null;
		try{
			
			
			//Creating a random Channel
		    channelName = "Channel_TagGenerate_"+MobileTestClass_Methods.DateTimeStamp();  //Give the channel name
			//Passing value to Channel creation function
			String channelCreationResult = ChannelCreationLib.ChannelCreationMethod(browser, objectRepositoryLocation, portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail, channelName, "Pre App Video", "Mobile Web", "No", "https://www.twitter.com", "Finance");
			//Getting back the result
			channelResultList = Arrays.asList(channelCreationResult.split(","));
			System.out.println("Channel Creation Result: "+channelResultList.get(1).toString());
		}catch(Exception e){
			System.out.println("Error occured in creating Channel. Error occured is: "+e.getMessage());
		}
		// This returns the name even if creation failed, and returns null only when the exception
		// came before the name was built.
		return channelName;
	}//end of create channel method
	
	/*
	 * This method will help in creating Campaign for Sanity Test Suite
	 */
	public String CreateCampaign(){
		//Campaign Name to create
		String campaignName= null;
		try{	
			//This is the campaign name that will create
			campaignName =  "TagGenerate_Animated Banner_"+MobileTestClass_Methods.DateTimeStamp(); 
			
			//Passing value to Campaign creation function
			String campaignCreationResult = CampaignCreationLib.CampaignCreationMethod(browser, objectRepositoryLocation, portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail, channelName_TagGenerate, campaignName, "Animated Banner", "CPM", "21", "", "", "", "", "", "", "", "", "", "Yes", "Yes", "320x480", "", "No", "No", "No", "No", "No", "No", "No", "No", "mp4", "No");
			//Getting back the result
			campaignResultList = Arrays.asList(campaignCreationResult.split("##"));
			System.out.println("Campaign Creation Result: "+campaignResultList.get(1).toString());
		}catch(Exception e){
			System.out.println("Error occured in creating campaign. Error occured is: "+e.getMessage());
		}
		return campaignName;
	}//end of create campaign method

	@Test(priority = 1)
	public void GenerateTagForChannel() throws ClassNotFoundException, SQLException, MalformedURLException, InterruptedException, InvocationTargetException{
		// A new builder is made for each test run so earlier messages are not carried over.
		resultString = new StringBuilder();
		boolean continueTest = false; 
		try{

			//Creating random Channel, get the channel name
			channelName_TagGenerate = CreateChannel();
			// CreateChannel catches its own exceptions, so failure shows up only in
			// channelResultList. If that list was never assigned, get() throws and the catch below
			// records the FAIL.
			if(channelResultList.get(0).equalsIgnoreCase("true")){
				System.out.println("Channel Result Flag: "+channelResultList.get(0)+", Channel is created successfully");
				resultString.append(channelResultList.get(1));
				//Creating campaign, get the campaign name
				CampaignName_TagGenerate = CreateCampaign();
				if(campaignResultList.get(0).equalsIgnoreCase("true")){
					System.out.println("Campaign Result Flag: "+campaignResultList.get(0)+", Campaign is created successfully");
					resultString.append(campaignResultList.get(1));
					continueTest = true;
				}//end of campaign creation if
				else{
					System.out.println("Campaign wasn't created successfully.");
					resultString.append(campaignResultList.get(1));
				}//end of campaign creation else
			}//end of channel creation if
			else{
				System.out.println("Channel wasn't created successfully.");
				resultString.append(channelResultList.get(1));
			}//end of channel creation else
			
			//If both channel and campaign were successfully created to start tag generation
			if(continueTest){
				boolean servStatus = true;
				//Variable Initialization
				String channelID = RTBLib.GetChannelID(channelName_TagGenerate);
				String campaignID = RTBLib.GetCampaignID(CampaignName_TagGenerate);
				String result_TagUrl = ChannelCreationModule_MobileLib.EditAndGenerateTagForChannel(browser, objectRepositoryLocation, portalAdminURL, gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail, channelName_TagGenerate);
				// The tag result is comma separated: index 0 is the status flag and index 1 a
				// message. Index 2, the ad serve URL, is read only when the status contains
				// "true".
				List<String> list = Arrays.asList(result_TagUrl.split(","));
				String status =  list.get(0);
				String resultStatus = list.get(1);
				resultString.append(resultStatus).append(enter);
				//Setting up the browser used to browse the ad serve url
	    		WebDriver driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);
	    		
				if(status.contains("true")){				
				String serveURL = list.get(2);
				System.out.println("Now Browsing ad serve url:"+serveURL+"\n");
				resultString.append("Now Browsing ad serve url:"+serveURL).append(enter);
				// The database time is read before browsing the serve URL, so the tracker wait
				// counts only hits logged after this moment, not older ones for the same campaign
				// and channel.
				String trackerStartTime=MobileTestClass_Methods.GetCurrentDBTime();
				driver.get(serveURL);
				servStatus =MobileTestClass_Methods.WaitForViTracker(campaignID, channelID, trackerStartTime, 30);
				if(servStatus){
					System.out.println("PASS: Ad was successfully served.");
					resultString.append("PASS: Ad was successfully served.");
				}else{
					System.out.println("FAIL: Ad was not successfully served.");
        			resultString.append("FAIL: Ad was not successfully served.");
				}
				}
				else{System.out.println("FAIL:Unable to get Adserve Url");
					resultString.append("FAIL: Unable to get Adserve Url.");
				}						
				driver.close();
				
			}//end of total if
			else{
				System.out.println("FAIL: Unable to Create Campaign or Channel");
				resultString.append("FAIL: Unable to Create Campaign or Channel");
			}//end of total else
			
		}//end of try
		catch(Exception e){
			System.out.println("FAIL: Exception Message: "+e.getMessage());
			resultString.append("FAIL: Exception Message: "+e.getMessage());
		}//end of catch
		finally{
			// The result is added to resultsList before the assertion, so the failed test still
			// reaches the sheet written in AfterTest.
			if(StringLib.Strexist(resultString.toString(), "FAIL")){
				resultsList.add("FAIL : \n"+resultString.toString());
				// This assertion always fails here because the string was just found to contain
				// FAIL. It is what marks the TestNG test as failed.
				Assert.assertFalse(resultString.toString().contains("FAIL"));//enforce failure
			}//end of fail resultString if
			else
				resultsList.add("PASS : \n"+resultString.toString());

		}//end of finally
	}//end of tag generation test
	
	
	@AfterClass //This method will be called at the end of the test to enter test result in test report sheet
	public void AfterTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException{
		try{
			String resultSheetName;
			// The sheet name has to match the one passed to CreateReRunTestCase below.
			if(TestSuiteClass.isFresh) resultSheetName = "SS_ChannelTagGenerate";
			else resultSheetName = "SS_ChannelTagGenerate_ReRun";
			File f=new File(testDataFileLocation);
			// One row is subtracted for the header, so a sheet with 1 header and 3 data rows
			// counts 3 test cases.
			int totalTestCase=XlsLib.GetTotalRowOfExcelWorkbook(f)-1;
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
			System.out.println();
			System.out.println("******** Sanity Test Suite - Channel Tag Generate Test is over at time: " +MobileTestClass_Methods.DateTimeStamp()+ " Results are being written in an excel sheet: **************" );
			System.out.println();
			//This method will write all the test case results in an excel sheet
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile , resultsList);
			XlsLib result= new XlsLib();
			String[][] Data=result.dataFromExcel(testResultFile.toString());
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult,resultSheetName, Data);
			System.out.println("******** Results have been written: *************");
			
			// A rerun data file is built only after a fresh run with a failure. The rerun pass
			// then reads that file in BeforeTestSetup.
			if(TestSuiteClass.isFresh && result.GetFailStatusForTestCase(Data)){
				String testDataFile_ReRun = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_ChannelTagGenerate_ReRun.xls").toString();
				result.CreateReRunTestCase(testDataFile_ReRun,resultSheetName, Data);
				String className = this.getClass().getName();
				// Only the key is used to register this class for rerun, and the value is left
				// null.
				TestSuiteClass.rerunClassNames.put(className, null);
			}
			
			
			
		}//end of try
		catch(Exception e){
			System.out.println("Exception at the end of Password Change Test: "+e.getMessage());
		}//end of catch
		
	}//end of after test method 

}//end of Channel Tag Generate test script
