/*
 * Runs a TestNG data-driven check of media-player SDK preroll ad serving on each attached iPad,
 * iPhone and Android device. BeforeClass loads test rows from MySQL into an Excel data file on a
 * fresh run, or uses the rerun sheet otherwise, and copies that file as the result workbook. It
 * then prepares the Android and iOS build inputs and records in fields which kinds of device are
 * attached. The data provider reads six columns per row from the data file. Each test call starts
 * Appium per device, runs the serving flow, joins the device outputs into one string and appends
 * it to resultsList, which tearDown writes out, converts to HTML and filters into a rerun sheet.
 */
package projects.sdk;

import com.mysql.jdbc.Connection;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.io.FileUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

import projects.TestSuiteClass;

import vlib.Excel2Html;
import vlib.ExecuteCommands;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.UIOperations_MobileDeviceLib;
import vlib.XlsLib;

public class MediaPlayerAdServingTest 
{
	/**
	 * Copy of the data workbook under the results folder; tearDown writes resultsList into it and
	 * reads it back.
	 */
	File testResultFile;
	/**
	 * Excel sheet that the data provider reads and whose rows tearDown counts; it is set only in
	 * BeforeClass, so that must run first.
	 */
	String testDataFile;
	
	/**
	 * Set by BeforeTestSetup_iOS, or forced false on Windows; it gates the iPhone loop in
	 * ServePrerollAd.
	 */
	boolean iphoneDeviceConnected;
	/**
	 * Overwritten on each pass of the iPhone loop, so after a test it holds the last device tried.
	 */
	String udid_iPhone;
	
	/**
	 * True only when GetUDID_iPad returned a non-empty string.
	 */
	boolean ipadDeviceConnected;
	String udid_iPad;
	
	String projectLocation_iOS;
	String serveURLOfAppResolver_iOS;
	String serveURLOfAppResolver_android;
	
	File fileMediaViewController;
	File fileMdefines;
	
	String androidBuildXML;
	String androidFileAntProperties;
	String androidBinLocation;
	String androidSampleAppFile;
	String androidExpectedAPKFileName;
	
	boolean androidDeviceConnected;
	/**
	 * Filled only when an Android device is detected; otherwise it stays null and the Android loop
	 * is never entered.
	 */
	List<String> androidDeviceList;
	
	List<String> iPhoneDeviceList;
	
	/**
	 * One entry per test invocation, in call order, so its order matches the data rows that
	 * tearDown writes it against.
	 */
	List<String> resultsList = new ArrayList<String>();
	
	boolean isAppiumStarted = false;

	String androidHome;
	
	//for appium and windows
	String appiumCmdLocationForWindows = null;
	
	//region Before and BeforeClass Setup
	//------------------------------------
	@BeforeClass
	public void BeforeClass() throws SQLException, RowsExceededException, WriteException, IOException, BiffException, ClassNotFoundException, InterruptedException
	{
		 // Loads the configuration first, because both setup methods read propertyConfigFile.
		 MobileTestClass_Methods.InitializeConfiguration();
		 // A fresh run rebuilds test data from the database; a rerun uses the sheet that a
		 // previous fresh tearDown filled with failing rows.
		 if(TestSuiteClass.isFresh)
		 {
			 System.out.println();
			 System.out.println("************** Starting Test:  Preroll AdServing ******  at time: "+MobileTestClass_Methods.DateTimeStamp()+ " *************");
			 System.out.println();
			  Connection dbCon = MobileTestClass_Methods.CreateSQLConnection();
			  String[][] recordOutput= MobileTestClass_Methods.GetInputDataFromMySQLForSDK(dbCon, "iphone", "MediaPlayer");
			  // The connection is needed only for this single fetch, so it is closed right away.
			  dbCon.close();
			
			  testDataFile = System.getenv("AUTOMATION_HOME").concat("/tc_data/adserve/mobileAdServe/mediaPlayerSDKAdServe/MobileAdServe_MediaPlayerSDK_Ads.xls");
			
			  // Overwrites the sheet with the database rows so the data provider sees current
			  // data.
			  FileLib.WritingMySQLRecordsInExcelSheet(testDataFile, recordOutput);
		
			// copy excel file to result folder
			  String sourceFileNameWithLocation =testDataFile;
			  String destinationFileLocationWithOutExtension=System.getenv("AUTOMATION_HOME").concat("/results/mobileAdServe/Test_Results/").concat("MediaPlayerSDKAdServe_TestResults");
			  // The copy is the file that tearDown later fills with results.
			  testResultFile=FileLib.CopyExcelFile(sourceFileNameWithLocation, destinationFileLocationWithOutExtension);
		 }
		 else
		 {
			 System.out.println("************** Starting ReRun Test:  Preroll AdServing ******  at time: "+MobileTestClass_Methods.DateTimeStamp()+ " *************");
			 System.out.println();
			 // Same path that tearDown passes to CreateReRunTestCase on a fresh run.
			 testDataFile = System.getenv("AUTOMATION_HOME").concat("/tc_data/adserve/mobileAdServe/mediaPlayerSDKAdServe/MobileAdServe_MediaPlayerSDK_Ads_ReRun.xls");
			
			 // copy excel file to result folderResults
			  String sourceFileNameWithLocation =testDataFile;
			  String destinationFileLocationWithOutExtension= System.getenv("AUTOMATION_HOME").concat("/results/mobileAdServe/Test_Results/").concat("MediaPlayerSDKAdServe_TestResults_ReRun");  
			  testResultFile=FileLib.CopyExcelFile(sourceFileNameWithLocation,destinationFileLocationWithOutExtension);
		}
	
		// Android setup runs on every OS; iOS setup runs only off Windows.
		BeforeTestSetup_Android();
		
		if(System.getProperty("os.name").matches("^Windows.*"))
		{
			// The iOS setup is skipped here, so both iOS flags are set explicitly rather than left
			// at their defaults.
			this.ipadDeviceConnected = false;
			this.iphoneDeviceConnected = false;
		}
		else
		{
			//ensure that ios setup is completed properly.
			BeforeTestSetup_iOS();
		}
		
		// Failing inside BeforeClass turns this into a configuration failure, so TestNG runs none
		// of the tests in this class.
		if(!ipadDeviceConnected && !iphoneDeviceConnected && !androidDeviceConnected)
		{		
			System.out.println("Nether android nor ios device is attached to this computer, therefore appium service will not be started.. ");
			Assert.fail("******** Nether android nor ios device is attached to this computer. **********");
		}
	}
	
	/**
	 * Tries once to start Appium for the device; if that fails, it kills every process named node
	 * and tries once more. It returns true if either attempt succeeded.
	 */
	public boolean StartAppiumService(String deviceID) throws IOException, InterruptedException
	{
		 boolean result =false;
		 if(IOS_SDK_SetUpLib.StartAppiumService(deviceID))
		{
			 System.out.println("appium service started successfully. ");
			 result = true; 
		}
		else
		{
			 System.out.println("Cleaning any exisiting appium session . . . . ");
			 ExecuteCommands.ExecuteMacCommand_ReturnsOutput("killall node");
			
			 System.out.println("Starting new appium session . . . . ");
			if(IOS_SDK_SetUpLib.StartAppiumService(deviceID))
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
			
		return result;
	}
	
	//before test setup for ios
	public void BeforeTestSetup_iOS()
	{
		try
		{
			System.out.println("iOS Setup is being checked .... ");
			System.out.println();
			
			//check ios devices for connection
			if((iPhoneDeviceList = IOS_SDK_SetUpLib.GetUDID_iPhone()) != null )
			{
				this.iphoneDeviceConnected = true;
				System.out.println();
				System.out.println("Attached iPhone Devices: ");
				for(int i=0;i<iPhoneDeviceList.size();i++)
				{
					System.out.println(iPhoneDeviceList.get(i));
				}
				System.out.println();
			}
			else
			{
				this.iphoneDeviceConnected = false;
			}
			
			// The returned UDID is stored in the field; an empty string means no iPad. A null
			// return would throw here, and the catch below would leave the flag at its current
			// value.
			if((this.udid_iPad = IOS_SDK_SetUpLib.GetUDID_iPad()).equalsIgnoreCase(""))
			{
				this.ipadDeviceConnected = false;
			}
			else
			{
				this.ipadDeviceConnected = true;
			}

			// The file paths and the URL rewrite are set up only when at least one iOS device
			// exists, so they stay null otherwise.
			if(!iphoneDeviceConnected && !ipadDeviceConnected)
			{
				System.out.println("******** No attached iOS device is found. **********");
				System.out.println();
			}
			else
			{
				System.out.println();
				System.out.println("iOS device is found .....");
				System.out.println();
				
				fileMediaViewController = new File(System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/iOS/MediaPlayer/VdopiaMediaPlayerTest/MediaViewController.m"));
				
				//get the Defines.h file
				String mediaPlayerConfig = MobileTestClass_Methods.propertyConfigFile.getProperty("sdkMediaPlayerConfig").toString();
				
				fileMdefines = new File(System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/iOS/MediaPlayer/mpsdk/").concat(mediaPlayerConfig));
				
				//get the serve url and write that url in the Defines.h of SDK, this will be used to create URL of app resolver api. 
				serveURLOfAppResolver_iOS = MobileTestClass_Methods.propertyConfigFile.getProperty("serveURLOfAppResolver_iOS").toString();
				// Rewrites the VDOADS_API_URI entry in the defines file with the configured serve
				// URL before any iOS build.
				IOS_SDK_SetUpLib.FindAndReplaceTextInSDKFile(fileMdefines, "VDOADS_API_URI", serveURLOfAppResolver_iOS);
				
				//get the media player sdk sample app
				String xcodeFile = MobileTestClass_Methods.propertyConfigFile.getProperty("sdkMediaPlayerPrerollSampleApp").toString();
				// Escapes each space with a backslash, shell style; projectLocation_iOS keeps this
				// escaped form.
				xcodeFile = xcodeFile.replace(" ", "\\ ");
				projectLocation_iOS = System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/iOS/MediaPlayer/").concat(xcodeFile);
				
				System.out.println();
				System.out.println("Received Project File For iOS Media Player SDK: "+projectLocation_iOS);
				System.out.println("Received Defines.h for iOS Media Player SDK: "+fileMdefines);
				System.out.println("Received Media ViewController File For iOS Media Player SDK: "+fileMediaViewController);
				System.out.println();
			}	
			
		}
		catch(Exception e)
		{
			System.out.println();
			System.out.println("********* Exception occured while checking before test setup for ios. "+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			System.out.println("Before Test Setup is completed for iOS Media Player SDK...");
			System.out.println();
		}
	}
	
	// before test setup for android
	public void BeforeTestSetup_Android()
	{
		try
		{
			System.out.println();
			System.out.println("Android Setup is being checked .... ");
			System.out.println();
			
			//check attached android config
			if(androidDeviceConnected = UIOperations_MobileDeviceLib.CheckIfAndroidConnected())
			{
				System.out.println();
				System.out.println("Android device is found .....");
				System.out.println();
				
				//check the appium command location for windows.
				if(System.getProperty("os.name").matches("^Windows.*"))
				{
					appiumCmdLocationForWindows = MobileTestClass_Methods.propertyConfigFile.getProperty("appiumCmdLocationForWindows").toString();
					System.out.println("Received Appium Command Location For Windows: "+appiumCmdLocationForWindows);
				}
				else
				{
					appiumCmdLocationForWindows = null;
				}
				
				//get list of attached devices.
				androidDeviceList = UIOperations_MobileDeviceLib.CheckAndroidDevices();
				System.out.println("Attached Android Devices: ");
				for(int i=0;i<androidDeviceList.size();i++)
				System.out.println(androidDeviceList.get(i));
				System.out.println();
				
				//get android home and write path to the file [local.properties] .
				this.androidHome = System.getenv("ANDROID_HOME").toString();
				System.out.println("Found Android Home: "+this.androidHome);
				
				this.androidHome = System.getenv("ANDROID_HOME").toString();
				System.out.println("Found Android_Home: "+this.androidHome);
	
				// for windows need to replace \ by /
				if(System.getProperty("os.name").matches("^Windows.*"))
					androidHome = androidHome.replace("\\","/");
				
				// The template local.properties is edited before the copy below, so the sample app
				// receives the updated sdk.dir line.
				FileLib.ReplaceSingleLineInFile(System.getenv("AUTOMATION_HOME").concat("/tpt/android_sdk_build_files/local.properties"), "sdk.dir","sdk.dir="+androidHome);
				
				//ServeURLOfAppResolver
				serveURLOfAppResolver_android = MobileTestClass_Methods.propertyConfigFile.getProperty("serveURLOfAppResolver_android").toString();
				
				//copy build.xml , local.properties, ant.properties to android sdk sample app.
				String androidProject= System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp");
				// Copies build.xml, local.properties and ant.properties from the template folder
				// into the sample app; this must follow the edit above.
				FileLib.CopyAllFilesToDirectory(System.getenv("AUTOMATION_HOME").concat("/tpt/android_sdk_build_files"), androidProject);
				
				//copy vdopiampsdk.jar to android sdk sample app.
				File destination = new File(System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp/libs/vdopiampsdk.jar"));
				File source = new File(System.getenv("AUTOMATION_HOME").concat("/tpt/android_sdk_jar/vdopiampsdk.jar"));
				  		
				// Places the SDK jar into the sample app's libs folder, replacing any copy already
				// there.
				FileUtils.copyFile(source, destination);
				System.out.println("vdopiampsdk.jar file has been copied to Sample App.");

				//locations of build.xml, ant.properties and bin inside AndroidSampleApp
				androidBuildXML = System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp/build.xml");
				androidFileAntProperties = System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp/ant.properties");
				androidBinLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp/bin");

				//read the file name of the Android apk to be built from the config file
				androidExpectedAPKFileName = MobileTestClass_Methods.propertyConfigFile.getProperty("expectedAndroidSDKAPKFile").toString();
				System.out.println("Expected Android APK File Name: "+androidExpectedAPKFileName);
				
				//get sample app file for media player sdk preroll
				androidSampleAppFile = System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/android/AndroidSampleApp/src/com/vdopia/sampleapp/FullscreenActivity.java");
				
				System.out.println("Received Build.XML File For Android Media Player SDK: "+androidBuildXML);
				System.out.println("Received Ant.Properties for Android Media Player SDK: "+androidFileAntProperties);
				System.out.println("Received Bin Location For Android Media Player SDK: "+androidBinLocation);
				System.out.println("Received Sample App File For Android LW SDK: "+androidSampleAppFile);
				System.out.println();
			}
			else
			{
				System.out.println("******** No attached android device is found. **********");
				System.out.println();
			}
		}
		catch(Exception e)
		{
			System.out.println();
			System.out.println("********* Exception occured while checking before test setup for android. "+e.getMessage());
		}
		finally
		{
			System.out.println("Before Test Setup is completed for Android Media Player SDK...");
			System.out.println();
		}
	}
	//------------------------------------
	//end region before and beforeclass setup
	
	@DataProvider (name = "FetchTestDataForPrerollAds")
	public String[][] GetTestDataForAdServing() throws RowsExceededException, WriteException, BiffException, IOException
	{
		try
		{
			// Column order must match the parameter order of ServePrerollAd, which receives each
			// row as its six string arguments.
			return FileLib.FetchDataFromExcelSheet(testDataFile, "Campaign_ID", "Channel_ID",
					"Ads_Duration", "Channel_APIKEY", "Ad_Format", "Ad_Template_Layout");
		}
		catch(Exception e)
		{
			System.out.println("Exception occured while setting up Data Provider: "+e.getMessage());
		}
		// Reached only after an exception; TestNG then gets null instead of rows.
		return null;
	}
	
	/**
	 * Runs once per data row and tests every attached device in turn, collecting all device
	 * outputs into one result string.
	 */
	@Test(dataProvider = "FetchTestDataForPrerollAds")
	public void ServePrerollAd(String campaignID, String channelID, String adDuration, String channelAPIKey, String adFormat, String adTemplateLayout) throws IOException, InterruptedException
	{
		// Built up section by section, each labelled with the device kind or ID, so one failing
		// device marks the whole row.
		String results = "";
		try
		{
			//run test for ipad
    		if(ipadDeviceConnected)
    		{
		    	// The iPad is tested once with the single UDID kept by setup.
		    	if(StartAppiumService(udid_iPad))
    			{
    				System.out.println();
    				System.out.println("******** Running Test For iPad: *********");
    				System.out.println();
    				String deviceResults =  IOS_SDK_SetUpLib.MediaPlayerAdServing_iOS("ipad", udid_iPad, fileMediaViewController, projectLocation_iOS, adFormat, campaignID, channelID, channelAPIKey);
    				results = results+"iPad: \n"+deviceResults+"\n";
    				
    				//kill appium service
    				IOS_SDK_SetUpLib.KillAppiumService();	
    				System.out.println();
    				System.out.println("**********************************************");
    				System.out.println();
    			}
    			else
    			{
    				results =  results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
    				System.out.println("Appium service wasn't started successfully. Skipping Test.");
    			}
    		 	
    		}
    		
    		//run test for iphone
    		if(iphoneDeviceConnected)
    		{
    			for(int i=0;i<iPhoneDeviceList.size();i++)
    			{
    				// The list entry is trimmed before use so stray whitespace does not reach
    				// Appium or the build.
    				udid_iPhone = iPhoneDeviceList.get(i).toString().trim();
    				
    				if(StartAppiumService(udid_iPhone))
    	    		{
    				System.out.println();
    				System.out.println("******** Running Test For iPhone Device ID: "+udid_iPhone+"*********");
    				System.out.println();
    				String deviceResults = IOS_SDK_SetUpLib.MediaPlayerAdServing_iOS("iphone", udid_iPhone, fileMediaViewController, projectLocation_iOS, adFormat, campaignID, channelID, channelAPIKey);
    				results = results+"iPhone Device ID - "+udid_iPhone+":\n"+deviceResults+"\n";
    				
    				//kill appium service
    				IOS_SDK_SetUpLib.KillAppiumService();	
    				System.out.println();
    				System.out.println("**********************************************");
    				System.out.println();
    	    		}
    				else
    				{
    					results =  results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
    					System.out.println("Appium service wasn't started successfully. Skipping Test.");
    				}
    			}
    		}
    		
    		//run test for android
    		if(androidDeviceConnected)
    		{
    			for( int i=0;i<androidDeviceList.size();i++)
    			{
    	    			//start appium service
    	    			if(LWSDKAdServingTest.StartAppiumService(appiumCmdLocationForWindows, androidDeviceList.get(i)))
    	    			{
    	    				System.out.println();
    	    				System.out.println("******** Running Test For Android Device ID: "+androidDeviceList.get(i)+"*********");
    	    				System.out.println();
    	    				String deviceResults = Android_SDK_SetUpLib.MediaPlayerAdServing_Android(serveURLOfAppResolver_android,androidDeviceList.get(i),  androidBuildXML, androidFileAntProperties, androidBinLocation, androidSampleAppFile, androidExpectedAPKFileName, campaignID, channelID, channelAPIKey, adFormat);
    	    				results = results+"Android Device ID - "+androidDeviceList.get(i)+":\n"+deviceResults+"\n";
    	    				System.out.println("Killing appium service at the end of this iteration...");
    						
    	    				//normally we should kill appium service at the end of each run.
    						IOS_SDK_SetUpLib.KillAppiumService();
    	    			}
    	    			else
    	    			{
    	    				results =  results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
    	    				System.out.println("Appium service wasn't started successfully. Skipping Test.");
    	    			}
    	    			
    	    			System.out.println();
    	    			System.out.println("************************************************************************************");
    				System.out.println();
    			}
    		}
    
    		//assert exception if no device(android or iOS) is found.
    		if(!ipadDeviceConnected && !iphoneDeviceConnected && !androidDeviceConnected)
    		{
    			results = "FAIL:\nNo Attched Device Was Found.";
    			System.out.println("No Attched Device Was Found...");
    		}
		}
		catch(Exception e)
		{
			// Appending FAIL makes the assertion below fail even if an earlier device section
			// passed.
			results = results + "FAIL:\nThis test case is stopped because of exception. ";
			System.out.println("This test case is stopped because of exception. "+e.getMessage());
			System.out.println(e.getStackTrace());
			e.printStackTrace();
		}
		finally
		{
			//add the test results to result list.
			resultsList.add(results);
			// Passes only if some line starts with PASS and no line, including the first, starts
			// with FAIL or SKIP. For example, "iPad: \nPASS" passes, but "iPad:
			// \nPASS\nSKIP:\n..." fails.
			Assert.assertTrue(results.matches("(?s).*\nPASS.*") && !results.matches("(?s)(.*\n)?(FAIL|SKIP).*"));
		}
	}
	
	@AfterClass
	public void  tearDown() throws Exception
	{
		try
		{
			String resultSheetName;
			if(TestSuiteClass.isFresh)
				resultSheetName = "MediaPlayerSDK_AdServe";
			else
				resultSheetName = "MediaPlayerSDK_AdServe_ReRun";
			
			File f = new File(testDataFile);
			// One row is subtracted as the header; a sheet of 11 rows gives 10 test cases.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f)-1;
			// Counts are keyed by sheet name, so fresh and rerun counts stay separate.
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
				
				System.out.println();
				System.out.println("************** Test:  Preroll AdServing ******  Ended at time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
				System.out.println();
				// write the results in result excel file
				MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
				
				//create a new sheet for test result specific to zone
				XlsLib result = new XlsLib();		
				// Reads back the result workbook just written so its data can be copied into the
				// shared execution-result workbook.
				String[][] Data = result.dataFromExcel(testResultFile.toString());		
				result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName , Data);
				
				// Convert the Global results to html
				Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(),  TestSuiteClass.resultFileLocation+"/"+resultSheetName+".html");
				
				// Only a fresh run creates rerun data, so a rerun never schedules another rerun.
				if(TestSuiteClass.isFresh)
				{
					if(result.GetFailStatusForTestCase(Data))
					{
						String testDataFile_ReRun = System.getenv("AUTOMATION_HOME").concat("/tc_data/adserve/mobileAdServe/mediaPlayerSDKAdServe/MobileAdServe_MediaPlayerSDK_Ads_ReRun.xls");
						// Writes the failing rows to the rerun sheet, which BeforeClass reads when
						// isFresh is false.
						result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);
						String className = this.getClass().getName();
						// The class name is registered with a null value so the suite knows to run
						// this class again.
						TestSuiteClass.rerunClassNames.put(className, null);
					}
				}
		}
		catch(Exception e)
		{
			System.out.println("Exception occured at the end of Preroll Ad Serve Test: "+e.getMessage());
		}
		finally
		{
			// Cleanup runs in finally, so it happens even when writing or converting the results
			// threw.
			IOS_SDK_SetUpLib.SDKTestCleanUp();
		}
	}	
}
