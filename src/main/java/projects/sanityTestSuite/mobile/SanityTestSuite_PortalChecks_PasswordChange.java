/*
 * Drives a web portal through a password change for one account, first under the publisher role
 * and then under the advertiser role, and records the outcome of each. Setup picks test data and
 * result workbooks depending on whether this is a first pass or a rerun, restores the account's
 * stored password in the database, loads portal settings and opens a browser. The two tests share
 * that driver and those credentials and run in priority order, each adding one PASS or FAIL string
 * to resultsList. Teardown closes the browser, writes resultsList into the result workbook, copies
 * it into the consolidated results and queues the class for a rerun when anything failed.
 */
package projects.sanityTestSuite.mobile;

import com.mysql.jdbc.Connection;

import java.awt.AWTException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.FileLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;
import vlib.XlsLib;

/**
 * Instance fields are filled by BeforeTestSetup and read by the tests and by AfterClass, so setup
 * must run before either test.
 */
public class SanityTestSuite_PortalChecks_PasswordChange {
	String objectRepositoryLocation;
	String portalURL;
	String userName;
	String password;
	String new_password;
	String publisherEmail;
	String advertiserEmail;
	String currentTestEnvironment;
	List<String> resultsList;
	String enter;
	String testDataFileLocation;
	File testResultFile;
	Workbook testDataWorkbook;
	Sheet testDataSheet;
	WebDriver driver;

	/**
	 * Starts resultsList empty; each test adds at most one entry to it, and AfterClass writes the
	 * list out.
	 */
	public SanityTestSuite_PortalChecks_PasswordChange() {
		super();
		this.resultsList = new ArrayList<String>();
	}

	// Reset password of publisher and advertiser in the database
	public static void ResetPasswdOfPublisher(String email)
			throws ClassNotFoundException, SQLException {

		// The email is bound as a parameter at the first placeholder, while the stored password
		// value is a fixed literal. Every publisher row with that email is updated, and an email
		// that matches no row changes nothing and raises no error.
		String NewSqlQuery = "update publisher set passwd = '<PASSWORD_HASH>' where email = ?";

		System.out.println("Running Query in DB : " + NewSqlQuery + " with email = " + email);
		// Try-with-resources closes the statement and then the connection, even when the update
		// throws.
		try (Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();
				PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery)) {
			NewStmt.setString(1, email);
			NewStmt.executeUpdate();
		}
	}

	/**
	 * Same update as the publisher reset, applied to the advertiser table.
	 */
	public static void ResetPasswdOfAdvertiser(String email)
			throws ClassNotFoundException, SQLException {

		String NewSqlQuery = "update advertiser set passwd = '<PASSWORD_HASH>' where email = ?";

		System.out.println("Running Query in DB : " + NewSqlQuery + " with email = " + email);
		try (Connection NewCon = MobileTestClass_Methods.CreateSQLConnection();
				PreparedStatement NewStmt = NewCon.prepareStatement(NewSqlQuery)) {
			NewStmt.setString(1, email);
			NewStmt.executeUpdate();
		}
	}

	/**
	 * TestNG passes the browser and smokeTest suite parameters. Any exception here, including a
	 * failed database reset, aborts setup, and the tests that depend on it do not run.
	 */
	@Parameters({ "browser", "smokeTest" })
	@BeforeClass
	public void BeforeTestSetup(String browser, String smokeTest)
			throws InterruptedException, BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, AWTException, WriteException,
			SQLException {
		// Initialize all configuration Test property Files
		MobileTestClass_Methods.InitializeConfiguration();
		// The shared static flag tells a first pass from a rerun, and the two branches read
		// different data files and write different result files.
		if (TestSuiteClass.isFresh) {
			System.out
					.println("#############################################################################");
			System.out
					.println("\t\tSTARTING PASSWORD CHANGE PORTAL CHECK EXECUTION");
			System.out
					.println("#############################################################################");
			// Choose the test data file
			if (smokeTest.equalsIgnoreCase("No")) {
				// Only the exact value "No", in any letter case, selects the full data file; any
				// other smokeTest value selects the smoke-test file.
				testDataFileLocation = System.getenv("AUTOMATION_HOME").concat(
						"/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_PasswordChange.xls");
			} else {
				testDataFileLocation = System
						.getenv("AUTOMATION_HOME")
						.concat("/tc_data/smoke_test/SmokeTest_Mobile_PortalChecks_PasswordChange.xls");

				System.out.println("Smoke Test is being executed...");
			}
			String destinationFileLocationWithOutExtension = System.getenv(
					"AUTOMATION_HOME").concat(
					"/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTestData_PortalChecks_PasswordChange_TestResults");
			System.out
					.println("Result location for execution : "
							+ destinationFileLocationWithOutExtension + ".xls");
			// The later result steps write into the returned file, and AfterClass reads back from
			// it.
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		} else {
			System.out.println();

			System.out
					.println("************** Starting ReRun Test:  Sanity Test Suite - Password Change "
							+ " at Time: "
							+ MobileTestClass_Methods.DateTimeStamp()
							+ " *************");
			System.out.println();

			// A rerun always reads the _ReRun data file, which AfterClass creates on a failing
			// first pass.
			testDataFileLocation = System
					.getenv("AUTOMATION_HOME")
					.concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_PasswordChange_ReRun.xls");
			String destinationFileLocationWithOutExtension = System.getenv(
					"AUTOMATION_HOME").concat(
					"/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTestData_PortalChecks_PasswordChange_TestResults_ReRun");
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}

		// Set Object Repository Location
		objectRepositoryLocation = System
				.getenv("AUTOMATION_HOME")
				.concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");

		System.out.println("Object Repository is located at: "
				+ objectRepositoryLocation);

		// Assign all Property variables
		portalURL = MobileTestClass_Methods.propertyConfigFile.getProperty(
				"mobilePortalNonAdminURL").toString();
		System.out.println("Portal Non Admin URL: " + portalURL
				+ " will be used.");

		// Credentials used for both publisher and advertiser
		userName = "qa.tester@company.example";
		// Both tests enter password as the current password on the profile form and then change it
		// to new_password.
		password = "<PASSWORD>";
		new_password = "<NEW_PASSWORD>";
		// Runs before any login because each test changes the account's password, and both tests
		// use the same account as publisher and as advertiser.
		ResetPasswdOfPublisher(userName);
		ResetPasswdOfAdvertiser(userName);
		publisherEmail = MobileTestClass_Methods.propertyConfigFile.getProperty(
				"publisherEmailForSanitySuite").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile
				.getProperty("advertiserEmailForSanitySuite").toString();
		// Platform line separator used between the parts of each result string.
		enter = System.getProperty("line.separator");

		currentTestEnvironment = MobileTestClass_Methods.propertyConfigFile
				.getProperty("currentTestEnvironment").toString();
		driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);
		// Both objects are built only for their side effects, since the references are not kept;
		// after this the tests call WebElementsLib's static finder.
		new WebElementsLib(driver, objectRepositoryLocation,
				"Portal Checks Publisher");
		new ChannelCreationModule_MobileLib(driver);
	}

	@Test(priority = 1)
	public void EditPublisherProfile() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		// If login fails, Assert.fail throws an AssertionError, which ends the test before the
		// password change is tried.
		try {
			driver.get(portalURL);

			// Login First As Publisher Role
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"RadioButton_LoginScreen_Publisher").click();
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"TextBox_LoginScreen_Email").sendKeys(userName);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"TextBox_LoginScreen_Password").sendKeys(password);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"Button_LoginScreen_Login").click();
			System.out.println(userName + " is able to login " + portalURL
					+ " successfully.");

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println(userName + " wasn't able to login " + portalURL);
			resultsList.add("FAIL:" + enter + userName
					+ " wasn't able to login " + portalURL + enter
					+ "Exception : " + e.getMessage());
			Assert.fail("FAIL:" + enter + userName + " wasn't able to login "
					+ portalURL + enter + "Exception : " + e.getMessage());

		}

		// Now Its time for Reset Password

		try {

			// The second block assumes the publisher session from the first block is still active.
			WebElementsLib.FindWebElementByFieldName(
					"Publisher Profile Link", "Link_Profile_Publisher").click();
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Home",
					"Link_Login_Info_Edit").click();

			WebElement OldPassword = WebElementsLib.FindWebElementByFieldName(
					"Publisher Profile Login Information Edit",
					"TextBox_Profile_OldPassword");
			OldPassword.clear();
			OldPassword.sendKeys(password);
			WebElement NewPassword = WebElementsLib.FindWebElementByFieldName(
					"Publisher Profile Login Information Edit",
					"TextBox_Profile_Password");
			NewPassword.clear();
			NewPassword.sendKeys(new_password);
			WebElement ConfirmPassword = WebElementsLib
					.FindWebElementByFieldName(
							"Publisher Profile Login Information Edit",
							"TextBox_Profile_ConfirmPassword");
			ConfirmPassword.clear();
			ConfirmPassword.sendKeys(new_password);
			WebElementsLib
					.FindWebElementByFieldName(
							"Publisher Profile Login Information Edit",
							"Button_Login_Info_Submit").click();
			// Logging out here lets the following login prove that the new password works.
			WebElementsLib.FindWebElementByFieldName("Publisher Home Page",
					"Link_Logout").click();

			// Try to login With New Password

			try {
				driver.get(portalURL);

				// Login First As Non-Vadmin Role
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin",
						"RadioButton_LoginScreen_Publisher").click();
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "TextBox_LoginScreen_Email")
						.sendKeys(userName);
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "TextBox_LoginScreen_Password")
						.sendKeys(new_password);
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "Button_LoginScreen_Login")
						.click();
				// The logout link is shown only once the new password is accepted
				WebElementsLib.FindWebElementByFieldName("Publisher Home Page",
						"Link_Logout");
				System.out.println(userName + " is able to login " + portalURL
						+ " successfully.");

				resultsList.add("PASS:" + enter + userName
						+ " is able to login " + portalURL + " successfully."
						+ enter + userName
						+ " is able to reset password successfully");

			} catch (Exception e) {
				System.out.println(e.getMessage());
				System.out.println(userName + " wasn't able to login "
						+ portalURL);
				resultsList.add("FAIL:" + enter + userName
						+ " wasn't able to login " + portalURL + enter
						+ "Exception : " + e.getMessage());
				// Assert.fail throws an Error, not an Exception, so the outer catch does not catch
				// it, and only one FAIL entry is recorded.
				Assert.fail("FAIL:" + enter + userName
						+ " wasn't able to login " + portalURL + enter
						+ "Exception : " + e.getMessage());

			} finally {
				// Runs whether verification passes or fails, so the session is closed before the
				// advertiser test logs in again.
				LoginLib.PortalLogout(driver);
			}

		} catch (Exception e) {
			// Reached when a profile or form element can't be found, or a click fails, before or
			// during submission. The finally logout above does not run for failures in this part.
			System.out.println(e.getMessage());
			System.out
					.println("Publisher is not able to edit his profile :"
							+ userName);
			resultsList.add("FAIL:" + enter + "Publisher " + userName
					+ "is not able to reset password of his profile" + enter
					+ "Exception : " + e.getMessage());
			Assert.fail("FAIL:" + enter + "Publisher " + userName
					+ "is not able to reset password of his profile" + enter
					+ "Exception : " + e.getMessage());
		}
	}

	/**
	 * Runs after the publisher test because of its priority, and uses the same userName, password
	 * and new_password.
	 */
	@Test(priority = 2)
	public void EditAdvertiserProfile() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		try {
			driver.get(portalURL);

			// Login First As Advertiser Role
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"RadioButton_LoginScreen_Advertiser").click();
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"TextBox_LoginScreen_Email").sendKeys(userName);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"TextBox_LoginScreen_Password").sendKeys(password);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin",
					"Button_LoginScreen_Login").click();
			System.out.println(userName + " is able to login " + portalURL
					+ " successfully.");

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println(userName + " wasn't able to login " + portalURL);
			resultsList.add("FAIL:" + enter + userName
					+ " wasn't able to login " + portalURL + enter
					+ "Exception : " + e.getMessage());
			Assert.fail("FAIL:" + enter + userName + " wasn't able to login "
					+ portalURL + enter + "Exception : " + e.getMessage());

		}

		// Now Its time for Reset Password

		try {

			WebElementsLib.FindWebElementByFieldName("Advertiser Profile Link",
					"Link_Profile_Advertiser").click();
			// Finds the edit form through the same publisher-named repository sections used in the
			// publisher test.
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Home",
					"Link_Login_Info_Edit").click();

			WebElement OldPassword = WebElementsLib.FindWebElementByFieldName(
					"Publisher Profile Login Information Edit",
					"TextBox_Profile_OldPassword");
			OldPassword.clear();
			OldPassword.sendKeys(password);
			WebElement NewPassword = WebElementsLib.FindWebElementByFieldName(
					"Publisher Profile Login Information Edit",
					"TextBox_Profile_Password");
			NewPassword.clear();
			NewPassword.sendKeys(new_password);
			WebElement ConfirmPassword = WebElementsLib
					.FindWebElementByFieldName(
							"Publisher Profile Login Information Edit",
							"TextBox_Profile_ConfirmPassword");
			ConfirmPassword.clear();
			ConfirmPassword.sendKeys(new_password);
			WebElementsLib
					.FindWebElementByFieldName(
							"Publisher Profile Login Information Edit",
							"Button_Login_Info_Submit").click();
			WebElementsLib.FindWebElementByFieldName("Advertiser Home Page",
					"Link_Logout").click();

			// Try to login With New Password

			try {
				driver.get(portalURL);

				// Login First As Non-Vadmin Role
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin",
						"RadioButton_LoginScreen_Advertiser").click();
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "TextBox_LoginScreen_Email")
						.sendKeys(userName);
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "TextBox_LoginScreen_Password")
						.sendKeys(new_password);
				WebElementsLib.FindWebElementByFieldName(
						"Login Without Vadmin", "Button_LoginScreen_Login")
						.click();
				// The logout link is shown only once the new password is accepted
				WebElementsLib.FindWebElementByFieldName("Advertiser Home Page",
						"Link_Logout");
				System.out.println(userName + " is able to login " + portalURL
						+ " successfully.");

				resultsList.add("PASS:" + enter + userName
						+ " is able to login " + portalURL + " successfully."
						+ enter + userName
						+ " is able to reset password successfully");

			} catch (Exception e) {
				System.out.println(e.getMessage());
				System.out.println(userName + " wasn't able to login "
						+ portalURL);
				resultsList.add("FAIL:" + enter + userName
						+ " wasn't able to login " + portalURL + enter
						+ "Exception : " + e.getMessage());
				Assert.fail("FAIL:" + enter + userName
						+ " wasn't able to login " + portalURL + enter
						+ "Exception : " + e.getMessage());

			} finally {
				// Logs out whatever the outcome, so the shared driver ends without an open session
				// before teardown.
				LoginLib.PortalLogout(driver);
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println("Publisher is not able to edit his profile :"
					+ userName);
			resultsList.add("FAIL:" + enter + "Advertiser " + userName
					+ "is not able to reset password of his profile" + enter
					+ "Exception : " + e.getMessage());
			Assert.fail("FAIL:" + enter + "Advertiser " + userName
					+ "is not able to reset password of his profile" + enter
					+ "Exception : " + e.getMessage());
		}
	}

	/**
	 * Runs once after both tests. The whole body sits inside a catch-all, so a reporting failure
	 * is printed and never fails the class.
	 */
	@AfterClass
	public void AfterClass() throws RowsExceededException, WriteException,
			BiffException, IOException, InterruptedException,
			SecurityException, IllegalArgumentException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		try {
			// This Sheet name is used for consolidated result
			String resultSheetName;
			// The sheet name matches the first-pass or rerun branch chosen in setup, so results
			// from the two passes go to separate sheets.
			if (TestSuiteClass.isFresh) {
				resultSheetName = "SS_PortalChecks_PasswordChange";
			} else {
				resultSheetName = "SS_PortalChecks_PasswordChange_ReRun";
			}

			File f = new File(testDataFileLocation);
			// Counts one row fewer than the data workbook holds; for example, a file with 3 rows
			// records 2 test cases under this sheet name.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);

			// The null check covers the case where setup failed before the driver was created.
			if (driver != null) {
				driver.quit();
			}
			System.out.println();
			System.out
					.println("******** Sanity Test Suite - Portal Checks Password change is over at time: "
							+ MobileTestClass_Methods.DateTimeStamp()
							+ " Results are being written in an excel sheet: **************");
			System.out.println();
			// Writes the collected PASS and FAIL strings into the copied result workbook, and the
			// next line reads that workbook back as a 2D array.
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(
					testResultFile, resultsList);
			XlsLib result = new XlsLib();
			String[][] Data = result.dataFromExcel(testResultFile.toString());
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult,
					resultSheetName, Data);
			// Re run Test case in case of fail
			if (TestSuiteClass.isFresh) {
				// A rerun is planned only on a first pass, so a failing rerun does not create
				// another rerun file.
				if (result.GetFailStatusForTestCase(Data)) {
					String testDataFile_ReRun = System
							.getenv("AUTOMATION_HOME")
							.concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_PasswordChange_ReRun.xls")
							.toString();
					result.CreateReRunTestCase(testDataFile_ReRun,
							resultSheetName, Data);
					String className = this.getClass().getName();
					// Registers this class by name with a null value, which marks it to run again
					// on the rerun pass.
					TestSuiteClass.rerunClassNames.put(className, null);
				}
			}

		}

		catch (Exception e) {
			// Only the message is printed, so a failure while writing results leaves the
			// consolidated sheet or rerun setup incomplete without stopping the suite.
			System.out
					.println("Exception at the end of Password Change Test: "
							+ e.getMessage());
		}
	}
}
