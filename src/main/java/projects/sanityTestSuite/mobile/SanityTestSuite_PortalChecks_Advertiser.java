/*
 * Runs an ordered TestNG sanity check of the non-admin advertiser portal. A class-level setup
 * picks a test data workbook, copies it as the result workbook, reads the portal settings and
 * opens a browser. Four prioritized tests then log in, look up the account's API key in the
 * database, and filter the campaign list by status and by date range. The tests share one
 * WebDriver session and one resultsList; each test appends a PASS: or FAIL: entry and calls
 * Assert.fail on failure. The teardown writes resultsList into the result workbook and copies it
 * into the suite's execution result; on a fresh run with failures it builds the rerun data file
 * that the setup reads when TestSuiteClass.isFresh is false.
 */
package projects.sanityTestSuite.mobile;

import com.mysql.jdbc.Connection;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.CaptureScreenShotLib;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;
import vlib.XlsLib;

/**
 * Holds per-run state that BeforeTestSetup sets once and every test and AfterTest read, so these
 * fields hold values only after the setup has run.
 */
public class SanityTestSuite_PortalChecks_Advertiser {
		/**
		 * Values read from the configuration in the setup; userName is used both as the login
		 * email and as the email matched in the API key query.
		 */
		String objectRepositoryLocation, portalURL, userName, password, publisherEmail, advertiserEmail
		, currentTestEnvironment;
		/**
		 * Collects one entry per test outcome in execution order, each built as PASS: or FAIL:,
		 * then the line separator, then the message; AfterTest passes the whole list to the result
		 * writer.
		 */
		List<String> resultsList = new ArrayList<String>();
		/**
		 * Holds the platform line separator, placed between the status prefix and the message in
		 * every result entry.
		 */
		String enter;
		/**
		 * Path of the workbook chosen for this run, fresh or rerun; AfterTest counts its rows, so
		 * it must still point to that same file.
		 */
		String testDataFileLocation;
		/**
		 * Copy of the test data workbook that AfterTest writes the results into.
		 */
		File testResultFile;
		Workbook testDataWorkbook;
	    Sheet testDataSheet;
	    /**
	     * Single browser session shared by all tests, created in the setup and quit in AfterTest.
	     */
	    WebDriver driver;

		
		/**
		 * Runs once before the tests, with browser and smokeTest taken from the TestNG suite
		 * parameters. The AUTOMATION_HOME environment variable must be set, because every path
		 * here is built by concatenating onto it.
		 */
		@Parameters({ "browser", "smokeTest" })
	    @BeforeClass
		public void BeforeTestSetup(String browser, String smokeTest) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, AWTException, WriteException
		{
			MobileTestClass_Methods.InitializeConfiguration();
			// A fresh run picks the normal or the smoke workbook based on smokeTest, while a rerun
			// always uses the _ReRun workbook that AfterTest creates, whatever smokeTest says.
			if (TestSuiteClass.isFresh)
		    {
				System.out.println();
				System.out.println("******** Sanity Test Suite - Advertiser Portal Checks at time: " + MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: **************");
				System.out.println();
				// Any value other than No, ignoring case, selects the smoke test workbook.
				if (smokeTest.equalsIgnoreCase("No")) {
					testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_AdvertiserPortalChecks.xls");
				} else {
					testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/smoke_test/SmokeTest_Mobile_AdvertiserPortalChecks.xls");
					System.out.println("Smoke Test is being executed...");
				}
				String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/SanityTestSuite_AdvertiserPortalChecks_TestResults");
				testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);	
		    } else {
		    	System.out.println();
		    	System.out.println("************** Starting ReRun Test:  Sanity Test Suite - Advertiser Portal Checks " + " at Time: " + MobileTestClass_Methods.DateTimeStamp() + " *************");
		    	System.out.println();
		    	testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_AdvertiserPortalChecks_ReRun.xls");
		    	// Fresh runs and reruns copy to different base names, so rerun results do not
		    	// overwrite the fresh run's results.
		    	String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/SanityTestSuite_AdvertiserPortalChecks_TestResults_ReRun");
		    	testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		    }
			
			objectRepositoryLocation = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");	
			System.out.println("Object Repository is located at: " + objectRepositoryLocation);
			
			portalURL =  MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalNonAdminURL").toString();
			System.out.println("Portal Non Admin URL: " + portalURL + " will be used.");
			userName = MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminUserNameForPortal").toString();
			password = MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminPasswordForPortal").toString();
			publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
			advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite").toString();
			// Platform line separator, for example \n on Linux or \r\n on Windows.
			enter = System.getProperty("line.separator");
			currentTestEnvironment = MobileTestClass_Methods.propertyConfigFile.getProperty("currentTestEnvironment").toString();
							
	        driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);
	        // Pass the Web Object Repository location to WebElementsLib's class to intilize it
	        new WebElementsLib(driver, objectRepositoryLocation, "Portal Checks");
	        // At this point WebElementLib is ready to work. You can call any method of it.
	        ChannelCreationModule_MobileLib obj_ChannelCreationModule_Mobile = new ChannelCreationModule_MobileLib(driver);
	        
			
		}
		
		/**
		 * Runs first, and the later browser tests rely on the session this login opens. Success is
		 * judged only by whether an element with id logout exists after clicking Login, not by the
		 * URL or the page title.
		 */
		@Test(priority = 1)
		public void AdvertiserLoginWithOutVadmin() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			try
			{
				// Navigate to the url.
	            driver.get(portalURL);

	            // Selects the advertiser role on the login screen before the credentials are
	            // entered.
	            WebElement radioButton = WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "RadioButton_LoginScreen_Advertiser");
	            radioButton.click();
	            
	            WebElement emailTextBox = WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Email");
	            emailTextBox.sendKeys(userName);
	            
	            WebElement passwordTextBox = WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Password");
	            passwordTextBox.sendKeys(password);
	            
	            // Click on Login button
	            WebElement loginButton = WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "Button_LoginScreen_Login");
	            loginButton.click();
	            
	            // The account's logout link is shown only once the login is accepted
	            driver.findElement(By.id("logout"));
	            // Reached only if findElement found the logout element; findElement throws when
	            // nothing matches, which sends control to the catch block.
	            System.out.println(userName + " is able to login " + portalURL + " successfully.");	
	            resultsList.add("PASS:" + enter + userName + " is able to login " + portalURL + " successfully.");
			}
			catch(Exception e)
			{
				// The screenshot is named by the current timestamp, so each failure keeps its own
				// image under AUTOMATION_HOME/screenshots.
				CaptureScreenShotLib.CaptureScreenShot(driver, System.getenv("AUTOMATION_HOME").concat("/screenshots/").concat(MobileTestClass_Methods.DateTimeStamp().concat(".png")));

				System.out.println(e.getMessage());
				System.out.println(userName + " wasn't able to login " + portalURL);
				resultsList.add("FAIL:" + enter + userName + " wasn't able to login " + portalURL + enter + e.getMessage());
				// The FAIL entry is recorded before Assert.fail, so the failure shows both in the
				// result workbook and in the TestNG report.
				Assert.fail("FAIL:" + enter + userName + " wasn't able to login " + portalURL + enter + e.getMessage());
			}
			
		}
		
		/**
		 * Checks the database rather than the portal. It passes when the advertiser table has a
		 * row whose email equals the login userName and reports that row's apikey value; the
		 * browser is used only for a screenshot on an exception.
		 */
		@Test(priority = 2)
		public void VerifyAdvertiser_APIKey() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			try
			{
				
				Connection con = MobileTestClass_Methods.CreateSQLConnection();
				// LIMIT 1 keeps at most one row, so advertiserData[0][0] is the apikey column of
				// the single match.
				String sqlSelectQuery = " SELECT apikey FROM advertiser WHERE email = '" + userName + "' LIMIT 1; ";
				System.out.println("SQL Query To Get API Key: " + sqlSelectQuery);
				String[][] advertiserData = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(con, sqlSelectQuery);
				// The connection is closed before the result is inspected; only the returned array
				// is used after this point.
				con.close();
				// Only the row count is checked, so a matching row passes even when its apikey
				// value is empty.
				if(advertiserData.length>0)
				{
					String apiKey = advertiserData[0][0];
					System.out.println("API Key: " + apiKey  + " is generated for advertiser: " + userName + "  and stored in database.");
					resultsList.add("PASS:" + enter  + "API Key: " + apiKey  + " is generated for advertiser: " + userName + "  and stored in database.");
				}
				else
				{
					System.out.println("API Key is not generated for advertiser: " + userName);	
					resultsList.add("FAIL:" + enter + "API Key is not generated for advertiser: " + userName);
					// Assert.fail throws AssertionError, which is an Error rather than an
					// Exception, so it passes through the catch below without a second FAIL entry
					// or a screenshot.
					Assert.fail("FAIL:" + enter + "API Key is not generated for advertiser: " + userName);
				}
	            
			}
			catch(Exception e)
			{
				CaptureScreenShotLib.CaptureScreenShot(driver, System.getenv("AUTOMATION_HOME").concat("/screenshots/").concat(MobileTestClass_Methods.DateTimeStamp().concat(".png")));

				System.out.println(e.getMessage());
				System.out.println("API Key is not generated for advertiser: " + userName);	
				resultsList.add("FAIL:" + enter + "API Key is not generated for advertiser: " + userName + enter + e.getMessage());
				Assert.fail("FAIL:" + enter + "API Key is not generated for advertiser: " + userName  + enter + e.getMessage());
			}
			
		}
		
		/**
		 * Counts campaign rows by status under the All filter. It then filters by each status that
		 * has at least one row and checks that the filtered row count equals that status's count.
		 * The test does not navigate first, so it works on whatever page the login test left open.
		 */
		@Test(priority = 3)
		public void SearchCampaignsByStatus() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			try
			{
				// Set the default value as 0
				int totalCampaigns=0, activeCampaign=0, pauseCampaign=0, expiredCampaign =0;
				
				// Reused for each of the no-campaigns message checks below.
				WebElement noCampaignMsg = null;
				WebElement CampaignStatus = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Status");
	            Select campaignStatus = new Select(CampaignStatus);
	            campaignStatus.selectByVisibleText("All");
	            WebElement goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
	            goButton.click();
				// Gives the table one second to refresh after Go; the Expired search below waits
				// the same way.
				Thread.sleep(1000);
				
				// findElement throws if the table is absent, which goes to the catch and fails the
				// test, so the else branch runs only when the table exists but is not displayed.
				if (driver.findElement(By.id("campaignsummarytable")).isDisplayed() )
				{
					WebElement tBody = driver.findElement(By.id("campaignsummarytable"))
							.findElement(By.tagName("tbody"));
					// Each tbody row counts as one campaign.
					List<WebElement> list = tBody.findElements(By.tagName("tr"));
					totalCampaigns = list.size();
					System.out.println("Number of campaigns displayed in search results: " + totalCampaigns);
					// In search result, we have a column: Status. We need to check each campaign Status and see if it is active, paused or expired
					for (int i =0; i<list.size();i++)
					{	
						// Get the text from the Status column for all the searched results.
						String statusColumn = list.get(i).findElement(By.cssSelector("td[style=\"width:5%;\"]")).getText().trim();	
						System.out.println("Status: " + statusColumn);
						// The checks run in this order using contains, so a status text matching
						// more than one word counts only for the first match, and rows matching
						// none add only to totalCampaigns.
						if(statusColumn.contains("Active"))
							activeCampaign++;
						else if(statusColumn.contains("Paused"))
							pauseCampaign++;
						else if(statusColumn.contains("Expired"))
							expiredCampaign++;
						
					}
					System.out.println("Active Campaigns: " + activeCampaign + " , Paused Campaigns: " + pauseCampaign + " , Expired Campaigns: " + expiredCampaign);
					// Search for the Active Campaign
					boolean flag = false;
				
					// flag starts false; the first status searched can set it true, and later
					// matches cannot undo an earlier failure. Example with 3 Active, 2 Paused and
					// 0 Expired: the Active search returns 3 rows, so flag becomes true; Paused
					// returns 2, so flag stays true and the test passes. If the Active search had
					// returned 1 row instead, flag stays false, and the Paused match computes
					// false || (3<1), which is still false.
					if(activeCampaign>0)
					{	
						WebElement CampaignStatusActive = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Status");
			            Select campaignStatusActive = new Select(CampaignStatusActive);
			            campaignStatusActive.selectByVisibleText("Active");
			            // Click the go button
			            goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
			            goButton.click();
			            
			            List<WebElement> activelist = driver.findElement(By.id("campaignsummarytable"))
								.findElement(By.tagName("tbody")).findElements(By.tagName("tr"));
			            // Expect the count is same as activeCampaign
			            if(activelist.size()==activeCampaign)
			            {
			            	// Active is searched first, so a matching count sets flag true
			            	// outright.
			            	flag = true;
			            	System.out.println("Active campaigns are displayed correctly on searching by status: Active.");
			            }
			            else
			            {
			            	// In case no Active campaign found on searching; message: "No campaigns to view, you may create one: Create campaign" is displayed.
		            		noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
		            		// On a count mismatch the no-campaigns message is checked: finding it
		            		// leaves flag unchanged, and missing it forces flag to false.
		            		if(!noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
		            		{
		            			flag = false;
		            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is not displayed if no campaign is found on searching.");
		            		}
			            	
			            }
					}
					else
						System.out.println("There is no active campaigns.");
					
					
					// Same check for Paused; a match here can raise flag only when there were no
					// Active rows, because otherwise the Active search has already decided it.
					if(pauseCampaign>0)
					{	
						WebElement CampaignStatusPaused = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Status");
			            Select campaignStatusPaused = new Select(CampaignStatusPaused);
			            campaignStatusPaused.selectByVisibleText("Paused");
			            // Click the go button
			            goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
			            goButton.click();
			            List<WebElement> pauselist = driver.findElement(By.id("campaignsummarytable"))
								.findElement(By.tagName("tbody")).findElements(By.tagName("tr"));
			            // Expect the count is same as pauseCampaign
			            if(pauselist.size()==pauseCampaign)
			            {
			            	flag = flag || activeCampaign<1; // keeps a failed Active search
			            	System.out.println("Paused campaigns are displayed correctly on searching by status: Paused.");
			            }
			            else
			            {
			            	// In case no Paused campaign found on searching; message: "No campaigns to view, you may create one: Create campaign" is displayed.
		            		noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
		            		if(!noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
		            		{
		            			flag = false;
		            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is not displayed if no campaign is found on searching.");
		            		}
			            	
			            }
					}
					else
						System.out.println("There is no paused campaigns.");
					
					
					// Same check for Expired; a match raises flag only when there were neither
					// Active nor Paused rows.
					if(expiredCampaign>0)
					{	
						WebElement CampaignStatusExpired = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Status");
			            Select campaignStatusExpired = new Select(CampaignStatusExpired);
			            campaignStatusExpired.selectByVisibleText("Expired");
			            // Click the go button
			            goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
			            goButton.click();
			            Thread.sleep(1000);
			            List<WebElement> expirelist = driver.findElement(By.id("campaignsummarytable"))
								.findElement(By.tagName("tbody")).findElements(By.tagName("tr"));
			            // Expect the count is same as expiredCampaign
			            if(expirelist.size()==expiredCampaign)
			            {
			            	flag = flag || (activeCampaign<1 && pauseCampaign<1); // keeps a failed Active or Paused search
			            	System.out.println("Expired campaigns are displayed correctly on searching by status: Expired.");
			            }
			            else
			            {
			            	// In case no Expired campaign found on searching; message: "No campaigns to view, you may create one: Create campaign" is displayed.
		            		noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
		            		if(!noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
		            		{
		            			flag = false;
		            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is not displayed if no campaign is found on searching.");
		            		}
			            	
			            }
					}
					else
						System.out.println("There is no expired campaigns.");
					
					// All three counts are zero when the table is shown but no row's status
					// contains Active, Paused or Expired.
					if((activeCampaign<1)&&(expiredCampaign<1)&&(pauseCampaign<1))
					{	
						// In case no campaign of any status is found; message: "No campaigns to view, you may create one: Create campaign" is displayed.
	            		noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
	            		if(!noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
	            		{
	            			flag = false;
	            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is not displayed if no campaign is found on searching.");
	            		}
					}
					
					// flag decides the single PASS or FAIL entry for the whole status test.
					if(flag)
					{
						System.out.println("Campaigns were displayed in results while searching based on status. ");
						resultsList.add("PASS:" + enter + "Campaigns were displayed in results while searching based on status. ");
					}
					else
					{
						System.out.println("There was some problem while searching campaign based on status. ");
						resultsList.add("FAIL:" + enter + "There was some problem while searching campaign based on status. ");
						Assert.fail("FAIL:" + enter + "There was some problem while searching campaign based on status. ");
					}
					
					
					
				}
	            
				// In case the Advertiser doesn't have any campaign
				else
				{
					// This branch only prints; it adds no entry to resultsList and does not fail
					// the test, whether or not the message is found.
					noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
            		if(noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
            		{
            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is displayed.");
            		}
					
				}	
				
			}
			catch(Exception e)
			{	
				// Prints the full stack trace in addition to the message.
				e.printStackTrace();
				CaptureScreenShotLib.CaptureScreenShot(driver, System.getenv("AUTOMATION_HOME").concat("/screenshots/").concat(MobileTestClass_Methods.DateTimeStamp().concat(".png")));

				System.out.println(e.getMessage());
				System.out.println("There was some problem while searching campaign based on status. ");
				resultsList.add("FAIL:" + enter + "There was some problem while searching campaign based on status. " + enter + e.getMessage());
				Assert.fail("FAIL:" + enter + "There was some problem while searching campaign based on status. " + enter + e.getMessage());
			}
			
		}
		
		/**
		 * Lists all campaigns for All Time and takes the date part of the start date column from
		 * the first and last rows. It searches that date range and passes when the range search
		 * returns the same row count as the All Time listing. It works on the page left by the
		 * status test and resets the status filter to All first.
		 */
		@Test(priority = 4)
		public void SearchCampaignsByDate() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			
			try
			{	
				WebElement CampaignStatus = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Status");
	            Select campaignStatus = new Select(CampaignStatus);
	            campaignStatus.selectByVisibleText("All");
				
				WebElement radioButtonTimeWebElement = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "RadioButton_CampaignHome_Time");
				radioButtonTimeWebElement.click();
				WebElement CampaignTime = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "DropDown_CampaignHome_Time");
	            Select campaignTime = new Select(CampaignTime);
	            campaignTime.selectByVisibleText("All Time");
	            
	            WebElement goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
	            goButton.click();
	            
	            Thread.sleep(1000);
				
				if (driver.findElement(By.id("campaignsummarytable")).isDisplayed() )
				{
					// For traversing all the rows of the search result
					WebElement tBody = driver.findElement(By.id("campaignsummarytable"))
							.findElement(By.tagName("tbody"));
					// Each tbody row is one campaign, and this count is the baseline the date
					// range search must match.
					List<WebElement>alldatacells = tBody.findElements(By.tagName("tr"));		
					int totalCampaigns = alldatacells.size();
					System.out.println("Number of campaigns displayed in search results: " + totalCampaigns);
					
					List<String> dateList = new ArrayList<String>();
					
					// 16th column of the search result contains - Start Date
					
					for (int i = 1 ; i<=alldatacells.size();i++)
					{	
						// XPath row indexes start at 1, so the loop runs from 1 to the row count;
						// td[16] is the start date column, and the cell texts are collected in
						// table order.
						String startDate = driver.findElement(By.xpath("//table[@id='campaignsummarytable']/tbody/tr["+i+"]/td[16]")).getText();
						dateList.add(startDate);
						System.out.println("Collecting Campaign Start Date: " + startDate);
						
					}
					// start date of the Search Campaign result is in Row 1; Column 16
					List<String> startDateCampaignSearch = Arrays.asList(dateList.get(0).toString().split(" "));
					// end date of the Search Campaign result is in last row 
					List<String> endDateCampaignSearch = Arrays.asList(dateList.get(dateList.size()-1).toString().split(" "));
					
					// Only the text before the first space is kept, so a cell holding a date
					// followed by a time yields just the date. The last row's date becomes the
					// range start and the first row's date the end, and with a single row both are
					// the same date. With no rows, dateList.get(0) throws and the catch fails the
					// test.
					String startSearchDate = endDateCampaignSearch.get(0);
					String endSearchDate = startDateCampaignSearch.get(0);
					
					System.out.println("startSearchDate: " + startSearchDate + "  endSearchDate: " + endSearchDate);

					WebElement radiobuttonWebElement = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "RadioButton_CampaignHome_SelectDate");
					radiobuttonWebElement.click();
					
					WebElement startDateWebElement = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "TextBox_CampaignHome_StartDate");
					// Cleared first so that sendKeys replaces any date already in the box instead
					// of appending to it.
					startDateWebElement.clear();
					startDateWebElement.sendKeys(startSearchDate);
					
					WebElement endDateWebElement = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "TextBox_CampaignHome_EndDate");
					endDateWebElement.clear();
					endDateWebElement.sendKeys(endSearchDate);
			
					goButton = WebElementsLib.FindWebElementByFieldName("Campaigns Home", "Button_CampiagnHome_Go");
		            goButton.click();
		            
		            Thread.sleep(1000);
		            tBody = driver.findElement(By.id("campaignsummarytable"))
							.findElement(By.tagName("tbody"));
		            List<WebElement> alldatacellsAfterSearch = tBody.findElements(By.tagName("tr"));	
		            int totalDateSearchCampaigns = alldatacellsAfterSearch.size();
					System.out.println("Number of campaigns displayed in search results on searching by date range : " + totalDateSearchCampaigns);
					// Passes only when the counts are equal; the contents of the rows are not
					// compared.
					if(totalCampaigns==totalDateSearchCampaigns)
					{
						System.out.println("Total campaign search result matches the count of date range search result.");	
			            resultsList.add("PASS:" + enter + "Total campaign search result matches the count of date range search result.");
					}	
					else
					{
						System.out.println("Total campaign search result doesn't match the count of date range search result.");
						resultsList.add("FAIL:" + enter + "Total search result doesn't match the count of date range search result.");
						// As in the other tests, this AssertionError is not caught by the catch
						// below.
						Assert.fail("FAIL:" + enter + "Total search result doesn't match the count of date range search result.");
					}
		 
				}
				// In case the Advertiser doesn't have any campaign
				else
				{
					// As in the status test, this branch only prints and records no result.
					WebElement noCampaignMsg = WebElementsLib.FindWebElementByFieldName("Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults");
            		if(noCampaignMsg.getText().contains("No campaigns to view, you may create one"))
            		{
            			System.out.println("Text: \"No campaigns to view, you may create one: Create campaign\" is displayed.");
            		}
					
				}
	
			}
			catch(Exception e)
			{
				CaptureScreenShotLib.CaptureScreenShot(driver, System.getenv("AUTOMATION_HOME").concat("/screenshots/").concat(MobileTestClass_Methods.DateTimeStamp().concat(".png")));

				System.out.println(e.getMessage());
				System.out.println("There was some problem while searching campaign based on date range. ");
				resultsList.add("FAIL:" + enter + "There was some problem while searching campaign based on date range. " + enter + e.getMessage());
				Assert.fail("FAIL:" + enter + "There was some problem while searching campaign based on date range. " + enter + e.getMessage());
			}
			
		}

		/**
		 * Runs once after the tests of this class; any exception inside is printed and swallowed,
		 * so a problem here does not fail the class.
		 */
		@AfterClass
		public void AfterTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException
		{
			try
			{
				String resultSheetName;
				// A rerun uses a different sheet name, so its results land in a separate sheet of
				// executionResult.
				if (TestSuiteClass.isFresh)
				{
				resultSheetName = "SS_Adv_PortalChecks";
				}
				else
				{
					resultSheetName = "SS_Adv_PortalChecks_ReRun";
				}
				File f = new File(testDataFileLocation);
				// Records one less than the row count of this run's data workbook; for example, a
				// workbook with 5 rows gives 4.
				int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f)-1;
				TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
				// The browser is closed before the results are written, and the null check covers
				// a driver that was never created.
				if (driver != null) {
					driver.quit();
				}
				System.out.println();
		    	System.out.println("******** Sanity Test Suite - Advertiser Portal Checks is over at time: " + MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: **************");
				
				// Writes resultsList into the copied workbook, which is then read back so the same
				// data can be copied into the suite-wide result and checked for failures.
				MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
				
				XlsLib result = new XlsLib();
				
				String Data[][] = result.dataFromExcel(testResultFile.toString());
				result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
				
				// The rerun data file is built only after a fresh run with failures. Its path
				// matches the one BeforeTestSetup reads when isFresh is false, and the class name
				// is recorded in rerunClassNames with a null value.
				if (TestSuiteClass.isFresh && result.GetFailStatusForTestCase(Data))
				{
					String testDataFile_ReRun = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_AdvertiserPortalChecks_ReRun.xls").toString();
					result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);	
					String className = getClass().getName();
					TestSuiteClass.rerunClassNames.put(className, null);
				}		
			}
			catch(Exception e)
			{
				System.out.println("Exception at the end of Advertiser Portal Checks Test: " + e.getMessage());
			}
			
		}
}
