package projects.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

import vlib.ExecuteCommands;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.UIOperations_MobileDeviceLib;

public class Android_SDK_SetUpLib {
	
	/**
	 * Cleans, builds and returns the APK at binLocation/apkFileName. Returns null when the build
	 * fails, the file is missing or anything throws.
	 */
	public static File GetAPKFileForAndroid(String buildXML, String fileAntProperties, String binLocation, String apkFileName){
					
		/*Return Object*/
		File apk = null;
		
		// Windows deletes a fixed bin folder under AUTOMATION_HOME whatever buildXML says. Unix
		// runs ant clean. In both cases a failed clean does not stop the release build.
		try {
			
			/***********************************************************
			 * 
			 * Ant release Build
			 * 
			 **********************************************************/
			
			String os = System.getProperty("os.name");
			
			/*Clean Build Folder For Windows*/
			if (os.matches("^Windows.*")) {
									
				/*Set the ANT build repository*/
				File bin = new File(System.getenv("AUTOMATION_HOME").toString()+"/tc_data/sdk/android/AndroidSampleApp/bin");
				
				/*Delete the bin folder*/
				if(FileUtils.deleteQuietly(bin)){
					System.out.println("Build is cleaned successfully on Windows ...");
				}else{
					System.out.println(MobileTestClass_Methods.DateTimeStamp("MMddyyyy_hhmmss")+": Build is not cleaned on Windows ...");
				}
				
			}
			
			/*Clean Build Folder For Unix*/
			else{
				
				AntCleanBuild(buildXML, fileAntProperties);
				System.out.println();
				
			}
						
			/*Ant Build For Windows and Unix*/
			if (AntReleaseBuild(buildXML, fileAntProperties)) {
				
				// A build that reports success but leaves no file named apkFileName in binLocation
				// still returns null.
				if(FileLib.CheckFileInDirectory(binLocation, apkFileName)){
					
					/*File created. APK File*/
					apk = new File(binLocation+"/"+apkFileName);
					System.out.println(apkFileName+" is created successfully at: "+binLocation);
					
				}
				
			}else{
				
				System.out.println();
				System.out.println(MobileTestClass_Methods.DateTimeStamp("MMddyyyy_hhmmss")+": Build is not compiled successfully. "); 
				
			}			
			
		} catch (Exception e) {
			/*Return Object not created Exception occured*/
			apk = null;
			System.out.println("Exception handled by method: CreateAPKFileForAndroid. "+e.getMessage());
		}finally{
			// Returning from finally ends every exception here. null is the only failure signal
			// callers get.
			return apk;
		}

	}
	
	/**
	 * Runs ant clean. Returns true only if the output contains "BUILD SUCCESSFUL". The environment
	 * lookups sit before the try. An unset AUTOMATION_HOME or PATH makes getenv return null, and
	 * toString then throws NullPointerException out of this method instead of returning false.
	 */
	public static boolean AntCleanBuild(String buildXML, String fileAntProperties){
	
		boolean flag = false;		
		
		/*Update PATH variable*/
		String antPath = ""; /*Ant Path*/
		
		String os = System.getProperty("os.name");
			
		/*Ant Path For Windows*/
		if (os.matches("^Windows.*")) {            //Do this if OS is Windows
				
			/*Get ANT Path*/
			antPath = System.getenv("AUTOMATION_HOME").toString() + "/tpt/apache-ant-1.9.3_windows/bin";
		/*Ant Path For Unix*/
		} else {	
			/*Get ANT Path*/	
			antPath = System.getenv("AUTOMATION_HOME").toString() + "/tpt/apache-ant-1.9.3_unix/bin";
		}
		
		/**
		 * Set the ant build path in PATH variable.
		 */
		String systemPath = System.getenv("PATH").toString();
		// On Unix the ant bin folder is appended to PATH only inside the command string. The
		// change lasts for that one command, and the "export ...; " prefix needs a shell to run
		// it. It is skipped when PATH already contains the folder.
		String setPATH = "";								
		
		/*ANT Path is NOT found in Path*/
		if(!systemPath.contains(antPath) && !os.matches("^Windows.*")){
			/*Add ANT Path*/
			setPATH = "export PATH=$PATH:"+antPath+"; ";		
			
			/*Status Display*/
			System.out.println("ANT Location is added in PATH.");
		}
		
		// On Windows, ant.bat is called by its full path, so PATH is not used. The whole command
		// is handed to cmd.exe /C as a single argument.
		try {
			
			System.out.println();
			System.out.println("******** BUILD IS BEING CLEANED ************");			
			
			String antClean = "";
			String output = "";
			
			/*Ant Clean Command For Windows*/
			if (os.matches("^Windows.*")) {            //Do this if OS is Windows
				
				/*Ant command for clean Build*/
				antClean = "ant.bat clean -buildfile " + buildXML + " -propertyfile " + fileAntProperties;
				
				/*Execute Build Command on Windows*/
				output = ExecuteCommands.ExecuteCommand_ReturnsOutput(new String[] { "cmd.exe", "/C", antPath+"\\"+antClean});				
					
			} 
			
			/*Ant Clean Command For Unix*/
			else {	
				
				/*Ant command for clean Build UNIX*/
				antClean = "ant clean -buildfile "+buildXML +" -propertyfile "+fileAntProperties;				
				
				/*Add PATH With Ant Command*/
				antClean = setPATH+antClean;
				
				/*Execute Command and get output*/
				output = ExecuteCommands.ExecuteMacCommand_ReturnsOutput(antClean);
			}	
			
			/*Display Output*/
			System.out.println(output);
			System.out.println("********************************************");
			System.out.println();
			
			/*Clean Build is Sucessful*/
			if (output.contains("BUILD SUCCESSFUL")) {
				/*Return True*/
				flag = true;
				
				/*Status Display*/
				System.out.println("Build is cleaned successfully...");			
			}			
			/*Clean Build is Un sucessful*/
			else {
				/*Return False*/
				flag = false;
				
				/*Status Display*/
				System.out.println("Build is not cleaned successfully...");			
			}
					
		} catch (Exception e) {
			/*Return False*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception handled by method: AntCleanBuild. "+e.getMessage());
		}finally{
			// Returning from finally means callers never see an exception, only the flag.
			return flag;
		}
		
	}
	
	/**
	 * Runs ant release. On Windows, success means exit status 0; the log goes to logs/antlogs.txt
	 * under AUTOMATION_HOME and is printed only on failure. On Unix, success means "BUILD
	 * SUCCESSFUL" in the captured output, printed only on failure. As in AntCleanBuild, an unset
	 * AUTOMATION_HOME or PATH throws before the try.
	 */
	public static boolean AntReleaseBuild(String buildXML, String fileAntProperties){
		
		boolean flag = false;		
		
		/*Update PATH variable*/
		String antPath = ""; /*Ant Path*/
		
		String os = System.getProperty("os.name");
			
		/*Ant Path For Windows*/
		if (os.matches("^Windows.*")) {            //Do this if OS is Windows
				
			/*Get ANT Path*/
			antPath = System.getenv("AUTOMATION_HOME").toString() + "/tpt/apache-ant-1.9.3_windows/bin";
		/*Ant Path For Unix*/
		} else {	
			/*Get ANT Path*/	
			antPath = System.getenv("AUTOMATION_HOME").toString()+ "/tpt/apache-ant-1.9.3_unix/bin";
		}
		
		/**
		 * Set the ant build path in PATH variable.
		 */
		String systemPath = System.getenv("PATH").toString();
		// The Unix PATH prefix is built here from AUTOMATION_HOME again. It matches antPath only
		// because both use the same unix ant folder.
		String setPATH = "";								
		
		/*ANT Path is NOT found in Path*/
		if(!systemPath.contains(antPath) && !os.matches("^Windows.*")){
			/*Add ANT Path*/
			setPATH = "export PATH=$PATH:"+System.getenv("AUTOMATION_HOME").toString()+"/tpt/apache-ant-1.9.3_unix/bin; ";		
			
			/*Status Display*/
			System.out.println("ANT Location is added in PATH.");
		}
		
		try {
			
			System.out.println();
			System.out.println("******** BUILD IS BEING COMPILED ************");			
			
			String antRelease = "";
			String output = "";
			// Only the Windows branch reads exitStatus, after overwriting it with the command's
			// status.
			int exitStatus = 777777;
			
			/*ANT Release Build command For Windows*/
			if (os.matches("^Windows.*")) {            //Do this if OS is Windows
				
				/*Ant Logs*/
				String antLog = System.getenv("AUTOMATION_HOME").toString()+"/logs/antlogs.txt";				
				
				/*Ant command for compile Build*/
				antRelease = "ant.bat release -buildfile " + buildXML + " -propertyfile " + fileAntProperties+" -l "+antLog;
				
				/*Execute Build Command on Windows*/
				exitStatus = ExecuteCommands.ExecuteCommand_ReturnsExitStatus(new String[] { "cmd.exe", "/C", antPath+"\\"+antRelease});				
					
				/*Status Display*/
				if(exitStatus == 0){					
					/*Return True*/
					flag = true;					
					/*Status Display*/
					System.out.println("Build is compiled successfully on Windows...");
					
				}else{
					/*Return False*/
					flag = false;
					
					/*Status Display*/
					System.out.println("Build is not compiled successfully on Windows...");
					
					/*Display Ant Error*/
					System.out.println("******** Error Log *************");
					System.out.println(FileLib.ReadContentOfFile(antLog));					
				}				
							
			} 
			
			/*Ant Release Command For Unix*/
			else {	
				
				/*Ant command for compile Build UNIX*/
				antRelease = "ant release -buildfile "+buildXML +" -propertyfile "+fileAntProperties;				
				
				/*Add PATH With Ant Command*/
				antRelease = setPATH+antRelease;
								
				/*Execute Command and get output*/
				output = ExecuteCommands.ExecuteMacCommand_ReturnsOutput(antRelease);
												
				/*Release Build is Sucessful*/
				if (output.contains("BUILD SUCCESSFUL")) {
					/*Return True*/
					flag = true;
					
					/*Status Display*/
					System.out.println("Build is compiled successfully...");			
				}			
				/*Release Build is Unsucessful*/
				else {	
					
					/*Display Output*/
					System.out.println(output);
					
					/*Return False*/
					flag = false;
					
					/*Status Display*/
					System.out.println("Build is not compiled successfully...");			
				}
					
			}	
			
	          			
			System.out.println("*********************************************");
			System.out.println();
					
		} catch (Exception e) {
			/*Return False*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception handled by method: AntCleanBuild. "+e.getMessage());
		}finally{
			// As in AntCleanBuild, every exception ends as false here.
			return flag;
		}
	}
	
	/**
	 * Writes the sample file, builds the APK, starts the driver, waits for the tracker, quits,
	 * uninstalls and validates. Failures return text starting with "FAIL:\n". Otherwise the
	 * validation result is returned.
	 */
	public static String MediaPlayerAdServing_Android(String serveURLOfAppResolver_android, String androidDeviceID, String fileBuildXML, String fileAntProperties, String binLocation, String androidSampleAppFile, String expectedAPKFileName, String campaignID, String channelID, String channelAPIKey, String adFormat){
				
		/*Return String*/
		String results = "";
				
		try {						
			
			/**
			 * Update the Sample App file with the app resolver url and the api key.
			 */
			CreateSampleFile_MPSDKAndroid(androidSampleAppFile, serveURLOfAppResolver_android, channelAPIKey);	
			
			/**
			 * Get the APK File for the android device
			 * This needs Ant properly configured in the system on which test case is running
			 */
			File apkFile = GetAPKFileForAndroid(fileBuildXML, fileAntProperties, binLocation, expectedAPKFileName);			
			
			// The tracker start time is read after the build but before the driver installs the
			// app. The validation window therefore covers app launch and ad play.
			if(apkFile!=null){
				
				/**
				 * Start time for tracker calculation.
				 */
				String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();				
				
				/**
				 * Display start time on console
				 */
				System.out.println("Start Time For Tracker Calculation: "+trackerStartTime);
				
				/***********************************************************
				 * 
				 *	Setup Driver For Android
				 * 
				 **********************************************************/				
								
				/**
				 * Get the driver with the apk file installed in the attached android device.
				 */
				WebDriver driver = SetupDriverForAndroid(apkFile, androidDeviceID);			
				
				if(driver!=null){
					
					/**
					 * Driver and ad served is checked correctly.
					 */
					System.out.println();
					System.out.println("Driver is installed: "+driver.toString()+", ad is being served for api key: "+channelAPIKey);
					System.out.println("Checking if Ad is being played.... ");
					System.out.println();														
					
					/**
					 * Wait for time to be played on the android device.
					 */
					MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 20);
										
					/**
					 * Quit The Driver.
					 */
					try{
						// Errors from quit are ignored so that uninstall and validation still run.
						driver.quit();
					}catch(Exception e){
						
					}
					
					/**
					 * Uninstall app from the device.
					 */
					try{						
						System.out.println("Uninstalling app .... ");
						// Here the app is uninstalled before tracker validation;
						// LWAdServing_Android validates first. The package name is fixed and must
						// match the sample app's package.
						UIOperations_MobileDeviceLib.UninstallApp_AndroidDevices("com.vdopia.sampleapp", androidDeviceID);
					}catch(Exception e){
						System.out.println("Exception handled while Uninstalling app .... ");
					}
										
					/**
					 * Validate the tracker.
					 */
					results = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
					
				}else{
					/**
					 * App wasn't installed in android device
					 */					
					results = "FAIL:\nApp wasn't installed in attached android device. ";
					System.out.println("App wasn't installed in attached android device. ");
				}
				
			}else{
				
				/**
				 * Apk File not created
				 */
				results = "FAIL:\nAndroid APK File is not created successfully. Skipping this test. ";									
				System.out.println("Android APK File is not created successfully. Skipping this test. ");				
			}
							
		} catch (Exception e) {			
			
			/**
			 * Any exception occured from any of the step. 
			 */
			results = "FAIL:\nThis test case is stopped because of exception. "+e.getMessage();
			System.out.println("This test case is stopped because of exception. " + e.getMessage());
			System.out.println(e.getStackTrace());			
			
		}finally{
			// Any exception, including from steps outside the inner try blocks, ends here as the
			// result string.
			return results;
		}		
		
	}
	
	/**
	 * Same flow as the media player test, with the ad chosen by format, size and flags. Returns
	 * "SKIP:\n" when no LW code path exists for the ad and "FAIL:\n" text on other failures.
	 */
	public static String LWAdServing_Android(String serveURL, String androidDeviceID, String fileBuildXML, String fileAntProperties, String binLocation, String fileSampleApp, String expectedAPKFileName, String campaignID, String channelID, String channelAPIKey, String adFormat, String adsDimension, String customDetails, String expandableFlag){
				
		/*Return String*/
		String results = "";
				
		try {						
			
			// customDetails must yield at least two comma-separated flags: the first is the
			// full-screen banner flag, the second the med/max video flag. With fewer, get(1)
			// throws and the test returns FAIL.
			String fullscreenBannerFlag = "";
			String medMaxVideoFlag = "";			
			
			/*Get The Flag For Max or Med Mini Video stored in custom details*/
			String flagFromCustomDetails = MobileTestClass_Methods.GetFlagForMedMaxVideo(customDetails);
			
			/*Flag stored for full screen banner*/			
			fullscreenBannerFlag = Arrays.asList(flagFromCustomDetails.split(",")).get(0);		
			
			/*Flag stored For Med And Max Video*/
			medMaxVideoFlag = Arrays.asList(flagFromCustomDetails.split(",")).get(1);
			
			/**
			 * Update the Sample App file with appropiate code per ad.
			 */
			boolean flag = CreateSampleFile_LWSDKAndroid(fileSampleApp, serveURL, channelAPIKey, adFormat, adsDimension, fullscreenBannerFlag, medMaxVideoFlag, expandableFlag);		
			
			// false here is reported as SKIP, both for unmatched formats and for a sample file
			// that could not be rewritten.
			if(flag){
				
				/**
				 * Get the APK File for the android device
				 * This needs Ant properly configured in the system on which test case is running
				 */
				File apkFile = GetAPKFileForAndroid(fileBuildXML, fileAntProperties, binLocation, expectedAPKFileName);
				
				if(apkFile!=null){
					
					/**
					 * Start time for tracker calculation.
					 */
					String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
					
					/**
					 * Display start time on console
					 */
					System.out.println("Start Time For Tracker Calculation: "+trackerStartTime);
					
					/***********************************************************
					 * 
					 *	Setup Driver For Android
					 * 
					 **********************************************************/
					
					/**
					 * Get the driver with the apk file installed in the attached android device.
					 */
					WebDriver driver = SetupDriverForAndroid(apkFile, androidDeviceID);				
					
					if(driver!=null){
						
						/**
						 * Driver and ad served is checked correctly.
						 */
						System.out.println();
						System.out.println("Driver is installed: "+driver.toString()+", ad is being served for api key: "+channelAPIKey);
						System.out.println("Checking if Ad is being played.... ");
						System.out.println();															
						
						/**
						 * Wait for time to be played on the android device.
						 */					
												
						if(adFormat.equalsIgnoreCase("banner") || adFormat.equalsIgnoreCase("html")){							
							
							/*Banner and html ads get a fixed wait of 4 seconds instead of waiting for the tracker*/
							Thread.sleep(4000);
							
						}else{							
							// The tracker wait limit here is 25, against 20 in the media player
							// test.
							MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
						}
											
						/**
						 * Quit The Driver.
						 */
						try{
							driver.quit();
						}catch(Exception e){
							
						}
						
						/**
						 * Validate the tracker.
						 */
						results = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
						
						/**
						 * Uninstall app from the device.
						 */
						try{
							System.out.println("Uninstalling app .... ");
							// Uninstall comes after validation here. A failure is only logged and
							// results keeps its value.
							UIOperations_MobileDeviceLib.UninstallApp_AndroidDevices("com.vdopia.sampleapp", androidDeviceID);
						}catch(Exception e){
							System.out.println("Exception handled while Uninstalling app .... ");
						}
					
					}else{
						/**
						 * App wasn't installed in android device
						 */					
						results = "FAIL:\nApp wasn't installed in attached android device. ";
						System.out.println("App wasn't installed in attached android device. ");
					}
					
				}else{
					
					/**
					 * Apk File not created
					 */					
					results = "FAIL:\nAndroid APK File is not created successfully. Skipping this test. ";
					System.out.println("Android APK File is not created successfully. Skipping this test. ");
				}
			
			}else{
				
				/**
				 * APK File is not created considering that the ad format is not supported by Android LW SDK.
				 */
				results = "SKIP:\nThis ad format is not supported on android LW SDK. ";
				System.out.println("This ad format is not supported on android LW SDK. Skipping this test. ");
			}
						
		} catch (Exception e) {			
			
			/**
			 * Any exception occured from any of the step. 
			 */
			results = "FAIL:\nThis test case is stopped because of exception. "+e.getMessage();
			System.out.println("This test case is stopped because of exception. " + e.getMessage());
			System.out.println(e.getStackTrace());			
			
		}finally{
			// Any exception ends here as the result string.
			return results;
		}		
		
	}
	
	/**
	 * Returns the xpath of the ad row for a media player format, or null for any other format. The
	 * RelativeLayout index picks the row: standard skip [1], talk2me [2], slide out [3],
	 * swipe2reveal [4], multi thumbnail [5], non clickable [6].
	 */
	public static String Android_GetElementXpath_MPSampleApp(String adFormat, String adTemplateLayout){
	
		/*Return String*/
		String xpath = null;
				
		if(adFormat.equalsIgnoreCase("preroll")){
			
			// Both sides are lower-cased, so "StandardSkip" and "standardskip" in adTemplateLayout
			// both match.
			if(adTemplateLayout.toLowerCase().contains("standardSkip".toLowerCase())){				
				
				xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[1]/android.widget.ImageView[2]";
				System.out.println("Xpath for standard skip ad: "+xpath);
				
			}else if(adTemplateLayout.toLowerCase().contains("")){		
								
				// Reached by every preroll layout that lacks standardSkip, because contains("") is
				// true for any string.
				xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[6]";
				System.out.println("Xpath for standard non clickable ad: "+xpath);
				
			}			
			
		}else if(adFormat.equalsIgnoreCase("t2mpreroll")){
			
			xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[2]/android.widget.ImageView[2]";
			System.out.println("Xpath for talk2me ad: "+xpath);
			
		}else if(adFormat.equalsIgnoreCase("sobpreroll")){
			
			xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[3]/android.widget.ImageView[2]";
			System.out.println("Xpath for slide out banner  ad: "+xpath);
			
		}else if(adFormat.equalsIgnoreCase("s2rpreroll")){
			
			xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[4]/android.widget.ImageView[2]";
			System.out.println("Xpath for swipe2reveal ad: "+xpath);
			
		}else if(adFormat.equalsIgnoreCase("mvtpreroll")){		
			
			xpath = "//android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.LinearLayout[1]/android.widget.ScrollView[1]/android.widget.LinearLayout[1]/android.widget.RelativeLayout[5]/android.widget.ImageView[2]";
			System.out.println("Xpath for Multi-Video Thumbnail ad: "+xpath);
			
		}
		
		return xpath;		
	}
	
	/**
	 * Despite the name, this navigates the sample app and waits for the ad to finish. Returns
	 * "Pass", or "Fail:" followed by the reason. From the log texts, the option rows are
	 * RelativeLayout[1] Banner, [2] MREC, [3] Expandable Banner, [4] Fullscreen and [5]
	 * Leaderboard. The second list's row then picks the ad inside that option.
	 */
	public static String Android_GetElementXpath_LWSampleApp(WebDriver driver, String adFormat, String adsDimension, String campaignID, String channelID, String trackerStartTime, String expandableFlag, String medMaxVideoFlag, String fullscreenBannerFlag){		
				
		/*Flag*/
		boolean flag = false;
		
		/*Result of command if negative*/
		String result = "";
		
		try {						
									
			/**
			 * First Click on Main Menu For Navigation
			 */
			System.out.println("Main Menu is being clicked for navigation...");
			// The main menu must be opened first; every later xpath assumes it is open. All paths
			// are absolute from the window root, so any layout change in the sample app moves the
			// targets.
			String xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[1]/android.view.View[1]/android.widget.LinearLayout[1]/android.widget.FrameLayout[1]/android.widget.ImageView[2]";
			driver.findElement(By.xpath(xpathExpression)).click();
			System.out.println("Clicked on Main Menu For Navigation.");
			System.out.println();									
			
			
			// Same branch order as CreateApiKeyFile_LWSDKAndroid and
			// CreateSampleFile_LWSDKAndroid. Banners and html ads wait a fixed 2500 or 3000 ms.
			// Videos wait on the tracker with limit 25.
			if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){
							
				/**
				 * Now Select Banner Option For Static Banner
				 */
				System.out.println("Selecting Banner Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Banner Option is selected.");
				System.out.println();															
			
				/**
				 * Now Click on Static Banner.
				 * !important sleep added at the end.
				 */
				System.out.println("Static Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Static Banner is clicked, waiting for completion of ad for 2500 mili sec...");
				
				/**
				 * Wait For 2500 mili sec.
				 */
				Thread.sleep(2500);
								
				/**
				 * Flag to True.
				 */			
				flag = true;
									
			}else if(adFormat.equalsIgnoreCase("html") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){
				
				/**
				 * Now Select Banner Option For Animated Banner
				 */
				System.out.println("Selecting Banner Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Banner Option is selected.");
				System.out.println();															
			
				/**
				 * Now Click on Animated Banner.
				 * !important sleep added at the end.
				 */
				System.out.println("Animated Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Animated Banner is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
								
				/**
				 * Flag to True.
				 */			
				flag = true;
										
			}else if(adFormat.equalsIgnoreCase("leadervdo")){
				
				/**
				 * Now Select Leaderboard (Tablet) Option For Leader Video
				 */
				System.out.println("Selecting Leaderboard (Tablet) Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[5]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("LeaderBoard Option is selected.");
				System.out.println();										
				
				/**
				 * Now CLick On Leader Video And Wait For Duration Of Video.
				 */				
				System.out.println("Leader Video is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Leader Video is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("html") && adsDimension.equalsIgnoreCase("728x90")){
				
				/**
				 * Now Select Leaderboard (Tablet) Option For Animated Banner
				 */
				System.out.println("Selecting Leaderboard (Tablet) Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[5]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("LeaderBoard Option is selected.");
				System.out.println();															
			
				/**
				 * Now Click on Animated Banner of size 728x90.
				 * !important sleep added at the end.
				 */
				System.out.println("Leaderboard - Animated Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Leaderboard - Animated Banner is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
								
				/**
				 * Flag to True.
				 */			
				flag = true;				
				
			}else if(adFormat.equalsIgnoreCase("banner") && adsDimension.equalsIgnoreCase("728x90")){
				
				/**
				 * Now Select Leaderboard (Tablet) Option For Banner of size 728x90
				 */
				System.out.println("Selecting Leaderboard (Tablet) Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[5]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("LeaderBoard Option is selected.");
				System.out.println();															
			
				/**
				 * Now Click on Banner of size 728x90.
				 * !important sleep added at the end.
				 */
				System.out.println("Leaderboard - Static Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Leaderboard - Static Banner is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
								
				/**
				 * Flag to True.
				 */			
				flag = true;	
				
			}else if(adFormat.equalsIgnoreCase("appinterstitial")){
				
				/**
				 * Now Select Fullscreen Option For Interstitial
				 */
				System.out.println("Selecting Fullscreen Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[4]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Interstital.
				 * !important sleep added at the end.
				 */				
				System.out.println("Fullscreen - Interstitial is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen - Interstitial is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){
				
				/**
				 * Now Select Fullscreen Option For Max Video
				 */
				System.out.println("Selecting Fullscreen Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[4]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Max. VDO.
				 */				
				System.out.println("Fullscreen - Max VDO. is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen - Max VDO. is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1")){
				
				/**
				 * Select Full Screen Option For Static Banner
				 */
				System.out.println("Selecting Fullscreen Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[4]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen Option is selected.");
				System.out.println();															
			
				/**
				 * Now Click on Full Screen Static Banner Image.
				 * !important sleep added at the end.
				 */
				System.out.println("Fullscreen - Static Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Fullscreen - Static Banner is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
								
				/**
				 * Flag to True.
				 */			
				flag = true;				
				
			}else if(adFormat.equalsIgnoreCase("vdobanner")){								
				
				/**
				 * Now Select Expandable Banner Option For Mini Video
				 */
				System.out.println("Selecting Expandable Banner Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Mini. VDO.
				 */				
				System.out.println("Expandable Banner - Mini. VDO is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner - Mini. VDO is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){							
				
				/**
				 * Now Select Expandable Banner Option For Med Video
				 */
				System.out.println();
				System.out.println("Selecting Expandable Banner Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Med. VDO.
				 */				
				System.out.println("Expandable Banner - Med. VDO is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner - Med. VDO is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){
				
				/**
				 * Now Select Expandable Banner Option For Max Video
				 */
				System.out.println("Selecting Expandable Banner Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Max. VDO.
				 */				
				System.out.println("Expandable Banner - Max. VDO is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[3]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("Expandable Banner - Max. VDO is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){				
				
				/**
				 * Now Select MREC Option For Med Video
				 */
				System.out.println("Selecting MREC Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("MREC Option is selected.");
				System.out.println();										
				
				/**
				 * Now Click Med VDO.
				 */				
				System.out.println("MREC - Med VDO. is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("MREC - Med VDO. is clicked, waiting for completion of ad for maximum 25 sec...");
				
				/**
				 * Wait For time set in view tracker.
				 */
				MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime, 25);
				
				/**
				 * Flag to True.
				 */			
				flag = true;
				
			}else if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && adsDimension.equalsIgnoreCase("300x250")){					
				
				/**
				 * Now Select MREC Option For Banner of size 300x250
				 */
				System.out.println("Selecting MREC Option first....");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.ListView[1]/android.widget.RelativeLayout[2]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("MREC Option is selected.");
				System.out.println();															
							
				/**
				 * Now Click on Banner of 300x250 size.
				 * !important sleep added at the end.
				 */
				System.out.println("MREC - Static Banner is being clicked...");
				xpathExpression = "//android.view.View[1]/android.widget.FrameLayout[2]/android.view.View[1]/android.widget.FrameLayout[1]/android.widget.FrameLayout[1]/android.widget.RelativeLayout[1]/android.widget.ListView[1]/android.widget.RelativeLayout[1]/android.widget.TextView[1]";
				driver.findElement(By.xpath(xpathExpression)).click();
				System.out.println("MREC - Static Banner is clicked, waiting for completion of ad for 3000 mili sec...");
				
				/**
				 * Wait For 3000 mili sec.
				 */
				Thread.sleep(3000);
												
				/**
				 * Flag to True.
				 */			
				flag = true;					
								
				
			}else{
				
				/**
				 * Initially flag to false if ad format is not matching to any case.
				 */				
				flag = false;
				result = "Unsupported ad format by Android LW SDK.";
				System.out.println("****** This ad format: "+adFormat+" is not supported. **********");
				
			}
			
		} catch (Exception e) {			
			
			/**
			 * Exception occured returns false and flag is set to false.
			 */			
			flag = false;
			result = "Exception occured while clicking options in sample app.";
			System.out.println("Exception handled by method: Android_GetElementXpath_LWSampleApp. "+e.getMessage());
			
		}finally{		
			
			// The return in finally means any exception ends here as a "Fail:" string.
			String finalReturnString = "";
			
			if(flag){
				finalReturnString = "Pass";
			}else{
				finalReturnString = "Fail:"+result;
			}			
			
			/*Return*/
			return finalReturnString;
		}
	}
	
	/**
	 * Matches the declaration text without its value, so the line is found whatever key it holds
	 * now. The replacement is the full declaration with one leading tab. Returns true whenever
	 * ReplaceSingleLineInFile returns without throwing.
	 */
	public static boolean CreateMainActivityFile_MPSDKAndroid(String fileMainActivity, String channelAPIKey, String adFormat, String adTemplateLayout){
		
		/*Flag*/
		boolean flag = false;
		
		try {
			
			/*String To Replace*/
			String desiredLine = "";
			
			/*String To Be Replaced*/
			String changedLine = "";
			
			if(adFormat.equalsIgnoreCase("preroll")){
					
				// The layout test ignores case. Any preroll layout without standardSkip takes the
				// non-clickable key, since every string contains the empty string.
				if(adTemplateLayout.toLowerCase().contains("standardSkip".toLowerCase())){					
					
					/*key To Match For Standard Skip*/
					desiredLine = "private final String API_KEY_STANDARD_SKIP";		
						
					/*Line To Replace*/
					changedLine = "\tprivate final String API_KEY_STANDARD_SKIP = \""+channelAPIKey+"\";";
					
					System.out.println("MainActivity.java file is replaced for standard skip ad.");
										
				}else if(adTemplateLayout.toLowerCase().contains("")){		
																	
					/*key To Match For non clickable*/
					desiredLine = "private final String API_KEY_NON_CLICKABLE_PREROLL";
								
					/*Line To Replace*/
					changedLine = "\tprivate final String API_KEY_NON_CLICKABLE_PREROLL = \""+channelAPIKey+"\";";
					
					System.out.println("MainActivity.java file is replaced for non clickable ad.");
					
				}
				
			}else if(adFormat.equalsIgnoreCase("t2mpreroll")){					
				
				/*key To Match For Talk2me*/
				desiredLine = "private final String API_KEY_TALK2ME";			
					
				/*Line To Replace*/
				changedLine = "\tprivate final String API_KEY_TALK2ME = \""+channelAPIKey+"\";";		
				
				System.out.println("MainActivity.java file is replaced for talk2me ad.");
				
			}else if(adFormat.equalsIgnoreCase("sobpreroll")){
					
				/*key To Match For Slide Out*/
				desiredLine = "private final String API_KEY_SLIDEOUT";			
					
				/*Line To Replace*/
				changedLine = "\tprivate final String API_KEY_SLIDEOUT = \""+channelAPIKey+"\";";
				
				System.out.println("MainActivity.java file is replaced for slide out banner ad.");
				
			}else if(adFormat.equalsIgnoreCase("s2rpreroll")){					
				
				/*key To Match For Swipe2Reveal*/
				desiredLine = "private final String API_KEY_SWIPE_TO_REVEAL";			
					
				/*Line To Replace*/
				changedLine = "\tprivate final String API_KEY_SWIPE_TO_REVEAL = \""+channelAPIKey+"\";";
				
				System.out.println("MainActivity.java file is replaced for swipe2reveal ad.");
				
			}else if(adFormat.equalsIgnoreCase("mvtpreroll")){
					
				/*key To Match For Multi Thumbnail Video*/
				desiredLine = "private final String API_KEY_MULTI_THUMBNAIL";			
					
				/*Line To Replace*/
				changedLine = "\tprivate final String API_KEY_MULTI_THUMBNAIL = \""+channelAPIKey+"\";";
				
				System.out.println("MainActivity.java file is replaced for multi video thumbnail ad.");
				
			}
			
			System.out.println();										
			
			/*Replace a line in main activity file.*/
			FileLib.ReplaceSingleLineInFile(fileMainActivity, desiredLine, changedLine);									
			
			/*Status Display*/
			System.out.println("MainActivity.java file is updated with line: "+changedLine);
			System.out.println("MainActivity.java file for Android Media Player SDK is updated with channel api key: "+channelAPIKey);
			System.out.println();
							
			/*Return Flag*/
			flag = true;
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			System.out.println("Exception handled by method: CreateMainActivity_MPSDKAndroid. "+e.getMessage());		
		}finally{
			// Failures inside the try surface only as false.
			return flag;
		}
		
	}
	
	/**
	 * The app capability carries the absolute APK path, so the Appium server at localhost:4723
	 * must run on the machine holding that file. Returns null when the session cannot be created.
	 */
	public static WebDriver SetupDriverForAndroid(File apkFile, String androidDeviceID){
	
		/*Driver To Be Returned*/
		WebDriver driver = null;
			
		try {							
			
			/***********************************************************
			 * 
			 * Setting Up Capabilities To Start Selenium Appium Server
			 * 
			 **********************************************************/
			
			DesiredCapabilities capabilities = new DesiredCapabilities();
			
			/*Device Name*/
			capabilities.setCapability("deviceName", "Android");
			System.out.println("Added capability: deviceName = Android");		
			
			/*Platform*/
			capabilities.setCapability("platformName", "Android");
			System.out.println("Added capability: platformName = Android");		
			
			/*APK File in Capabilities*/
			capabilities.setCapability("app", apkFile.getAbsolutePath());
			System.out.println("Added capability: app = "+apkFile.getAbsolutePath());
			
			/***********************************************************
			 * 
			 * Start Selenium Appium Server
			 * 
			 **********************************************************/
			
			driver = new RemoteWebDriver(new URL("http://localhost:4723/wd/hub"), capabilities);
					
			/**
			 * Every time when an action is performed, the driver will wait max for 5 min until the element is found.
			 */
			
			driver.manage().timeouts().implicitlyWait(300, TimeUnit.SECONDS);
			// The implicit wait applies to every findElement. A missing element blocks for up to
			// 300 s before throwing, and in the click method that throw becomes a "Fail:" result.
			System.out.println("Added Driver Timeout = 300 Sec. ");
					
		} catch (Exception e) {
			
			/*Return Value Set To Null*/
			driver = null;
			System.out.println("Exception handled by method: SetupDriverForAndroid. "+e.getMessage());
			
		}finally{
			return driver;
		}	
	}
	
	/**
	 * Swaps the quoted value on each line naming desiredText and rewrites the file in place.
	 * Returns true only after the write completes. All exceptions are caught and the return sits
	 * in finally, so callers only ever get the flag, despite the throws clause.
	 */
	public static boolean UpdateAPIKeyFile_AndroidLWSDK(String file, String desiredText, String actualAPIKey) throws IOException{
		
		/*Return Flag*/
		boolean flag = false;
		
		// The whole file is read into memory, then written back over the original with "\n" line
		// endings.
		try {
			
			/*Status Display*/
			System.out.println();
			System.out.println("API Key is being replaced in file: "+file+".....");
			
			/*File Reader*/			
			BufferedReader reader = new BufferedReader (new FileReader (file));
		 
		 
			/*Line To Read*/
			String line = "";
		
			/*String that needs to be inserted in actual file*/
			String actualText = "";							
		 
			// Each matching line has the text between its first and last double quote replaced by
			// actualAPIKey. Example: `String API_KEY_BANNER = "old";` becomes `String
			// API_KEY_BANNER = "new";`. replace swaps every copy of the old text within that line.
			// A matching line with no double quote makes substring throw, and the method then
			// returns false without writing the file.
			while( ( line = reader.readLine() ) != null ){		
				
				// Matching is by substring. "API_KEY_LEADERBOARD" therefore also hits the
				// API_KEY_LEADERBOARD_BANNER and API_KEY_LEADERBOARD_ANIMATED_BANNER lines, and
				// all of them get the same key. Any line containing "//" anywhere is left as it
				// is. This covers a key line followed by a trailing comment.
				if(line.contains(desiredText) && !line.contains("//")){		
										
					/*Status Display*/
					System.out.println(desiredText+" is found in line: "+line);
					
					/*Get API Key*/
					String apiKeyToBeReplaced = line.substring(line.indexOf("\"")+1, line.lastIndexOf("\""));				
					
					/*Replace with actual line*/
					line = line.replace(apiKeyToBeReplaced, actualAPIKey);
					
					/*Status Display*/
					System.out.println("Replaced Line: "+line);
			
				}			
				
				/*Created Actual Text*/
				actualText += line + "\n";		
				
			}		
		 
			/*Reader closed*/
			reader.close();
		
			/*Writer*/
			FileWriter writer = new FileWriter (file);
		
			/*Write Actual Text*/		
			writer.write(actualText);
		
			/*Writer Closed*/
			writer.close();
					
			/*Return Flag*/
			flag = true;
			
			/*Status Display*/
			System.out.println(actualAPIKey + " has been replaced in file: "+file);
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception Handled By Method: UpdateAPIKey_AndroidLWSDK. "+e.getMessage()+"\n"+e.getStackTrace());
		}finally{
			// The caller gets false on any failure, never an exception.
			return flag;
		}	
	}
	
	/**
	 * Puts channelAPIKey into the one ApiKey.java constant chosen by format, size and flags. Flags
	 * count as set only when they equal "1". Returns false when no branch matches or the update
	 * fails.
	 */
	public static boolean CreateApiKeyFile_LWSDKAndroid(String file, String channelAPIKey, String adFormat, String adsDimension, String fullscreenBannerFlag, String medMaxVideoFlag, String expandableFlag){
				
		/*Flag*/
		boolean flag = false;	
		
		/*Status Display*/
		System.out.println("ApiKey.java file received at location: "+file);
		System.out.println("ApiKey.java file is being updated with the API Key of supported ad formats....");
		System.out.println();
		
		try {			
						
			// The first true test wins. The order of this chain matches
			// Android_GetElementXpath_LWSampleApp and CreateSampleFile_LWSDKAndroid. Example: a
			// banner of 728x90 with fullscreenBannerFlag "1" takes the leaderboard banner branch,
			// because that test comes before the full screen banner test. Reordering one chain
			// without the others sends the key, the generated code and the clicks to different
			// ads.
			if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){												
					
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Static Banner not having size of 728x90 and 300x250...");
				}
			
			}else if(adFormat.equalsIgnoreCase("html") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_ANIMATED_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
										
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Animated Banner not having size of 728x90 and 300x250...");
				}				
			
			}else if(adFormat.equalsIgnoreCase("leadervdo")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_LEADERBOARD", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;		
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Leader Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("html") && adsDimension.equalsIgnoreCase("728x90")){

				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_LEADERBOARD_ANIMATED_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
										
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Animated Banner of size 728x90...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("banner") && adsDimension.equalsIgnoreCase("728x90")){				
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_LEADERBOARD_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Banner of size 728x90...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("appinterstitial")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_FULL_SCREEN_INTERSTITIAL", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Interstitial...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_FULL_SCREEN_MAX_VIEDO", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Non Expandable Max Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_FULL_SCREEN_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;
					
					/*Status Display*/					
					System.out.println("ApiKey.java file is modified with the api key of Full Screen Banner...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("vdobanner")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_EXP_BANNER_MIN_VIDEO", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Mini Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){
				
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_EXP_BANNER_MED_VIDEO", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Expandable Med Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){

				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_EXP_BANNER_MAX_VIDEO", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
											
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Expandable Max Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){

				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_MRECT_MED_VIDEO", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;					
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Non Expandable Med Video...");
				}				
				
			}else if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && adsDimension.equalsIgnoreCase("300x250")){				
						
				/*Replace Api key In Specific Ad Format Key In ApiKey.java file*/
				if(UpdateAPIKeyFile_AndroidLWSDK(file, "API_KEY_MRECT_STATIC_BANNER", channelAPIKey)){
					
					/*Return Flag*/					
					flag = true;		
					
					/*Status Display*/
					System.out.println("ApiKey.java file is modified with the api key of Banner (No Full Screen) having size 300x250...");
				}				
			}
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception handled by method: BuildAPIKeyFile_AndroidLWSDK. "+e.getMessage());
		}finally{
			/*Return Flag*/
			return flag;
		}		
	}
	
	/**
	 * adFlag upper-cased becomes the LVDOAdSize constant name. Example: "iab_mrect" gives
	 * LVDOAdSize.IAB_MRECT. serveURL and channelAPIKey go into Java string literals unchanged, so
	 * they must not contain a double quote or backslash.
	 */
	public static String BuildStringForAndroidLWSDK(String adFlag, String serveURL, String channelAPIKey){
	
		String finalString = "";
		
		/*App Resolver Line*/
		String resolverLine = "\t\t\tLVDOAdUtil.changeAppResolverUrl(\""+serveURL+"\");";	
		
		// Only these four size names and "interstitial" produce code. Any other adFlag returns an
		// empty string, which would leave an empty block between the markers.
		if(adFlag.equalsIgnoreCase("banner") || adFlag.equalsIgnoreCase("iab_leaderboard") || adFlag.equalsIgnoreCase("iab_mrect") || adFlag.equalsIgnoreCase("expandable_banner")){
					
			/*Status Display*/
			System.out.println("Creating code for "+adFlag+" Type SDK Integration ....");
				
			/*ad View Creation Line*/
			String adLine = "\t\t\tadView =new LVDOAdView(this, LVDOAdSize."+adFlag.toUpperCase()+", \""+channelAPIKey+"\");";				
				
			/*layout view*/
			String layoutLine = "\t\t\tLinearLayout layout =(LinearLayout)findViewById(R.id.layout);";				
			
			/*add view*/
			String addViewLine = "\t\t\tlayout.addView(adView);";				
						
			/*load ad*/
			String loadLine = "\t\t\tadView.loadAd(adRequest);";				
			
			/*join lines*/
			finalString = "\n"+resolverLine+"\n"+adLine+"\n"+layoutLine+"\n"+addViewLine+"\n"+loadLine+"\n";					
		
		}else if(adFlag.equalsIgnoreCase("interstitial")){

			/*Status Display*/
			System.out.println("Creating code for Interstitial Type SDK Integration ....");
			
			/*Create interstitial*/
			String adLine = "\t\tinterstitial = new LVDOInterstitialAd(this,\""+channelAPIKey+"\");";				
				
			/*listener*/
			String listenerLine = "\t\tinterstitial.setAdListener((LVDOAdListener) this);";				
			
			/*load ad*/
			String loadLine = "\t\tinterstitial.loadAd(adRequest);";				
			
			/*join lines*/
			finalString = "\n"+resolverLine+"\n"+adLine+"\n"+listenerLine+"\n"+loadLine+"\n";					
			
		}		
		
		/*Display Final String*/
		System.out.println();
		System.out.println("Created Code For Sample App: ");
		System.out.println(finalString);
		System.out.println();		
		
		/*Return*/
		return finalString;
	}
	
	/**
	 * Builds the media player block as six lines starting with the resolver URL. Unlike the LW
	 * string, it has no leading or trailing newline. The same literal rule applies: serveURL and
	 * channelAPIKey must not contain a double quote or backslash.
	 */
	public static String BuildStringForAndroidMPSDK(String serveURL, String channelAPIKey){
		
		String finalString = "";
		
		/*Status Display*/
		System.out.println("Creating code for MP SDK Integration ....");			
				
		/*App Resolver Line*/
		String resolverLine = "\t\tMVDOAdUtil.changeAppResolverUrl(\""+serveURL+"\");";	
		
		/*Create player*/
		String playerLine = "\t\tvdoMediaPlayer = new MVDOMediaPlayer(this, \""+channelAPIKey+"\");";				
				
		/*video line*/
		String videoLine = "\t\tvdoMediaPlayer.setVideoId(R.raw.video);";				
			
		/*load ad*/
		String loadLine = "\t\tvdoMediaPlayer.loadAd(new MVDOAdRequest());";				
		
		/*layout line*/
		String layoutLine = "\t\tLinearLayout layout =(LinearLayout)findViewById(R.id.layout);";				
		
		/*add view*/
		String addViewLine = "\t\tlayout.addView(vdoMediaPlayer);";				
		
		/*join lines*/
		finalString = resolverLine+"\n"+playerLine+"\n"+videoLine+"\n"+loadLine+"\n"+layoutLine+"\n"+addViewLine;					
			
		/*Display Final String*/
		System.out.println();
		System.out.println("Created Code For Sample App: ");
		System.out.println(finalString);
		System.out.println();
			
		/*Return*/
		return finalString;
	}
	
	public static boolean FindAndReplaceLinesInAndroidSDKFile(File desiredFile, String desiredLines) throws IOException{
		
		/*Return Flag*/
		boolean flag = false;		
		
		try {
								
			/*Flag*/
			boolean findLine = false;
			boolean startflag = false;
			
			/*Status Display*/
			System.out.println();
			// The file is always rewritten, even when no marker is found. In that case only the
			// line endings change: every line ends in "\n", including the last.
			System.out.println("File: "+desiredFile+" is being replaced by the expected lines...");
			
			/*File Reader*/			
			BufferedReader reader = new BufferedReader (new FileReader (desiredFile));
		 
		 
			/*Line To Read*/
			String line = "";
		
			/*String that needs to be inserted in actual file*/
			String actualText = "";							
			
		 
			// The loop has three states. Lines before the start marker are copied. Lines from the
			// start marker up to the end marker are dropped. The end-marker line itself is
			// replaced by both markers with desiredLines between them. Because both markers are
			// written back, a later run can replace the same block again.
			while( ( line = reader.readLine() ) != null ){
				
				/*Flag is triggered true and text will be replaced after this line*/
				if(line.contains("CHANGE_CODE_STARTS_HERE_SDK")){					
					// The result becomes true as soon as a start marker is seen, even if no end
					// marker follows. With no end marker, every line after the start marker is
					// dropped and the shortened text is still written back.
					findLine = true;
					startflag = true;	
					flag = true;
				}		
				
				/*Desired line is found*/
				if(findLine){
					
					/*Replace end indication by entire string*/
					if(line.contains("CHANGE_CODE_ENDS_HERE_SDK")){
						
						/*Reset Flag To Not True*/
						startflag = false;
						findLine = false;					
										
						/*Replace line with string to be replaced*/
						String startMarkerComment = "\t\t//CHANGE_CODE_STARTS_HERE_SDK ************************************// \n";
						// startMarkerComment already ends in a newline, and "\n" is added after
						// desiredLines. With desiredLines "a", the block is three lines: start
						// marker, "a", end marker. A leading or trailing "\n" in desiredLines, as
						// the LW code has, adds a blank line inside the block.
						String endMarkerComment = "\t\t//CHANGE_CODE_ENDS_HERE_SDK ***************************************//";
					
						/*Line To Be Replaced*/
						line =  startMarkerComment+desiredLines+"\n"+endMarkerComment;
						
						/*Flag true*/
						flag = true;
					}
					
					/*Drop the start marker and the lines up to the end marker*/
					if(startflag){
						// The start-marker line is dropped here as well. It reappears as
						// startMarkerComment once the end marker is reached.
						line = "";
						continue;
					}
				}
				
				/*Created Actual Text*/
				actualText += line + "\n";
				
			}		
		 
			/*Reader closed*/
			reader.close();
		
			/*Writer*/
			FileWriter writer = new FileWriter (desiredFile);
		
			/*Write Actual Text*/		
			writer.write(actualText);
		
			/*Writer Closed*/
			writer.close();								
			
			/*Status Display*/
			System.out.println("File: "+desiredFile+" has been replaced with desired lines successfully. ");
			System.out.println();
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			System.out.println("********** Exception Handled By Method: FindAndReplaceLinesInAndroidLWSDKFile. "+e.getMessage()+"\n"+e.getStackTrace());			
		}finally{
			// Exceptions surface only as false; a missing start marker also gives false.
			return flag;
		}		
	}
	
	/**
	 * Chooses adFlag from format, size and flags, builds the SDK code for it and writes that code
	 * between the markers in file. A false result is reported as SKIP by LWAdServing_Android.
	 */
	public static boolean CreateSampleFile_LWSDKAndroid(String file, String serveURL, String channelAPIKey, String adFormat, String adsDimension, String fullscreenBannerFlag, String medMaxVideoFlag, String expandableFlag){
				
		/*Flag*/
		boolean flag = false;	
		
		/*Ad flag*/
		String adFlag = "nothing";
		
		/*Status Display*/
		System.out.println("SampleApp file received at location: "+file);
		System.out.println("SampleApp file is being updated with the API Key: "+channelAPIKey+" of supported ad formats....");
		System.out.println();
		
		try {			
						
			// Same branch order as the other two LW chains. Only this chain also maps an html ad
			// of 300x250 to IAB_MRECT.
			if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){												
					
				/*Banner Flag*/
				adFlag = "BANNER";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Static Banner not having size of 728x90 and 300x250...");					
			
			}else if(adFormat.equalsIgnoreCase("html") && !fullscreenBannerFlag.equalsIgnoreCase("1") && !adsDimension.equalsIgnoreCase("728x90") && !adsDimension.equalsIgnoreCase("300x250")){
					
				/*Banner Flag*/
				adFlag = "BANNER";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Animated Banner not having size of 728x90 and 300x250...");			
			
			}else if(adFormat.equalsIgnoreCase("leadervdo")){
					
				/*Leaderboard Flag*/
				adFlag = "IAB_LEADERBOARD";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Leader Video...");			
				
			}else if(adFormat.equalsIgnoreCase("html") && adsDimension.equalsIgnoreCase("728x90")){
			
				/*Leaderboard Flag*/
				adFlag = "IAB_LEADERBOARD";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Animated Banner of size 728x90...");			
				
			}else if(adFormat.equalsIgnoreCase("banner") && adsDimension.equalsIgnoreCase("728x90")){
					
				/*Leaderboard Flag*/
				adFlag = "IAB_LEADERBOARD";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Banner of size 728x90...");			
				
			}else if(adFormat.equalsIgnoreCase("appinterstitial")){
			
				/*Interstitial Flag*/
				adFlag = "interstitial";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Interstitial...");			
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){
				
				/*Interstitial Flag*/
				adFlag = "interstitial";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Non Expandable Max Video...");			
				
			}else if(adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1")){
				
				/*Interstitial Flag*/
				adFlag = "interstitial";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Full Screen Banner...");			
				
			}else if(adFormat.equalsIgnoreCase("vdobanner")){
				
				/*Expandable Banner Flag*/
				adFlag = "EXPANDABLE_BANNER";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Mini Video...");			
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){
				
				/*Expandable Banner Flag*/
				adFlag = "EXPANDABLE_BANNER";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Expandable Med Video...");			
				
			}else if(adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && expandableFlag.equalsIgnoreCase("1")){
			
				/*Expandable Banner Flag*/
				adFlag = "EXPANDABLE_BANNER";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Expandable Max Video...");			
				
			}else if(adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1")){
				
				/*MRECT Flag*/
				adFlag = "IAB_MRECT";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Non Expandable Med Video...");			
				
			}else if(adFormat.equalsIgnoreCase("banner") && !fullscreenBannerFlag.equalsIgnoreCase("1") && adsDimension.equalsIgnoreCase("300x250")){
				
				/*MREC Flag*/
				adFlag = "IAB_MRECT";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Banner (No Full Screen) having size 300x250...");			
				
			}else if(adFormat.equalsIgnoreCase("html") && !fullscreenBannerFlag.equalsIgnoreCase("1") && adsDimension.equalsIgnoreCase("300x250")){
			
				/*MREC Flag*/
				adFlag = "IAB_MRECT";
				
				/*Status Display*/
				System.out.println("Sample App  file is modified with the api key of Animated Banner (No Full Screen) having size 300x250...");			
				
			}
			
			// "nothing" remains only when no branch matched. The sample file is then left
			// untouched.
			if(adFlag.equalsIgnoreCase("nothing")){
							
				/*Flag is returned false*/
				flag = false;
				
			}else{			
						
				/*Built String*/
				String code = BuildStringForAndroidLWSDK(adFlag, serveURL, channelAPIKey);
							
				/*Find The line*/
				if(FindAndReplaceLinesInAndroidSDKFile(new File(file), code)){				
					
					/*Flag is returned true*/
					flag = true;
					
				}else{					
					
					/*Flag is returned false*/
					flag = false;
					
					/*Status Display*/
					System.out.println("Samle App File is not created for this ad format..");
				}		
			
			}
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception handled by method: CreateSampleFile_LWSDKAndroid. "+e.getMessage());
		}finally{
			/*Return Flag*/
			return flag;
		}		
	}
	
	/**
	 * Writes the same media player block whatever the ad format. Returns true only when the start
	 * marker is found in file.
	 */
	public static boolean CreateSampleFile_MPSDKAndroid(String file, String serveURL, String channelAPIKey){
		
		/*Flag*/
		boolean flag = false;	
		
		
		/*Status Display*/
		System.out.println("SampleApp file received at location: "+file);
		System.out.println("SampleApp file is being updated with the API Key: "+channelAPIKey+" of supported ad formats....");
		System.out.println();
		
		try {	
						
			/*String To Be Replaced*/
			String code = BuildStringForAndroidMPSDK(serveURL, channelAPIKey);
							
			/*Find The line*/
			if(FindAndReplaceLinesInAndroidSDKFile(new File(file), code)){				
				
				/*Flag is returned true*/
				flag = true;
				
			}else{					
				
				/*Flag is returned false*/
				flag = false;
				
				/*Status Display*/
				System.out.println("Samle App File is not created for this ad format..");
			}					
			
		} catch (Exception e) {
			/*Return Flag*/
			flag = false;
			
			/*Exception Message*/
			System.out.println("Exception handled by method: CreateSampleFile_LWSDKAndroid. "+e.getMessage());
		}finally{
			/*Return Flag*/
			return flag;
		}		
	}

}
