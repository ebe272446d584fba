/*
 * Logs into the mobile portal admin as the configured portal user and opens the publisher
 * revenue-share popup. It saves a new share value there, then checks that the dashboard link shows
 * it, recording one PASS or FAIL line. TestNG runs beforeClass first: it loads config, starts the
 * browser, hands the driver to the element libraries and copies the test data workbook to a result
 * file. The single test builds its text in the static resultString and moves it into resultsList.
 * afterClass then writes that list into the copied workbook and updates the master result sheet,
 * so the calls depend on that order.
 */
package projects.sanityTestSuite.mobile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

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
import vlib.IntegerLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;
import vlib.XlsLib;

public class SanityTestSuite_PortalChecks_PublisherRevenue {
	/**
	 * Collects the step messages for the current run; the test puts "PASS:" or "FAIL:" in front,
	 * and its finally block copies the text into resultsList and empties it.
	 */
	static StringBuilder resultString;
	static String enter;
	static WebDriver driver;
	static String objectRepository;
	static String locationToSaveSceenShot;
	/**
	 * Holds one entry per test run and is emptied only in afterClass after being written, so
	 * entries persist across the whole class run.
	 */
	static List<String> resultsList = new ArrayList<String>();
	String testDataFileLocation;
	File testResultFile;

	@Parameters({ "browser" })
	@BeforeClass
	public void beforeClass(String browser) throws InterruptedException, IOException {
		// Clears text left in the static builder by an earlier instance of this class; a new
		// builder replaces it a few lines below.
		if (resultString != null) {
			resultString.delete(0, resultString.length());
		}
		System.out
				.println();
		System.out
				.println(
						"************** Starting Test:  Sanity Test Suite - Publisher Revenue Sharing Updation "
								+ " at Time: " + MobileTestClass_Methods.DateTimeStamp() + " *************");// class
																													// and
																													// test
																													// details
		System.out.println();
		MobileTestClass_Methods.InitializeConfiguration(); // config file initialization
		// The screenshot path is fixed once at setup from AUTOMATION_HOME and the setup timestamp.
		locationToSaveSceenShot = System.getenv("AUTOMATION_HOME") + "/screenshots/PortalChecks_publisher/"
				+ MobileTestClass_Methods.DateTimeStamp() + ".png";
		objectRepository = System.getenv("AUTOMATION_HOME") + "/object_repository/mobileObjectRepository/"
				+ "mobile_ObjectRepository.xls"; // object repository initialized
		resultString = new StringBuilder(); // string builder object for result string
		enter = System.getProperty("line.separator");
		driver = MobileTestClass_Methods.WebDriverSetUp(browser, null); // webdriver setup
		// The constructed instances are not kept; the later static calls on these two classes are
		// made without passing the driver or the repository path.
		new WebElementsLib(driver, objectRepository, "Channel");
		new ChannelCreationModule_MobileLib(driver);

		// this section is only for SS automation
		testDataFileLocation = System.getenv("AUTOMATION_HOME")
				+ "/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_EditPublisherRevenue.xls"; // where
																											// test
																											// data
																											// file is
																											// present
		String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME")
				+ "/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTest_EditPublisherRevenue_TestResults"; // destination
																													// for
																													// test
																													// result
		testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension); // test
																												// result
																												// file
																												// where
																												// results
																												// will
																												// be
																												// written
		// SS section ends here
	}

	/**
	 * Any exception from any step is caught inside this method, so failure shows up only as a
	 * "FAIL:" entry in resultsList, not as a thrown error.
	 */
	@Test
	public static void EditPublisherRevenue() throws BiffException, SecurityException, IllegalArgumentException,
			IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, InterruptedException {

		try {
			// A missing config key makes getProperty return null, and toString then throws a
			// NullPointerException; the catch below turns it into a FAIL entry holding that
			// exception's message.
			String portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL")
					.toString(); // reading Portal Admin URL from config file
			String loginNameForPortal = MobileTestClass_Methods.propertyConfigFile
					.getProperty("gmailUserNameForPortal").toString();
			String passwordForPortal = MobileTestClass_Methods.propertyConfigFile
					.getProperty("gmailPasswordForPortal").toString();

			// Navigating Admin URL
			driver.get(portalAdminURL);
			System.out.println("Browsing Admin URL: " + portalAdminURL);

			// Invoking login function from Library file
			LoginLib.LogIn();
			LoginLib.SignIn(loginNameForPortal, passwordForPortal);
			// These progress lines sit after the login and search steps, so the verdict prefix
			// added later heads a record of how far the run got.
			resultString.append(
					"User: " + loginNameForPortal + " logged in successfully for Editing Publisher Revenue.");
			resultString.append(enter);

			// Search Publisher Account
			WebElement publisherLink = WebElementsLib.FindWebElementByFieldName("Home", "Link_PreScreen_Publishers");
			publisherLink.click();

			// Publisher Search
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal, "Publisher Search");
			resultString.append(
					"User: " + loginNameForPortal + " searched successfully for Editing Publisher Revenue.");
			resultString.append(enter);

			// Getting the Publisher Sharing revenue
			WebElement RevShareToVdopia = WebElementsLib.FindWebElementByFieldName("Publisher Revenue",
					"Link_RevShareToVdopia");
			String initialShare = RevShareToVdopia.getText();
			System.out.println("Initial Publisher Sharing revenue is:" + initialShare);
			// The handle is saved before the popup click so that focus can be returned to the main
			// page after the frame work.
			String mainwindowhandle = driver.getWindowHandle();
			System.out.println("Main Window Handle is: " + mainwindowhandle);
			RevShareToVdopia.click();
			// The fixed 2 s pause gives the popup time to appear before focus moves into frame
			// "f1".
			Thread.sleep(2000);
			driver.switchTo().frame("f1"); // switch to pop up frame

			// Generating a random number in Integer format
			int resultShare = IntegerLib.GetRandomNumber(100, 1);
			String FinalShare = resultShare + ".00";

			// Finding Share Price and updating
			WebElement textbox_pubRevSharePrice = WebElementsLib.FindWebElementByFieldName("EditPublisherRevenue",
					"TextBox_pubRevSharePrice");
			textbox_pubRevSharePrice.clear();
			textbox_pubRevSharePrice.sendKeys(FinalShare);
			WebElement btn_saveRevShareBtn = WebElementsLib.FindWebElementByFieldName("EditPublisherRevenue",
					"btn_saveRevShareBtn");
			btn_saveRevShareBtn.click();

			WebElement txt_successSharePrice = WebElementsLib.FindWebElementByFieldName("EditPublisherRevenuesuccess",
					"txt_successSharePrice");

			// The save message only decides what is printed; pass or fail is decided later from
			// the dashboard link text.
			if (txt_successSharePrice.getText().contains("Revenue Share Pricing saved successfully")) {
				System.out.println("Revenue Share Pricing saved successfully to: " + FinalShare);
			} else {
				System.out.println("Revenue Share Pricing not saved successfully to: " + FinalShare
						+ " Message generated is: " + txt_successSharePrice.getText());
			}
			WebElement btn_closeRevShareBtn = WebElementsLib.FindWebElementByFieldName("EditPublisherRevenuesuccess",
					"btn_closeRevShareBtn");
			btn_closeRevShareBtn.click();
			Thread.sleep(2000);
			// Switching to the saved window handle also leaves the popup frame, so the next
			// lookups run against the main page again.
			driver.switchTo().window(mainwindowhandle);
			Thread.sleep(2000);

			// Verifying the Share Price after Updation
			WebElement pubSharingPrice = WebElementsLib.FindWebElementByFieldName("Publisher Revenue",
					"Link_RevShareToVdopia");
			String afterUpdateShare = pubSharingPrice.getText();
			// A pass needs the share followed by a percent sign anywhere in the link text: with
			// FinalShare "37.00" the text must contain "37.00%".
			if (afterUpdateShare.contains(FinalShare + "%")) {
				String str = "Vadmin account is sucessfully able to edit publisher revenue from publisher dashboard";
				resultString.append(str);
				// The prefix is inserted at position 0 so that the verdict comes before the
				// accumulated login and search messages.
				resultString.insert(0, "PASS:" + enter);
				System.out.println(resultString.toString());

			} else {
				String str = "Vadmin account is not able to edit publisher revenue from publisher dashboard" + enter;
				str += "After updation Publisher sharing is: " + afterUpdateShare + " but should be: " + FinalShare
						+ "%";
				resultString.append(str);
				resultString.insert(0, "FAIL:" + enter);
				System.out.println(resultString.toString());
			}
		} catch (Exception e) {
			System.out.println("Exception Message: " + e.getMessage());
			// getMessage can return null, in which case append writes the text "null".
			resultString.append(e.getMessage());
			resultString.insert(0, "FAIL:" + enter);
		} finally {
			// This runs after a pass, a fail or an exception, so each run adds exactly one entry
			// and leaves the static builder empty.
			resultsList.add(resultString.toString());
			System.out.println("Result String is cleared after end of this iteration.");
			resultString.delete(0, resultString.length());
		}
	}

	@AfterClass
	public void afterClass() throws RowsExceededException, WriteException, BiffException, IOException,
			InterruptedException {
		String resultSheetName = "SS_EditPub_Revenue"; // result sheet name to be updated in Master Ex sheet
		File f = new File(testDataFileLocation);
		// The first row of the workbook is not counted; the count is stored in
		// TestSuiteClass.totalTC under the result sheet name.
		int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1; // number of test cases in the test data file
		TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
		// The browser is closed before results are written, since the remaining steps work only on
		// files.
		driver.quit();
		System.out.println("******** Sanity Test Suite - Publisher Revenue Sharing Updation is over at time: "
				+ MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: "
				+ "**************");
		System.out.println();
		// resultsList is written into the copied result workbook and then cleared, so a later run
		// of this class starts with an empty list.
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList); // Writing test result in
																								// test result file
		resultsList.clear(); // clearing result list

		// result updation after completing test case
		XlsLib result = new XlsLib();
		// The written workbook is read back as a 2D array and copied into a sheet named
		// resultSheetName in TestSuiteClass.executionResult.
		String[][] Data = result.dataFromExcel(testResultFile.toString());
		result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
		System.out.println("******** Results have been written: *************");
	}
}
