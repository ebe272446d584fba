/*
 * Drives a browser through an admin portal to create a mobile channel for one publisher, activate
 * it and report the outcome as a single "flag,log" string. ChannelCreationMethod opens a
 * WebDriver, signs in through LoginLib, and then works through publisher search, the Add
 * Application form, saving and activation. Those steps go through ChannelCreationModule_MobileLib
 * helpers and through page elements that WebElementsLib looks up by page name in the object
 * repository. Any exception in that flow sets the flag to false, captures a screenshot, quits the
 * driver and calls Assert.fail. An outer catch absorbs that failure, so the method always reaches
 * its return.
 */
package projects.sanityTestSuite.mobile.lib;

import java.awt.AWTException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jxl.read.biff.BiffException;

import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;

import vlib.CaptureScreenShotLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;

/**
 * Holds no fields; all state for a run lives in locals of the one static method.
 */
public class ChannelCreationLib 
{

	/**
	 * Returns the result flag, a comma and the accumulated log, for example "true,User: admin
	 * logged in successfully for channel creation." followed by the later steps, each on its own
	 * line.
	 */
	public static String ChannelCreationMethod
	(
	   String browser, String objectRepository, String portalURL, String loginNameForPortal, String passwordForPortal, String publisherEmailID,String channelName, String channel_Format, 
	   String channel_Application_Type,String channel_Tablet_Specific_App,String channel_Publisher_App_URL, String channel_Category
	)
		throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException
	{
		System.out.println("*************  "+"Channel: "+channelName+" "+"Is Being Created For Channel Format: "+channel_Format+" "+"And Application Type: "+channel_Application_Type+""+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" ******");

		// Starts true and becomes false only on an activation text mismatch or in a catch block; a
		// missing Advanced Settings screen leaves it unchanged.
		boolean resultFlag = true;
		// Built before the try so every catch block can reuse it; AUTOMATION_HOME must be set,
		// because getenv returns null otherwise and concat is then called on null outside any
		// catch.
		String locationToSaveSceenShot = System.getenv("AUTOMATION_HOME").concat("/screenshots/channelScreenShots/").concat(channelName + "_" + MobileTestClass_Methods.DateTimeStamp() + ".png");
		/*
		 * We save the data and status of the resultString and then print 
		 */
		StringBuilder resultString = new StringBuilder();
		// Platform line separator that ends each log entry in resultString.
		String enter = System.getProperty("line.separator");

		// Opens a browser
		WebDriver driver = MobileTestClass_Methods.WebDriverSetUp(browser, null);

		// Reassigned by each page lookup and cleared after use, so one list serves every step.
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		
		/*
		 * Initializing constructors
		 */
		WebElementsLib webElementLib  = new WebElementsLib(driver, objectRepository, "Channel");
		// The instance is discarded; it is built with the driver before the module's static
		// helpers are called below.
		new ChannelCreationModule_MobileLib(driver);

		// Outer try exists to catch the AssertionError that Assert.fail throws from the inner
		// catch blocks, so the result string is still returned instead of failing the caller.
		try
		{
		try
		{
			driver.get(portalURL);
			System.out.println("Browsing Admin URL: " + portalURL);

			//Login to Admin Console
			LoginLib.LogIn();
			// Registers the driver with LoginLib before SignIn uses it.
			new LoginLib(driver);
			LoginLib.SignIn(loginNameForPortal,passwordForPortal);
			
			resultString.append("User: " + loginNameForPortal + " logged in successfully for channel creation.").append(enter);
			//click on Portal Logo
			listWebElement = WebElementsLib.FindPageWebElements("Home");
			// Assumes the lookup found at least one element; on an empty list ArrayList.get throws
			// IndexOutOfBoundsException, which falls to the generic Exception handler, not the
			// ArrayIndexOutOfBoundsException one.
			listWebElement.get(0).click();
			listWebElement.clear();
		
			//Search Publisher
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(publisherEmailID,"Publisher Search");
			
			//Move to the specified publisher account
			ChannelCreationModule_MobileLib.MoveToPublisherAdvertiserAccount(publisherEmailID);
			//Switch to the most recently opened window
			String publisherHome = driver.getWindowHandle(); // to hold the publisher home window
			// publisherHome is kept so the flow can return to it after closing the publisher
			// window.
			Set<String> addAppScreen = driver.getWindowHandles();
            for (String publisherProfilePageWindow: addAppScreen)
            {
            	// Each handle is switched to in turn, so focus ends on whichever handle the set
            	// yields last.
            	driver.switchTo().window(publisherProfilePageWindow);
            }
			
            //Click Add Application button 
			listWebElement = WebElementsLib.FindPageWebElements("Publisher Dashboard");
			WebElement link_addApplication=listWebElement.get(0);
			// Wait until the Add Application is clickable with explicit wait.
			WebDriverWait wait=new WebDriverWait(driver,60);
			// Waits up to 60 seconds for the link to become clickable, then pauses one more second
			// before clicking.
			wait.until(ExpectedConditions.elementToBeClickable(link_addApplication));
			Thread.sleep(1000);
			link_addApplication.click(); //Click on Add Application button
			listWebElement.clear();
			
			//EnterChannel Name
			listWebElement = WebElementsLib.FindPageWebElements("Publisher Enter Name");
			// Types the channel name into every element matched for this page name, not only the
			// first.
			for (int i = 0; i < listWebElement.size(); i++) {
				listWebElement.get(i).sendKeys(channelName);
			}
			listWebElement.clear();
			//Select channel format and channel application
			ChannelCreationModule_MobileLib.SelectChannelFormats(channel_Format);
			ChannelCreationModule_MobileLib.SelectChannelApplication(channel_Application_Type);
			
			// Compared case-insensitively, so "YES" also ticks the box; any other value skips it,
			// and null throws a NullPointerException handled below.
			if(channel_Tablet_Specific_App.equalsIgnoreCase("yes"))
			 {
				//Check the tablet Specific App Checkbox
				listWebElement = WebElementsLib.FindPageWebElements("Publisher Tablet Specific App");
				listWebElement.get(0).click();
				listWebElement.clear();	
			 }
			
			//Enter Application URL
			listWebElement = WebElementsLib.FindPageWebElements("Publisher App URL");
			listWebElement.get(0).sendKeys(channel_Publisher_App_URL);
			listWebElement.clear();	
			
			//Select category list
			ChannelCreationModule_MobileLib.SelectChannelCategories(channel_Category);
			
			//Verify Advanced Settings button validation
			WebElement button_AdvanceSettings = webElementLib.FindWebElementByFieldName("Channel_Add_Application", "Button_AdvanceSettings");
			button_AdvanceSettings.click();
			Thread.sleep(1000);
			// Only logs the result; this entry has no line separator, so the next log entry runs
			// on the same line.
			if (webElementLib.ValidateScreen("Advanced settings")) {
				System.out.println("Advanced Settings options are visible on channel creation screen");
			} 
			else {
				System.out.println("Advanced Settings options are not visible on channel creation screen");
				resultString.append("Advanced Settings options are not visible on channel creation screen");
			}
			
			//Save the channel
			listWebElement = webElementLib.FindPageWebElements("Channel Save");
			listWebElement.get(0).click();
			listWebElement.clear();
			// Logged as saved right after the click, without checking the page; the activation
			// check below is the only verification.
			resultString.append("Channel: " + channelName + " is saved successfully.").append(enter);
			
			//Search currently created channel
			ChannelCreationModule_MobileLib.SearchAndActivateChannel(channelName);
			
			//Channel live Verification
			listWebElement = webElementLib.FindPageWebElements("Channel Activation Validation");
			
			//Verify channel Activation status 
			String channelLiveVerificationExpectedText = "has been activated";
			// The first element matched for the activation message supplies the text checked
			// below.
			String channelLiveVerificationActualText = listWebElement.get(0).getText();
			System.out.println("channel Live Verification Actual Text : " + channelLiveVerificationActualText);
			
			// A substring match, so "Channel X has been activated." passes while any other banner
			// text sets the flag to false.
			if (channelLiveVerificationActualText.contains(channelLiveVerificationExpectedText)) {
				resultFlag = true;
				System.out.println(channelLiveVerificationActualText);
				resultString.append("Channel: " + channelName + " is activated successfully.").append(enter);
			} 
			else {
				resultFlag = false;
				resultString.append("There was some problem while activating Channel: " + channelName).append(enter);
			}
			
			//Close the Child window and switch back to admin publisher window
			 LoginLib.ChannelCampaignLogout();
			driver.close();
			driver.switchTo().window(publisherHome);
			
			//Logout of Admin Portal
			LoginLib.PortalLogout( driver);
			driver.quit();
		}

		catch (NullPointerException n) {
			resultFlag = false;
			resultString.append("NullPointerException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("NullPointerException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("NullPointerException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (ArrayIndexOutOfBoundsException n) {
			resultFlag = false;
			resultString.append("ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod:  Channel Was Not Created Properly." + n.getMessage());
			n.printStackTrace();
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (ElementNotVisibleException e) {
			resultFlag = false;
			resultString.append("ElementNotFoundException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("ElementNotFoundException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("ElementNotVisibleException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (InvocationTargetException i) {
			resultFlag = false;
			resultString.append("InvocationTargetException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("InvocationTargetException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("InvocationTargetException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (NoSuchElementException e) {
			resultFlag = false;
			resultString.append("NoSuchElementException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("NoSuchElementException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("NoSuchElementException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (WebDriverException e) {
			resultFlag = false;
			resultString.append("WebDriverException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("WebDriverException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			System.out.println("See Below Error Message: " + e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("WebDriverException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (AssertionError e) {
			resultFlag = false;
			resultString.append("AssertionError Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("AssertionError Handled By ChannelCreationMethod:  Channel Was Not Created Properly."); 
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("AssertionError Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		} catch (Exception e) {
			resultFlag = false;
			resultString.append("Exception Handled By ChannelCreationMethod:  Channel Was Not Created Properly.").append(enter);
			System.out.println("Exception Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("Exception Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
		}
		}
		catch (Throwable e) {
			// Failures are already recorded in resultFlag and resultString; the result is still returned
		}
		/*
		 * At the end of Channel creation we print the result string and append
		 * with channel name to show a meaningful report
		 */
		String channelResult = resultString.toString();
		// The flag comes first, so a caller can split on the first comma to read it; the log
		// itself may contain commas, for example inside a channel name.
		String finalChannelResult = resultFlag + "," + channelResult;
		System.out.println("*****************************************");
		System.out.println("Print Result Flag For Channel Creation: " + resultFlag);
		System.out.println("Print Result For Channel Creation: " + finalChannelResult);
		System.out.println("*****************************************");
		// Safe to clear because toString already produced an independent String for the return
		// value.
		resultString.delete(0, resultString.length());

		return finalChannelResult;
	}

}
