/*
 * Runs a TestNG check in which a non-admin publisher logs into the mobile portal, fills in and
 * saves a new channel form, and logs out, then records the outcome in Excel. Setup reads
 * configuration and environment paths, copies the test data workbook to a results file, starts the
 * browser and points element lookup at a repository sheet. The single test builds one PASS or FAIL
 * string and appends it to resultsList. Teardown quits the browser, writes resultsList into the
 * copied workbook, and copies that data into a named sheet of the suite-wide execution result, so
 * the fields set in setup must exist before the other two methods run.
 */
package projects.sanityTestSuite.mobile;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;
import vlib.XlsLib;

/** @Objective: Mobile Specific
 * Validates that:
 *	A Non-Admin Publisher is able to create 
 *  new channels from publisher portal.
 **/

public class SanityTestSuite_PortalChecks_CreateChannel_WithOutVadmin {
	String objectRepositoryLocation;
	String portalURL, userName, password, publisherEmail, advertiserEmail, currentTestEnvironment;
	/**
	 * Collects one message per run of CreateNewChannel; AfterClass writes it to the result file
	 * and then empties it.
	 */
	List<String> resultsList = new ArrayList<String>();
	File testResultFile;
	WebDriver driver;
	Workbook testDataWorkbook;
	Sheet testDataSheet;
	String testDataFileLocation;
	/**
	 * Holds the platform line separator and is used only to break lines inside failure messages.
	 */
	String enter;

	// There will be one @BeforeClass annotated method
	@SuppressWarnings("deprecation")
	@Parameters({"browser"})
	@BeforeClass
	public void BeforeTestSetup(String browser)
			throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, AWTException, WriteException {
		System.out.println("#############################################################################");
		System.out.println("\t\tSTARTING PUBLISHER SANITY TESTSUITE PORTAL CHECK EXECUTION");
		System.out.println("#############################################################################");

		// Called before any read of MobileTestClass_Methods.propertyConfigFile below.
		MobileTestClass_Methods.InitializeConfiguration();
		// If AUTOMATION_HOME is not set, System.getenv returns null and concat throws
		// NullPointerException, so setup stops here.
		objectRepositoryLocation = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		System.out.println("Object Repository is located at: " + objectRepositoryLocation);

		// A missing key makes getProperty return null, and toString on it throws
		// NullPointerException, which aborts setup and skips the test.
		portalURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalNonAdminURL").toString();
		System.out.println("Portal Non Admin URL: " + portalURL + " will be used.");
		userName = MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminUserNameForPortal").toString();
		password = MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminPasswordForPortal").toString();
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite").toString();
		testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_publisher_ChannelTest.xls");

		String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/SanityTestSuite_PortalChecks_TestResults_CreateChannel");
		System.out.println("Result location for execution : " + destinationFileLocationWithOutExtension + ".xls");
		// Copies the test data workbook to the results location; the returned File is where
		// AfterClass later writes results and from which it reads them back.
		testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);

		enter = System.getProperty("line.separator");
		currentTestEnvironment = MobileTestClass_Methods.propertyConfigFile.getProperty("currentTestEnvironment").toString();
		driver = MobileTestClass_Methods.WebDriverSetUp(browser,null);
		// Both objects are discarded right after construction; later lookups go through static
		// methods of these classes, and the sheet name chosen here is the one used for the login
		// fields.
		new WebElementsLib(driver, objectRepositoryLocation, "Portal Checks Publisher");
		new ChannelCreationModule_MobileLib(driver);
	}

	@Test(priority = 1)
	public void CreateNewChannel()
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, InterruptedException {
		// Starts as a single space so the login message and the later PASS or FAIL text can be
		// appended to it.
		String result = " ";
		// ##################### Login Portal with NON ADMIN User 
					   try{
							driver.get(portalURL);
							WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "RadioButton_LoginScreen_Publisher").click();
							WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Email").sendKeys(userName);
							WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Password").sendKeys(password);
							WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "Button_LoginScreen_Login").click();
							System.out.println(userName + " is able to login " + portalURL + " successfully.");
							result += userName + " is able to login " + portalURL + " successfully.";
					   }catch(Exception e){
						   System.out.println(e.getMessage()); 
						   System.out.println(userName + " wasn't able to login " + portalURL);
						   // Execution continues into channel creation even after a login failure;
						   // the next block then prepends its own PASS or FAIL to this text.
						   result = "FAIL:\n" + result + userName + " wasn't able to login " + portalURL + "\nException : " + e.getMessage();
				   }
		
		// Prepare all needed data
		String channelName = "Channel_Sanity_" + MobileTestClass_Methods.DateTimeStamp();
		// Any exception in the steps below, including an empty element list at get(0), is caught
		// and recorded as FAIL rather than ending the test.
		try{ 
			// New Channel is being created			
			List<WebElement> listWebElement = new ArrayList<WebElement>();
			// Switches lookup to the "Channel" repository sheet for the form pages; the logout
			// step switches back to "Portal Checks Publisher".
			new WebElementsLib(driver, objectRepositoryLocation, "Channel");
			new ChannelCreationModule_MobileLib(driver);
			
			// Fixed at "No", so the tablet-specific click below is always skipped.
			String channel_Tablet_Specific_App = "No";
			
			// Clicks on Add New Channel button
			listWebElement = WebElementsLib.FindPageWebElements("Publisher Dashboard");
			// Only the first element found for the dashboard page is clicked; an empty list throws
			// IndexOutOfBoundsException, which is caught below.
			listWebElement.get(0).click(); 
			// Clears list of web elements
			listWebElement.clear();
			
			// Enter Channel Name
			listWebElement = WebElementsLib.FindPageWebElements("Publisher Enter Name");
			// Types the same channel name into every element that the "Publisher Enter Name" page
			// returns.
			for (int i=0; i < listWebElement.size(); i++) {
				listWebElement.get(i).sendKeys(channelName);
			}
			// Clears list of web elements
			listWebElement.clear();
			
			// Select ChannelFormats
			ChannelCreationModule_MobileLib.SelectChannelFormats("Banner");
			
			// Select ChannelApplication
			ChannelCreationModule_MobileLib.SelectChannelApplication("iOS App");
			
			// Select Tablet_Specific_App
			if (channel_Tablet_Specific_App.equalsIgnoreCase("yes")) {
				listWebElement = WebElementsLib.FindPageWebElements("Publisher Tablet Specific App");
				listWebElement.get(0).click(); 
				// Clears list of web elements
				listWebElement.clear();
			}
			
			// Enter App URL
			listWebElement = WebElementsLib.FindPageWebElements("Publisher App URL");
			// Only the first element returned for the App URL page receives the URL.
			listWebElement.get(0).sendKeys("https://www.facebook.com");
			// Clears list of web elements
			listWebElement.clear();
				
			// Select Channel categories
			ChannelCreationModule_MobileLib.SelectChannelCategories("Books");
			
			// Click on Submit Button (at this point a new channel should be created)
			listWebElement = WebElementsLib.FindPageWebElements("Channel Save");
			listWebElement.get(0).click(); 
			// Clears list of web elements
			listWebElement.clear();
					
			// Prints on screen that the new channel is saved. 
			System.out.println("Channel: " + channelName + " is saved successfully."); 
			// PASS is recorded as soon as the save click returns without an exception; nothing
			// here reads back whether the channel now exists.
			result = "PASS\n" + result + "\nChannel: " + channelName + " is saved successfully."; 
			resultsList.add(result);
		} catch(Exception e) {
			System.out.println("There was some problem while creating Channel: " + channelName);
			// The exception message is appended after a line break so the failing step can be told
			// apart in the result sheet.
			result = "FAIL\n" + result + "There was some problem while creating Channel: " + channelName + enter + e.getMessage(); 
			resultsList.add(result); 
		}
		
		// ####### Click Logout Link on Dashboard
		new WebElementsLib(driver, objectRepositoryLocation, "Portal Checks Publisher");
		// Logout runs outside any try block, so a failure here propagates out of the test method
		// after the result has already been added to resultsList.
		WebElementsLib.FindWebElementByFieldName("Publisher Home Page", "Link_Logout").click();
	}

	@SuppressWarnings("deprecation")
	@AfterClass
	public void AfterClass()
			throws RowsExceededException, WriteException, BiffException,
			IOException, InterruptedException,
			SecurityException, IllegalArgumentException,
			ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		
		String resultSheetName = "SS_PortalChecks_CreateChannelWithOutVadmin";

		// Get Total RoW/Test Case Number
		File f = new File(testDataFileLocation);
		// Uses one less than the row count of the test data file; for example, a file with 2 rows
		// counts as 1 test case.
		int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
		// Stored under the same name as the result sheet, so the count and the copied results
		// share one key.
		TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);

		System.out.println("******** Sanity Test Suite - Portal Checks is over at time: " + MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: **************");
		System.out.println();
		// The browser is closed before results are written, so a failure while writing Excel still
		// leaves no open driver.
		driver.quit();// Web Driver is quitted.
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);

		XlsLib result = new XlsLib();
		// Reads the just-written result file back into a two-dimensional array, which is then
		// copied into a sheet named resultSheetName of TestSuiteClass.executionResult.
		String[][] Data = result.dataFromExcel(testResultFile.toString());
		result.UpdateResultInNewSheet(TestSuiteClass.executionResult,
				resultSheetName, Data);
		// Emptied after writing so that a later use of this same instance does not write old
		// messages again.
		resultsList.clear();
	}

}
