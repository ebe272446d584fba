/*
 * Drives the advanced-targeting part of a campaign-creation web page through Selenium, turning one
 * targeting string from a test into clicks, dropdown choices and typed values. The dispatcher
 * splits the string into comma-separated entries of the form "Name:filter#value#value", matches
 * each name, and hands the part after the colon to one per-section method. Most section methods
 * open their section with a script click, set the Filter In/Out dropdown through
 * ChooseTargetingSpecificValues, then pick values from a label map, a scroll list, text boxes or a
 * select box. The driver and the ad format are static fields shared by every method, so the
 * constructor must run before any of them. Selenium and invocation failures are logged and then
 * turned into TestNG assertion failures.
 */
package projects.sanityTestSuite.mobile.lib;

import java.awt.AWTException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.read.biff.BiffException;

import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;

import vlib.KeyBoardActionsUsingRobotLib;
import vlib.WebElementsLib;

/**
 * Stateless helper apart from two static fields; all work is done by static methods, and an
 * instance exists only to load those fields through the constructor.
 */
public class AdvancedTargetingLib
{
	/**
	 * Shared by every static method for element lookups and script clicks; it stays null until an
	 * instance is built, and each new instance replaces it for all callers.
	 */
	static WebDriver driver = null;
	/**
	 * Ad format of the campaign being built. The dispatcher compares it, ignoring case, with
	 * "Tracker" to skip geography, category and DMA targeting, so it must be non-null before those
	 * entries are dispatched.
	 */
	static String campaign_Choose_Ad_Format;
	
	/**
	 * Writes both arguments into the static fields, so the most recently built instance decides
	 * the driver and ad format for all later static calls.
	 */
	public AdvancedTargetingLib(WebDriver driver, String campaign_Choose_Ad_Format)
	{
		this.driver = driver;
		this.campaign_Choose_Ad_Format = campaign_Choose_Ad_Format;
	}

	/**
	 * Splits targetingString on commas and dispatches each entry to its section method in input
	 * order. For "Operating System:Filter In#Android,Weekday:Filter Out#Monday", the first entry
	 * sends "Filter In#Android" to AdvancedTargeting_OperatingSystem and the second sends "Filter
	 * Out#Monday" to AdvancedTargeting_Weekday. An entry with no colon makes get(1) throw
	 * IndexOutOfBoundsException, which no catch here handles.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_ChooseTargeting(String targetingString) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException
	{
		int i;
		// Entries are not trimmed here. Name matching below trims and lowercases a copy, but the
		// pieces passed on keep any spaces that followed the comma.
		List<String> listValues = Arrays.asList(targetingString.split(","));
		System.out.println("These Targetings will be selected for campaign creation:");
		for(i=0; i<listValues.size(); i++)
		{
			System.out.println(listValues.get(i));
		}
		// Branches are tested top to bottom and the first matching prefix wins. Each pattern is
		// anchored only at the start, so "Keywords" matches the keyword branch and "Location x"
		// matches the location branch.
		for(i=0; i< listValues.size(); i++)
		{
			if(listValues.get(i).trim().toLowerCase().matches("^operating system.*"))
			{
				// Only the text between the first and second colon reaches the section method. A
				// value such as "Time Range:Filter In#10:00" loses everything from the second
				// colon onward.
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_OperatingSystem(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^weekday.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Weekday(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^connection type.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_ConnectionType(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^language.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Language(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^os version.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");				
				AdvancedTargeting_OSVersion(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^adult content.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_AdultContent(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^device capabilities.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_DeviceCapabilities(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^keyword.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Keyword(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^mobile device type.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_MobileDeviceType(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^time range.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_TimeRange(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^postal.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Postal(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^location.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Location(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^publisher.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Publisher(targetingValues.get(1));
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^carrier.*"))
			{
				List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
				System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
				AdvancedTargeting_Carrier(targetingValues.get(1));
			}
			// For Tracker, all these targeting options will be skipped
			else if(listValues.get(i).trim().toLowerCase().matches("^geography.*") || listValues.get(i).trim().toLowerCase().matches("^geographies.*"))
			{ 
				// For a Tracker ad format the entry is skipped silently, with no log line. The
				// same rule applies to the category and DMA branches below.
				if (!campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")){
					List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
					System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
					AdvancedTargeting_Geography(targetingValues.get(1));
				}
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^category.*") || listValues.get(i).trim().toLowerCase().matches("^categories.*"))
			{
				if (!campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")){
					List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
					System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
					AdvancedTargeting_Category(targetingValues.get(1));
				}
			}
			else if(listValues.get(i).trim().toLowerCase().matches("^dma.*") || listValues.get(i).trim().toLowerCase().matches("^dma codes.*"))
			{
				if (!campaign_Choose_Ad_Format.equalsIgnoreCase("Tracker")){
					List<String> targetingValues = Arrays.asList(listValues.get(i).split(":"));
					System.out.println("Targeting: "+targetingValues.get(0)+" will be selected.");
					AdvancedTargeting_DMACodes(targetingValues.get(1));
				}
			}
			else
			{
				// Unknown names are only logged, so a misspelt targeting name causes no test
				// failure.
				System.out.println(listValues.get(i)+" is not supported yet.");
			}
		}
	}
	
	/**
	 * Opens the Operating System section, then sets the filter and clicks every option whose label
	 * starts with one of the "#"-separated values. For "Filter In#Android#iOS", the filter becomes
	 * Filter In, then labels beginning "android" and "ios" are clicked. Index 0 of the options
	 * list is taken as the filter dropdown.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_OperatingSystem(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{	
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Operating System");
			// A JavaScript click is used so the section selector is activated even when a native
			// click would be rejected, because a script click skips WebDriver's visibility and
			// interactability checks.
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting-Operating System is selected.");

			listWebElement.clear();
			// The label map and the element list come from the same repository key. The map
			// supplies the clickable options with their labels, and the list supplies the filter
			// dropdown at index 0.
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Operating System-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Operating System-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);
			// The short sleeps give the page a moment before and after the robot scroll. Removing
			// them can let the next section's lookup run before the page has settled.
			Thread.sleep(150);
			KeyBoardActionsUsingRobotLib.PageScrollDown();
			Thread.sleep(100);
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_OperatingSystem: There was a problem while choosing Operating System Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_OperatingSystem: There was a problem while choosing Operating System Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_OperatingSystem: There was a problem while choosing Operating System Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_OperatingSystem: There was a problem while choosing Operating System Targeting. "+e.getMessage());
		}
	}
	
	/**
	 * Same flow as the operating-system method, applied to the Weekday section. For "Filter
	 * Out#Monday", Filter Out is chosen and the option whose label starts with "monday" is
	 * clicked. It also scrolls down afterwards, without sleeps.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Weekday(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			System.out.println("Print");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Weekday");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting-Weekday is selected.");
						
			listWebElement.clear();
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Weekday-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Weekday-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);
			KeyBoardActionsUsingRobotLib.PageScrollDown();		
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Weekday: There was a problem while choosing Weekday Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Weekday: There was a problem while choosing Operating System Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Weekday: There was a problem while choosing Weekday Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Weekday: There was a problem while choosing Operating System Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * Connection Type section, using the shared pattern: script-click the selector, read the label
	 * map and options list, set the filter from element 0, click matching labels, then scroll
	 * down.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_ConnectionType(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{		
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Connection Type");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting-Connection Type is selected.");
						
			listWebElement.clear();
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Connection Type-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Connection Type-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);
			KeyBoardActionsUsingRobotLib.PageScrollDown();		
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_ConnectionType: There was a problem while choosing Connection Type Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_ConnectionType: There was a problem while choosing Connection Type Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_ConnectionType: There was a problem while choosing Connection Type Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_ConnectionType: There was a problem while choosing Connection Type Targeting. "+e.getMessage());
		}
	}
	
	/**
	 * Language section. Values after the filter are matched as label prefixes, ignoring case, so
	 * "Filter In#eng" would click a label such as "English" if one starts with "eng".
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Language(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Language Targeting");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Language Targeting is selected.");
						
			listWebElement.clear();	
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Language Targeting-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Language Targeting-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);
			KeyBoardActionsUsingRobotLib.PageScrollDown();
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Language: There was a problem while choosing Language Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Language: There was a problem while choosing Language Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Language: There was a problem while choosing Language Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Language: There was a problem while choosing Language Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * OS Version section. It differs from the others in that it clicks the section selector a
	 * second time after choosing the values, and it does not scroll.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_OSVersion(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select OS Version");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("OS Version Targeting is selected.");
						
			listWebElement.clear();
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-OS Version-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-OS Version-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);
			
			// The selector is looked up again because listWebElement now holds the options list.
			// This second click is a native WebDriver click, so unlike the first it needs the
			// element to be visible and clickable.
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select OS Version");
			listWebElement.get(0).click();			
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_OSVersion: There was a problem while choosing OS Version Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_OSVersion: There was a problem while choosing OS Version Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_OSVersion: There was a problem while choosing OS Version Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_OSVersion: There was a problem while choosing OS Version Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * Adult Content section, identical to the shared pattern except for where the filter dropdown
	 * sits in the options list.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_AdultContent(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Adult Content");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Adult Content is selected.");
						
			listWebElement.clear();
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Adult Content-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Adult Content-Options");					
			// Here the filter dropdown is taken from index 1 rather than 0, so this options key
			// must return at least two elements.
			WebElement filterWebElement = listWebElement.get(1);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);

			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_AdultContent: There was a problem while choosing Adult Content Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_AdultContent: There was a problem while choosing Adult Content Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_AdultContent: There was a problem while choosing Adult Content Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_AdultContent: There was a problem while choosing Adult Content Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * Device Capabilities section, following the shared pattern: open the section, set the filter
	 * from element 0, click labels that start with each value, then scroll.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_DeviceCapabilities(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Device Capabilities");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Device Capabilities is selected.");
						
			listWebElement.clear();
			HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Advanced Targeting-Device Capabilities-Options");
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Device Capabilities-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, hashmapWebElement);

			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_DeviceCapabilities: There was a problem while choosing Device Capabilities Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_DeviceCapabilities: There was a problem while choosing Device Capabilities Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_DeviceCapabilities: There was a problem while choosing Device Capabilities Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_DeviceCapabilities: There was a problem while choosing Device Capabilities Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * Keyword section. The filter comes from element 0 of the options list, and every value after
	 * the filter is typed into element 1 followed by a comma. For "Filter In#shoes# bags",
	 * "shoes," and then "bags," are typed, because each value is trimmed.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Keyword(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Keyword Targeting");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Keyword is selected.");

			listWebElement.clear();			
			
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Keyword Targeting-Options");					
			WebElement filterWebElement = listWebElement.get(0);			
			
			// Passing a null map makes ChooseTargetingSpecificValues return right after the filter
			// is set, leaving the keyword values to the loop below.
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);			
						
			WebElement keywordsWebElement = listWebElement.get(1);
			List<String> listValues = Arrays.asList(targetingValues.split("#"));
			
			// Starts at 1 because index 0 of the "#"-split string is the filter value. With only a
			// filter and no keywords, nothing is typed.
			for(int i=1; i< listValues.size(); i++)
			{
				keywordsWebElement.sendKeys(listValues.get(i).trim().toString()+",");
				System.out.println("Entering Keywords for Keyword Targeting: "+listValues.get(i));
			}
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Keyword: There was a problem while choosing Keyword Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Keyword: There was a problem while choosing Keyword Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Keyword: There was a problem while choosing Keyword Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Keyword: There was a problem while choosing Keyword Targeting. "+e.getMessage());
		}		
	}

	/**
	 * Mobile Device Type section. After the filter is set, device options are gathered from a
	 * scroll list and clicked when their onclick attribute contains a requested value. This match
	 * is case-sensitive, unlike the label-prefix match used by other sections.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_MobileDeviceType(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Mobile Device Type");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Mobile Device Type is selected.");
			
			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Mobile Device Type-Options");
			
			WebElement filterWebElement = listWebElement.get(0);			
			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);			

			List<String> listTartgetingValues = Arrays.asList(targetingValues.split("#"));
			
			// The container is found by an exact match on its id and its whole inline style
			// string. Any change to that style on the page, even spacing, stops it from matching
			// and yields no options.
			String scrollCssSelector = "div[id=\"div\"][style=\"overflow:scroll; height:260px; border:1px solid #808080; width:430px; padding:0 0 0 10px; margin:0 0 0 10px;\"]";
			String desiredElementAttribute = "onclick";
			String attributeValueToFindElement = "addTargetDevice";
			// Gathers the spans whose onclick contains "addTargetDevice". Each value after the
			// filter is then matched as a substring of that onclick text, and the first span in
			// list order that matches is clicked.
			List<WebElement> listMobileDeviceOptions = FindElementsFromScrollList(scrollCssSelector, desiredElementAttribute, attributeValueToFindElement);
			SelectValuesFromScrollListUsingAttribute(listTartgetingValues, listMobileDeviceOptions, desiredElementAttribute);
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();	
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
		}		
	}

	/**
	 * Time Range section. It sets the filter, picks a time zone from the select box at element 1,
	 * then clicks the section selector again and scrolls.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_TimeRange(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			// The repository keys for this section end with a trailing space, and they must match
			// the repository entry exactly for the lookup to succeed.
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Time Range ");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Time Range is selected.");

			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Time Range-Options ");
			
			WebElement filterWebElement = listWebElement.get(0);			
			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);						
			
			List<String> listValues = Arrays.asList(targetingValues.split("#"));
			WebElement timezoneWebElement = listWebElement.get(1);
			// Element 1 of the options list must be a select element, because Select accepts only
			// that tag.
			Select timezoneDropDown = new Select(timezoneWebElement);
			// The loop breaks after its first pass, so only the first value after the filter is
			// used. For "Filter In#est#utc", only "EST" is selected and "utc" is ignored.
			for(int i=1; i< listValues.size(); i++)
			{
				String option = listValues.get(i).trim().toUpperCase();
				// The value is uppercased and matched against each option's value attribute, not
				// its visible text. A missing value throws a WebDriver lookup error, which the
				// catch below turns into a test failure.
				timezoneDropDown.selectByValue(option);
				System.out.println("Selected Time Zone: "+listValues.get(i)+" for Time Range Targeting");
				break;
			}

			// The selector is looked up again because listWebElement was reused for the options,
			// and it is clicked natively to finish the section.
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Time Range ");
			listWebElement.get(0).click();			
			listWebElement.clear();
			 
			KeyBoardActionsUsingRobotLib.PageScrollDown();
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_TimeRange: There was a problem while choosing Time Range Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_TimeRange: There was a problem while choosing Time Range Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_TimeRange: There was a problem while choosing Time Range Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_TimeRange: There was a problem while choosing Time Range Targeting. "+e.getMessage());
		}		
	}
	
	/**
	 * Carrier section. After the filter is set, country entries are gathered from a scroll list
	 * and clicked when their visible text contains a requested value, ignoring case.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Carrier(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InterruptedException, AWTException 
	{		
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Carrier");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Carrier is selected.");

			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Carrier-Options");

			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);

			List<String> listTartgetingValues = Arrays.asList(targetingValues.split("#"));
			
			// This selector differs from the device and country lists by the float:left part of
			// its style, which tells the three containers apart.
			String scrollCssSelector = "div[id=\"div\"][style=\"overflow:scroll; float:left; height:260px; border:1px solid #808080; width:430px; padding:0 0 0 10px; margin:0 0 0 10px;\"]";
			String desiredElementAttribute = "onclick";
			String attributeValueToFindElement = "fetchCarrierListForACountry";
			List<WebElement> listCarrierOptions = FindElementsFromScrollList(scrollCssSelector, desiredElementAttribute, attributeValueToFindElement);
			// Text matching picks the first entry whose lowercased text contains the value. For
			// "Filter In#us", a country listed earlier whose name contains "us" anywhere would be
			// clicked instead of a later exact match.
			SelectValuesFromScrollListUsingGetText(listTartgetingValues, listCarrierOptions);			
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
		}
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_MobileDeviceType: There was a problem while choosing Mobile Device Targeting. "+e.getMessage());
		}
	}
	
	/**
	 * Postal section. After the filter is set, each postal value is trimmed and typed into element
	 * 1 with a trailing comma, so "Filter In#10001#94105" types "10001," and then "94105,".
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Postal(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Postal Targeting");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Postal is selected.");
			
			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Postal Targeting-Options");
			
			WebElement filterWebElement = listWebElement.get(0);			
			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);			
			
			List<String> listValues = Arrays.asList(targetingValues.split("#"));

			WebElement postalWebElement = listWebElement.get(1);
						
			for(int i=1; i< listValues.size(); i++)
			{
				postalWebElement.sendKeys(listValues.get(i).trim().toString()+",");
				System.out.println("Entering Postal Codes for Postal Targeting: "+listValues.get(i));				
			}
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Postal: There was a problem while choosing Postal Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Postal: There was a problem while choosing Postal Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Postal: There was a problem while choosing Postal Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Postal: There was a problem while choosing Postal Targeting. "+e.getMessage());
		}
	}
	
	
	/**
	 * Location section. The options list holds the filter at index 0 and one text field per later
	 * index; the i-th value after the filter is typed into element i, with no comma added.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Location(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Location Targeting");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Location is selected.");

			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Location Targeting-Options");
			
			// The element count is read before the loop, so values beyond the available fields can
			// be dropped.
			int listWebElementSize = listWebElement.size();
			
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);			
			List<String> listValues = Arrays.asList(targetingValues.split("#"));
						
			for(int i=1; i< listValues.size(); i++)
			{				
				String value = listValues.get(i).trim().toString();
				// With three elements (filter plus two fields) and "Filter In#A#B#C", A goes to
				// element 1, B to element 2, and the loop stops at C because 3 is greater than 2.
				if(i > listWebElementSize-1)
				{			
					break;
				}
				else
				{
					listWebElement.get(i).sendKeys(value);
					System.out.println("Entering values for Location Targeting: "+listValues.get(i));
				}				
			}
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Location: There was a problem while choosing Location Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Location: There was a problem while choosing Location Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Location: There was a problem while choosing Location Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Location: There was a problem while choosing Location Targeting. "+e.getMessage());
		}
	}
	
	/**
	 * Publisher section. Every value after the filter is typed into element 1 with a trailing
	 * comma, then the section selector is clicked again natively, followed by a short sleep and a
	 * scroll.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Publisher(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{		
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Publisher Targeting");
			ClickObjectUsingJavaScript(listWebElement.get(0));
			System.out.println("Targeting - Publisher is selected.");
			
			listWebElement.clear();				
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Publisher Targeting-Options");
			
			WebElement filterWebElement = listWebElement.get(0);			
			ChooseTargetingSpecificValues(filterWebElement, targetingValues, null);			
			List<String> listValues = Arrays.asList(targetingValues.split("#"));			
			
			for(int i=1; i< listValues.size(); i++)
			{
				String value = listValues.get(i).trim().toString()+",";
				// Element 1 is looked up from the list on each pass. The list stays unchanged
				// until the loop ends, so every value goes into the same field.
				listWebElement.get(1).sendKeys(value);
				System.out.println("Entering values for Publisher Targeting: "+listValues.get(i));
			}
			
			// listWebElement is replaced with the selector lookup here, so the options list is no
			// longer available after this line.
			listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Select Publisher Targeting");
			listWebElement.get(0).click();
			listWebElement.clear();			
			Thread.sleep(150);
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
        }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Publisher: There was a problem while choosing Publisher Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Publisher: There was a problem while choosing Publisher Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Publisher: There was a problem while choosing Publisher Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Publisher: There was a problem while choosing Publisher Targeting. "+e.getMessage());
		}
	}
	
	/**
	 * Geography section. It does not use the filter dropdown: either it chooses the
	 * show-everywhere option, or it chooses specific countries and clicks countries from a scroll
	 * list by their visible text.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Geography(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{					
			// The test is a substring check on the whole lowercased value, so any value containing
			// the letters "all" anywhere, not only the word "all", takes the show-everywhere
			// branch.
			if(targetingValues.toLowerCase().contains("all"))
			 {
				 listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Geogrpahies-Show Ad Everywhere");
				 listWebElement.get(0).click();
				 System.out.println("Targeting - Geographies with option - Show my ad everywhere, is selected.");
				 listWebElement.clear();				 				 
			 }
			 else
			 {	
				 listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Geogrpahies-Specific Countries");
				 listWebElement.get(0).click();
				 System.out.println("Targeting - Geographies with option - Select specific countries, is selected.");
				 listWebElement.clear();
				 
				 String scrollCssSelector = "div[id=\"div\"][style=\"overflow:scroll; height:260px; border:1px solid #808080; width:430px; padding:0 0 0 10px; margin:0 0 0 10px;\"]";
				 String desiredElementAttribute = "onclick";
				 String attributeValueToFindElement = "addTarget";				 				 
				 // Spans qualify when their onclick contains "addTarget". Since this is a
				 // substring test, an onclick containing "addTargetDevice" would also qualify if
				 // such spans sat in the same container.
				 List<WebElement> listCountries = FindElementsFromScrollList(scrollCssSelector, desiredElementAttribute, attributeValueToFindElement);				 
				 List<String> listTartgetingValues = Arrays.asList(targetingValues.split("#"));				 
				 // SelectValuesFromScrollListUsingGetText starts at index 1, so the first
				 // "#"-piece is never matched as a country. "Filter In#France" selects France,
				 // while a plain "France" selects nothing.
				 SelectValuesFromScrollListUsingGetText(listTartgetingValues, listCountries);
			 }					    	   
	    }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Geographies: There was a problem while choosing Geographical Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Geographies: There was a problem while choosing Geographical Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Geographies: There was a problem while choosing Geographical Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Geographies: There was a problem while choosing Geographical Targeting. "+e.getMessage());
		}			
	}
	
	/**
	 * Category section. For specific categories it clicks the checkbox inside each list item whose
	 * label matches a value; otherwise it chooses the all-categories option. There is no filter
	 * dropdown here.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_Category(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{					
			// As in geography, any value containing "all" anywhere, ignoring case, selects
			// show-everywhere instead of specific categories.
			if(!targetingValues.toLowerCase().contains("all"))
			 {	
				 listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Category-Specific Category");
				 listWebElement.get(0).click();
				 listWebElement.clear();
				 System.out.println("Targeting - Category with option -  Select specific categories, is selected.");

				 // Uses the first element with class smallbox-middlebox on the page and takes all
				 // of its li children as the category rows.
				 listWebElement = driver.findElement(By.className("smallbox-middlebox")).findElements(By.tagName("li"));
				 for (int j = 0; j < listWebElement.size(); j++) {
						String categoryOption = listWebElement.get(j).getText().trim().toLowerCase();
						System.out.println("Available Category checkbox: "+categoryOption);
					}
				 
				 List<String> listTartgetingValues = Arrays.asList(targetingValues.split("#"));
				 // Starts at index 0, so unlike the scroll-list sections every "#"-piece,
				 // including the first, is treated as a category name.
				 for (int i = 0; i < listTartgetingValues.size(); i++) {
						for (int j = 0; j < listWebElement.size(); j++) {
							String targetingOption = listTartgetingValues.get(i).trim().toLowerCase();
							String categoryOption = listWebElement.get(j).getText().trim().toLowerCase();
							System.out.println("Trying to match Category checkbox: "+categoryOption+" with Targeting option:  "+targetingOption);							
							// The direction is reversed from the label-map match: the targeting
							// value must start with the category label. Label "sports" matches
							// value "sports news", but value "spo" does not match label "sports".
							// The label is used as a regex, and an empty label matches any value.
							if (targetingOption.matches("^"+categoryOption+".*")) {
								// The checkbox is found by name inside the matched row, and after
								// the click the inner loop breaks, so each value ticks at most one
								// row.
								WebElement checkBox = listWebElement.get(j).findElement(By.name("categoriesselected[]"));
								checkBox.click();
								System.out.println("Category checkbox: "+categoryOption+" is selected. ");
								break;
							}
						}
					}
			 }
			 else
			 {
				 listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-Category-Show Ad Everywhere");
				 listWebElement.get(0).click();
				 listWebElement.clear();
				 System.out.println("Targeting - Category with option -  Show my ad in all categories, is selected.");
			 }
	    }
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_Category: There was a problem while choosing Category Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_Category: There was a problem while choosing Category Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_Category: There was a problem while choosing Category Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_Category: There was a problem while choosing Category Targeting. "+e.getMessage());
		}			
	}
	
	/**
	 * DMA Codes section. For specific codes it selects each matching option in the dmaSelectBox
	 * list and presses the ">>" button after each one to move it across; otherwise it chooses
	 * show-everywhere.
	 */
	@SuppressWarnings("unchecked")
	public static void AdvancedTargeting_DMACodes(String targetingValues) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException  
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		try
		{					
			if(!targetingValues.toLowerCase().contains("all"))
			{	
				listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-DMA Codes-Select Specific DMA Codes");
				listWebElement.get(0).click();	
				listWebElement.clear();
				
				WebElement selectDMACodeArrow = null;
				// Scans every button input on the page and keeps the first whose value contains
				// ">>". The page must offer such a button, because otherwise selectDMACodeArrow
				// stays null and the later click throws NullPointerException, which neither catch
				// handles.
				listWebElement = driver.findElements(By.cssSelector("input[type=\"button\"]"));
				for(int i=0; i<listWebElement.size(); i++)
				{
					String text = listWebElement.get(i).getAttribute("value").toString().trim();
					if(text.contains(">>"))
					{
						System.out.println("Found DMA Code Selection >> Button:  ");
						selectDMACodeArrow = listWebElement.get(i);
						break;
					}
				}
				
				listWebElement.clear();	
				// Option values, not visible texts, are matched. Every "#"-piece from index 0
				// onward is a search term.
				listWebElement = driver.findElement(By.id("dmaSelectBox")).findElements(By.tagName("option"));
				List<String> listTartgetingValues = Arrays.asList(targetingValues.split("#"));
						
				for (int i = 0; i < listTartgetingValues.size(); i++) {
					for (int j = 0; j < listWebElement.size(); j++) {
						String targetingOption = listTartgetingValues.get(i).trim().toLowerCase();						
						String dmaOption = listWebElement.get(j).getAttribute("value").trim().toLowerCase();
						System.out.println("Trying to match DMA code: "+dmaOption+" with Targeting option:  "+targetingOption);						
						// A substring match on the lowercased value attribute, so a short term can
						// hit an earlier, longer code first. The first matching option in list
						// order is the one used.
						if(dmaOption.contains(targetingOption))
						{
							// A WebDriver failure while selecting one code is only logged. The
							// break still runs, so the loop moves on to the next term without
							// failing the test.
							try
							{
								listWebElement.get(j).click();
								selectDMACodeArrow.click();
								// Relies on an alert check in another helper class. When it
								// reports an alert, only a message is printed and the success line
								// still follows.
								if(CampaignCreationModule_MobileLib.CheckIfAlertPresent())
								{
									System.out.println("There some problem while selecting DMA Code: "+targetingOption);
								}
								System.out.println("DMA Code: "+dmaOption+" is selected. ");
							}
							catch(WebDriverException e)
							{
								System.out.println(e.getMessage());
							}
							break;
						}
					}
				}								
			}
			else
			{
				listWebElement = WebElementsLib.FindPageWebElements("Advanced Targeting-DMA Codes-Show Ad Everywhere");
				listWebElement.get(0).click();	
				listWebElement.clear();
				System.out.println("Targeting - DMA Codes with option - Show my ad everywhere, is selected.");
			}
		}			
		catch(InvocationTargetException e)
		{
			System.out.println("InvocationTargetException Handled By AdvancedTargeting_DMACodes: There was a problem while choosing DMA Codes Targeting. "+e.getMessage());
			Assert.fail("InvocationTargetException Handled By AdvancedTargeting_DMACodes: There was a problem while choosing DMA Codes Targeting. "+e.getMessage());
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By AdvancedTargeting_DMACodes: There was a problem while choosing DMA Codes Targeting. "+e.getMessage());
			Assert.fail("WebDriverException Handled  By AdvancedTargeting_DMACodes: There was a problem while choosing DMA Codes Targeting. "+e.getMessage());
		}			
	}
	
	/**
	 * Collects clickable spans from every element matching scrollCssSelector, keeping spans whose
	 * desiredElementAttribute contains attributeValueToFindElement. In each container it stops at
	 * the first span that fails the test, so only the leading run of matching spans is kept from
	 * that container.
	 */
	@SuppressWarnings("unchecked")
	public static List<WebElement> FindElementsFromScrollList(String scrollCssSelector, String desiredElementAttribute, String attributeValueToFindElement)
	{
		List<WebElement> listDesiredWebElement = new ArrayList<WebElement>();
		try
		{
			List<WebElement> listWebElement_01 = new ArrayList<WebElement>();
			List<WebElement> listWebElement_02 = new ArrayList<WebElement>();
			
			// Uses the static driver, so the constructor must have run. Zero matching containers
			// simply produce an empty result.
			listWebElement_01 = driver.findElements(By.cssSelector(scrollCssSelector));
			System.out.println("listWebElement_01 - list size: "+listWebElement_01.size());			
			for(int i=0; i<listWebElement_01.size(); i++)		
			{
				listWebElement_02 = listWebElement_01.get(i).findElements(By.tagName("span"));
				System.out.println("size of List_"+i+" = "+listWebElement_02.size());
				for(int j=0; j<listWebElement_02.size(); j++)
				{
					// getAttribute returns null when the attribute is absent, and calling contains
					// on it then throws NullPointerException, which is not a WebDriverException
					// and escapes this method.
					if(!listWebElement_02.get(j).getAttribute(desiredElementAttribute).contains(attributeValueToFindElement))
					{
						System.out.println("Undesired element list is cleared.");
						// Clearing only empties this container's local span list. Spans already
						// added from it stay in listDesiredWebElement, and scanning moves on to
						// the next container.
						listWebElement_02.clear();
						break;
					}
					else
					{
						System.out.println("Desired Element:  "+listWebElement_02.get(j).getAttribute("onclick").toString());
						listDesiredWebElement.add(listWebElement_02.get(j));
						System.out.println("Desired element is aded to webelement list.");
					}															
				}				
			}
			System.out.println();
			System.out.println("Final - Desired Element Size: " +listDesiredWebElement.size());
			System.out.println();
			
			return listDesiredWebElement;		
		}
		catch (WebDriverException e) {
			System.out.println("WebDriverException Handled By FindElementsFromScrollList: Exception Message: "+e.getMessage());
			Assert.fail("WebDriverException Handled By FindElementsFromScrollList: Exception Message: "+e.getMessage());			
		}
		// Reached only after Assert.fail, which normally throws, so in practice the return inside
		// the try is the one that delivers results.
		return listDesiredWebElement;
	}
	
	/**
	 * For each targeting value after index 0, clicks the first option whose
	 * desiredElementAttribute value contains it. Matching is case-sensitive and uses only the raw
	 * attribute text. Values with no matching option are skipped silently.
	 */
	@SuppressWarnings("unchecked")
	public static void SelectValuesFromScrollListUsingAttribute(List<String> listTartgetingValues, List<WebElement> listOptionsFromScrollWebElement, String desiredElementAttribute)
	{
		try
		{
			// Index 0 is the filter piece of the "#"-split string, so it is never treated as an
			// option to select.
			for(int j=1; j< listTartgetingValues.size(); j++)
			{					 					 
				 String targetingValue = listTartgetingValues.get(j).trim();				 					 
				 System.out.println("Option: "+targetingValue+" is being selected.");
				 
				 for(int i=0; i < listOptionsFromScrollWebElement.size(); i++)
				 {
					 String attributeValue = listOptionsFromScrollWebElement.get(i).getAttribute(desiredElementAttribute).toString();							 
					 System.out.println("Attribute Value : "+attributeValue+" is being used to get the option: "+targetingValue);
					 
					 // Substring matching means a value of "Phone" matches any attribute
					 // containing "Phone", and the first such option in list order is the one
					 // clicked.
					 if(attributeValue.contains(targetingValue))
					 {
						listOptionsFromScrollWebElement.get(i).click();
						System.out.println("Option: "+targetingValue+" is selected.");
						break;
					 }						 
				 }
			}		
		}
		catch (WebDriverException e) {
			System.out.println("WebDriverException Handled By SelectValuesFromScrollList: Exception Message: "+e.getMessage());
			Assert.fail("WebDriverException Handled By SelectValuesFromScrollList: Exception Message: "+e.getMessage());			
		}
	}
	
	/**
	 * Like the attribute variant, but it matches on visible text with both sides lowercased.
	 * "Filter In#india" clicks the first option whose text contains "india", whatever its case.
	 */
	@SuppressWarnings("unchecked")
	public static void SelectValuesFromScrollListUsingGetText(List<String> listTartgetingValues, List<WebElement> listOptionsFromScrollWebElement)
	{
		try
		{
			for(int j=1; j< listTartgetingValues.size(); j++)
			{					 					 
				 String targetingValue = listTartgetingValues.get(j).toLowerCase().trim();				 					 
				 System.out.println("Option: "+targetingValue+" is being selected.");
				 
				 for(int i=0; i < listOptionsFromScrollWebElement.size(); i++)
				 {
					 String text = listOptionsFromScrollWebElement.get(i).getText();							 
					 System.out.println("Trying to match: "+text+" with: "+targetingValue);
					 
					 // Options that are hidden inside the scroll area may return empty text from
					 // getText, and such options never match.
					 if(text.toLowerCase().contains(targetingValue))
					 {
						 listOptionsFromScrollWebElement.get(i).click();
						 System.out.println("Option: "+targetingValue+" is selected.");
						 break;
					 }						 
				 }
			}		
		}
		catch (WebDriverException e) {
			System.out.println("WebDriverException Handled By SelectValuesFromScrollListUsingGetText: Exception Message: "+e.getMessage());
			Assert.fail("WebDriverException Handled By SelectValuesFromScrollListUsingGetText: Exception Message: "+e.getMessage());			
		}
	}
	
	/**
	 * Splits targetingValues on "#", sends piece 0 to the Filter In/Out dropdown, then clicks a
	 * label-map option for each later piece. For "Filter In#Android#iOS", the filter is set, then
	 * "Android" and "iOS" are matched in the map.
	 */
	@SuppressWarnings("unchecked")
	public static void ChooseTargetingSpecificValues(WebElement filterWebElement, String targetingValues, HashMap<WebElement, String> hashmapWebElement) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		List<String> listValues = Arrays.asList(targetingValues.split("#"));
					
		System.out.println("Received Targeting String: ");
		for(int i=0; i<listValues.size(); i++)
		{
			System.out.println(listValues.get(i));
		}
		
		for(int i=0; i< listValues.size(); i++)
		{			
			// Only index 0 goes to the filter dropdown, so the first piece must name the filter
			// and not a value.
			if(i < 1)
			{				
				String filterValue = listValues.get(i);
				System.out.println("Filter value: "+filterValue+" is being selected.");				
				Targeting_ChooseFilterInOut(filterWebElement, filterValue);				
			}
			else
			{
				// A null map means the caller handles the values itself. The method returns at
				// index 1, after the filter has been set.
				if(hashmapWebElement == null)
				{				
					return;
				}
				else
				{					
					String value = listValues.get(i).trim();
					System.out.println("Targeting value: "+listValues.get(i)+" is being selected.");
					ChooseOptionsUsingHashMap(hashmapWebElement, value);
				}
			}			
		}								
	}
	
	/**
	 * Chooses Filter In or Filter Out by visible text, based on whether the given value contains
	 * "in" or "out", ignoring case. "in" is checked first, so a value containing both picks Filter
	 * In.
	 */
	@SuppressWarnings("unchecked")
	public static void Targeting_ChooseFilterInOut(WebElement filterWebElement, String filterValue) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{		
		// Created before the try block, so a failure building the Select, for example from a
		// non-select element, goes to the caller instead of the catch below.
		Select filter = new Select(filterWebElement);		
		
		try {
			// "filter out" contains no "in", so it falls through to the second branch. A value
			// matching neither is only logged, and the dropdown is left unchanged.
			if(filterValue.toLowerCase().contains("in"))
			{
				filter.selectByVisibleText("Filter In");
				System.out.println("Filter In is selected.");
			}
			else if(filterValue.toLowerCase().contains("out"))
			{
				filter.selectByVisibleText("Filter Out");	
				System.out.println("Filter Out is selected.");
			}
			else
			{
				System.out.println("Please check the text for -- filter in / out ");
			}
		} catch (ElementNotVisibleException e) {
			// The visibility error is logged and not rethrown, so the caller goes on to the values
			// with the filter possibly unset.
			System.out.println("Filter Otion is not visible. Trying again...");
		}			
	}
	
	/**
	 * Clicks the first map entry whose lowercased, trimmed label starts with the lowercased value.
	 * For value "Wi" and labels "WiFi" and "Cellular", the WiFi element is clicked.
	 */
	@SuppressWarnings("unchecked")
	public static void ChooseOptionsUsingHashMap(HashMap<WebElement, String> hashmapWebElement, String value)
	{		
		// HashMap iteration order is not defined. When several labels share the prefix, which one
		// gets clicked depends on that order, and a value that matches nothing clicks nothing.
		for (Map.Entry<WebElement, String> map : hashmapWebElement.entrySet()) 
				{						
			
					String valueFromRepository = map.getValue().toLowerCase().trim();
					// value is lowercased inside the loop, which has the same effect as doing it
					// once before; the label is also trimmed, but the value is only trimmed by the
					// caller.
					value = value.toLowerCase();									 					  
					System.out.println("Trying to match repository value: "+valueFromRepository+"  with targeting option: "+value);
					
					// The value becomes part of a regular expression, so characters such as "+",
					// "(" or "." act as pattern syntax, not as literal text.
					if(valueFromRepository.matches("^"+value+".*"))
					{				    
						map.getKey().click();
						System.out.println("Option: "+valueFromRepository+" is selected.");
						break;
					}						    	
		}								
	}
	
	/**
	 * Clicks the element by running a script in the page through the static driver, bypassing
	 * WebDriver's native click checks.
	 */
	public static void ClickObjectUsingJavaScript(WebElement webelement)
	{
		System.out.println("Webelement: "+webelement.toString()+" is being clicked using java script...");
	    // The cast requires the static driver to implement JavascriptExecutor; otherwise
	    // ClassCastException is thrown here.
	    JavascriptExecutor js = (JavascriptExecutor)driver;
	    js.executeScript("arguments[0].click();", webelement);
	    System.out.println("Webelement: "+webelement.toString()+" is clicked.");
	}
}
