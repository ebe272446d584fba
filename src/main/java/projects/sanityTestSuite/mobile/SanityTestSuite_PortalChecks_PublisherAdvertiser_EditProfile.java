/*
 * Runs a TestNG sanity check against the mobile portal. The tests log in as a publisher, confirm
 * the publisher's API key in MySQL, edit and re-verify the publisher profile, then log in as an
 * advertiser and do the same edit and check. Every test appends a PASS or FAIL text to resultsList
 * instead of failing through assertions. The test methods rely on the fields filled by
 * BeforeTestSetup and on the shared driver, and they run in priority order because
 * EditPublisherProfile uses the session opened by PublisherLoginWithOutVadmin. After all tests,
 * AfterClass writes the collected texts into a copy of the data workbook and registers the class
 * for a rerun when a fresh run had failures. The isFresh flag chooses between the fresh files and
 * the _ReRun files throughout.
 */
package projects.sanityTestSuite.mobile;

import com.mysql.jdbc.Connection;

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

import org.openqa.selenium.By;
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
import vlib.MobileTestClass_Methods;
import vlib.StringLib;
import vlib.WebElementsLib;
import vlib.XlsLib;

/**
 * TestNG uses one instance of this class for all its annotated methods, so values set in
 * BeforeTestSetup are still present when the prioritized tests and AfterClass read them.
 */
public class SanityTestSuite_PortalChecks_PublisherAdvertiser_EditProfile {

	/**
	 * Connection and identity values are read from the property config in BeforeTestSetup; the
	 * tests log in with userName and password for both the publisher and the advertiser role.
	 */
	String objectRepositoryLocation,portalURL,userName,password,publisherEmail,advertiserEmail,currentTestEnvironment;@SuppressWarnings("unused")
	List<String> resultsList=new ArrayList<String>();
	/**
	 * enter holds the platform line separator, used to put the PASS/FAIL tag on its own line above
	 * the message.
	 */
	String enter,testDataFileLocation;
	/**
	 * Copy of the test data workbook into which AfterClass writes the results;
	 * testDataFileLocation itself is only read for its row count.
	 */
	File testResultFile;
	Workbook testDataWorkbook;
	Sheet testDataSheet;
	/**
	 * Created in BeforeTestSetup and shared by all browser tests; AfterClass quits it only when
	 * setup got far enough to assign it.
	 */
	WebDriver driver;
	
	/**
	 * browser and smokeTest come from the TestNG suite XML; only smokeTest equal to "No", ignoring
	 * case, selects the sanity data file, and any other value runs the smoke data.
	 */
	@Parameters({"browser","smokeTest"})
	@BeforeClass
	public void BeforeTestSetup(String browser,String smokeTest) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, AWTException, WriteException {
		
		// Must run first, because propertyConfigFile and the other MobileTestClass_Methods helpers
		// used below depend on the loaded configuration.
		MobileTestClass_Methods.InitializeConfiguration();
		
		if (TestSuiteClass.isFresh) 
		{
			System.out.println();
			System.out.println("******** Starting Test: Sanity Test Suite - Edit Publisher Advertiser at time: " + MobileTestClass_Methods.DateTimeStamp() + " **************");
			System.out.println();
			
			if(smokeTest.equalsIgnoreCase("No")) {
				// AUTOMATION_HOME must be set: System.getenv returns null for a missing variable,
				// and concat on it throws a NullPointerException that aborts setup.
				testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_Profile.xls");
			}
			else {
				testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/smoke_test/SmokeTest_Mobile_PortalChecks_Profile.xls");
				System.out.println("Smoke Test is being executed...");
			}
			
			String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation.concat("/SanityTestSuite_PortalChecks_PusblisherAdvertiserEditProfile").toString();
			System.out.println("Result location for execution : " + destinationFileLocationWithOutExtension + ".xls");
			// The returned file, not the source data file, becomes testResultFile, so results land
			// in the result folder under TestSuiteClass.resultFileLocation.
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}
		else
		{
			System.out.println();
			System.out.println("************** Starting ReRun Test:  Sanity Test Suite - Edit Publisher Advertiser  at Time: " + MobileTestClass_Methods.DateTimeStamp() + " *************");
			System.out.println();

			// On a rerun the smokeTest flag is ignored; the _ReRun data file is the one AfterClass
			// builds with CreateReRunTestCase after a failing fresh run.
			testDataFileLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_Profile_ReRun.xls");	
			String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation.concat("/SanityTestSuite_PortalChecks_PusblisherAdvertiserEditProfile_ReRun").toString();
			testResultFile = FileLib.CopyExcelFile(testDataFileLocation, destinationFileLocationWithOutExtension);
		}
				
		objectRepositoryLocation = System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");	
		System.out.println("Object Repository is located at: " + objectRepositoryLocation);	
		// Properties.getProperty returns null for an absent key, so each of these keys must exist,
		// or toString throws and setup stops before the driver is created.
		portalURL=MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalNonAdminURL").toString();
		System.out.println("Portal Non Admin URL: " + portalURL + " will be used.");	
		userName=MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminUserNameForPortal").toString();
		password=MobileTestClass_Methods.propertyConfigFile.getProperty("NonAdminPasswordForPortal").toString();
		publisherEmail=MobileTestClass_Methods.propertyConfigFile.getProperty("publisherEmailForSanitySuite").toString();
		advertiserEmail=MobileTestClass_Methods.propertyConfigFile.getProperty("advertiserEmailForSanitySuite").toString();
		enter = System.getProperty("line.separator");	
		currentTestEnvironment = MobileTestClass_Methods.propertyConfigFile.getProperty("currentTestEnvironment").toString();	
   		// The WebDriver is created only after all configuration has been read, so a missing
   		// property leaves driver null, which is why AfterClass tests driver for null.
   		driver=MobileTestClass_Methods.WebDriverSetUp(browser, null);
		//Importing the WebElement object repository
		@SuppressWarnings("unused")
		WebElementsLib objectRepoWebAutomationLib = new WebElementsLib(driver,objectRepositoryLocation,"Portal Checks Publisher");
		// Neither local is read again; they are constructed with the driver only for what their
		// constructors do, and later lookups go through the static
		// WebElementsLib.FindWebElementByFieldName.
		@SuppressWarnings("unused")
		ChannelCreationModule_MobileLib channel_module = new ChannelCreationModule_MobileLib(driver);	
	}
	/**
	 * Counts as PASS once the four elements are found and used without an exception; the page
	 * shown after clicking Login is not inspected, and the session it opens is what
	 * EditPublisherProfile continues with.
	 */
	@SuppressWarnings("static-access")
	@Test(priority = 1)
	public void PublisherLoginWithOutVadmin() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{		
		try 
		{			
			driver.get(portalURL);
			// The first argument is a page name and the second a field name, both looked up in the
			// object repository sheet loaded in setup.
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "RadioButton_LoginScreen_Publisher").click();
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Email").sendKeys(userName);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Password").sendKeys(password);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "Button_LoginScreen_Login").click();
			System.out.println(userName + " is able to login "+ portalURL + " successfully.");
			resultsList.add("PASS:" + enter + userName + " is able to login "+ portalURL + " successfully.");				
		} catch (Exception e) 
		{	
			System.out.println(e.getMessage());			
			System.out.println(userName + " wasn't able to login "+ portalURL);
			// Any lookup or click failure lands here, and the exception text is kept in the result
			// so the Excel sheet shows the cause.
			resultsList.add("FAIL:" + enter + userName + " wasn't able to login "+ portalURL + enter + "Exception : " + e.getMessage());
		}
	}
	/**
	 * Uses only the database, not the browser, so its outcome does not depend on the login test.
	 */
	@SuppressWarnings("static-access")
	@Test(priority = 2)
	public void VerifyPublisher_APIKey() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{		
		try 
		{			
			Connection con = MobileTestClass_Methods.CreateSQLConnection();
			// Single quotes are doubled so the e-mail stays inside the SQL string literal
			String sqlSelectQuery = " SELECT apikey FROM publisher WHERE email = '" + String.valueOf(userName).replace("'", "''") + "' LIMIT 1; ";
			System.out.println("SQL Query To Get API Key: " + sqlSelectQuery);
			// Rows come back as a String array of arrays; with LIMIT 1 there is at most one row,
			// and its column 0 is apikey.
			String[][] publisherData = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(con, sqlSelectQuery);
			// The connection is closed only when the query returns normally; an exception from the
			// query skips this line and goes to the catch.
			con.close();
			// A row counts as PASS whatever the apikey value is; an empty array, meaning no
			// publisher has that email, is recorded as FAIL.
			if(publisherData.length > 0)
			{
				String apiKey = publisherData[0][0];
				System.out.println("API Key: " + apiKey + " is generated for Publisher: " + userName + "  and stored in database.");
				resultsList.add("PASS:" + enter + "API Key: " + apiKey + " is generated for Publisher: " + userName + "  and stored in database.");
			}
			else
			{
				System.out.println("API Key is not generated for Publisher: " + userName);
				resultsList.add("FAIL:" + enter + "API Key is not generated for Publisher: " + userName);		
			}
		} catch (Exception e) 
		{	
			System.out.println(e.getMessage());			
			System.out.println("API Key is not generated for Publisher: " + userName);
			resultsList.add("FAIL:" + enter + "API Key is not generated for Publisher: " + userName + enter + "Exception : " + e.getMessage());
		}
	}	
	/**
	 * Expects the browser to still be logged in as publisher from priority 1; without that session
	 * the profile link lookup fails and the catch records FAIL.
	 */
	@SuppressWarnings("static-access")
	@Test(priority = 3)
	public void EditPublisherProfile() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{	
		// result gathers every check message; the final PASS/FAIL prefix is decided only at the
		// end by searching it for "FAIL".
		String result=" ";
		try 
		{
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Link", "Link_Profile_Publisher").click();
			WebElement Profile_WebElement = driver.findElement(By.xpath("//td[@class='text12']/table"));
			List<WebElement> profile_list = Profile_WebElement.findElements(By.tagName("tr"));
			boolean profile_check_result = false;
			String[] profile_check_strings = {"Account Information", "Login Information", "Email", "Password", "Personal Information", "Name", "Default Currency"};
			// For each expected label the inner loop scans table rows until StringLib.Strexist
			// matches one; because it breaks on a match, the flag left after the loop is true only
			// if some row matched. An empty row list leaves the flag false for the first label, so
			// that case reports "Account Information" missing.
			for(String profile_check_string : profile_check_strings )
			{
				for (int j = 0; j < profile_list.size(); j++) 
				{
					profile_check_result = StringLib.Strexist( profile_list.get(j).getText().toString().trim(), profile_check_string);
					if(profile_check_result)  break;
				}
				if(!profile_check_result)
				{
					System.out.println("FAIL : " + "\nExpected String : " + profile_check_string + " is not present on profile page");
					result += "FAIL : " + "\nExpected String : " + profile_check_string + " is not present on profile page";
					// Stops at the first missing label, so later labels are neither checked nor
					// reported; the edit steps below still run.
					break;
				}
				else
				{
					System.out.println("Verified that publisher profile page contains string : " + profile_check_string);
					result += "\nVerified that publisher profile page contains string : " + profile_check_string;
				}
			}
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Home", "Link_Personal_Info_Edit").click();
			WebElement Name = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Name");
			System.out.println("Name Value is " + Name.getAttribute("value"));
			// Each personal field is filled with placeholder text only when empty, so existing
			// profile data is kept while the form still gets the values it needs for submission.
			if(Name.getAttribute("value").isEmpty())
				Name.sendKeys("DummyName");
			WebElement Email = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Email");
			if(Email.getAttribute("value").isEmpty())
				Email.sendKeys("Dummyemail@company.example");
			WebElement Company_Name = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Company_Name");
			if(Company_Name.getAttribute("value").isEmpty())
				Company_Name.sendKeys("DummyCompany");
			WebElement Address = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Address");
			if(Address.getAttribute("value").isEmpty())
				Address.sendKeys("Dummy_Address");
			WebElement City = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_City");
			if(City.getAttribute("value").isEmpty())
				City.sendKeys("Alian");
			WebElement Zip = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Zip");
			if(Zip.getAttribute("value").isEmpty())
				Zip.sendKeys("122001");
			WebElement Mobile = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Mobile");
			// The mobile field is always overwritten with a new random value from
			// GetRandomNumberByLength(10), which gives the post-save check a value specific to
			// this run.
			Mobile.clear();
			String New_Mobile=IntegerLib.GetRandomNumberByLength(10);
			Mobile.sendKeys(New_Mobile);			
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "Button_Personal_Info_Submit").click();
			// The table is located again after submitting because the page has changed; elements
			// found before would be stale.
			WebElement Validate_Profile_WebElement = driver.findElement(By.xpath("//td[@class='text12']/table"));
			List<WebElement> Validate_profile_list = Validate_Profile_WebElement.findElements(By.tagName("tr"));
			// Adds "Mobile Phone" and the generated number to the original labels, so PASS also
			// needs the new mobile value to appear after saving.
			String[] Validate_profile_strings = {"Account Information", "Login Information", "Email", "Password", "Personal Information", "Name", "Default Currency", "Mobile Phone", New_Mobile};
			boolean Validate_profile_result = false;
			for(String Validate_profile_string : Validate_profile_strings )
			{
				for (int j = 0; j < Validate_profile_list.size(); j++)
				{
					Validate_profile_result = StringLib.Strexist(Validate_profile_list.get(j).getText().toString().trim(),Validate_profile_string);
					if(Validate_profile_result)  break;
				}
				if(!Validate_profile_result)
				{
					System.out.println("FAIL : " + "\nAfter Edit profile, Expected String : " + Validate_profile_string + " is not present on profile page");
					result += "FAIL : " + "\nAfter Edit profile, Expected String : " + Validate_profile_string + " is not present on profile page";
					break;
				}
				else
				{
					System.out.println("After Edit profile, Verified that publisher profile page contains string : " + Validate_profile_string);
					result += "\nAfter Edit profile, Verified that publisher profile page contains string : " + Validate_profile_string;
				}
			}
			// Example: if the before-edit loop appended "FAIL : ...Name is not present", the
			// search finds "FAIL" and the text becomes "FAIL: \n" plus everything gathered, even
			// if every after-edit check passed.
			if(StringLib.Strexist(result, "FAIL"))
				result = "FAIL: \n" + result;
			else
				result = "PASS: \n " + result;
			
			resultsList.add(result);
		} catch (Exception e) 
		{
			System.out.println(e.getMessage());			
			System.out.println("Publisher is not able to edit his profile" + userName);
			resultsList.add("FAIL:" + enter + "Publisher " + userName + "is not able to edit his profile" + enter + "Exception : " + e.getMessage());
		}
		finally
		{
			// Logging out in finally means the advertiser test starts from a logged-out portal
			// even when this test failed; an exception thrown here escapes the method.
			WebElementsLib.FindWebElementByFieldName("Publisher Home Page", "Link_Logout").click();
		}
	}
	/**
	 * Logs in by itself, with the same credentials as the publisher but the Advertiser radio
	 * button, so it does not depend on the earlier tests' browser state beyond the prior logout.
	 */
	@SuppressWarnings("static-access")
	@Test(priority = 4)
	public void EditAdvertiserProfile() throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{	
		String result=" ";
		try 
		{			
			driver.get(portalURL);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "RadioButton_LoginScreen_Advertiser").click();
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Email").sendKeys(userName);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "TextBox_LoginScreen_Password").sendKeys(password);
			WebElementsLib.FindWebElementByFieldName("Login Without Vadmin", "Button_LoginScreen_Login").click();
			System.out.println(userName + " is able to login "+ portalURL + " successfully.");
			result = result + userName + " is able to login "+ portalURL + " successfully.";			
		} catch (Exception e) 
		{	
			System.out.println(e.getMessage());			
			System.out.println(userName + " wasn't able to login "+ portalURL);
			// A login failure does not stop the profile steps; it sets result to start with
			// "FAIL:\n", so the final search still marks the test FAIL.
			result = "FAIL:\n" + result + userName + " wasn't able to login "+ portalURL + "\nException : " + e.getMessage();
		}
		// If this block throws, its catch adds its own message and the login text gathered in
		// result is not recorded.
		try 
		{
			WebElementsLib.FindWebElementByFieldName("Advertiser Profile Link", "Link_Profile_Advertiser").click();
			WebElement Profile_WebElement = driver.findElement(By.xpath("//td[@class='text12']/table"));
			List<WebElement> profile_list = Profile_WebElement.findElements(By.tagName("tr"));
			boolean profile_check_result = false;
			String[] profile_check_strings = {"Account Information", "Login Information", "Email", "Password", "Personal Information", "Name", "Default Currency"};
			for(String profile_check_string : profile_check_strings )
			{
				for (int j = 0; j < profile_list.size(); j++) 
				{
					profile_check_result = StringLib.Strexist( profile_list.get(j).getText().toString().trim(), profile_check_string);
					if(profile_check_result)  break;
				}
				if(!profile_check_result)
				{
					System.out.println("FAIL : " + "\nExpected String : " + profile_check_string + " is not present on profile page");
					result += "FAIL : " + "\nExpected String : " + profile_check_string + " is not present on profile page";
					break;
				}
				else
				{
					System.out.println("Verified that advertiser profile page contains string : " + profile_check_string);
					result += "\n Verified that advertiser profile page contains string : " + profile_check_string;
				}
			}
			// The edit form is reached through the same repository page and field names as the
			// publisher profile, so both roles depend on those entries.
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Home", "Link_Personal_Info_Edit").click();
			WebElement Name = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Name");
			System.out.println("Name Value is " + Name.getAttribute("value"));
			if(Name.getAttribute("value").isEmpty())
				Name.sendKeys("DummyName");
			WebElement Email = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Email");
			if(Email.getAttribute("value").isEmpty())
				Email.sendKeys("Dummyemail@company.example");
			WebElement Company_Name = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Company_Name");
			if(Company_Name.getAttribute("value").isEmpty())
				Company_Name.sendKeys("DummyCompany");
			WebElement Address = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Address");
			if(Address.getAttribute("value").isEmpty())
				Address.sendKeys("Dummy_Address");
			WebElement City = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_City");
			if(City.getAttribute("value").isEmpty())
				City.sendKeys("Alian");
			WebElement Zip = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Zip");
			if(Zip.getAttribute("value").isEmpty())
				Zip.sendKeys("122001");
			WebElement Mobile = WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "TextBox_Profile_Mobile");
			Mobile.clear();
			String New_Mobile=IntegerLib.GetRandomNumberByLength(10);
			Mobile.sendKeys(New_Mobile);			
			WebElementsLib.FindWebElementByFieldName("Publisher Profile Personal Information Edit", "Button_Personal_Info_Submit").click();
			WebElement Validate_Profile_WebElement = driver.findElement(By.xpath("//td[@class='text12']/table"));
			List<WebElement> Validate_profile_list = Validate_Profile_WebElement.findElements(By.tagName("tr"));
			String[] Validate_profile_strings = {"Account Information", "Login Information", "Email", "Password", "Personal Information", "Name", "Default Currency", "Mobile Phone", New_Mobile};
			boolean Validate_profile_result = false;
			for(String Validate_profile_string : Validate_profile_strings )
			{
				for (int j = 0; j < Validate_profile_list.size(); j++)
				{
					Validate_profile_result = StringLib.Strexist(Validate_profile_list.get(j).getText().toString().trim(),Validate_profile_string);
					if(Validate_profile_result)  break;
				}
				if(!Validate_profile_result)
				{
					System.out.println("FAIL : " + "\nAfter Edit profile, Expected String : " + Validate_profile_string + " is not present on profile page");
					result += "FAIL : " + "\nAfter Edit profile, Expected String : " + Validate_profile_string + " is not present on profile page";
					break;
				}
				else
				{
					System.out.println("After Edit profile, Verified that adveriser profile page contains string : " + Validate_profile_string);
					result += "\n After Edit profile, Verified that advertiser profile page contains string : " + Validate_profile_string;
				}
			}
			// Same prefix rule as the publisher test, but here result also contains userName and
			// portalURL, which are searched for "FAIL" as well.
			if(StringLib.Strexist(result, "FAIL"))
				result = "FAIL: \n" + result;
			else
				result = "PASS: \n " + result;
			
			resultsList.add(result);
		} catch (Exception e) 
		{
			System.out.println(e.getMessage());			
			System.out.println("Advertiser is not able to edit his profile" + userName);
			resultsList.add("FAIL:" + enter + "Advertiser " + userName + "is not able to edit his profile" + enter + "Exception : " + e.getMessage());
		}
		finally
		{
			// Uses the "Advertiser Home Page" logout entry; as in the publisher test, a failure
			// here escapes the method.
			WebElementsLib.FindWebElementByFieldName("Advertiser Home Page", "Link_Logout").click();
			
		}
	}
	// Write Result to the Excel Sheet and close the driver
	@AfterClass
	public void AfterClass() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException, SecurityException, IllegalArgumentException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		// Runs once after all tests; every step is inside one try, so an early exception skips
		// writing the results as well.
		try 
		{			
			String resultSheetName;
			
			if (TestSuiteClass.isFresh) {
				// The same sheet name is used as the key in totalTC, as the target sheet in
				// executionResult and as the name given to CreateReRunTestCase.
				resultSheetName = "SS_Pub_Adv_EditProfile";
			} else {
				resultSheetName = "SS_Pub_Adv_EditProfile_ReRun";
			}
			
			File f = new File(testDataFileLocation);
			// Counts rows in the input data workbook minus one header row; for example, a sheet
			// with 5 rows reports 4 test cases.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f) - 1;
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);				
			// The browser is closed before the Excel work, so a write failure below does not leave
			// it open.
			if(driver != null)
				driver.quit();
			
			System.out.println();
			System.out.println("******** Sanity Test Suite - Sanity Test Suite - Edit Publisher Advertiser is over at time: " + MobileTestClass_Methods.DateTimeStamp() + " Results are being written in an excel sheet: **************");
			System.out.println();
	
			// resultsList holds texts in test priority order; the results written to the copy
			// therefore follow that order.
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
			
			XlsLib result = new XlsLib();
			// The written workbook is read back so the same data can be copied into the shared
			// executionResult sheet and inspected for failures.
			String[][] Data = result.dataFromExcel(testResultFile.toString());
			
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
			
			// Only a fresh run with at least one failing case builds the _ReRun data file and
			// records this class name in rerunClassNames with a null value, which steers the next
			// pass into the rerun branch of setup.
			if(TestSuiteClass.isFresh && result.GetFailStatusForTestCase(Data) )
			{
				String testDataFile_ReRun = System.getenv("AUTOMATION_HOME").concat("/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PortalChecks_Profile_ReRun.xls").toString();
				result.CreateReRunTestCase(testDataFile_ReRun, resultSheetName, Data);
	             
				String className = this.getClass().getName(); 
				TestSuiteClass.rerunClassNames.put(className, null);
			}
		} catch (Exception e) 
		{
			// Exceptions here are only printed, so a failed write does not fail the suite; results
			// and rerun registration may be missing.
			System.out.println("Exception at the end of Password Change Test: " + e.getMessage());
		}
	}
}
