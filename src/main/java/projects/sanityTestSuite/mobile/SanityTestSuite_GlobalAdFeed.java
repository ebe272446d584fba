/*
 * Runs one TestNG sanity check end to end for a global ad feed on the mobile portal. It signs in
 * as an admin, opens an advertiser account, creates a global ad feed whose video URL must pass the
 * page's validation alert, and saves it. It then creates a channel, generates a serve tag for that
 * channel and feed, browses the serve URL in a fresh browser and waits for a tracker row. All
 * steps share the static driver, resultString and resultsList. beforeClass must fill the
 * configuration fields first, and afterClass writes the collected reports once the test has
 * finished.
 */
package projects.sanityTestSuite.mobile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationLib;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.CaptureScreenShotLib;
import vlib.Excel2Html;
import vlib.FileLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.WebElementsLib;
import vlib.XlsLib;

public class SanityTestSuite_GlobalAdFeed {
	
	/**
	 * Collects the step messages for the single test run; the finally block decides pass or fail
	 * only by searching this text for "FAIL:".
	 */
	static StringBuilder resultString;
	static String enter ;
	static WebDriver driver;
	static String locationToSaveSceenShot;
	static String objectRepository;
	/**
	 * Holds one final report string per run; afterClass writes it to the result workbook and then
	 * clears it.
	 */
	static List<String> resultsList = new ArrayList<String>();
	String testDataFileLocation;
	File testResultFile;
	static String portalAdminURL;
	static String loginNameForPortal;
	static String passwordForPortal;
	static String publisherEmail;
	static String advertiserEmail;
	static String channel_browser;
	static String gmailUserNameForPortal;
	static String gmailPasswordForPortal;
	
	/**
	 * Polls for a browser alert once per attempt and sleeps one second after each miss, returning
	 * true on the first successful switch; for example, wait=5 gives at most five tries, about
	 * five seconds.
	 */
	public static boolean WaitForAlert(WebDriver driver,int wait) throws InterruptedException{
	    boolean isPresent=false;
	    int i = 0;
	    while(i++ < wait){
	        try{
	            driver.switchTo().alert();
	            isPresent=true;
	            break;
	        }
	        catch(NoAlertPresentException e){
	            Thread.sleep(1000);
	        }
	    }
	return isPresent;   
	}
	
	/**
	 * The AUTOMATION_HOME environment variable must be set: System.getenv returns null when it is
	 * missing, and the concat calls below would then throw a NullPointerException.
	 */
	@Parameters({"browser"})
	@BeforeClass
	public void beforeClass(String browser) throws InterruptedException, IOException {
	System.out.println();
	System.out.println("************** Starting Test:  Sanity Test Suite - Create Global AdFeed  at Time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
	System.out.println();
	
	//Configuration setup.
	MobileTestClass_Methods.InitializeConfiguration();
		locationToSaveSceenShot = System.getenv("AUTOMATION_HOME").concat("/screenshots/SS_GlobalAdFeed/");
		objectRepository = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/").concat("mobile_ObjectRepository.xls");
		resultString = new StringBuilder();
		enter = System.getProperty("line.separator");

		//WebDriverSetUp activated.
		driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);

		testDataFileLocation=System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/AdFeed/CreateGlobalAdFeed.xls");

		String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/").concat("Mobile_SanityTest_CreateGlobalAdFeed_TestResults");
		// The result file is a copy of the test data workbook, and afterClass later writes the
		// run's results into that copy.
		testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
	
		// Each key must exist in the configuration, because getProperty returns null for a missing
		// key and the toString call would then throw.
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		// loginNameForPortal and gmailUserNameForPortal come from the same key, as do the two
		// password fields.
		loginNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		passwordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite").toString();
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		// The browser name is kept because the driver is quit partway through the test, and both
		// channel creation and the serve check start new browser sessions from this value.
		channel_browser = browser;
	}

	@Test
	public static void CreateAdFeed(){

		//Wrapping all in try catch block.
		try {
			System.out.println("************** Starting Test:  Sanity Suite Create Global AdFeed of Suite ID: SS_M_021 at Time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
			driver.get(portalAdminURL); // Web page is launched.
			System.out.println("Browsing Admin URL: "+portalAdminURL);
			// The instance is discarded; it is built only for its effect before the static
			// FindWebElementByFieldName lookups, here with the "Channel" sheet name.
			new WebElementsLib(driver, objectRepository, "Channel");
			// Initialize the Class
			ChannelCreationModule_MobileLib channelCreationModuleLib = new  ChannelCreationModule_MobileLib(driver);
			
			System.out.println("Start Login process by clicking on button 'Sign In using examplecorp e-mail'");
			LoginLib.LogIn();

			System.out.println("Sign In using provided email ID and password.");
			// A failed sign-in is only logged, without the "FAIL:" marker, so the test goes on,
			// and the failure surfaces only if a later step throws or logs "FAIL:".
			if (LoginLib.SignInAndVerify(loginNameForPortal, passwordForPortal))
			{
			System.out.println("User: "+loginNameForPortal+" logged in successfully for Ad Feed Creation.");
			resultString.append("User: "+loginNameForPortal+" logged in successfully for Ad Feed Creation.").append(enter);
			}
			
			
			else 
			{
				String loginFailScreenshot = locationToSaveSceenShot.concat("LoginFail_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
				CaptureScreenShotLib.CaptureScreenShot(driver, loginFailScreenshot);
				System.out.println("User: "+loginNameForPortal+" not able to logged in successfully for Ad Feed Creation.");
				resultString.append("User: "+loginNameForPortal+" not able to logged in successfully for Ad Feed Creation.").append(enter);
			}
			
			// Click 'Advertiser' link available on Home Page
			WebElement AdvertiserLink = WebElementsLib.FindWebElementByFieldName("Home", "Link_PreScreen_Advertiser");
			System.out.println("Click Advertiser link On Home Page");
			AdvertiserLink.click();
			
			channelCreationModuleLib.SearchPublisherAdvertiser(loginNameForPortal, "Publisher Search");
			resultString.append("User: "+loginNameForPortal+" searched successfully for Ad Feed Creation.").append(enter);
		    System.out.println("User: "+loginNameForPortal+" searched successfully for Ad Feed Creation.");
			channelCreationModuleLib.MoveToPublisherAdvertiserAccount(advertiserEmail);
			// The advertiser window handle is saved so the driver can come back to it after the ad
			// feed window is closed.
			String advertiserHome = driver.getWindowHandle();
			
			//Switch through the open windows, ending on the last one
	        Set<String> addAppScreenHandler = driver.getWindowHandles();
	        Iterator<String> iterator1=addAppScreenHandler.iterator();		
			// Switches to each handle in turn, so the driver ends on whichever handle the set's
			// iterator returns last.
			while(iterator1.hasNext()){
				String addAppScreen = iterator1.next();
				driver.switchTo().window(addAppScreen);
			}
			//Create Ad Feed
			WebElement adFeedLink=driver.findElement(By.xpath("//a[text()='Ad Feed']"));
			adFeedLink.click();
			System.out.println("Click on 'Ad Feed' under Campaign Page");
			// Re-initialises the element lookups with the "AdFeed" sheet name before the ad feed
			// pages are used.
			new WebElementsLib(driver, objectRepository, "AdFeed");
			//Step2 : Click on Create AdFeed
			WebElement link_CreateAdFeed = WebElementsLib.FindWebElementByFieldName("View_Ad_Feed", "Link_CreateAdFeed");
			link_CreateAdFeed.click();
			System.out.println("Click on 'Link Create Ad Feed' under View Ad Feed Page");
			WebElement dropBox_AdFeedType = WebElementsLib.FindWebElementByFieldName("Create AdFeed", "DropBox_AdFeedType");
			new Select(dropBox_AdFeedType).selectByVisibleText("Global Adfeeds");
			System.out.println("Selected Advertiser AdFeed Type: Global Adfeeds");
			resultString.append("Selected Advertiser AdFeed Type: Global Adfeeds").append(enter);
			
			WebElement selectBox_Country = WebElementsLib.FindWebElementByFieldName("Create AdFeed", "SelectBox_Country");
			new Select(selectBox_Country).selectByVisibleText("All");
			System.out.println("Selected Country under Geographical Targeting : All");
			resultString.append("Selected Country under Geographical Targeting : All").append(enter);
			
			WebElement selectBox_AdFormat = WebElementsLib.FindWebElementByFieldName("Create AdFeed", "SelectBox_AdFormat");
			new Select(selectBox_AdFormat).selectByVisibleText("Pre App Video");
			System.out.println("Selected Ad Format under Ad Format Targeting : Pre App Video");
			resultString.append("Selected Ad Format under Ad Format Targeting : Pre App Video").append(enter);
			// The timestamp makes the feed name unique per run; the same name later identifies the
			// campaign for tag generation and for the campaign ID lookup.
			String adFeedName = "Automation_AdFeed_"+MobileTestClass_Methods.DateTimeStamp();
			// Enter Ad Feed Name
			WebElement textBox_Adfeedname =WebElementsLib.FindWebElementByFieldName("Create AdFeed","TextBox_adfeed_name");
			textBox_Adfeedname.sendKeys(adFeedName);
			
			System.out.println("Entered Ad Feed Name is: "+adFeedName);
			//Enter AdFeed URL under Ad Feed URL
			String strAdFeedUrl = "http://qa.examplecorp.example/qa/tester/vast/vast_mp4.xml";
			WebElement textBox_adFeedUrl =WebElementsLib.FindWebElementByFieldName("Create AdFeed","TextBox_adFeedUrl");
			textBox_adFeedUrl.sendKeys(strAdFeedUrl);
			
			System.out.println("Entered Ad Feed URL is: "+strAdFeedUrl);
			//click Validate button to validate url
			WebElement button_Validate =WebElementsLib.FindWebElementByFieldName("Create AdFeed","Button_Validate");
			button_Validate.click();
			
			System.out.println("Click on Validate button to validate URL");
			//Wait for Alert
			WebDriverWait wait = new WebDriverWait(driver, 60 /*timeout in seconds*/);
			wait.until(ExpectedConditions.alertIsPresent());
			Thread.sleep(1000);
			//To handle Alert
			 boolean isAlert = false;
			 Alert alert = null;  
			        try  
			        {  
			        	alert = driver.switchTo().alert();  
			            isAlert = true;  
			        }  
			        catch (NoAlertPresentException ex)  
			        {  
			            isAlert = false;  
			        }  
			            if(isAlert){ 
			            	String strAlertText = alert.getText().toString();
			            	// Only an alert whose text contains "Valid video ad:OK" counts as
			            	// success; any other text is still accepted so the dialog closes, and
			            	// Assert.fail then throws an AssertionError that the handler below
			            	// catches.
			            	if(strAlertText.contains("Valid video ad:OK")){
			            		System.out.println("Sucessfully Validated Global Ad Feeds URL: "+strAdFeedUrl);
			            		resultString.append("Sucessfully Validated Global Ad Feeds URL: "+strAdFeedUrl).append(enter);
			            		alert.accept();
			              	}
			            	else{
			            		System.out.println("Not able to Validate Global Ad Feed URL: "+strAdFeedUrl);
			            		resultString.append("Not able to Validate Global Ad Feed URL: "+strAdFeedUrl).append(enter);
			            		alert.accept();
			            		Assert.fail("Not able to Validate Global Ad Feed URL: "+strAdFeedUrl);
			            	}
			        	}
			        	else{
			        		System.out.println("No New PopUp Window opened.Unable to validate Global Ad Feed URL: "+strAdFeedUrl);
			        		resultString.append("No New PopUp window opened.Unable to validate Global Ad Feed URL: "+strAdFeedUrl).append(enter);
			        		Assert.fail("No New PopUp window opened.Unable to validate Global Ad Feed URL: "+strAdFeedUrl);
			        	}
			      //click Save button
			    WebElement button_Save =WebElementsLib.FindWebElementByFieldName("Create AdFeed","Button_Save");
			    button_Save.click();
			    WebElement text_ViewAdNetwork = WebElementsLib.FindWebElementByFieldName("View_Ad_Feed", "Text_ViewAdNetwork");
			    // The save counts as successful only if the View Ad Feed page's text element is
			    // displayed after clicking Save.
			    Assert.assertTrue(text_ViewAdNetwork.isDisplayed(), "Ad Feed: "+adFeedName+" wasn't saved, View Ad Feed page isn't shown.");
			    
			    WebElement link_LogOut = WebElementsLib.FindWebElementByFieldName("View_Ad_Feed", "Link_LogOut");
			    link_LogOut.click();
			    // Closes the ad feed window, returns to the advertiser window to log out of the
			    // portal, and then ends the whole session, because channel creation below runs in
			    // its own browser.
			    driver.close();
			    driver.switchTo().window(advertiserHome);
			    LoginLib.PortalLogout(driver);
			    driver.quit();
			    
			    
			    String channelName = null;
				boolean isChannelCreate = false;
				boolean servStatus = true;
				try
				{
				channelName = "Channel_AdFeed_"+MobileTestClass_Methods.DateTimeStamp();
				String channelCreationResult = ChannelCreationLib.ChannelCreationMethod(channel_browser, objectRepository, portalAdminURL,
						gmailUserNameForPortal, gmailPasswordForPortal,publisherEmail, channelName, "Pre App Video", "Mobile Web", "No", "https://www.twitter.com", "Finance");
				// The channel result is a comma-separated string whose first part is the success
				// flag; for example, "true,Channel created" gives ["true", "Channel created"] and
				// sets isChannelCreate to true.
				List<String> channelResultList = Arrays.asList(channelCreationResult.split(","));
				if(channelResultList.get(0).toString().equalsIgnoreCase("true")){ 
					System.out.println("Channel Creation Result: "+channelResultList.get(1).toString());
					isChannelCreate=true;
				}
				else{
					isChannelCreate=false;
				}
				}
				catch(Exception e)
				{
					System.out.println("Error occured in creating Channel. Error occured is: "+e.getMessage());
					isChannelCreate = false;
				}
				
				//Check Whether Channel is created or not.
				if(isChannelCreate)
				{
					//Now call the Generate Tag and Serve Method.
				String AdFeedType = "Global AdFeed";
				// The returned string is also comma-separated, and its second part is the serve
				// URL; if it has no comma, get(1) throws an IndexOutOfBoundsException, which the
				// outer Exception handler catches.
				String adServeUrl = ChannelCreationModule_MobileLib.GenerateTagForAdFeed(channel_browser, objectRepository, portalAdminURL,
						gmailUserNameForPortal, gmailPasswordForPortal, publisherEmail, channelName, adFeedName, AdFeedType);
				
				String channelID = RTBLib.GetChannelID(channelName);
				String campaignID = RTBLib.GetCampaignID(adFeedName);
				// A new driver is needed here because the earlier one was quit after logging out.
				driver = MobileTestClass_Methods.WebDriverSetUp(channel_browser, null);
				
				//Split the generated result; the serve url is the second part
				List<String> serveUrlParts = Arrays.asList(adServeUrl.split(","));
				String serveURL = serveUrlParts.get(1);
					// The check compares against the literal text "null", which is how a missing
					// serve URL appears in the split result.
					if(!serveURL.equalsIgnoreCase("null"))
					{
						System.out.println("Now Browsing ad serve url:"+serveURL);
						// These serve-phase messages are appended without a line separator, so
						// they run together in the report text.
						resultString.append("Now Browsing ad serve url:"+serveURL);
						// The database time is read before the serve URL is loaded, so the tracker
						// wait is given a start point that comes before the ad request.
						String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
						driver.get(serveURL);
						servStatus = MobileTestClass_Methods.WaitForViTracker(campaignID, channelID, trackerStartTime, 30);
						if(servStatus){
							System.out.println("PASS: Ad was successfully served.");
							resultString.append("PASS: Ad was successfully served.");
						}
						else
						{
							System.out.println("FAIL: Ad was not successfully served.");
							resultString.append("FAIL: Ad was not successfully served.");
						}
					}
					else
					{
						System.out.println("FAIL: Ad was not successfully served as Serve Url found is null");
						resultString.append("FAIL: Ad was not successfully served as Serve Url found is null");
					}
				}
			else
			{
				System.out.println("FAIL: Unable to Create Channel");
				resultString.append("FAIL: Unable to Create Channel");
			}
			
			
			
		}
			
		catch(AssertionError e) {
			
			// AssertionError is an Error, not an Exception, so it needs its own catch; without it,
			// a failed Assert would skip the screenshot and the report lines.
			String assertionScreenshot = locationToSaveSceenShot.concat("Assertion_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, assertionScreenshot);
			System.out.println("FAIL: Assertion Error Occured: "+e.getMessage());
			resultString.append("FAIL: ").append(enter);
			resultString.append("Expected Elements are not present on the page. Please refer to screenshot for more information.").append(enter);
			resultString.append("Screenshot path is: "+ assertionScreenshot).append(enter);
			resultString.append(e.getMessage());
		}
		catch(Exception e) {
			
			String exceptionScreenshot = locationToSaveSceenShot.concat("Exception_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, exceptionScreenshot);
			System.out.println("FAIL: Exception Message: "+e.getMessage());
			resultString.append("FAIL: ").append(enter);
			resultString.append(e.getMessage());
		}
		finally {

			// The finally block always takes a last screenshot and quits the driver, whether the
			// test passed, failed an assertion or threw.
			String finalScreenshot = locationToSaveSceenShot.concat("FinalScreen_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, finalScreenshot);
			
			driver.quit();

			// Any "FAIL:" substring anywhere in the text fails the run; the report is added to
			// resultsList before Assert.fail throws, so afterClass can still write it.
			if(resultString.toString().contains("FAIL:")) {
				resultString.insert(0,"FAIL:"+enter);
				System.out.println("Final Result:");
				System.out.println(resultString.toString());
				resultsList.add(resultString.toString());
				Assert.fail(resultString.toString());

			}

			else {

				// Reaching this branch means no step logged "FAIL:", even if a step such as
				// sign-in logged a message without that marker.
				resultString.insert(0,"PASS:"+enter);
				System.out.println("Final Result:");
				System.out.println(resultString.toString());
				resultsList.add(resultString.toString());
			}
		}
	}

	/**
	 * Runs after the test to count the data rows, write the collected report, and merge it into
	 * the combined results.
	 */
	@AfterClass
	public void afterClass() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException {

		String resultSheetName = "SS_Create_GlobalAdFeed";
		File dataFile = new File(testDataFileLocation);
		// Getting total number of test case available in the input sheet for result comparison at end.
		int totalTestCase = (XlsLib.GetTotalRowOfExcelWorkbook(dataFile))-1;
		TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
				
		System.out.println("******** Sanity Test Suite - Create Global Ad Feed and Serve is over at time: "+MobileTestClass_Methods.DateTimeStamp()+" Results are being written"
				+ " in an excel sheet: **************");
		System.out.println();
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
		// Clearing the static list stops this run's reports from being written again by a later
		// run in the same JVM.
		resultsList.clear();
		
		//Code to Update the result excel in combined result excel.
				
		XlsLib xlsLib = new XlsLib(); 
		// Reads the freshly written result workbook back as a table, copies it into the combined
		// execution result under the sheet name, and then renders the same file as an HTML page.
		String[][] data = xlsLib.dataFromExcel(testResultFile.toString());
		xlsLib.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName,data);
		Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(), (TestSuiteClass.resultFileLocation+"/"+resultSheetName+".html"));
		System.out.println("******** Results have been written: *************");
		}
}
