/*
 * TestNG sanity check that logs into the mobile portal admin site and opens the logged-in user's
 * own advertiser account. It then adds 100 through the Credit, Cheque or Cash payment type and
 * checks two things: a success popup, and that the shown balance rose by exactly 100. beforeClass
 * reads the config and copies the test-data workbook to a result file, and beforeTest gives each
 * test a fresh browser and rebinds the locator libraries to it. Each test appends lines to the
 * shared static resultString, then logs out in its finally block and files a PASS or FAIL entry in
 * resultsList. afterClass writes that list into the result workbook and into a summary sheet.
 */
package projects.sanityTestSuite.mobile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.sanityTestSuite.mobile.lib.ChannelCreationModule_MobileLib;

import vlib.FileLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.StringLib;
import vlib.WebElementsLib;
import vlib.XlsLib;

/**********************************************************************************************/
/*********************SanityTestSuite_PortalChecks_AdvertiserCredit.java*********************/



/**
 * The class <code>SanityTestSuite_PortalChecks_AdvertiserCredit</code> check the Add Advertiser Credit
 * 
 *
 */


public class SanityTestSuite_PortalChecks_AdvertiserCredit {

	/********************************** Variable Declaration *************************************/

	static StringBuilder resultString;
	/**
	 * Platform line separator, set in beforeClass and used to end the lines appended to
	 * resultString, so beforeClass must run before any test.
	 */
	static String enter; 
	/**
	 * Replaced by a new browser session before each test and quit after it; it is static so the
	 * static test and helper methods can reach it.
	 */
	static WebDriver driver;
	static String locationToSaveSceenShot;
	/**
	 * Path of the workbook of element locators that WebElementsLib reads, built anew in
	 * beforeTest.
	 */
	static String objectRepository;
	/**
	 * One entry per finished test, starting with "PASS : " or "FAIL : " and followed by that
	 * test's result text; afterClass writes it out and clears it.
	 */
	static List<String> resultsList=new ArrayList<String>();
	/**
	 * Set in beforeClass; afterClass counts its rows to get the number of test cases.
	 */
	String testDataFileLocation;
	/**
	 * Copy of the test-data workbook returned by FileLib.CopyExcelFile; afterClass writes the
	 * results into this copy.
	 */
	File testResultFile;

	/**
	 * Admin URL and credentials, read from the property config in beforeClass; the login name also
	 * serves as the advertiser search term.
	 */
	static String portalAdminURL;
	static String loginNameForPortal;
	static String passwordForPortal;
	
	/******************************Add Credit Amount Login / Logout Method Declaration*****************************/

	/**
	 * Name: loginSetup()
	 * Method for portal login and advertiser search setup 
	 */

	private static void loginSetup() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException{

		//Login to network portal
		driver.get(portalAdminURL); 
		// Opens the admin URL in the driver made by beforeTest, so this must not be called before
		// beforeTest has run.
		System.out.println("Browsing Admin URL: "+ portalAdminURL);
		// LogIn runs before SignIn, which then submits the configured name and password.
		LoginLib.LogIn();
		LoginLib.SignIn(loginNameForPortal, passwordForPortal);

		// Progress lines carry no FAIL text, so they never mark the test failed on their own.
		resultString.append("User: " +loginNameForPortal+" logged in successfully for Adding Advertiser Credit.").append(enter);

		// The locator is looked up under the "Home" page in the object repository; clicking it
		// opens the advertiser list that the search below needs.
		WebElement advertiserLink= WebElementsLib.FindWebElementByFieldName("Home", "Link_PreScreen_Advertisers");
		advertiserLink.click();

		//User search in portal
		ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal, "Advertiser Search");
		// The search uses the login name, so the account page that opens, with its balance field,
		// is the logged-in user's own account.
		resultString.append("User: " + loginNameForPortal +" searched successfully for Adding Advertiser Credit.").append(enter);
	}

	/**
	 * Name: logOutSetup()
	 * Method for portal logout Setup 
	 */
	private static void logOutSetup() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException{
		// Called from each test's finally block so the session is ended after both passing and
		// failing runs.
		LoginLib.PortalLogout(driver);
	}

	/************************************************* TestNG Standard Method ***********************************/

	/**
	 * Name: beforeTest()
	 * Invoke the Web connection based on browser. It Initializes all config file and creates objects for 
	 * each library. It takes browser as a parameter.
	 * Using TestNG annotation it is invoked before each test method i.e. @Test invoked.
	 *  
	 */
	@SuppressWarnings("deprecation")
	@Parameters(value={"browser"})
	@BeforeMethod
	public void beforeTest(String browser) throws MalformedURLException, InterruptedException{
		// Configuration is loaded again for each test method, in addition to the load done in
		// beforeClass.
		MobileTestClass_Methods.InitializeConfiguration();
		driver=MobileTestClass_Methods.WebDriverSetUp(browser, null);
		// System.getenv returns null when AUTOMATION_HOME is unset, and calling concat on null
		// then throws a NullPointerException, so that variable must be defined.
		objectRepository = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/").concat("mobile_ObjectRepository.xls");
		System.out.println("Object Repository Path: "+objectRepository);
		// The new objects are not kept; the static lookups the tests make later rely on this
		// setup, so it must follow WebDriverSetUp for every new driver.
		new WebElementsLib(driver,objectRepository,"Campaign");
		new ChannelCreationModule_MobileLib(driver); 		
	}
	/**
	 * Name: AfterTest()
	 * This method is used to close connection of current test and runs
	 * immediately after it. It close the current web connection.
	 * Using TestNG annotation it is invoked after each test method i.e. @Test invoked.  
	 */
	@AfterMethod
	public void AfterTest() throws MalformedURLException, InterruptedException
	{
		// Quitting after each method is why every test calls loginSetup itself: no browser session
		// or login carries over between tests.
		driver.quit();
	}
	/**
	 * Name: beforeClass()
	 * It Initializes the configuration, the test data / result xls files and the portal login details.
	 * Using TestNG annotation it is invoked before any of the test class i.e. @Test invoked.  
	 */
	@BeforeClass
	public void beforeClass() throws InterruptedException, IOException {


		System.out.println();
		System.out.println("************** Starting Test:  Sanity Test Suite - Add Advertiser Credit  at Time: "+ MobileTestClass_Methods.DateTimeStamp() +" *************");
		System.out.println();

		// Must come before the getProperty calls below, which read from the configuration loaded
		// here.
		MobileTestClass_Methods.InitializeConfiguration();
		// The file name carries a timestamp, so each class run gets its own screenshot path.
		locationToSaveSceenShot=System.getenv("AUTOMATION_HOME").concat("/screenshots/PortalChecks_advertiser/").concat(MobileTestClass_Methods.DateTimeStamp()+".png");
		resultString = new StringBuilder();
		enter=System.getProperty("line.separator");
		testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_AddAdvertiserCredit.xls");
		String destinationFileLocationWithOutExtension = System.getenv("AUTOMATION_HOME").concat("/results/sanityTestSuite/mobile/Test_Results/Mobile_SanityTestData_AddAdvertiserCredit_TestResults");
		// The result file is a copy of the test-data workbook, saved under the results folder with
		// the name given here.
		testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);

		// getProperty returns null for a missing key and toString on null throws, so each of these
		// three keys must be present or beforeClass fails.
		portalAdminURL= MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		loginNameForPortal=MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		passwordForPortal=MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		 
	}  
	

	/*************************************************************************************************/
	/********************************Test Cases for Add Credit Amount*********************************/
	/* Function Name:    	AddAdvertiserAmoount_Credit()
	 * Function Description: Check Advertiser Credit Added Sucessfully or not.
	 */

	@Test
	public  static void AddAdvertiserAmoount_Credit() throws  BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
	{

		// Every step sits in this try, so any exception becomes FAIL text rather than escaping,
		// and the finally block still logs out and records a result.
		try{
			//Login Test 
			loginSetup();

			//Advertiser Initial Credit Amount
			WebElement objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			// The balance must be plain numeric text; a currency sign or thousands separator makes
			// parseDouble throw NumberFormatException, which the catch below records as FAIL.
			String initialCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Initial Advertiser Credit Amount is:"+initialCreditAmount);

			Double beforCreditAmount=Double.parseDouble(initialCreditAmount);
			// The added 100.0 has to match the "100" typed into the amount box below, or a correct
			// credit would still fail the comparison.
			Double afterCreditAmount =beforCreditAmount+100.0;  //i.e 1001.0+100.0=1101.0

			//Select Credit from "Payment Type" drop down list
			WebElement dropdown_PaymentType=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "DropDown_PaymentType");
			Select select =new Select(dropdown_PaymentType);
			// selectByVisibleText throws NoSuchElementException if no option reads exactly
			// "Credit".
			select.selectByVisibleText("Credit");   

			WebElement textBox_EnterCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditAmount");
			textBox_EnterCreditAmount.sendKeys("100");

			WebElement textBox_EnterCreditDetails=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditDetails");
			textBox_EnterCreditDetails.sendKeys("amount 100 is credited");

			WebElement btn_AddCredit=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Button_AddCredit");
			btn_AddCredit.click();

			//      		Pop up message immediately after adding credit message
			WebElement obj_textCreditSuccess=WebElementsLib.FindWebElementByFieldName("AdvertiserCreditSucess", "Text_CreditSuccess");
			// The popup text is trimmed and lowercased before the match, so any casing of "awarded
			// credit" counts as success.
			String text_CreditSuccess=obj_textCreditSuccess.getText().trim();

			if (text_CreditSuccess.toLowerCase().contains("awarded credit"))
			{
				System.out.println("Success message appeared after adding amount through Credit Method");
				resultString.append("Success message appeared after adding amount through Credit Method").append(enter);
			}
			else
			{
				System.out.println("Success message not appeared after adding amount through Credit Method");
				// FAIL goes on its own line here, but it still appears in resultString, which is
				// what the finally block searches.
				resultString.append("FAIL:").append(enter);
				resultString.append("Success message not appeared after adding amount through Credit Method").append(enter);
			}

			//Final Credit Amount after adding  Credit
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal, "Advertiser Search");
			// The account is searched again to reload the page, and the element is looked up again
			// because the one found before the navigation belongs to the old page.
			objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			String finalCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Final Advertiser Credit Amount after adding is:"+finalCreditAmount);

			Double creditAmountAfter=Double.parseDouble(finalCreditAmount);

			// Double.compare gives 0 only on an exact match, with no tolerance: 1001.0 + 100.0 =
			// 1101.0 matches a shown "1101" or "1101.0", but any other balance gives a nonzero
			// result.
			int retval = Double.compare(afterCreditAmount,creditAmountAfter);

			if(retval==0)
			{
				// This line gets no trailing separator; it is the last one appended before the
				// finally block.
				resultString.append("PASS: Amount is successfully Credited to publisher account through Credit Method");
				System.out.println(resultString.toString());
			}
			else
			{
				resultString.append("FAIL: Amount is not successfully Credited to publisher account through Credit Method");
				System.out.println(resultString.toString());
			}
		}

		catch(Exception e)
		{													
			// If the exception has no message, getMessage returns null and the text reads
			// "Exception Message: null".
			System.out.println("FAIL: "+ enter+"Exception Message: "+e.getMessage());
			resultString.append("FAIL: "+ enter+"Exception Message: "+e.getMessage());
		}
		finally
		{
			logOutSetup();

			// Checks all of this test's accumulated text, so a FAIL from the popup check, the
			// balance check or the catch block marks the test failed.
			if(StringLib.Strexist(resultString.toString(), "FAIL"))
			{
				resultsList.add("FAIL : " +"\n"+resultString.toString());
				// The text contains FAIL on this branch, so assertFalse throws AssertionError and
				// TestNG reports a failure; the entry is added to resultsList first so afterClass
				// still writes it.
				Assert.assertFalse(resultString.toString().contains("FAIL"));
			}
			else
			{
				resultsList.add("PASS : " +"\n"+resultString.toString());
			}
			resultString.delete(0, resultString.length());
		}
	}

	/***************************************************************************************************/

	/* Function Name:    	AddAdvertiserAmount_Cheque()
	 * Function Description: Check Advertiser Cheque Added Sucessfully or not.
	 */

	@Test
	public  static void AddAdvertiserAmount_Cheque() throws  BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
	{

		// Same flow as the Credit test, differing only in the payment type selected and the
		// wording of the result lines.
		try{
			//Login Test 
			loginSetup();

			//Advertiser Initial Credit Amount
			WebElement objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			String initialCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Initial Advertiser Credit Amount is:"+initialCreditAmount);

			Double beforCreditAmount=Double.parseDouble(initialCreditAmount);
			// With a balance of 250.5, the expected final balance is 350.5.
			Double afterCreditAmount =beforCreditAmount+100.0;  //i.e 1001.0+100.0=1101.0

			//Select cheque from "Payment Type" drop down list
			WebElement dropdown_PaymentType=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "DropDown_PaymentType");
			Select select =new Select(dropdown_PaymentType);
			// The option text must be exactly "Cheque" for the select to work.
			select.selectByVisibleText("Cheque");   

			WebElement textBox_EnterCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditAmount");
			textBox_EnterCreditAmount.sendKeys("100");

			WebElement textBox_EnterCreditDetails=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditDetails");
			textBox_EnterCreditDetails.sendKeys("amount 100 is credited");

			WebElement btn_AddCredit=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Button_AddCredit");
			btn_AddCredit.click();

			//      		Pop up message immediately after adding credit message
			WebElement obj_textCreditSuccess=WebElementsLib.FindWebElementByFieldName("AdvertiserCreditSucess", "Text_CreditSuccess");
			String text_CreditSuccess=obj_textCreditSuccess.getText().trim();

			if (text_CreditSuccess.toLowerCase().contains("awarded credit"))
			{
				System.out.println("Success message appeared after adding amount through  Cheque Method");
				resultString.append("Success message appeared after adding amount through Cheque Method").append(enter);
			}
			else
			{
				System.out.println("FAIL: Success message not appeared after adding amount through Cheque Method");
				// Unlike the Credit test, FAIL and the reason share one line here.
				resultString.append("FAIL: Success message not appeared after adding amount through Cheque Method").append(enter);
			}

			//Final Credit Amount after adding  Credit
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal, "Advertiser Search");
			// The balance is read from the reloaded page, not reused from before the submit.
			objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			String finalCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Final Advertiser Credit Amount after adding is:"+finalCreditAmount);

			Double creditAmountAfter=Double.parseDouble(finalCreditAmount);

			// A nonzero result means the balance moved by something other than exactly 100, or did
			// not move.
			int retval = Double.compare(afterCreditAmount,creditAmountAfter);

			if(retval==0)
			{
				resultString.append("PASS: Amount is successfully Credited to publisher account through Cheque Method");
				System.out.println(resultString.toString());
			}
			else
			{
				resultString.append("FAIL: Amount is not successfully Credited to publisher account through Cheque Method");
				System.out.println(resultString.toString());
			}
		}

		catch(Exception e)
		{													
			System.out.println("FAIL: "+ enter+"Exception Message: "+e.getMessage());
			resultString.append("FAIL: "+ enter+"Exception Message: "+e.getMessage());
		}
		finally
		{
			// Logout comes before the result is recorded, so a failing test still ends its portal
			// session first.
			logOutSetup();

			if(StringLib.Strexist(resultString.toString(), "FAIL"))
			{
				resultsList.add("FAIL : " +"\n"+resultString.toString());
				// The thrown AssertionError is what makes this Cheque run show as failed in
				// TestNG.
				Assert.assertFalse(resultString.toString().contains("FAIL"));
			}
			else
			{
				resultsList.add("PASS : " +"\n"+resultString.toString());
			}
			resultString.delete(0, resultString.length());
		}
	}

	/***************************************************************************************************/
	
	/*  Function Name:      AddAdvertiserAmount_Cash() 
	 *  Function Description: Check Advertiser Cash Added Sucessfully or not.
	 */

	@Test
	public  static void AddAdvertiserAmount_Cash() throws  BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
	{

		// Same flow again, with Cash as the payment type.
		try{
			//Login Test 
			loginSetup();

			//Advertiser Initial Credit Amount
			WebElement objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			String initialCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Initial Advertiser Credit Amount is:"+initialCreditAmount);

			Double beforCreditAmount=Double.parseDouble(initialCreditAmount);
			Double afterCreditAmount =beforCreditAmount+100.0;  //i.e 1001.0+100.0=1101.0

			//Select cash from "Payment Type" drop down list
			WebElement dropdown_PaymentType=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "DropDown_PaymentType");
			Select select =new Select(dropdown_PaymentType);
			// The option text must be exactly "Cash"; any other label throws and is recorded as
			// FAIL.
			select.selectByVisibleText("Cash");   

			WebElement textBox_EnterCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditAmount");
			textBox_EnterCreditAmount.sendKeys("100");

			WebElement textBox_EnterCreditDetails=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "TextBox_EnterCreditDetails");
			textBox_EnterCreditDetails.sendKeys("amount 100 is credited");

			WebElement btn_AddCredit=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Button_AddCredit");
			btn_AddCredit.click();

			//      		Pop up message immediately after adding credit message
			WebElement obj_textCreditSuccess=WebElementsLib.FindWebElementByFieldName("AdvertiserCreditSucess", "Text_CreditSuccess");
			String text_CreditSuccess=obj_textCreditSuccess.getText().trim();

			// The Cash popup is matched on the same "awarded credit" text as the Credit and Cheque
			// popups.
			if (text_CreditSuccess.toLowerCase().contains("awarded credit"))
			{
				System.out.println("Success message appeared after adding amount through Cash Method");
				resultString.append("Success message appeared after adding amount through Cah Method").append(enter);
			}
			else
			{
				System.out.println("FAIL: Success message not appeared after adding amount through Cash Method");
				resultString.append("FAIL: Success message not appeared after adding amount through Cash Method").append(enter);
			}

			//Final Credit Amount after adding  Credit
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(loginNameForPortal, "Advertiser Search");
			objCreditAmount=WebElementsLib.FindWebElementByFieldName("Advertiser Email Account", "Text_CreditAmount");
			String finalCreditAmount=objCreditAmount.getText().trim();
			System.out.println("Final Advertiser Credit Amount after adding is:"+finalCreditAmount);

			Double creditAmountAfter=Double.parseDouble(finalCreditAmount);

			// As in the other tests, the amount must match exactly, so a balance of 0 must become
			// exactly 100.0.
			int retval = Double.compare(afterCreditAmount,creditAmountAfter);

			if(retval==0)
			{
				resultString.append("PASS: Amount is successfully Credited to publisher account through Cash Method");
				System.out.println(resultString.toString());
			}
			else
			{
				resultString.append("FAIL: Amount is not successfully Credited to publisher account through Cash Method");
				System.out.println(resultString.toString());
			}
		}

		catch(Exception e)
		{													
			System.out.println("FAIL: "+ enter+"Exception Message: "+e.getMessage());
			// The exception text joins the lines already appended before the failure, so the
			// recorded result shows how far the test got.
			resultString.append("FAIL: "+ enter+"Exception Message: "+e.getMessage());
		}
		finally
		{
			logOutSetup();

			// PASS is filed only when no FAIL appears anywhere in the accumulated text.
			if(StringLib.Strexist(resultString.toString(), "FAIL"))
			{
				resultsList.add("FAIL : " +"\n"+resultString.toString());
				Assert.assertFalse(resultString.toString().contains("FAIL"));
			}
			else
			{
				resultsList.add("PASS : " +"\n"+resultString.toString());
			}
			resultString.delete(0, resultString.length());
		}
	}

	/**
	 * Name: afterClass
	 * This method is invoked after all test cases of the class have run (pass/fail/skip);
	 * the Test case Results are written in Excel.
	 */

	@AfterClass
	public void afterClass() throws RowsExceededException, WriteException,  BiffException, IOException, InterruptedException {

		// The same name keys the test-case count in TestSuiteClass.totalTC and names the sheet
		// that receives the results.
		String resultSheetName="SS_Add_Adv_Credit";

		File f = new File(testDataFileLocation);
		// One less than the test-data workbook's row count: a workbook with 4 rows gives 3 test
		// cases.
		int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
		TestSuiteClass.totalTC.put(resultSheetName,  totalTestCase);

		System.out.println("******** Sanity Test Suite - Add Advertiser Credit is over at time: "+ MobileTestClass_Methods.DateTimeStamp() +" Results are being written in an excel sheet: **************");
		System.out.println();

		// Every collected result is written into the copied result workbook, and the static list
		// is then cleared so entries from this run are not written again.
		MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile,resultsList);
		resultsList.clear();

		XlsLib result= new XlsLib();
		// The result workbook is read back as a two-dimensional array of cells, and its contents
		// are copied into the shared execution-result sheet under resultSheetName.
		String[][] Data = result.dataFromExcel(testResultFile.toString());

		result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);

		System.out.println("******** Results have been written: *************");
	}

}
