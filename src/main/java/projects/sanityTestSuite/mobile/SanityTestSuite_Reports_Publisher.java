/*
 * Runs a TestNG sanity check of the mobile portal's publisher report, once for each data row. Each
 * run logs into the admin portal, opens a publisher account in a new window, sets the report
 * filters and generates the report. It then checks the report's option and total columns against
 * an expected-labels workbook. beforeClass must run first: it chooses the fresh or rerun data file
 * and loads the credentials. Each run builds a PASS or FAIL text in the shared resultString and
 * adds it to resultsList. afterClass writes that list into the copied result workbook and, after a
 * fresh run with failures, prepares a rerun data file.
 */
package projects.sanityTestSuite.mobile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;
import projects.sanityTestSuite.mobile.lib.PublisherReportLib;

import vlib.CaptureScreenShotLib;
import vlib.FileLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;
import vlib.XlsLib;

public class SanityTestSuite_Reports_Publisher {	
	/**
	 * Shared by every data row; it is reset at the start of each run and read in the finally block
	 * to decide PASS or FAIL.
	 */
	static StringBuilder resultString;
	static String enter;	
	static WebDriver driver;
	static String browser;
	static String locationToSaveSceenShot;
	static String objectRepository;
	/**
	 * Gets one entry per data row, added in the finally block, and is cleared in afterClass after
	 * being written out.
	 */
	static List<String> resultsList=new ArrayList<String>();	
	/**
	 * Instance field set in beforeClass and read by the data provider and by afterClass, which
	 * counts its rows.
	 */
	String testDataFileLocation;
	/**
	 * Copy of the data workbook; afterClass writes the collected results into it.
	 */
	File testResultFile;
	static String portalAdminURL;
	static String loginNameForPortal;
	static String passwordForPortal;
	static String publisherEmail;	
	
	/**
	 * Both values come from the TestNG suite parameters; smokeTest is only consulted on a fresh
	 * run.
	 */
	@Parameters({"browser",  "smokeTest"})
  @BeforeClass
  public void beforeClass(String browser, String smokeTest) throws InterruptedException, IOException {
		MobileTestClass_Methods.InitializeConfiguration();
		if(TestSuiteClass.isFresh)
		{
			System.out.println();
			System.out.println("************** Starting Test: "+" Sanity Test Suite - Publisher Report "+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
			System.out.println();
			
			locationToSaveSceenShot=System.getenv("AUTOMATION_HOME").concat("/screenshots/"+"Reports_publisher"+"/");
			// The check ignores case, so "no" or "NO" also pick the full sanity data file, and any
			// other value picks the smoke-test file.
			if(smokeTest.equalsIgnoreCase("No")){
				testDataFileLocation=System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Reports/Publisher.xls");
            }
            else{
	            testDataFileLocation=System.getenv("AUTOMATION_HOME").concat("/tc_data/smoke_test/SmokeTest_Mobile_Publisher_Report.xls");
            }
	            String destinationFileLocationWithOutExtension=System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/"+"Mobile_SanityTest_PublisherReport_TestResults");
			// The data file is copied to the results folder, so the result workbook starts with
			// the same rows as the data it was driven by.
			testResultFile=FileLib.CopyExcelFile(testDataFileLocation,destinationFileLocationWithOutExtension);
		}
		else
		{
			System.out.println();
			System.out.println("************** Starting ReRun Test: "+" Sanity Test Suite - Publisher Report "+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
			System.out.println();
		
			locationToSaveSceenShot=System.getenv("AUTOMATION_HOME").concat("/screenshots/"+"Reports_publisher_ReRun"+"/");				 
			// This is the same file that afterClass creates when a fresh run has failures, so a
			// rerun only repeats the failed cases.
			testDataFileLocation=System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Reports/Publisher_ReRun.xls");
			String destinationFileLocationWithOutExtension=System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/"+"Mobile_SanityTest_PublisherReport_TestResults_ReRun");
			testResultFile=FileLib.CopyExcelFile(testDataFileLocation,destinationFileLocationWithOutExtension);
		}
		objectRepository=System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/").concat("mobile_ObjectRepository.xls");
		resultString=new StringBuilder();
		enter=System.getProperty("line.separator");
		SanityTestSuite_Reports_Publisher.browser=browser;
		// Each of these keys must exist in the loaded configuration, because toString is called
		// directly on the returned value.
		portalAdminURL=MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		loginNameForPortal=MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		passwordForPortal =MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
  }

	@DataProvider(name="FetchTestData")
	public String[][] TestData() throws RowsExceededException, WriteException, BiffException, IOException {	
		// The ten columns are returned in this order and bound positionally to the ten String
		// parameters of PublisherReport, so both lists must change together.
		String[][] arrTestURL=FileLib.FetchDataFromExcelSheet(testDataFileLocation, "SanitySuiteID", "Description","Report_Type","Date_Range","TimePeriod","AdFormat","Campaigns","Channels","Country","State");
		return arrTestURL;
	}
	
	/**
	 * TestNG calls this once per row returned by FetchTestData.
	 */
	@Test (dataProvider="FetchTestData")
	public static void PublisherReport(String sanitySuiteID,String Description,String Report_Type,String Date_Range,String TimePeriod,String AdFormat,String Campaigns,String Channels,String Country,String State) {
		try {
			System.out.println("************** Starting Test: "+" Generate Publisher Report of Suite ID: "+sanitySuiteID +" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
			// Cleared so that one row's messages and FAIL marker do not carry into the next row's
			// verdict.
			resultString=new StringBuilder();
			// Each row gets its own browser session, which the finally block quits.
			driver=MobileTestClass_Methods.WebDriverSetUp(browser,null);
			driver.get(portalAdminURL);
			System.out.println("Browsing Admin URL: "+portalAdminURL);	
	
		    // The instance is created only for its constructor's effect before the static lookups
		    // below, which read from the "Channel" repository sheet.
		    new WebElementsLib(driver, objectRepository, "Channel");	   
		    ChannelCreationModule_MobileLib channelCreationModule_MobileLib=new ChannelCreationModule_MobileLib(driver);
		    
			System.out.println("Start Login process by clicking on button 'Sign In using examplecorp e-mail'");
			LoginLib.LogIn();
			System.out.println("Sign In using provided email ID and password.");
		    // A failed sign-in records a screenshot and a message but does not stop the run; the
		    // later steps still execute.
		    if(LoginLib.SignInAndVerify(loginNameForPortal, passwordForPortal))
		    {
		    	System.out.println("User: "+ loginNameForPortal+" logged in successfully for Publisher Report.");
		    	resultString.append("User: "+ loginNameForPortal+" logged in successfully for Publisher Report.").append(enter);
		    }else
		    {
		    	String screenshotPath = locationToSaveSceenShot.concat("LoginFail_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
				CaptureScreenShotLib.CaptureScreenShot(driver, screenshotPath);
		    	System.out.println("User: "+ loginNameForPortal+" not able to logged in successfully for Publisher Report.");
		    	resultString.append("User: "+ loginNameForPortal+" not able to logged in successfully for Publisher Report.").append(enter);
		    }
		    WebElement publisherLink=WebElementsLib.FindWebElementByFieldName("Home", "Link_PreScreen_Publishers");
		    System.out.println("Click Publisher link On Home Page");
		    publisherLink.click();
		    channelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal,"Publisher Search");
		    resultString.append("User: "+ loginNameForPortal+" searched successfully for Publisher Report.").append(enter);
		    System.out.println("User: "+ loginNameForPortal+" searched successfully for Publisher Report.");		    
		    // publisherHome, saved next, is the portal window, so the run can return to it after
		    // the publisher window is closed.
		    channelCreationModule_MobileLib.MoveToPublisherAdvertiserAccount(publisherEmail);
		    String publisherHome=driver.getWindowHandle();
	        // Switch to the last window handle, i.e. the newly opened publisher account window
	        Set<String> handles=driver.getWindowHandles();
	        for (String addAppScreen : handles) {
                    	driver.switchTo().window(addAppScreen);
	        }
		    WebElement analyticsLink=WebElementsLib.FindWebElementByFieldName("Publisher Dashboard", "Link_Analytics");
		    analyticsLink.click();
		    System.out.println("Click on 'Analytics Link' under Publisher Dashboard Page");
		    // The repository is reloaded with the "Reports" sheet before the report page fields
		    // are looked up.
		    new WebElementsLib(driver, objectRepository, "Reports");
		    WebElement newAdAnalyticsLink=WebElementsLib.FindWebElementByFieldName("Publisher Reports", "Link_NewAdAnalytics");
		    newAdAnalyticsLink.click();
		    System.out.println("Click on 'New Ad Analytics Link' under Publisher Report Page");
		    
		    // Filters are applied in page order: report type, date range, time period and ad
		    // format, then campaign, channel, country and state, with the row values passed
		    // unchanged.
		    PublisherReportLib.SelectPublisherReportType(Report_Type);
		    System.out.println("Selected Publisher Report_Type: "+ Report_Type);
		    resultString.append("Selected Publisher Report_Type: "+ Report_Type).append(enter);
		    
		    PublisherReportLib.SelectPublisherReportDateRange(Date_Range);
		    System.out.println("Select Publisher Report Date Range: "+Date_Range);
		    resultString.append("Select Publisher Report Date Range: "+Date_Range).append(enter);
		   
		    PublisherReportLib.SelectPublisherReportTimePeriod(TimePeriod);
		    System.out.println("Select Publisher Report Time Period: "+TimePeriod);
		    resultString.append("Select Publisher Report Time Period: "+TimePeriod).append(enter);
		    
		    PublisherReportLib.SelectPublisherAdFormat(AdFormat);
		    System.out.println("Select Publisher Report AdFormat: "+AdFormat);
		    resultString.append("Select Publisher Report AdFormat: "+AdFormat).append(enter);
		   
		    PublisherReportLib.SearchAndSelectCampaign(Campaigns);
		    PublisherReportLib.SearchAndSelectChannel(Channels);
		    PublisherReportLib.SearchAndSelectCountry(Country);
		    PublisherReportLib.SearchAndSelectState(State);
		    // The report mode is fixed rather than taken from the data row.
		    PublisherReportLib.SelectReportMode("Generic");
		    WebElement button_Generate=WebElementsLib.FindWebElementByFieldName("Publisher Reports New", "Button_Generate");
		    button_Generate.click();
		    System.out.println("Click on Generate Button to fetch report");
		    System.out.println("Waiting For Publisher Summary Report to be opened");
		    // The repository entry for the grid options is used as an XPath locator, so it must
		    // hold an XPath expression.
		    String gridOptionsFieldValue=WebElementsLib.GetWebElementLocatorValueByFieldName("Publisher_AppSummaryReport", "Grid_Options");
		    // If the grid is not visible within 60 seconds, until throws a TimeoutException, which
		    // the Exception handler turns into a FAIL entry.
		    WebElement gridTotals = new WebDriverWait(driver, 60L).until(ExpectedConditions.visibilityOfElementLocated(By.xpath(gridOptionsFieldValue)));
			if(gridTotals.isDisplayed()){
			    // This local variable shadows the field and points at the expected-labels
			    // workbook, which is looked up by Report_Type and TimePeriod.
			    String testDataFileLocation=System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Reports/").concat("Publisher_Report_Expected_Labels.xls");
			    String option_Result=PublisherReportLib.VerifyReportColumn_Option(driver, testDataFileLocation, Report_Type, TimePeriod);
			    // Whatever the verification returns is appended as is; any "FAIL:" text in it
			    // makes the finally block fail the row.
			    resultString.append(option_Result);
			    System.out.println("Result For Option Table under report page:");
			    System.out.println(option_Result);
			    String total_Result=PublisherReportLib.VerifyReportColumn_Total(driver, testDataFileLocation, Report_Type, TimePeriod);
			    resultString.append(total_Result).append(enter);
			    System.out.println("Result For Total Table under report page:");
			    System.out.println(total_Result);
			    WebElement button_Close=WebElementsLib.FindWebElementByFieldName("Publisher_AppSummaryReport", "Button_Close");
			    button_Close.click();
			    System.out.println("Click on Close butotn to close fetch report page.");
			 }else
			 {
				 resultString.append("Unable to open Publisher Report page even after wait of 60 seconds").append(enter);
				 System.out.println("Unable to get Summary Report page");
			 }
			 // The "Channel" sheet is reloaded because the logout lookups use it.
			 new WebElementsLib(driver, objectRepository, "Channel");
	        LoginLib.ChannelCampaignLogout();
		    // close shuts only the publisher window; switching back to publisherHome is needed
		    // before the portal logout can act on the main window.
		    driver.close();
		    System.out.println("Logout From Publisher Account and close window");
		    driver.switchTo().window(publisherHome);
	        LoginLib.PortalLogout(driver);
	        System.out.println("Logout from Main account.");
		} catch (AssertionError e) {
			String screenshotPath = locationToSaveSceenShot.concat("Assertion_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, screenshotPath);
			System.out.println("FAIL: Assertion Error Occured: "+ e.getMessage());
			// Adding "FAIL: " here is what the finally block detects to mark the row as failed.
			resultString.append("FAIL: ").append(enter);
			resultString.append("Expected Elements are not present on the page. Please refer to screenshot for more information.").append(enter);
			resultString.append("Screenshot path is: "+screenshotPath).append(enter);
			resultString.append(e.getMessage());
		}catch (Exception e) {
			String screenshotPath = locationToSaveSceenShot.concat("Exception_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, screenshotPath);
			System.out.println("FAIL: Exception Message: "+ e.getMessage());
			resultString.append("FAIL: ").append(enter);
			resultString.append(e.getMessage());
		}
        finally{
			// A final screenshot is taken on every run, passed or failed, before the driver is
			// quit.
			String screenshotPath = locationToSaveSceenShot.concat("FinalScreen_").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
			CaptureScreenShotLib.CaptureScreenShot(driver, screenshotPath);
			// quit ends the whole session, including any windows left open after an exception.
			driver.quit();
			// For example, a timeout gives "FAIL: " plus the message, so the stored text becomes
			// "FAIL:" on one line followed by that text.
			if(resultString.toString().contains("FAIL:"))
			{
				resultString.insert(0, "FAIL:".concat(enter));
				System.out.println("Final Result:");
				System.out.println(resultString.toString());
				// The result is added before Assert.fail throws, so failed rows are still written
				// to the workbook by afterClass.
				resultsList.add(resultString.toString());
				// Assert.fail throws an AssertionError from the finally block, which makes TestNG
				// report this row as failed.
				Assert.fail(resultString.toString());
			}else{
				resultString.insert(0, "PASS:".concat(enter));
	        	System.out.println("Final Result:");
	        	System.out.println(resultString.toString());
	        	resultsList.add(resultString.toString());
			}
	      }
	}
  
  /**
   * Runs once after all rows have finished, and relies on testDataFileLocation and testResultFile
   * set in beforeClass.
   */
  @AfterClass
	public void afterClass() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException {
		try {
			String resultSheetName;
			        		 // Fresh runs and reruns write to separate sheets of the execution
			        		 // result.
			        		 if (TestSuiteClass.isFresh) {
                                    		resultSheetName = "SS_Pub_Report";
                                     }
                                     else {
                                            	resultSheetName = "SS_Pub_Report_ReRun";
                                           }		
			        		File f = new File(testDataFileLocation);
                                // One row is subtracted for the header; for example, a data sheet
                                // with 6 rows counts as 5 test cases.
                                int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
                                TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
                                System.out.println("******** "+"Sanity Test Suite -"+" Publisher Report Validation is over at time: "+MobileTestClass_Methods.DateTimeStamp()+ " Results are being written in an excel sheet: **************");
                                System.out.println(); 
			       // The list is cleared right after writing, so entries do not carry over into a
			       // later run of the class.
			       MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
			       resultsList.clear();
			       XlsLib result = new XlsLib();
			       // The result workbook is read back so its rows can be copied into the
			       // suite-wide execution result under resultSheetName.
			       String[][] Data = result.dataFromExcel(testResultFile.toString());
			       result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
			       // A rerun file is only built after a fresh run that has a failed case;
			       // beforeClass reads that file when isFresh is false.
			       if (TestSuiteClass.isFresh && result.GetFailStatusForTestCase(Data)) {
				   String testDataFile_ReRun = System.getenv("AUTOMATION_HOME")
							.concat("/tc_data/sanityTestSuite/mobileTestData/Reports/Publisher_ReRun.xls");
				    result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);
				    String className = this.getClass().getName();
				    // Registering the class name lets the suite run this class again; the stored
				    // value is null.
				    TestSuiteClass.rerunClassNames.put(className, null);
			      }
			       System.out.println("******** Results have been written: *************");
		    }
		    catch (Exception e) {
			    System.out.println("Exception at the end of Mobile Ad Serve Test: " + e.getMessage());
		     }
	}
}
