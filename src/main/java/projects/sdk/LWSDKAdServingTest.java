/*
 * Runs light-weight SDK ad-serving checks on every attached iPad, iPhone and Android device as a
 * TestNG class. The @BeforeClass method builds the data workbook (from MySQL on a fresh run, or
 * from the rerun workbook otherwise), copies it to a result workbook, and prepares Android and
 * then iOS build settings, filling the shared fields that the test method reads. The data provider
 * feeds each workbook row to ServePrerollAd, which starts an Appium service per device, runs the
 * ad test, and appends one combined result string per row to resultsList. tearDown writes those
 * strings into the result workbook, publishes a result sheet and HTML page, and on a failing fresh
 * run schedules this class for a rerun.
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
import org.openqa.selenium.WebDriver;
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

public class LWSDKAdServingTest {
	
	
	/**
	 * Copy of the data workbook under the results folder; tearDown writes resultsList into it and
	 * reads it back for reporting.
	 */
	File testResultFile;
	/**
	 * Workbook path read by the data provider for test rows and by tearDown to count test cases.
	 */
	String testDataFile;
	/**
	 * Set only by BeforeTestSetup_Android; stays false if that method throws before assigning it.
	 */
	boolean androidDeviceConnected;
	boolean iphoneDeviceConnected;
	String udid_iPhone;
	boolean ipadDeviceConnected;
	/**
	 * An empty string from the iPad lookup means no iPad is attached.
	 */
	String udid_iPad;
	String serveURLOfAppResolver_iOS;
	File fileViewController;
	File fileDefines;
	WebDriver driver;
	/**
	 * Gets one entry per data row, in call order, so its positions line up with the rows tearDown
	 * writes results against.
	 */
	List<String> resultsList = new ArrayList<String>();
	String projectLocation_iOS;
	boolean isAppiumStarted = false;
	List<String> androidDeviceList;
	List<String> iPhoneDeviceList;
	String serveURLOfAppResolver_android;
	String androidHome;
	String androidBuildXML;
	String androidFileAntProperties;
	String androidBinLocation;
	String androidExpectedAPKFileName;
	String androidSampleAppFile;
	/**
	 * Holds the configured Appium command path on Windows and null on any other OS; passed
	 * straight to the Android start call.
	 */
	String appiumCmdLocationForWindows;	
	
	@BeforeClass
	public void BeforeClass()throws SQLException, RowsExceededException, WriteException,
	IOException, BiffException, ClassNotFoundException, InterruptedException{
		// Must run first, because the setup methods below read settings from propertyConfigFile.
		MobileTestClass_Methods.InitializeConfiguration();
		
		// A fresh run pulls "iphone"/"LWSDK" records from MySQL and writes them into the data
		// workbook. A rerun uses the rerun workbook that tearDown of an earlier failing fresh run
		// created.
		if(TestSuiteClass.isFresh){
			System.out.println();
			System.out.println("************** Starting Test:  LW SDK AdServing ******  at time: "+ MobileTestClass_Methods.DateTimeStamp()+ " *************");
			System.out.println();
			Connection dbCon = MobileTestClass_Methods.CreateSQLConnection();
			String[][] recordOutput = MobileTestClass_Methods.GetInputDataFromMySQLForSDK(dbCon, "iphone", "LWSDK");
			// The connection is needed only for this one fetch, so it is closed before any file
			// work.
			dbCon.close();
			testDataFile = System.getenv("AUTOMATION_HOME")
					.concat("/tc_data/adserve/mobileAdServe/lwSDKAdServe/MobileAdServe_LWSDK_Ads.xls").toString();
			FileLib.WritingMySQLRecordsInExcelSheet(testDataFile, recordOutput);
			String sourceFileNameWithLocation = testDataFile;
			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/mobileAdServe/Test_Results/")
					.concat("LWSDKAdServe_TestResults").toString();
			// The returned copy becomes testResultFile, so results never overwrite the input
			// workbook.
			testResultFile = FileLib.CopyExcelFile(sourceFileNameWithLocation,
					destinationFileLocationWithOutExtension);
		}else{
			System.out.println();
			System.out.println("************** Starting ReRun Test:  LW iOS AdServing ******  at time: "+ MobileTestClass_Methods.DateTimeStamp()+ " *************");
			System.out.println();
			testDataFile = System.getenv("AUTOMATION_HOME")
					.concat("/tc_data/adserve/mobileAdServe/lwSDKAdServe/MobileAdServe_LWSDK_Ads_ReRun.xls").toString();
			String sourceFileNameWithLocation = testDataFile;
			String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
					.concat("/results/mobileAdServe/Test_Results/")
					.concat("LWSDKAdServe_TestResults_ReRun").toString();
			testResultFile = FileLib.CopyExcelFile(sourceFileNameWithLocation,
					destinationFileLocationWithOutExtension);
		}
		// Android setup runs on every OS; iOS setup runs afterwards and only off Windows.
		BeforeTestSetup_Android();
		//If it is windows machine no need to setup iOS.
		if(System.getProperty("os.name").matches("^Windows.*"))
		{
			// Forcing both iOS flags false makes ServePrerollAd skip the iPad and iPhone branches
			// on Windows.
			ipadDeviceConnected=false;
			iphoneDeviceConnected=false;
		}else{
			BeforeTestSetup_iOS();
		}
		//If neither ios nor android  device is attached to this computer, then no need to start appium server. So, just finish running this test class.
		if(!ipadDeviceConnected && !iphoneDeviceConnected && !androidDeviceConnected)
		{	
			System.out.println("Nether android nor ios device is attached to this computer, therefore appium service will not be started.. ");
			Assert.fail("******** Nether android nor ios device is attached to this computer. **********");
		}
	
	}
	
	/**
	 * Used for iOS devices. It tries once; on failure it kills every node process (taskkill on
	 * Windows, killall elsewhere), then tries exactly once more. The return value is the outcome
	 * of the last attempt.
	 */
	public boolean StartAppiumService(String deviceID) throws IOException, InterruptedException
	{
		boolean flag = false ;
		//try to start appium service, if fails re try again
		if(IOS_SDK_SetUpLib.StartAppiumService(deviceID)){
			System.out.println("appium service started successfully. ");
			flag = true;
		}else{
			System.out.println("Cleaning any exisiting appium session . . . . ");
			if(System.getProperty("os.name").matches("^Windows.*")){
				
				//for windows
				Runtime.getRuntime().exec(new String[] {"cmd.exe", "/C", "taskkill /f /im node.exe"});
				
			}else{
				//for mac
				ExecuteCommands.ExecuteMacCommand_ReturnsOutput("killall node");
			}
						
			System.out.println("Starting new appium session . . . . ");
			if(IOS_SDK_SetUpLib.StartAppiumService(deviceID)){
				flag = true;
			}else{
				flag = false;
			}
			
		}
		return flag;
	}
	
	/**
	 * Used for Android devices and takes the Windows command location (null off Windows). On a
	 * failed start it calls KillAppiumService instead of killing node directly, then retries once.
	 */
	public static boolean StartAppiumService(String appiumCmdLocation_Windows, String deviceID) throws IOException, InterruptedException
	{
		boolean flag = false ;
		//try to start appium service, if fails re try again
		if(IOS_SDK_SetUpLib.StartAppiumService(appiumCmdLocation_Windows, deviceID)){
			System.out.println("appium service started successfully. ");
			flag = true;
		}else{
			System.out.println("Cleaning any exisiting appium session . . . . ");
			IOS_SDK_SetUpLib.KillAppiumService();
			System.out.println("Starting new appium session . . . . ");
			if(IOS_SDK_SetUpLib.StartAppiumService(appiumCmdLocation_Windows, deviceID)){
				flag = true;
			}else{
				flag = false;
			}
			
		}
		return flag;
	}
	
	
	
	/**
	 * Sets the iOS connection flags and, only when some iOS device is present, the iOS project,
	 * view controller and defines paths. Any exception is only logged, so the flags keep whatever
	 * was assigned before the throw.
	 */
	public void BeforeTestSetup_iOS()
	{
		try{
			System.out.println();
			System.out.println("iOS Setup is being checked .... ");
			System.out.println();
			//Check if iPhone is connected or not.
			iPhoneDeviceList = IOS_SDK_SetUpLib.GetUDID_iPhone();			
			// A null list means no iPhone. A non-null empty list still sets the flag, but the
			// per-row iPhone loop then runs zero times.
			if(iPhoneDeviceList!=null){
				iphoneDeviceConnected = true;
				System.out.println("Attached iPhone Devices: ");
				for (int i = 0; i < iPhoneDeviceList.size(); i++) {
					System.out.println(iPhoneDeviceList.get(i));
				}
				System.out.println();

			}else{
				iphoneDeviceConnected = false;
			}

			//Check if iPad is connected or not.
			udid_iPad = IOS_SDK_SetUpLib.GetUDID_iPad();
			if(udid_iPad.equalsIgnoreCase("")){
				ipadDeviceConnected = false;
			}else{
				ipadDeviceConnected = true;
			}
		
			
			if(!iphoneDeviceConnected && !ipadDeviceConnected){
				System.out.println();
				System.out.println("******** No attached iOS device is found. **********");
			}else{	
				System.out.println();
				System.out.println("iOS device is found .....");
				System.out.println();
				// These paths are computed only when an iOS device exists; otherwise
				// fileViewController, fileDefines and projectLocation_iOS stay null.
				serveURLOfAppResolver_iOS = MobileTestClass_Methods.propertyConfigFile.getProperty("serveURLOfAppResolver_iOS").toString();
				fileViewController = new File(System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/iOS/LWSDK_New/test_App/NewViewController.m"));
				String lwSDKConfig = MobileTestClass_Methods.propertyConfigFile.getProperty("sdkLWConfig").toString();
				
				
				fileDefines = new File(System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/iOS/LWSDK_New/LWSDK/").concat(lwSDKConfig).toString());
				
				String xcodeFile = MobileTestClass_Methods.propertyConfigFile.getProperty("sdkLWSampleApp").toString();
				projectLocation_iOS = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/iOS/LWSDK_New/").concat(xcodeFile).toString();
				//Replace Defines.h file with App Resolver URL
				IOS_SDK_SetUpLib.FindAndReplaceTextInSDKFile(fileDefines, "VDOADS_API_URI", serveURLOfAppResolver_iOS);				
				System.out.println();
				System.out.println("Received Project File for LW SDK iOS: "+ projectLocation_iOS);
				System.out.println("Received Defines.h for LW SDK iOS: "+ fileDefines);
				System.out.println("Received ViewController File For LW SDK iOS: "+ fileViewController);
				System.out.println();
			}
		}catch (Exception e) {
			System.out.println();
			System.out.println("********* Exception occured while checking before test setup for ios. "+ e.getMessage());
		}finally{
			System.out.println("Before Test Setup is completed for iOS LW SDK...");
			System.out.println();
		}
	}

	/**
	 * Detects Android devices and, when any are attached, stages the sample app build: it points
	 * local.properties at ANDROID_HOME, copies the build files and SDK jar into the project, and
	 * records the paths and APK name the Android test call needs. Exceptions are logged, not
	 * rethrown, so androidDeviceConnected may stay true while later fields remain null.
	 */
	public void BeforeTestSetup_Android()
	{
		try{
		
			
			System.out.println();
			System.out.println("Android Setup is being checked .... ");
			System.out.println();
			androidDeviceConnected = UIOperations_MobileDeviceLib.CheckIfAndroidConnected();
			
			if(androidDeviceConnected){
				System.out.println();
				System.out.println("Android device is found .....");
				// Only Windows needs an explicit Appium command path from the configuration.
				if(System.getProperty("os.name").matches("^Windows.*"))
				{
					appiumCmdLocationForWindows = MobileTestClass_Methods.propertyConfigFile.getProperty("appiumCmdLocationForWindows").toString();
					System.out.println("Received Appium Command Location For Windows: "+appiumCmdLocationForWindows);
				}else{
					appiumCmdLocationForWindows = null;
				}


				androidDeviceList = UIOperations_MobileDeviceLib.CheckAndroidDevices();
				//Print All Android Devices
				System.out.println("Attached Android Devices: ");
				for (int i = 0; i < androidDeviceList.size(); i++) {
					System.out.println(androidDeviceList.get(i));
				}
				System.out.println();

				//Find ANDROID_HOME
				androidHome = System.getenv("ANDROID_HOME").toString();
				System.out.println("Found Android_Home: "+androidHome );
				if(System.getProperty("os.name").matches("^Windows.*")){
					// The backslashes become forward slashes so the sdk.dir value carries no
					// backslashes, which the properties format reads as escapes.
					androidHome = androidHome.replace("\\", "/");
				}
				//Set ANDROID_HOME in local.properties
				FileLib.ReplaceSingleLineInFile(System.getenv("AUTOMATION_HOME")
						.concat("/tpt/android_sdk_build_files/local.properties"), "sdk.dir",
						"sdk.dir="+androidHome);
				//Find Android Sample APP App Resolver URL to Serve Ads
				serveURLOfAppResolver_android = MobileTestClass_Methods.propertyConfigFile.getProperty("serveURLOfAppResolver_android").toString();
				//Find Android Sample App Path - and Copy Build.xml, ant.properties, local.propertis
				String androidProject = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp");
				//Copy all build files into android project location
				FileLib.CopyAllFilesToDirectory(System.getenv("AUTOMATION_HOME")
						.concat("/tpt/android_sdk_build_files"), androidProject);

				//Copy vdopialwsdk.jar to this AndroidSampleApp's lib directory.
				File destination =  new File(System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp/libs/vdopialwsdk.jar"));
				File source = new File(System.getenv("AUTOMATION_HOME")
						.concat("/tpt/android_sdk_jar/vdopialwsdk.jar"));
				// Overwrites the sample app's libs jar with the staged SDK jar, so each run builds
				// against the current jar.
				FileUtils.copyFile(source,destination);
				System.out.println("vdopialwsdk.jar file has been copied to Sample App.");

				//Get Path to Build.xml, ant.properties
				androidBuildXML = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp/build.xml");
				androidFileAntProperties = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp/ant.properties");
				androidBinLocation = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp/bin");
				//Get Expected Android APK Name
				androidExpectedAPKFileName = MobileTestClass_Methods.propertyConfigFile.getProperty("expectedAndroidSDKAPKFile").toString();
				System.out.println("Expected Android APK File Name: "+androidExpectedAPKFileName);

				//Get Sample App File
				androidSampleAppFile = System.getenv("AUTOMATION_HOME")
						.concat("/tc_data/sdk/android/AndroidSampleApp/src/com/vdopia/sampleapp/FullscreenActivity.java");
				

				System.out.println("Received Build.XML File For Android LW SDK: "+androidBuildXML);
				System.out.println("Received Ant.Properties for Android LW SDK: "+androidFileAntProperties);
				System.out.println("Received Bin Location For Android LW SDK: "+androidBinLocation);
				System.out.println("Received Sample App File For Android LW SDK: "+androidSampleAppFile);
				System.out.println();

				
				
			}else{
				System.out.println("******** No attached android device is found. **********");
				System.out.println();
			}
		}catch (Exception e) {
			System.out.println();
			System.out.println("********* Exception occured while checking before test setup for android. "+ e.getMessage());
		}finally{
			System.out.println("Before Test Setup is completed for Android LW SDK...");
			System.out.println();
		}
	}
	
	
	
	/**
	 * Returns one row per test case, with eight columns in the listed order, matching
	 * ServePrerollAd's parameters position by position. If reading fails, it logs the error and
	 * returns null.
	 */
	@DataProvider(name = "FetchTestDataForPrerollAds")
	public String[][] GetTestDataForAdServing()
			throws RowsExceededException, WriteException, BiffException,
			IOException {
		try{
			return FileLib.FetchDataFromExcelSheet(testDataFile,
					"Campaign_ID", "Channel_ID","Ads_Duration","Channel_APIKEY", "Ad_Format","Ads_Dimension","Custom_Details","Expandable_Video");
		}catch(Exception e){
			System.out.println("Exception occured while setting up Data Provider: "+e.getMessage());
		}
		return null;
	}

	
	
	/**
	 * For one data row it tests devices in a fixed order: the iPad, then each iPhone, then each
	 * Android device. Each device's output goes under its own header in one results string, and a
	 * SKIP section is added when Appium cannot be started.
	 */
	@Test(dataProvider = "FetchTestDataForPrerollAds")
	public void ServePrerollAd(String campaignID,
			String channelID, String adDuration, String channelAPIKey, String adFormat, String adsDimension, String customDetails, String expandableFlag)throws IOException, InterruptedException {
		System.out.println();
		System.out.println("######### Iteration #############################");
		String results = "";
		try{
			//Run iOS if iPad connected first
			 if(ipadDeviceConnected){
				 //Start Appium Service for IPad
					if(StartAppiumService(udid_iPad)){
						System.out.println();
						System.out.println("******** Running Test For iPad: *********");
						System.out.println();
						String deviceResults = IOS_SDK_SetUpLib.LWSDKADServing_iOS("ipad", udid_iPad, campaignID, channelID, channelAPIKey, adFormat, adsDimension, expandableFlag, customDetails, fileViewController, projectLocation_iOS);
						results = results + "iPad: \n" + deviceResults + "\n";
						// Appium is killed after each device so the next device starts a fresh
						// service on its own device id.
						IOS_SDK_SetUpLib.KillAppiumService();	
						System.out.println();
						System.out.println("**********************************************");
						System.out.println();
					}else{
						results = results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
						System.out.println("Appium service wasn't started successfully. Skipping Test.");
					}
					
				}
				
		
				//Run iOS -- all iPhones
				if(iphoneDeviceConnected){
					for (int i = 0; i < iPhoneDeviceList.size(); i++) {
						// The listed iPhone ids are trimmed because they come straight from a
						// device listing.
						udid_iPhone = iPhoneDeviceList.get(i).toString().trim();
						System.out.println();
						System.out.println("******** Running Test For iPhone Device ID: "+udid_iPhone+"*********");
						System.out.println();
						//Start Appium Service for IPhone
						if(StartAppiumService(udid_iPhone)){
							System.out.println();
							System.out.println("******** Running Test For iPhone: *********");
							System.out.println();
							String deviceResults = IOS_SDK_SetUpLib.LWSDKADServing_iOS("iphone", udid_iPhone, campaignID, channelID, channelAPIKey, adFormat, adsDimension, expandableFlag, customDetails, fileViewController, projectLocation_iOS);
							results = results + "iPhone Device ID - "+ udid_iPhone+":\n"+deviceResults+"\n";
							//Kill the appium once test is done for this device.
							IOS_SDK_SetUpLib.KillAppiumService();	
							System.out.println();
							System.out.println("**********************************************");
							System.out.println();
						}else{
							results = results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
							System.out.println("Appium service wasn't started successfully. Skipping Test.");
						}
						
					}
				}
				
				
				//RUN android , for all devices
				if(androidDeviceConnected){
					//Run Test for all android devices.
					for (int i = 0; i < androidDeviceList.size(); i++) {
						System.out.println();
						System.out.println("******** Running Test For Android Device ID: "+androidDeviceList.get(i)+"*********");
						System.out.println();
						// Android goes through the static overload with the Windows command path
						// (null on other systems).
						if(StartAppiumService(this.appiumCmdLocationForWindows, androidDeviceList.get(i))){
							String deviceResults = Android_SDK_SetUpLib.LWAdServing_Android(serveURLOfAppResolver_android, androidDeviceList.get(i), androidBuildXML, androidFileAntProperties, androidBinLocation, androidSampleAppFile, androidExpectedAPKFileName, campaignID, channelID, channelAPIKey, adFormat, adsDimension, customDetails, expandableFlag);
							results = results + "Android Device ID - "+ androidDeviceList.get(i)+":\n"+deviceResults+"\n";
							System.out.println("Killing appium service at the end of this iteration...");
							IOS_SDK_SetUpLib.KillAppiumService();
						}else{
							results = results + "SKIP:\nAppium service wasn't started successfully. Skipping Test.\n";
							System.out.println("Appium service wasn't started successfully. Skipping Test.");
						}
						System.out.println();
						System.out.println("************************************************************************************");
						System.out.println();

					}
				
				}

				// This replaces any text already collected, so a row with no devices reports only
				// this FAIL.
				if(!ipadDeviceConnected && !iphoneDeviceConnected && !androidDeviceConnected){
					results = "FAIL:\nNo Attched Device Was Found.";
					System.out.println("No Attched Device Was Found...");
				}
				
		}catch(Exception e){
			// Appends to, rather than replaces, the sections already collected, so earlier device
			// results stay in the report.
			results = results + "FAIL:\nThis test case is stopped because of exception. ";
			System.out.println("This test case is stopped because of exception. "+ e.getMessage());
			System.out.println(e.getStackTrace());
		}finally{
			
			// Runs even after a caught exception, so every data row adds exactly one entry to
			// resultsList before the assertion can throw.
			resultsList.add(results);
			System.out.println(resultsList.toString());
			// The check passes only if some line after the first starts with PASS and no line
			// starts with FAIL or SKIP. For example, "iPad: \nPASS ok\n" passes, while "iPad:
			// \nPASS ok\nSKIP:\n..." fails on the SKIP line.
			Assert.assertTrue(results
					.matches("(?s).*\nPASS.*") && !results.matches("(?s)(.*\n)?(FAIL|SKIP).*"));
		}
	}

	@AfterClass
	public void tearDown() throws Exception
	{
		try{
			String resultSheetName;
			if(TestSuiteClass.isFresh){
				resultSheetName = "LWSDK_AdServe";
			}else{
				resultSheetName = "LWSDK_AdServe_ReRun";
			}
			
			File f= new File(testDataFile);
			// One is subtracted for the header row; for a workbook of 11 rows, 10 test cases are
			// recorded under the sheet name.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
			System.out.println();
			System.out.println("************** Test:  Preroll AdServing ******  Ended at time: "+ MobileTestClass_Methods.DateTimeStamp()+ " *************");
			System.out.println();
			// Results are written first, then the whole workbook is read back as Data. That same
			// array feeds the suite result sheet, the fail check and the rerun workbook.
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
			XlsLib result = new XlsLib ();
			String Data[][]=result.dataFromExcel(testResultFile.toString());
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
			Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(), TestSuiteClass.resultFileLocation + "/" +resultSheetName+".html");
			// Reruns are only scheduled from a fresh run. The rerun workbook goes to the path that
			// BeforeClass reads in rerun mode, and the class name is registered with a null value.
			if(TestSuiteClass.isFresh)
			{
				if(result.GetFailStatusForTestCase(Data))
				{
					String testDataFile_ReRun = System.getenv("AUTOMATION_HOME")
							.concat("/tc_data/adserve/mobileAdServe/lwSDKAdServe/MobileAdServe_LWSDK_Ads_ReRun.xls").toString();
					//Create ReRun Test
					result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);
					String className = this.getClass().getName();
					TestSuiteClass.rerunClassNames.put(className, null);
				}
			}	
		}catch(Exception e){
			System.out.println("Exception occured at the end of Preroll Ad Serve Test: "+ e.getMessage());
		}finally{
			// The finally block runs even if reporting throws, so the driver, when set, is quit
			// and the SDK cleanup always runs.
			if(driver != null){
				driver.quit();			
			}
			IOS_SDK_SetUpLib.SDKTestCleanUp();
		}
	}



}
