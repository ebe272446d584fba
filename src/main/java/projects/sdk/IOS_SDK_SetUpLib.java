/*
 * Static helpers that run one iOS ad test end to end: edit an Objective-C source file of an Xcode
 * project, compile it with xcodebuild, install and launch the resulting .app through an Appium
 * WebDriver session on an attached device, then check ad trackers. MediaPlayerAdServing_iOS and
 * LWSDKADServing_iOS chain the steps in a fixed order: edit file, compile, open driver, wait for
 * playback, quit driver, validate. They return the validation text or a string starting with
 * "FAIL:". Configuration comes from MobileTestClass_Methods.propertyConfigFile and the
 * AUTOMATION_HOME environment variable. Most helpers catch every exception and return null, false
 * or an empty value from their finally block instead of throwing.
 */
package projects.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import vlib.ExecuteCommands;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;

/**
 * Every member is static and the class keeps no fields, so callers pass all state in and out
 * through arguments and return values.
 */
public class IOS_SDK_SetUpLib {

	/**
	 * Reads the whole file into memory and rewrites it. On each line holding the marker, the text
	 * between the first and last double quote after the marker is swapped for the replacement. For
	 * example, with the marker adUnitID:@ and the line init adUnitID:@"abc" x, the tail is
	 * adUnitID:@"abc" x and the quoted part is abc. A matching line with no quote pair after the
	 * marker throws before the writer opens, so the method returns false and the file is left
	 * unchanged.
	 */
	public static boolean FindAndReplaceTextInSDKFile(File desiredFile,String desiredTextToBeReplaced,String desiredTextForReplacement) throws IOException{
		boolean flag=false;
		try {
			System.out.println("Text adjacent to: "+desiredTextToBeReplaced+" is being replaced by "+desiredTextForReplacement+" in file: "+desiredFile);
			BufferedReader reader = new BufferedReader(new FileReader(desiredFile));
			String line = "", actualText = "";
			while( (line = reader.readLine()) != null ){
				if(line.contains(desiredTextToBeReplaced)){
					System.out.println(desiredTextToBeReplaced+" is found in line: "+line);
					String lineFromMatch=line.substring(line.indexOf(desiredTextToBeReplaced),line.length());
					// the quoted value following the match is the text to be replaced
					String textToReplaced=lineFromMatch.substring(lineFromMatch.indexOf("\"")+1,lineFromMatch.lastIndexOf("\""));
					// String.replace swaps every occurrence of the extracted text in this line,
					// including any copy outside the quotes.
					line = line.replace(textToReplaced,desiredTextForReplacement);
					System.out.println("Replaced Line: "+line);
				}
				// readLine strips the line terminators, so every line, changed or not, is written
				// back ending in a single "\n".
				actualText = actualText+line+"\n";
			}
			reader.close();
			// FileWriter truncates the file, so the writer opens only after the reader has
			// consumed and closed it.
			FileWriter writer = new FileWriter(desiredFile);
			writer.write(actualText);
			writer.close();
			// Because the finally block returns, callers get false rather than an exception
			// whenever reading, matching or writing fails.
			flag=true;
			System.out.println(desiredTextForReplacement+" has been replaced in file: "+desiredFile);
		} catch (Exception e) {
			flag=false;
			System.out.println("Exception Handled By Method: FindAndReplaceTextInFile. "+e.getMessage()+"\n"+e.getStackTrace());
		}finally{
			return flag;
		}
	}

	/**
	 * Replaces the body of the viewDidLoad method with desiredLines while keeping its signature.
	 * findLine turns on at the line holding "(void)viewDidLoad". startflag turns on at the next
	 * line holding "{", and every line is dropped while it is set. The first later line holding
	 * "}" is replaced by desiredLines. desiredLines must therefore carry its own braces, as
	 * BuildStringForLWSDK's output does. If no closing brace follows, the rest of the file is
	 * dropped and desiredLines is never written.
	 */
	public static boolean FindAndReplaceLinesIniOSLWSDKFile(File desiredFile,String desiredLines) throws IOException{
		boolean flag=false;
		try {
			boolean findLine=false,startflag=false;
			System.out.println();
			System.out.println("File: "+desiredFile+" is being replaced by the expected lines...");
			BufferedReader reader = new BufferedReader(new FileReader(desiredFile));
			String line = "", actualText = "";
			while(  (line = reader.readLine()) != null  ){
				if(line.contains("(void)viewDidLoad")){findLine=true;}
				if(findLine){
					// When the signature and the opening brace share a line, only the part before
					// "{" is kept, so "- (void)viewDidLoad {" is written as "- (void)viewDidLoad
					// ". A signature on its own line is written unchanged by the normal path
					// below.
					if(line.contains("{")){startflag=true;if(line.contains("(void)viewDidLoad")){actualText = actualText+line.substring(0,line.indexOf("{"))+"\n";}}
					// This check runs after the "{" check, so a line holding both braces ends the
					// region at once and is itself replaced.
					if(line.contains("}")){startflag=false;findLine=false;line=desiredLines;}
				}
				// Skips the append, which drops the opening-brace line and every body line up to
				// the closing brace.
				if(startflag){line="";continue;}
				actualText = actualText+line+"\n";
			}
			reader.close();
			FileWriter writer = new FileWriter(desiredFile);
			writer.write(actualText);
			writer.close();
			flag=true;
			System.out.println("File: "+desiredFile+" has been replaced with desired lines successfully. ");
			System.out.println();
		} catch (Exception e) {
			flag=false;
			System.out.println("********** Exception Handled By Method: FindAndReplaceLinesInSDKFile. "+e.getMessage()+"\n"+e.getStackTrace());
		}finally{
			return flag;
		}
	}

	/**
	 * Builds the replacement body for viewDidLoad: one allocation statement chosen by format,
	 * dimension and flags, then the load, addSubview and super calls, wrapped in braces. The flags
	 * count as set only when they equal "1", compared ignoring case. Returns null when no branch
	 * picks a statement or an exception occurs. A null adFormat or flag throws inside the try.
	 */
	public static String BuildStringForLWSDK(String channelAPIKey,String adFormat,String adsDimension,String expandableFlag,String fullscreenBannerFlag,String medMaxVideoFlag){
		String adString="";String finalString="";boolean interstitial=false;
		System.out.println("Parameters received to build code for this iteration...");
		System.out.println(" API Key: "+channelAPIKey+", Ad Format: "+adFormat+", Ad Dimension: "+adsDimension+", Expandable Flag: "+expandableFlag+", Max Video Flag: "+medMaxVideoFlag+", Full Screen Banner Flag: "+fullscreenBannerFlag);
		System.out.println();
		try {
			String openBrace="{";
			String closeBrace="}";

			//All LVDOAdView ads are placed at the top banner position.
			if( (!adFormat.equalsIgnoreCase("banner") && !adFormat.equalsIgnoreCase("html")) || adsDimension.equalsIgnoreCase("300x250") || adsDimension.equalsIgnoreCase("728x90") || (adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1"))){
				// False only for banner or html at 728x90, unless it is a banner with the
				// full-screen flag. Those cases take the leaderboard statement in the else branch.
				if( (!adFormat.equalsIgnoreCase("banner") && !adFormat.equalsIgnoreCase("html")) || !adsDimension.equalsIgnoreCase("728x90") || (adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1"))){
					// Branch order matters: the first match wins. For video with both the
					// expandable and med/max flags set to "1", the MRECT test fails on expandable
					// and the expandable branch is taken before the interstitial one.
					if(adFormat.equalsIgnoreCase("leadervdo")){
						adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeLeaderboard delegate:self bannerPosition:topBanner];";
						System.out.println("LW SDK Code is being setup for Leader Video. ");
					}else if(  (adFormat.equalsIgnoreCase("banner") && adsDimension.equalsIgnoreCase("300x250") && !fullscreenBannerFlag.equalsIgnoreCase("1")) || ( adFormat.equalsIgnoreCase("video") && !medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1") ) ){
						adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeIABMRECT delegate:self bannerPosition:topBanner];";
						System.out.println("LW SDK Code is being setup for Static Banner of size 300x250 or Non Expandable Med Video 728x90. ");
					}else if(adFormat.equalsIgnoreCase("vdobanner")){
						adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeExpandableBanner delegate:self bannerPosition:topBanner];";
						System.out.println("LW SDK Code is being setup for Mini Video. ");
					}else if(adFormat.equalsIgnoreCase("video") && expandableFlag.equalsIgnoreCase("1")){
						adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeExpandableBanner delegate:self bannerPosition:topBanner];";
						System.out.println("LW SDK Code is being setup for Expandable Med/Max Video. ");
					}else if(  adFormat.equalsIgnoreCase("appinterstitial") ||  (adFormat.equalsIgnoreCase("video") && medMaxVideoFlag.equalsIgnoreCase("1") && !expandableFlag.equalsIgnoreCase("1"))  ){
						// Switches the load and addSubview statements below to the interstitial
						// object, intView, instead of adView.
						interstitial=true;
						adString="intView = [[LVDOInterstitialView alloc]initWithAdUnitID:@\""+channelAPIKey+"\" delegate:self];";
						System.out.println("LW SDK Code is being setup for interstitial or Non Expandable Max Video. ");
					}else if( adFormat.equalsIgnoreCase("banner") && fullscreenBannerFlag.equalsIgnoreCase("1") ){
						interstitial=true;
						adString="intView = [[LVDOInterstitialView alloc]initWithAdUnitID:@\""+channelAPIKey+"\" delegate:self];";
						System.out.println("LW SDK Code is being setup for full screen banner. ");
					}
				}else{
					adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeLeaderboard delegate:self bannerPosition:topBanner];";
					System.out.println("LW SDK Code is being setup for Static and HTML Banner having size of 728x90. ");
				}
			}else{
				adString="adView = [[LVDOAdView alloc] initWithAdUnitId:@\""+channelAPIKey+"\" size:adSizeBanner delegate:self bannerPosition:topBanner];";
				System.out.println("LW SDK Code is being setup for Static and HTML Banner not having size of 300x250 and 728x90. ");
			}

			String loadStatemet=null,addSubviewStatement=null;
			// Interstitials are loaded with load, while the banner-style views use loadAd; both
			// add their view to self.view.
			if(interstitial){
				loadStatemet="[intView load];";
				addSubviewStatement="[self.view addSubview:intView.view];";
			}else{
				loadStatemet="[adView loadAd];";
				addSubviewStatement="[self.view addSubview:adView.view];";
			}
			String superViewDidLoad="[super viewDidLoad];";


			// Opens with "{" and ends with "}\n" because FindAndReplaceLinesIniOSLWSDKFile drops
			// the original braces and puts this text in place of the closing-brace line.
			finalString=openBrace+"\n"+adString+"\n"+loadStatemet+"\n"+addSubviewStatement+"\n"+superViewDidLoad+"\n"+closeBrace+"\n";
		} catch (Exception e) {
			finalString=null;System.out.println("Exception handled by method: BuildStringForLWSDK. "+e.getMessage());
		}finally{
			// The finally block decides the result: if no branch assigned adString, null is
			// returned even though finalString was built, and the unsupported format is logged.
			if(adString!=""){return finalString;}else{System.out.println("Ad format: "+adFormat+" is not supported for LW SDK, hence build will not be created for this adformats. ");return null;}
		}		
	}

	/**
	 * Compiles the project with xcodebuild into configurationBuildDir using the provisioning
	 * profile from configuration. It then looks for the .app in that directory. Returns the .app
	 * File only when the build output contains SUCCEEDED; otherwise, or on any exception, it
	 * returns null after printing the build output.
	 */
	public static File CompileBuild_ReturnAppFile(String iOSDeviceType,String configurationBuildDir,String projectLocation) throws IOException,InterruptedException{
		File appFile=null;String compileBuild=null;
		try {
			// Runs before propertyConfigFile is read here, as the other configuration-reading
			// helpers also do.
			MobileTestClass_Methods.InitializeConfiguration();
			System.out.println("Got the xcode file: "+projectLocation);
			System.out.println();
			String provisionProfile = MobileTestClass_Methods.propertyConfigFile.getProperty("provisioningProfileName").toString();
			String provisioning="PROVISIONING_PROFILE="+provisionProfile+" CODE_SIGN_IDENTITY='iPhone Developer: Sample Developer (TEAMID0000)'";
			if(iOSDeviceType.equalsIgnoreCase("iphone")){
				// CONFIGURATION_BUILD_DIR puts the products in the directory searched below.
				// ONLY_ACTIVE_ARCH=NO builds every architecture rather than only the active one. A
				// device type other than iphone or ipad leaves compileBuild null.
				compileBuild="xcodebuild -project "+projectLocation+" -configuration \"Debug\" CONFIGURATION_BUILD_DIR="+configurationBuildDir+" ONLY_ACTIVE_ARCH=NO -sdk iphoneos "+provisioning;
				System.out.println();
				System.out.println("Build for iPhone Device will be created at: "+configurationBuildDir);
				System.out.println("Command to compile build for iPhone Device: "+compileBuild);
				System.out.println();
			}else if(iOSDeviceType.equalsIgnoreCase("ipad")){
				// Differs from the iPhone command only in passing the platform=iOS,name=iPad
				// argument in place of -sdk iphoneos.
				compileBuild="xcodebuild -project "+projectLocation+" -configuration \"Debug\" CONFIGURATION_BUILD_DIR="+configurationBuildDir+" ONLY_ACTIVE_ARCH=NO 'platform=iOS,name=iPad' "+provisioning;
				System.out.println();
				System.out.println("Build for iPad Device will be created at: "+configurationBuildDir);
				System.out.println("Command to compile build for iPad Device: "+compileBuild);
				System.out.println();
			}
			System.out.println();
			System.out.println("************************ Build is being compiled ************************ ");
			String output=ExecuteCommands.ExecuteMacCommand_ReturnsOutput(compileBuild);
			// Success is judged only from the text, not an exit status: xcodebuild prints BUILD
			// SUCCEEDED on success.
			if(output.toString().trim().contains("SUCCEEDED")){
				// The returned name is joined under the build directory, so the .app is expected
				// directly in configurationBuildDir.
				String appFileName=FileLib.GetFilesWithSpecificExtensionFromDirectory(configurationBuildDir, ".app");
				appFile=new File(configurationBuildDir+"/"+appFileName);
				System.out.println("Build is compiled successfully and .app file is created at: "+configurationBuildDir+"/"+appFileName);
			}else{
				appFile=null;
				System.out.println("Build is not compiled successfully. ");
				System.out.println("********* Build Compile Output ************* ");
				System.out.println();
				System.out.println(output);
				System.out.println();
			}
			System.out.println("************************************************************************** ");
			System.out.println();
		} catch (Exception e) {
			appFile=null;
			System.out.println("Exception handled by method: CompileBuild_ReturnAppFile. "+e.getMessage());
		}finally{
			return appFile;
		}
	}

	/**
	 * Opens a remote WebDriver session that installs and launches appFile on the device with the
	 * given UDID. iPad sessions also get the version capability from iPadOSVersion. Returns null
	 * if every attempt fails or if appFile is null, which throws at getAbsolutePath and is caught.
	 */
	public static WebDriver SetupDriverForiOS(File appFile,String deviceType,String deviceUDID) throws MalformedURLException{
		WebDriver driver=null;
		try {
			MobileTestClass_Methods.InitializeConfiguration();
			System.out.println();
			System.out.println("Setting up driver, adding all required capabilities... ");
			DesiredCapabilities capabilities = new DesiredCapabilities();
			capabilities.setCapability("browserName", "iOS");
			System.out.println("Added capability: BROWSER_NAME = iOS");
			capabilities.setCapability("platformName", "iOS");
			System.out.println("Added capability: platformName = iOS");
			if(deviceType.equalsIgnoreCase("iphone")){
				capabilities.setCapability("deviceName", "iPhone");
				System.out.println("Added capability: deviceName = iPhone");
			}else if(deviceType.equalsIgnoreCase("ipad")){
				capabilities.setCapability("deviceName", "iPad");
				System.out.println("Added capability: deviceName = iPad");
				String ipadOS = MobileTestClass_Methods.propertyConfigFile.getProperty("iPadOSVersion").toString();
				capabilities.setCapability("version", ipadOS);
				System.out.println("Added capability: VERSION = "+ipadOS);
			}
			capabilities.setCapability("udid",deviceUDID );
			System.out.println("UDID: "+deviceUDID+" capability is added to driver for the attached Device. ");
			capabilities.setCapability("app", appFile.getAbsolutePath());
			System.out.println("Added capability: app = "+appFile.getAbsolutePath());

			// Up to three attempts with no pause between them. A success breaks out of the loop;
			// each failure resets driver, so a null result means all three attempts failed.
			for(int attempt=1;attempt<=3;attempt++){
				try {
					driver = new RemoteWebDriver(new URL("http://localhost:4723/wd/hub"), capabilities);
					// The implicit wait applies to every findElement on this driver, so a lookup
					// for an absent element can block for up to 150 seconds.
					driver.manage().timeouts().implicitlyWait(150, TimeUnit.SECONDS);
					break;
				} catch (Exception e) {
					driver=null;
					System.out.println("Exception occured while installing app in mobile device. "+e.getMessage());
					System.out.println();
					System.out.println("Driver session wasn't started successfully, hence retrying... attempt# "+attempt);
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			driver=null;
			System.out.println("Exception handled by method: SetupDriverAndApp_iPhoneDevice. "+e.getMessage());
		}finally{
			return driver;
		}
	}

	/**
	 * Lists USB devices with system_profiler. sed keeps each range from a line containing iPhone
	 * to the next line containing Serial, grep keeps the Serial Number lines, and awk prints the
	 * value after ": ". Each output line becomes one list entry, so two attached iPhones give two
	 * entries. Returns null when the output is empty or on an exception.
	 */
	public static List<String> GetUDID_iPhone() throws IOException, InterruptedException{
		List<String> udid = null;
		String commandToGetUDID,output;
		try {
			commandToGetUDID="system_profiler SPUSBDataType | sed -n '/iPhone/,/Serial/p' | grep \"Serial Number:\" | awk -F \": \" '{print $2}'";
			System.out.println("Command to get UDID of an attached iPhone: "+commandToGetUDID);
			output=ExecuteCommands.ExecuteMacCommand_ReturnsOutput(commandToGetUDID);
			// The empty check runs on the untrimmed output, so whitespace-only output passes and
			// yields a one-element list holding an empty string.
			if(!output.equalsIgnoreCase("")){
				// Arrays.asList returns a fixed-size list, so callers cannot add or remove
				// entries.
				udid = Arrays.asList(output.trim().split("\n"));
				System.out.println("Found iPhone output: "+udid);
				System.out.println("Obtained UDID of attached iPhone(s): "+udid.toString());
			}else{
				udid = null;
				System.out.println("Couldn't obtained UDID of attached iPhone, Plz see if there is actually any device attached to this MAC. ");
			}
		} catch (Exception e) {
			udid = null;
			System.out.println("Exception handled by method: GetUDID_iPhone"+e.getMessage());
		}finally{
			return udid;
		}
	}

	/**
	 * Uses the same pipeline filtered on iPad but returns the whole trimmed output as one string.
	 * Several attached iPads therefore come back newline-separated, and the result is an empty
	 * string, not null, when none is found or on an exception.
	 */
	public static String GetUDID_iPad() throws IOException, InterruptedException{
		String commandToGetUDID, udid="";
		try {
			commandToGetUDID="system_profiler SPUSBDataType | sed -n '/iPad/,/Serial/p' | grep \"Serial Number:\" | awk -F \": \" '{print $2}'";
			System.out.println("Command to get UDID of an attached iPad: "+commandToGetUDID);
			udid=ExecuteCommands.ExecuteMacCommand_ReturnsOutput(commandToGetUDID).trim();
			if(!udid.equalsIgnoreCase("")){
				System.out.println("Obtained UDID of attached iPad: "+udid);
			}else{
				System.out.println("Couldn't obtained UDID of attached iPad, Plz see if there is actually any device attached to this MAC. ");
			}
		} catch (Exception e) {
			udid="";
			System.out.println("Exception handled by method: GetUDID_iPad"+e.getMessage());
		}finally{
			return udid.trim();
		}
	}

	/**
	 * Kills running node processes and deletes the old /tmp/applog.txt. It then opens Terminal to
	 * run AUTOMATION_HOME/tpt/appium_commands.sh and waits for "socket.io started" to appear in
	 * /tmp/applog.txt, limit 15. The script is expected to write its log to that fixed path, since
	 * that is the only file watched.
	 */
	public static boolean StartAppiumService(){
		System.out.println("Stopping any running instance of appium. ");
		try {KillAppiumService();} catch (Exception e) {}
		boolean flag=false;File appLog=null;String tmpFile="/tmp/applog.txt";
		System.out.println("Deleting any exisiting temporary file: "+tmpFile+" to store the log of new appium session. ");
		try {
			appLog=new File(tmpFile);
			// Deleting the previous log keeps text left from an earlier session from satisfying
			// the wait below.
			appLog.delete();
		} catch (Exception e) {
			System.out.println();
		}
		try {
			// If AUTOMATION_HOME is unset, getenv returns null and concat throws, so the method
			// returns false.
			String commandFile=System.getenv("AUTOMATION_HOME").concat("/tpt/appium_commands.sh");
			String inputCommand="open -a Terminal.app "+commandFile;
			System.out.println("Executing command: "+inputCommand+" to start appium service. ");
			// An exit status of 0 covers only running the open command; whether Appium actually
			// started is judged from the log text.
			int exitStatus=ExecuteCommands.ExecuteMacCommand_ReturnsExitStatus(inputCommand);
			if(exitStatus==0){
				System.out.println("Command is executed, now waiting for appium service to start normally ..... ");
				appLog=new File(tmpFile);
				flag=FileLib.WaitForTextToAppearInFile(appLog, "socket.io started", 15);
				if(flag){
					System.out.println("appium service has been launched successfully. ");
				}else{
					System.out.println("appium service has not been launched successfully. ");
				}
			}else{
				flag=false;System.out.println("Command: "+inputCommand+" has not been executed successfully to launch appium service. ");
			}
		} catch (Exception e) {
			flag=false;System.out.println("Exception handled by method: StartAppiumService. "+e.getMessage());System.out.println("There were some issues while executing command to launch appium service. ");
		}finally{
			return flag;
		}
	}

	/**
	 * Rewrites appium_commands.sh so it starts Appium for one device UDID with --no-reset and tees
	 * its output to a timestamped log. It then runs the script and waits, limit 30, for the REST
	 * listener line. The timestamped name gives each run its own log, so no stale file has to be
	 * deleted.
	 */
	public static boolean StartAppiumService(String deviceID){
		System.out.println("Stopping any running instance of appium. ");
		try {KillAppiumService();} catch (Exception e) {}
		boolean flag=false;File appLog=null;String tmpFile="/tmp/applog_"+MobileTestClass_Methods.DateTimeStamp()+".txt";
		// These lines sit outside the try, so a missing AUTOMATION_HOME or a failing write
		// propagates to the caller instead of returning false.
		String commandFile=System.getenv("AUTOMATION_HOME").concat("/tpt/appium_commands.sh");
		String strText="export PATH=$PATH:/usr/local/bin; /usr/local/bin/appium --no-reset --udid "+deviceID+" | tee "+tmpFile;
		FileLib.WriteTextInFile(commandFile, strText);
		try {
			String inputCommand=commandFile;
			System.out.println("Executing command: "+inputCommand+" to start appium service. ");
			int exitStatus=ExecuteCommands.ExecuteMacCommand_ReturnsExitStatus(inputCommand);
			if(exitStatus==0){
				System.out.println("Command is executed, now waiting for appium service to start normally ..... ");
				appLog=new File(tmpFile);
				flag=FileLib.WaitForTextToAppearInFile(appLog, "Appium REST http interface listener started", 30);
				if(flag){
					System.out.println("appium service has been launched successfully. ");
				}else{
					System.out.println("appium service has not been launched successfully. ");
				}
			}else{
				flag=false;System.out.println("Command: "+inputCommand+" has not been executed successfully to launch appium service. ");
			}
		} catch (Exception e) {
			flag=false;System.out.println("Exception handled by method: StartAppiumService. "+e.getMessage());System.out.println("There were some issues while executing command to launch appium service. ");
		}finally{
			return flag;
		}
	}

	//Starts appium on Windows or Mac, writing its log through -g
	public static boolean StartAppiumService(String appiumCmdLocation_Windows,String deviceID){
		System.out.println("Stopping any running instance of appium. ");
		try {KillAppiumService();} catch (Exception e) {}
		boolean flag=false;File logFile=null;String commandFile=null;
		if(System.getProperty("os.name").matches("^Windows.*")){
			String tempDir=System.getProperty("java.io.tmpdir").toString();
			logFile=new File(tempDir+"\\applog"+"_"+MobileTestClass_Methods.DateTimeStamp()+".txt");
			commandFile=System.getenv("AUTOMATION_HOME").concat("\\tpt\\appium_commands.bat");
			// start /B runs appium.cmd in the background of the same console, so the batch file
			// returns while Appium keeps running.
			String strText="start /B "+appiumCmdLocation_Windows+"\\appium.cmd -g "+logFile.toString()+" --no-reset --udid "+deviceID;
			FileLib.WriteTextInFile(commandFile, strText);
		}else{
			logFile=new File("/tmp/applog"+"_"+MobileTestClass_Methods.DateTimeStamp()+".txt");
			commandFile=System.getenv("AUTOMATION_HOME").concat("/tpt/appium_commands.sh");
			String strText="export PATH=$PATH:/usr/local/bin; /usr/local/bin/appium -g "+logFile.toString()+" --no-reset --udid "+deviceID;
			FileLib.WriteTextInFile(commandFile, strText);
		}
		try {
			System.out.println("Executing Command File: "+commandFile+" to start appium service. ");
			// The returned Process is not kept or waited on; readiness is detected only through
			// the log file below.
			Runtime.getRuntime().exec(commandFile);
			System.out.println("Command is executed, now waiting for appium service to start normally ..... ");
			flag=FileLib.WaitForTextToAppearInFile(logFile, "Appium REST http interface listener started", 20);
			if(flag){
				System.out.println("appium service has been launched successfully. ");
			}else{
				System.out.println("appium service has not been launched successfully. ");
			}
		} catch (Exception e) {
			flag=false;System.out.println("Exception handled by method: StartAppiumService. "+e.getMessage());System.out.println("There were some issues while executing command to launch appium service. ");
		}finally{
			return flag;
		}
	}

	/**
	 * Stops Appium by killing every node process: taskkill /f /im node.exe on Windows, killall
	 * node elsewhere. This also ends any other node process on the machine. Errors are swallowed,
	 * which is why the StartAppiumService overloads can call it unconditionally.
	 */
	public static void KillAppiumService(){
		try {
			if(System.getProperty("os.name").matches("^Windows.*")){
				ExecuteCommands.ExecuteCommand_ReturnsOutput(new String[]{ "cmd.exe", "/C", "taskkill /f /im node.exe" });
			}else{
				ExecuteCommands.ExecuteMacCommand_ReturnsOutput("killall node");
			}
		} catch (Exception e) {
			System.out.println();
		}
	}

	/**
	 * Unlocks the keychain with security unlock-keychain, using systemPassword from configuration.
	 * The log line masks the password, but the command string itself carries it. Returns true only
	 * on exit status 0; a non-zero status returns false without a message.
	 */
	public static boolean UnlockSystemKeychain(){
		boolean flag=false;
		try {
			MobileTestClass_Methods.InitializeConfiguration();
			String systemPassword=MobileTestClass_Methods.propertyConfigFile.getProperty("systemPassword").toString();
			String inputCommand="security unlock-keychain -p "+systemPassword;
			System.out.println("Executing command: security unlock-keychain -p ****** to unlock keychain. ");
			int exitStatus=ExecuteCommands.ExecuteMacCommand_ReturnsExitStatus(inputCommand);
			if(exitStatus==0){
				flag=true;System.out.println("Keychain is unlocked successfully.");
			}
		} catch (Exception e) {
			flag=false;System.out.println("Exception handled by method: UnlockSystemKeychain. "+e.getMessage());
		}finally{
			return flag;
		}
	}

	/**
	 * Stops the adb server with the platform tool path for the current OS, also closes the iPhone
	 * Simulator on non-Windows hosts, and then kills Appium. It does not call
	 * InitializeConfiguration, so propertyConfigFile must already be loaded. An exception at any
	 * step silently skips the remaining steps, including KillAppiumService.
	 */
	public static void SDKTestCleanUp() throws IOException, InterruptedException{
		System.out.println("Clean up Appium Session . . . . ");
		try {
			String cmd=null;
			if(System.getProperty("os.name").matches("^Windows.*")){
				String androidHome=MobileTestClass_Methods.propertyConfigFile.getProperty("AndroidSDK_Windows").toString();
				cmd=androidHome+"\\platform-tools\\adb kill-server";
				ExecuteCommands.ExecuteCommand_ReturnsOutput(new String[]{ "cmd.exe", "/C", cmd });
			}else{
				String androidHome=MobileTestClass_Methods.propertyConfigFile.getProperty("AndroidSDK_Mac").toString();
				cmd=androidHome+"/platform-tools/adb kill-server";
				ExecuteCommands.ExecuteMacCommand_ReturnsOutput(cmd);
				ExecuteCommands.ExecuteMacCommand_ReturnsOutput("killall \"iPhone Simulator\"");
			}
			KillAppiumService();
		} catch (Exception e) { }		
		System.out.println("Sessions Cleaned...");
	}

	/**
	 * Sets the ad unit key in the media view controller, compiles into a timestamped directory and
	 * opens a driver session. It waits for an element named Play, notes the tracker start time,
	 * taps Play, waits for trackers, quits and validates. Each failed stage yields its own FAIL:
	 * message instead of running later stages.
	 */
	public static String MediaPlayerAdServing_iOS(String iOSDeviceType,String iOSDeviceUDID,File fileMediaViewController,String projectLocation,String adFormat,String campaignID,String channelID,String channelAPIKey){
		String results="";
		try {
			// The boolean result is ignored, so the build goes ahead even if the key was not
			// replaced.
			IOS_SDK_SetUpLib.FindAndReplaceTextInSDKFile(fileMediaViewController, "adUnitID:@", channelAPIKey);
			// The timestamp suffix gives each run a fresh build directory, so the .app search in
			// CompileBuild_ReturnAppFile does not find an earlier build.
			String configurationBuildDir=System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/sdk_compiledfile/preroll_MediaPlayerSDK").concat("_"+MobileTestClass_Methods.DateTimeStamp());
			File appFile=IOS_SDK_SetUpLib.CompileBuild_ReturnAppFile(iOSDeviceType,configurationBuildDir,projectLocation);
			if(appFile!=null){
				WebDriver driver=IOS_SDK_SetUpLib.SetupDriverForiOS(appFile,iOSDeviceType,iOSDeviceUDID);
				if(driver!=null){
					System.out.println();
					System.out.println("Driver is installed: "+driver.toString());
					System.out.println();
					System.out.println("Waiting until app is visible... maximum waiting period is 150 sec.");
					// The explicit wait allows up to 180 seconds for the Play element to become
					// visible, after which a timeout exception ends the test with a FAIL result.
					WebDriverWait wait = new WebDriverWait(driver, 180);
					wait.until(ExpectedConditions.visibilityOfElementLocated(By.name("Play")));
					WebElement playButton = driver.findElement(By.name("Play"));
					// The start time is taken just before the tap, so only tracker events after
					// playback begins fall inside the checked window.
					String trackerStartTime=MobileTestClass_Methods.GetCurrentDBTime();
					System.out.println();
					System.out.println("Start Time For Tracker Calculation: "+trackerStartTime);
					playButton.click();
					System.out.println();
					System.out.println("Preroll Ad is being played on iOS.... ");
					MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID,channelID,trackerStartTime,30);
					// Quit errors are ignored so validation still runs; the driver is closed
					// before validation because validation works from the tracker start time, not
					// the device.
					try{driver.quit();}catch(Exception e){}					
					results=MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
				}else{
					results="FAIL:\nApp wasn't installed in attached iOS device. ";System.out.println("App wasn't installed in attached iOS device. ");
				}
			}else{
				results="FAIL:\nXcode project is not compiled successfully. skipping this test. ";System.out.println("Xcode project is not compiled successfully. ");
			}
		} catch (Exception e) {
			results="FAIL:\nThis test case is stopped because of exception. "+e.getMessage();System.out.println("This test case is stopped because of exception. "+e.getMessage());System.out.println(e.getStackTrace());
		}finally{
			return results;
		}		
	}

	/**
	 * Builds a new viewDidLoad body for the ad format, writes it into the view controller and
	 * compiles. It installs and launches the app, then waits either a fixed pause or for trackers,
	 * quits and validates. An unsupported format returns a FAIL result before any build.
	 */
	public static String LWSDKADServing_iOS(String iOSDeviceType,String iOSDeviceUDID,String campaignID,String channelID,String channelAPIKey,String adFormat,String adsDimension,String expandableFlag,String customDetails,File fileViewController,String projectLocation){
		String results="";
		try {
			String flagFromCustomDetails=MobileTestClass_Methods.GetFlagForMedMaxVideo(customDetails);
			// customDetails is turned into a comma-separated pair: the first part is the
			// full-screen banner flag, the second the med/max video flag. For example, "0,1" gives
			// "0" and "1". Fewer than two parts throws, and the catch turns that into a FAIL
			// result.
			String fullscreenBannerFlag=Arrays.asList(flagFromCustomDetails.split(",")).get(0);
			String medMaxVideoFlag=Arrays.asList(flagFromCustomDetails.split(",")).get(1);
			String desiredCode=IOS_SDK_SetUpLib.BuildStringForLWSDK(channelAPIKey,adFormat,adsDimension,expandableFlag,fullscreenBannerFlag,medMaxVideoFlag);
			if(desiredCode!=null){
				// The boolean result is ignored, so a failed rewrite still leads to a build of the
				// unchanged file.
				IOS_SDK_SetUpLib.FindAndReplaceLinesIniOSLWSDKFile(fileViewController, desiredCode);
						String configurationBuildDir=System.getenv("AUTOMATION_HOME").concat("/tc_data/sdk/sdk_compiledfile/lw_SDK").concat("_"+MobileTestClass_Methods.DateTimeStamp());
						File appFile=IOS_SDK_SetUpLib.CompileBuild_ReturnAppFile(iOSDeviceType,configurationBuildDir,projectLocation);
						if(appFile!=null){
							// Taken before the driver starts because the generated code loads the
							// ad inside viewDidLoad, so trackers can fire as soon as the app
							// launches.
							String trackerStartTime=MobileTestClass_Methods.GetCurrentDBTime();
							System.out.println("Start Time For Tracker Calculation: "+trackerStartTime);									
							WebDriver driver=IOS_SDK_SetUpLib.SetupDriverForiOS(appFile,iOSDeviceType,iOSDeviceUDID);
							if(driver!=null){
								System.out.println();
								System.out.println("Driver is installed: "+driver.toString());
								System.out.println("Checking if Ad is being played.... ");
								System.out.println();
								// Banner and html get a fixed two-second pause; every other format
								// waits for tracker events through MobileTestClass_Methods.
								if(adFormat.equalsIgnoreCase("banner") || adFormat.equalsIgnoreCase("html")){
									Thread.sleep(2000);
								}else{
									MobileTestClass_Methods.WaitForAeTrackerAfterCheckingUiAndVi(campaignID, channelID, trackerStartTime,20);
								}
								// The driver is quit before validation, with quit errors ignored,
								// so the validation call always runs once the session opened.
								try{driver.quit();}catch(Exception e){}
								results=MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
							}else{
								results="FAIL:\nApp wasn't installed in attached ios device. ";System.out.println("App wasn't installed in attached ios device. ");
							}
						}else{
							results="FAIL:\nXcode project is not compiled successfully. skipping this test. ";System.out.println("Xcode project is not compiled successfully. ");
						}
			}else{
				results="FAIL:\nUnsupported adformat for LW SDK, SKipping this test. ";System.out.println("Unsupported adformat for LW SDK, SKipping this test. ");
			}
		} catch (Exception e) {
			results="FAIL:\nThis test case is stopped because of exception. "+e.getMessage();System.out.println("This test case is stopped because of exception. "+e.getMessage());System.out.println(e.getStackTrace());
		}finally{
			return results;
		}
	}
	
}
