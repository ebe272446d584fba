/*
 * Drives a browser through the advertiser portal to create one mobile ad campaign and start it,
 * then reports the outcome as a flag plus a log text. The single static method logs in, opens the
 * advertiser account, picks the ad-format branch from the campaign_Choose_Ad_Format text, and then
 * applies app targeting, optional advanced targeting, pricing, review/save and start, in that
 * order. Every step appends a line to one StringBuilder, and the returned value has the form
 * "true##..." or "false##...". The static priorityFlag, set through the constructor, is shared by
 * all later calls and chooses which campaign-module constructor is used.
 */
package projects.sanityTestSuite.mobile.lib;

import java.awt.AWTException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.read.biff.BiffException;

import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.sikuli.script.FindFailed;
import org.testng.Assert;

import vlib.CaptureScreenShotLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;

/**
 * Class for mobile campaign creation through the portal
 * 
 */
public class CampaignCreationLib {
	
	/**
	 * Shared by every call of CampaignCreationMethod; an empty value (the default) means the
	 * campaign module is built without a priority argument.
	 */
	static String priorityFlag = "";
	
	/**
	 * Constructing an instance only overwrites the static priorityFlag, so it affects every later
	 * static call, not just calls made through this object.
	 */
	public CampaignCreationLib (String priorityFlag){
		CampaignCreationLib.priorityFlag = priorityFlag;
	}

/**
 * Create campaign for the chosen ad format and start it.
 * 
 * @param browser  the browser
 * @param objectRepository  the object repository
 * @param portalURL  the portal url
 * @param loginNameForPortal  the login name for portal
 * @param passwordForPortal  the password for portal
 * @param advertiserEmailID  the advertiser email id
 * @param channelForAppTargeting  the channel for App Targeting
 * @param campaignName  the campaign name
 * @param campaign_Choose_Ad_Format  the campaign_ choose_ ad_ format
 * @param campaign_Pricing_Model  the campaign_ pricing_ model
 * @param campaign_Frequency_Cap_Day  the campaign_ frequency_ cap_ day
 * @param campaign_Frequency_Cap_Week  the campaign_ frequency_ cap_ week
 * @param campaign_Frequency_Cap_Month  the campaign_ frequency_ cap_ month
 * @param vastFeed_VideoAdType  the vast feed_ video ad type
 * @param vastFeed_URL  the vast feed_ url
 * @param interstitial_AdType  the interstitial_ ad type
 * @param interstitial_FileURL  the interstitial_ file url
 * @param interstitial_PageDimension  the interstitial_ page dimension
 * @param preroll_AdType  the preroll_ ad type
 * @param video_AdType  the video_ ad type
 * @param expandableVideo  the expandable video
 * @param companionBanner  the companion banner
 * @param companionbanner_Size  the companionbanner_ size
 * @param interactiveFeatures  the interactive features
 * @param isRequired_CampaignPreviewForVideo  the is required_ campaign preview for video
 * @param campaign_Advanced_Targeting_Parameters  the campaign_ advanced_ targeting_ parameters
 * @return final result of test step
 * @throws BiffException the biff exception
 * @throws SecurityException the security exception
 * @throws IllegalArgumentException the illegal argument exception
 * @throws IOException Signals that an I/O exception has occurred.
 * @throws ClassNotFoundException the class not found exception
 * @throws NoSuchMethodException the no such method exception
 * @throws IllegalAccessException the illegal access exception
 * @throws InvocationTargetException the invocation target exception
 * @throws InterruptedException the interrupted exception
 * @throws AWTException the AWT exception
 * @throws FindFailed the find failed
 */
	
	public static String CampaignCreationMethod (String browser, String objectRepository, String portalURL, String loginNameForPortal, String passwordForPortal,
			String advertiserEmailID, String channelForAppTargeting, String campaignName , String campaign_Choose_Ad_Format,String campaign_Pricing_Model, String campaign_Frequency_Cap_Day, 
			String campaign_Frequency_Cap_Week, String campaign_Frequency_Cap_Month,String vastFeed_VideoAdType, String vastFeed_URL, String interstitial_AdType, String interstitial_FileURL,
			String interstitial_PageDimension, String preroll_AdType,String video_AdType,String expandableVideo,String companionBanner, String companionbanner_Size, String interactiveFeatures,
			String isRequired_CampaignPreviewForVideo, String campaign_Advanced_Targeting_Parameters,String preroll_ClickableExperience, 
			String preroll_CountdownToSkip, String preroll_SlideoutOrBanner,String  tag_AdType, String tag_JSBanner_ThirdPartyTag, String tag_JSInterstitial_ThirdPartyTag, 
			String video_File_Format, String inview_AdType) 
		throws BiffException, SecurityException, IllegalArgumentException,IOException, ClassNotFoundException, NoSuchMethodException,IllegalAccessException,
		InvocationTargetException, InterruptedException, AWTException, FindFailed
	{

		System.out.println();
		System.out.println("************** Campaign: "+campaignName+" Is Being Created For: "+campaign_Choose_Ad_Format+" Type Ad "+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" ******");
		System.out.println();
		// Only the start step and the video preview step change this flag; save and pricing
		// messages are logged but leave it true.
		boolean resultFlag = true;   // Actual Result Flag Of Each Method - True / False
		// AUTOMATION_HOME must be set, or concat on the null result throws before any try block
		// and the exception leaves this method. The path is fixed once here, so any handler below
		// writes its screenshot to this one file.
		String locationToSaveSceenShot = System.getenv("AUTOMATION_HOME").concat("/screenshots/campaignScreenShots/").concat(campaignName+"_"+ MobileTestClass_Methods.DateTimeStamp()+".png");
		StringBuilder resultString = new StringBuilder();  //  Result String Is Generated From This String Builder Var
		
		// Platform line separator that ends every entry in the result text.
		String enter = System.getProperty("line.separator"); 

		// Configuration is loaded before the driver is created, and the driver is then shared by
		// every helper object built below.
		MobileTestClass_Methods.InitializeConfiguration();
		WebDriver driver = null;

		driver = MobileTestClass_Methods.WebDriverSetUp(browser,null);
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		
		// Element lookups below go through this object, which is bound to the object repository
		// and the "Campaign" sheet name.
		WebElementsLib WEL = new WebElementsLib(driver, objectRepository, "Campaign");
		ChannelCreationModule_MobileLib ChannelCreationModule_MobileLib = new ChannelCreationModule_MobileLib(driver);
		CampaignCreationModule_MobileLib CampaignCreationModule_MobileLib = null;
		// An empty flag selects the two-argument module; any other value is passed on as a third
		// argument.
		if(priorityFlag.equalsIgnoreCase(""))
			CampaignCreationModule_MobileLib = new CampaignCreationModule_MobileLib(driver,campaign_Choose_Ad_Format);
		else
			CampaignCreationModule_MobileLib = new CampaignCreationModule_MobileLib(driver,campaign_Choose_Ad_Format,priorityFlag);

		AdvancedTargetingLib AdvancedTargetingLib = new AdvancedTargetingLib(driver, campaign_Choose_Ad_Format);

		// The outer try only exists to catch the AssertionError that each inner handler raises
		// through Assert.fail, so a failure is returned as a "false##..." string instead of ending
		// the test.
		try{
		// Inner handlers are ordered from specific to general; NoSuchElementException and
		// ElementNotVisibleException must precede WebDriverException, their superclass, or the
		// code would not compile.
		try{
		{
		
			driver.get(portalURL);
			System.out.println("Browsing Admin URL: "+portalURL);
			LoginLib.LogIn();/**  Click Login from home page*/ 
			new LoginLib(driver);
			LoginLib.SignIn(loginNameForPortal, passwordForPortal);/**  Login with username & password*/
			resultString.append("User: "+loginNameForPortal+" logged in successfully for campaign creation.").append(enter); 
			listWebElement = WEL.FindPageWebElements("Home");/** Click 'HOME' on portal page after login*/
			// Clicks the first element found for the "Home" page; an empty list throws
			// IndexOutOfBoundsException, which the general Exception handler records.
			listWebElement.get(0).click();
			// Emptied so the same list variable can be reused for later page lookups.
			listWebElement.clear(); 
			ChannelCreationModule_MobileLib.SearchPublisherAdvertiser(advertiserEmailID, "Advertiser Search");/** Search for the advertiser*/
			ChannelCreationModule_MobileLib.MoveToPublisherAdvertiserAccount(advertiserEmailID); /**Move to advertiser account*/
			// Saved before switching so the teardown can return to this window after closing the
			// campaign window.
			String advertiserHome = driver.getWindowHandle(); /** save the handle of Advertiser Home - original page*/
			// The loop leaves the driver on the last handle the iteration yields; with only the
			// advertiser window open it simply stays on that one.
			for(String addCampaignScreen : driver.getWindowHandles())  /** switch to newly opened page*/
			{
				driver.switchTo().window(addCampaignScreen);
			}
			WebElement createNewAdCampiagn = null;
			// The button is looked up first; if that lookup throws an AssertionError or any
			// Exception, the link shown when the account has no campaigns is tried instead.
			try{
			createNewAdCampiagn = WEL.FindWebElementByFieldName("Campaigns-Create Campaign", "Button_Campaign_CreateNewCampaign");
			System.out.println("Create New Campaign button clicked");
			}catch(AssertionError e)
			{
				System.out.println("No Existing campaign found so clicking create new campaign link");
				System.out.println(e.getMessage());
				createNewAdCampiagn = WEL.FindWebElementByFieldName("Campaigns-Create Campaign-WhenNoCampaigns", "Button_CreateNewCampaign");
				System.out.println("Create New Campaign link clicked");
			}
			catch(Exception e)
			{
				System.out.println("No Existing campaign found so clicking create new campaign link");
				System.out.println(e.getMessage());
				createNewAdCampiagn = WEL.FindWebElementByFieldName("Campaigns-Create Campaign-WhenNoCampaigns", "Button_CreateNewCampaign");
				System.out.println("Create New Campaign link clicked");
			}
			finally {
			// Runs whichever lookup succeeded. If the fallback also throws, the variable is still
			// null, so this click throws a NullPointerException that the handler below reports.
			createNewAdCampiagn.click();
			}
				
				// Format names are matched case-insensitively, and exactly one branch runs.
				// Branches whose module call returns a String add that text to the result; the
				// others log only the chosen format.
				if(campaign_Choose_Ad_Format.equalsIgnoreCase("Video")){
					{
					String res = CampaignCreationModule_MobileLib.Video(campaign_Choose_Ad_Format, video_AdType, expandableVideo, companionBanner,companionbanner_Size, interactiveFeatures, video_File_Format);
					resultString.append("Selected Campaign Ad Type: Video").append(enter).append(res).append(enter);
					
					}
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Video Banner")){
					String res = CampaignCreationModule_MobileLib.VideoBanner();
					resultString.append("Selected Campaign Ad Type: Video Banner").append(enter).append(res).append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Leader Video")){
					String res = CampaignCreationModule_MobileLib.LeaderVideo();
					resultString.append("Selected Campaign Ad Type: Leader Video").append(enter).append(res).append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Banner")){
					String res = CampaignCreationModule_MobileLib.Banner();
					resultString.append("Selected Campaign Ad Type: Banner").append(enter).append(res).append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")){
					CampaignCreationModule_MobileLib.Tracker();
					resultString.append("Selected Campaign Ad Type: Tracker").append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Animated Banner")){
					CampaignCreationModule_MobileLib.AnimatedBanner();
					resultString.append("Selected Campaign Ad Type: AnimatedBanner").append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("VAST Feed")){
					CampaignCreationModule_MobileLib.ChooseVastFeedAd(vastFeed_VideoAdType, vastFeed_URL);
					resultString.append("Selected Campaign Ad Type: Vast Feed").append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Interstitial")){
					String res = CampaignCreationModule_MobileLib.Interstitial(interstitial_AdType, interstitial_FileURL, interstitial_PageDimension,companionBanner,companionbanner_Size);
					resultString.append("Selected Campaign Ad Type: Interstitial").append(enter).append(res).append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Preroll")){
				CampaignCreationModule_MobileLib.Preroll(preroll_AdType,vastFeed_URL,preroll_ClickableExperience,preroll_CountdownToSkip,preroll_SlideoutOrBanner);
					resultString.append("Selected Campaign Ad Type: Preroll").append(enter);
					
				}
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("Tag")){
				CampaignCreationModule_MobileLib.Tag(tag_AdType, tag_JSBanner_ThirdPartyTag, tag_JSInterstitial_ThirdPartyTag);
					resultString.append("Selected Campaign Ad Type: Tag").append(enter);
					
				}
				
				else if(campaign_Choose_Ad_Format.equalsIgnoreCase("In-View VDO")){
					CampaignCreationModule_MobileLib.InViewAd(campaign_Choose_Ad_Format, inview_AdType, vastFeed_URL,video_File_Format, companionBanner, companionbanner_Size);
					resultString.append("Selected Campaign Ad Type: In-View").append(enter);
					
				}
				else
				{
					// An unknown format is logged but does not stop the flow or clear resultFlag,
					// so targeting and pricing still run.
					System.out.println("Please Check The Choosen - Ad Format");
					resultString.append("Please Check The Choosen - Ad Format").append(enter);
				}
			
				CampaignCreationModule_MobileLib.AppTargetingForCampaign(channelForAppTargeting);/** Assign channel to campaign*/
				resultString.append("Selected channel: "+channelForAppTargeting+" for App Targeting.").append(enter); 
				
				// Advanced targeting is skipped when the trimmed parameter is "no" (any case) or
				// blank; any other text, for example "Country:India", is handed to
				// AdvancedTargeting_ChooseTargeting.
				if(!(campaign_Advanced_Targeting_Parameters.trim().equalsIgnoreCase("no") || campaign_Advanced_Targeting_Parameters.trim().equalsIgnoreCase("")))
				{
					System.out.println("Advanved Targeting is being selected now: ");
					AdvancedTargetingLib.AdvancedTargeting_ChooseTargeting(campaign_Advanced_Targeting_Parameters);
				    resultString.append("Advanced Targeting has been selected.").append(enter);
				}
				
				// Targeting has to be saved before the pricing step that follows.
				CampaignCreationModule_MobileLib.SaveTargetingAndContnue();
		
				String result_SetPricing = CampaignCreationModule_MobileLib.SetPricingForCampaign(campaign_Pricing_Model,campaign_Frequency_Cap_Day,campaign_Frequency_Cap_Week,campaign_Frequency_Cap_Month);
				
        		// The pricing result is expected as "flag##message". For example "true##CPM set"
        		// yields ["true", "CPM set"], so "CPM set" and the success line are appended. Text
        		// without "##" makes get(1) throw IndexOutOfBoundsException, which the general
        		// handler records.
        		List<String> resPricing = Arrays.asList(result_SetPricing.split("##"));
        		// A pricing failure only changes the message text; resultFlag keeps its value.
        		if(resPricing.get(0).contains("true"))
        		{
        			resultString.append(resPricing.get(1).concat(enter));
        			resultString.append("Pricing and Frequency are set successfully.").append(enter);
        		}
        		else
        		{
        			resultString.append(resPricing.get(1).concat(enter));
        			resultString.append("Pricing and Frequency is not set successfully.").append(enter);
        		}
				// Preroll, Tracker and Tag only print a message here. For every other format the
				// "Custom Campaign Details" elements are also looked up, and if that lookup
				// throws, control goes to a handler.
				if(campaign_Choose_Ad_Format.equalsIgnoreCase("Preroll")||campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")||campaign_Choose_Ad_Format.equalsIgnoreCase("Tag"))
				{
					System.out.println("Fields in section - "+"Custom Campaign Details"+" - are being checked for ad format: "+campaign_Choose_Ad_Format);
				}
				else
				{
					System.out.println("Fields in section - "+"Custom Campaign Details"+" - will not be checked for ad format: "+campaign_Choose_Ad_Format);
					listWebElement = WEL.FindPageWebElements("Custom Campaign Details");  /**  Custom campaign parameters details*/
				}					
					// An empty string from ReviewAndSaveCampaign means success; any other text is
					// appended unchanged as the save message.
					String resultSaveCampaign = CampaignCreationModule_MobileLib.ReviewAndSaveCampaign(campaignName);
					if(resultSaveCampaign.equalsIgnoreCase(""))
					resultString.append("Campaign: "+campaignName+" is saved successfully.").append(enter);
					else
					resultString.append(resultSaveCampaign).append(enter);
				// A non-empty success text counts as started and sets the flag true; an empty one
				// sets it false.
				String successText = CampaignCreationModule_MobileLib.StartCampaign(campaignName);
				if(!successText.equalsIgnoreCase(""))
				{
					resultFlag = true;
					resultString.append("Campaign: "+campaignName+" is started successfully.").append(enter);
				}
				else
				{
					resultFlag = false;
					resultString.append("There was some problem while starting : "+campaignName).append(enter);
				}
					
					// A preview is generated only when requested with "Yes" and the format is
					// Video; a failed preview clears the flag even after a successful start.
					if(isRequired_CampaignPreviewForVideo.equalsIgnoreCase("Yes")&&campaign_Choose_Ad_Format.equalsIgnoreCase("Video"))
					{
					if(CampaignCreationModule_MobileLib.Campaign_Preview(campaignName))
					{
						resultString.append("Preview for: "+campaign_Choose_Ad_Format+" Campaign: "+campaignName+" is generated successfully.").append(enter);
					}
					else 
					{
					resultFlag = false;
					resultString.append("Preview for: "+campaign_Choose_Ad_Format+" Campaign: "+campaignName+" is not generated.").append(enter);
					}
					}
				// Teardown order matters: after logging out of the campaign view the current
				// window is closed, so the driver must switch back to the saved advertiser handle
				// before the portal logout can act on a live window.
				LoginLib.ChannelCampaignLogout();
				
				driver.close();
				driver.switchTo().window(advertiserHome);
				LoginLib.PortalLogout(driver);
				driver.quit();				
				
		}
		}
		catch(NullPointerException n)
		{
			// Every handler follows the same pattern: clear the flag, append the reason, save a
			// screenshot to the path fixed at the start, quit the driver, then call Assert.fail,
			// whose AssertionError the outer catch absorbs.
			resultFlag = false;
			resultString.append("NullPointerException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("NullPointerException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println("See Below Error Message: "+n.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("NullPointerException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		
		catch(ElementNotVisibleException e)
		{
			resultFlag = false;
			resultString.append("ElementNotVisibleException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("ElementNotFoundException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println("See Below Error Message: "+e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("ElementNotFoundException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(InvocationTargetException i)
		{
			resultFlag = false;
			resultString.append("InvocationTargetException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("InvocationTargetException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println("See Below Error Message: "+i.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("InvocationTargetException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(NoSuchElementException e)
		{
			resultFlag = false;
			resultString.append("NoSuchElementException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("NoSuchElementException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println("See Below Error Message: "+e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("NoSuchElementException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(WebDriverException e)
		{
			resultFlag = false;
			resultString.append("WebDriverException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("WebDriverException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println("See Below Error Message: "+e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("WebDriverException Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(AssertionError e)
		{
			// Catches assertion failures raised during the main flow; an AssertionError from the
			// create-campaign button lookup is already handled by the fallback above and never
			// reaches this handler.
			resultFlag = false;
			resultString.append("AssertionError Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("AssertionError Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("AssertionError Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(FindFailed e)
		{
			// FindFailed is the Sikuli exception raised when an on-screen image search does not
			// match.
			resultFlag = false;
			resultString.append("FindFailed Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("FindFailed Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println(e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("FindFailed Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		catch(Exception e)
		{
			resultFlag = false;
			resultString.append("Exception Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.").append(enter);
			System.out.println("Exception Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
			System.out.println(e.getMessage());
			CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
			driver.quit();
			Assert.fail("Exception Handled By CampaignCreationMethod:  Campaign Was Not Created Properly.");
		}
		}
		catch(Throwable e)
		{
			/** Failures are already recorded in the result string and flag */
		}	
		

		
		String campaignResult = resultString.toString();
		// Example: flag true and a log of "User: a logged in...\n" give "true##User: a logged
		// in...\n".
		String finalCampaignResult = Boolean.toString(resultFlag).concat("##").concat(campaignResult);

System.out.println("*****************************************");
System.out.println("Print Result Flag For Campaign Creation: "+resultFlag);
System.out.println("Print Result For Campaign Creation: "+finalCampaignResult);
System.out.println("*****************************************");        							
// Clearing the builder does not affect the returned value, because toString above already copied
// its contents into a separate String.
resultString.delete(0, resultString.length()); /** Delete string buffer*/    						
return finalCampaignResult;
																			
	}
}
