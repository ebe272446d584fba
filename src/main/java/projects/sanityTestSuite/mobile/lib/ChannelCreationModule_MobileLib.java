/*
 * Drives a publisher web portal through Selenium to set up channels, switch them live and generate
 * their ad tags. The static driver field, set by the constructor, is the one browser session that
 * all the static helpers use, so an instance must be built with a live session before any helper
 * runs. The small helpers search a publisher, open its account, tick ad formats, application types
 * and categories, and click a channel's Test Mode link and live-and-target button. Most of them
 * only print when the page does not behave, while the activation helpers fail the running test.
 * The two tag generators each open their own browser, log in, reach the channel through the search
 * and account helpers, save one setting, generate a tag and return a comma-joined string with a
 * pass flag and the serve URL taken from the tag. Their failure handlers take a screenshot, quit
 * the browser and fail the assertion, yet the method still returns its result string.
 */
package projects.sanityTestSuite.mobile.lib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.read.biff.BiffException;

import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;

import vlib.CaptureScreenShotLib;
import vlib.LoginLib;
import vlib.MobileTestClass_Methods;
import vlib.StringLib;
import vlib.WebElementsLib;

/**
 * Every member is static; an instance exists only so that its constructor can store a driver in
 * the shared field.
 */
public class ChannelCreationModule_MobileLib
{
/**
 * Browser session read by every static helper; it is null until the constructor runs, and each new
 * instance replaces it for all callers, so helpers act on whichever session was passed last.
 */
static WebDriver driver; 
	
	//Constructor To Initialize Variables
		public ChannelCreationModule_MobileLib(WebDriver driver)
		{
			// Assigns through the class name because the parameter of the same name shadows the
			// static field inside the constructor.
			ChannelCreationModule_MobileLib.driver=driver;								
		}
		
		//Search Publisher 
				public static void SearchPublisherAdvertiser(String publisherEmail,String searchScreenFromRepository) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
				{		
			//	*************Search Publisher Advertiser (Start)********************
					List<WebElement> listWebElement = new ArrayList<WebElement>();
					// Each failure below is only printed, never rethrown, so the caller carries on
					// with its next step even when the search did not take place.
					try
					{
						// Fetches the elements the repository lists for the given screen; the code
						// relies on their order, with the account field first and the search
						// button second.
						listWebElement=WebElementsLib.FindPageWebElements(searchScreenFromRepository);
						
						// If the screen yields fewer than two elements, get throws
						// IndexOutOfBoundsException, which none of the catches here handle, so it
						// reaches the caller.
						WebElement publisherAccount=listWebElement.get(0);
						publisherAccount.click();
						// The click puts focus on the field first; sendKeys appends to any text
						// already in it, since nothing clears it.
						publisherAccount.sendKeys(publisherEmail);
						
						WebElement publisherSearch=listWebElement.get(1);
						publisherSearch.click();
						// One-second pause lets the results render before the next step looks for
						// the publisher's link.
						Thread.sleep(1000);
						listWebElement.clear();
						
					}
					catch (NullPointerException e)
					{
						
						// A null list from the lookup or a null driver ends here, and the method
						// then returns normally.
						System.out.println("NullPointerException Handled By SearchPublisherAdvertiser: There was a problem while searching: "+publisherEmail);				
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By SearchPublisherAdvertiser: There was a problem while searching: "+publisherEmail);				
					}
					catch(InvocationTargetException i)
					{
						System.out.println("InvocationTargetException Handled By SearchPublisherAdvertiser: There was a problem while searching"+publisherEmail);
					}
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By SearchPublisherAdvertiser:  There was a problem while searching: "+publisherEmail);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By SearchPublisherAdvertiser:  There was a problem while searching: "+publisherEmail);
					}
				}
				//*************Search Publisher Advertiser (End)********************	
				//Move To Publisher Home
				public static void MoveToPublisherAdvertiserAccount(String emailAccountFromRepository) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
				{				
			//		Move to Publisher Account (Advertiser Account) (Start)		
					
					try {
						
						// partialLinkText matches the first link whose text contains the value, so
						// a value that is part of another account's link text can open that
						// account instead. The static driver is read here, so no instance means a
						// null driver.
						driver.findElement(By.partialLinkText(emailAccountFromRepository)).click();			
						System.out.println("Moved To Account: "+emailAccountFromRepository);
						
					} catch (NullPointerException e) {
	
						// Reached when the static driver is still null, meaning no instance was
						// built with a session before this call.
						System.out.println("NullPointerException Handled By MoveToPublisherAdvertiserAccount: There was a problem while moving to account: "+emailAccountFromRepository);
						System.out.println("There may be a problem with driver being used in this method. Plz check if you've initialized the Constructor of this method.");
						System.out.println(e.getMessage());
					} catch (ElementNotVisibleException e) {
					
						System.out.println("ElementNotFoundException Handled By MoveToPublisherAdvertiserAccount: There was a problem while moving to account: "+emailAccountFromRepository);
						System.out.println(e.getMessage());
					} catch (NoSuchElementException e) {
					
						System.out.println("NoSuchElementException Handled By MoveToPublisherAdvertiserAccount:  There was a problem while moving to account: "+emailAccountFromRepository);
						System.out.println(e.getMessage());
					} catch (AssertionError e) {
						
						System.out.println(e.getMessage());
						System.out.println("AssertionError Handled By MoveToPublisherAdvertiserAccount:  There was a problem while moving to account: "+emailAccountFromRepository);
					}
				}
				//*************Move to Publisher Account (Advertiser Account) (End)********************	
				
				//Select Channel Ad Formats
				public static void SelectChannelFormats(String Channel_Format) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
				{
					// Screen key handed to the element library; both branches below look up the
					// same screen.
					String screen="Publisher Ad Format";
			//		Select Channel Format (Start)		
					
					try
					{
						// "ALL" in any letter case clicks every element on the screen; any other
						// value clicks at most one element whose label matches it.
						if (Channel_Format.equalsIgnoreCase("ALL"))
						{			
							List<WebElement> listWebElement= WebElementsLib.FindPageWebElements(screen);
							
							// Each element is clicked once, in list order, without checking
							// whether it is already selected.
							for(int i=0;i<listWebElement.size();i++)
							{
								listWebElement.get(i).click();
							}
							listWebElement.clear();
						}
						
						else 
						{
							// The map pairs each element with its label; HashMap iteration has no
							// fixed order, so if two labels match the value ignoring case, which
							// one is clicked is not set.
							HashMap<WebElement,String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
							
							for (Map.Entry<WebElement, String> entry : hashmapWebElement.entrySet()) 
							{
								// When no label matches, the loop ends without a click and without
								// any message, and the method returns normally.
								if (Channel_Format.equalsIgnoreCase(entry.getValue()))
								{
									System.out.println("Web Element: "+Channel_Format+" is found on Web Page: "+screen);
									entry.getKey().click();
									// break stops after the first match, so only one format is
									// clicked.
									break;
								}
							}
							
						}
					}
					catch (NullPointerException e)
					{
						
						System.out.println("NullPointerException Handled By SelectChannelFormats: There was a problem while selecting Channel Format: "+Channel_Format);					
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By SelectChannelFormats: There was a problem while selecting Channel Format: "+Channel_Format);						
					}
					catch(InvocationTargetException i)
					{
						System.out.println("InvocationTargetException Handled By SelectChannelFormats: There was a problem while selecting Channel Format: "+Channel_Format);
					}
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By SelectChannelFormats:  There was a problem while selecting Channel Format: "+Channel_Format);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By SelectChannelFormats:  There was a problem while selecting Channel Format: "+Channel_Format);
					}
				}
						

				//*************Select Ad Formats (End)********************	
				
										
				//Select Channel Ad Application Type
				public static void SelectChannelApplication(String channel_Application_Type) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
				{
					String screen="Publisher Application Type";
					System.out.println("Application Type For Channel Screen Will Be Selected Now: ");
					// This lookup sits outside the try, so any exception it throws, including the
					// declared checked ones, goes straight to the caller instead of being printed.
					HashMap<WebElement,String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
					
					
					try
					{
						// Same matching as the single-format branch above: the first label in
						// HashMap order that equals the type ignoring case is clicked, and nothing
						// is clicked when none matches.
						for (Map.Entry<WebElement, String> entry : hashmapWebElement.entrySet()) 
						{
							// A null type throws NullPointerException here once the map has an
							// entry; the catch below prints it and the method returns.
							if (channel_Application_Type.equalsIgnoreCase(entry.getValue()))
							{
								System.out.println("Web Element: "+channel_Application_Type+" Having Definition : "+entry.getKey().toString()+" is found on Web Page: "+screen);
								entry.getKey().click();
								break;
							}
						}
					}
					catch (NullPointerException e)
					{
						
						System.out.println("NullPointerException Handled By SelectChannelApplication: There was a problem while selecting Channel Application Type: "+channel_Application_Type);					
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By SelectChannelApplication: There was a problem while selecting Channel Application Type: "+channel_Application_Type);						
					}					
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By SelectChannelApplication:  There was a problem while selecting Channel Application Type: "+channel_Application_Type);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By SelectChannelApplication:  There was a problem while selecting Channel Application Type: "+channel_Application_Type);
					}
				}
						

				//*************Select Application Type (End)********************	

				//Select Channel Category
				public static void SelectChannelCategories(String channel_Category) throws BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
				{
					String screen="Publisher Category";
			//		Select Channel Category (Start)		
					
					try
					{
						// "ALL" clicks every category after waiting for each; any other value
						// clicks the first label match, as in the format selection.
						if (channel_Category.equalsIgnoreCase("ALL"))
						{
							List<WebElement> listWebElement= WebElementsLib.FindPageWebElements(screen);
							
							for(int i=0;i<listWebElement.size();i++)
							{
								WebElement category = listWebElement.get(i);
				
								// A new wait per category gives each element up to 45 seconds of
								// its own. A timeout throws TimeoutException, a WebDriverException
								// that none of the catches here handle, so it leaves the method.
								WebDriverWait w1 = new WebDriverWait(driver,45);
								w1.until(ExpectedConditions.elementToBeClickable(category));
								
								category.click();
							}
							listWebElement.clear();
						}
						else 
						{
							HashMap<WebElement,String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
							
							for (Map.Entry<WebElement, String> entry : hashmapWebElement.entrySet()) 
							{
								// equalsIgnoreCase makes "news" and "News" select the same
								// category.
								if (channel_Category.equalsIgnoreCase(entry.getValue()))
								{
									System.out.println(entry.getKey().toString()+" is selected on screen:  "+screen);
									entry.getKey().click();
									break;
								}
							}			
						}
					}
					catch (NullPointerException e)
					{
						
						System.out.println("NullPointerException Handled By SelectChannelCategories: There was a problem while selecting Channel Category: "+channel_Category);					
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By SelectChannelCategories: There was a problem while selecting Channel Category: "+channel_Category);						
					}
					catch(InvocationTargetException i)
					{
						System.out.println("InvocationTargetException Handled By SelectChannelCategories: There was a problem while selecting Channel Category: "+channel_Category);
					}
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By SelectChannelCategories:  There was a problem while selecting Channel Category: "+channel_Category);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By SelectChannelCategories:  There was a problem while selecting Channel Category: "+channel_Category);
					}
				
				
				}				
				//*************Select Channel Category (End)********************	

				
			//Activate Channel on Test Mode	
				public static void ActivateChannel(String channelName) throws InterruptedException
				{
					// Unlike the helpers above, each handler here prints and then calls
					// Assert.fail. Its AssertionError is thrown from inside a catch block, so the
					// sibling AssertionError handler does not catch it and it ends the caller's
					// test. Other exception types, such as NumberFormatException, also leave the
					// method.
					try 
					{
						
						System.out.println("Activating Channel Now:");

				//		Check How Many Channels Displayed On Result Screen, If there are more than 20 channels Go To Next Pages
						WebElement totalNumberOfChannels = driver.findElement(By.cssSelector("strong[class=\"totEntries1\"]"));
			
						// Five-second wait for the total-count element to show; the element was
						// found just before, so only its visibility is awaited.
						WebDriverWait w2 = new WebDriverWait(driver,5);
						w2.until(ExpectedConditions.visibilityOf(totalNumberOfChannels));
						// The count text must be a plain integer, or parseInt throws
						// NumberFormatException, which is not among the handled types.
						int totalChannel=Integer.parseInt((totalNumberOfChannels.getText()).toString());
						System.out.println("Total Number Of Channels Displayed in Search Screen: "+totalChannel);				
						// Results are paged twenty to a page. With more than twenty the code
						// assumes the searched channel sits on the last page and jumps straight
						// there.
						if(totalChannel>20)
						{				
							System.out.println("Total Channel Displayed are more than 20, so moving to next pages to search the created Channel: "+channelName);
							// Worked example: 45 channels give 45 % 20 = 5 and 45 / 20 = 2, and
							// the partial page makes it page 3. 40 channels give a remainder of 0,
							// so page 2 is chosen.
							int channelsOnLastPage = (totalChannel%20);
							int searchPageNumber=0,pageNumber=totalChannel/20;
							if (channelsOnLastPage==0)
							{
								searchPageNumber=pageNumber;
								System.out.println("Cursor Will Move To Page Number: "+searchPageNumber);
							}
							else
							{
								searchPageNumber=pageNumber+1;
								System.out.println("Cursor Will Move To Page Number: "+searchPageNumber);
							}
							// The page selector is a dropdown whose option texts are page numbers,
							// so the computed number is picked by visible text; Select throws
							// NoSuchElementException when no option has that text.
							WebElement webElementSearchPages = driver.findElement(By.id("totPages1"));
							Select searchPagesDropDown=new Select(webElementSearchPages);
							searchPagesDropDown.selectByVisibleText(String.valueOf(searchPageNumber));
							
							System.out.println("Selected Result Page: "+searchPageNumber);
							// Pause lets the chosen page render before the table is read.
							Thread.sleep(1500);
						}
						
						else
						{
							System.out.println("No Need To Click Next Button On Search Screen:");
						}
				// 		Click On 'Test Mode' of the searched channel
					    String xpathForAllCells="html/body/div[1]/table/tbody/tr/td/table[3]/tbody/tr/td/table/tbody/tr/td/table[2]/tbody/tr[1]/td/table/tbody/tr/td";
						// The absolute XPath ties this lookup to the exact nesting of tables on
						// the result page.
						WebElement channelTable  = driver.findElement(By.xpath(xpathForAllCells));
						// findElements returns every td nested in the container in document order,
						// so indexes run across rows as one flat list.
						List<WebElement> listCells = channelTable.findElements(By.tagName("td"));
				
					//		Find the location of "Channel Name" in List of cells on search screen of Channel
						int channelLocation = 0,i;
						// Scans from the last cell backwards, so the highest-index cell containing
						// the name wins, and a cell that only contains the name as part of longer
						// text also matches.
						for( i = listCells.size()-1; i >= 0; i--) 
				    	{
				    		String cellContents = listCells.get(i).getText();
				    		if (cellContents.contains(channelName))
				    		{
				    			channelLocation=i;
				    			System.out.println("Channel Name Found In Cell Number: "+i+", Cell Contents: "+cellContents);
				    			break;
				    		}	    		
				    	}
				
				        Thread.sleep(1000);
				//		Click on Test Mode Link
				        listCells.get(channelLocation-2).findElement(By.linkText("Test Mode")).click();        
					    System.out.println("Found and Clicked Link: "+"Test Mode");

					    
						// Matches the submit input only when its name, value, class and type
						// attributes all agree.
						String liveTargetCampaignCssSelector="input[name=\"enable_target\"][value=\"Live and target Campaign\"][class=\"submit\"][type=\"submit\"]";
						// Looked up in the same cell right after the Test Mode click with no wait,
						// so it must already be in that cell's DOM; the waits below cover only
						// visibility and clickability.
						WebElement liveAndTargetCampaign  = listCells.get(channelLocation-2).findElement(By.cssSelector(liveTargetCampaignCssSelector));						
						WebDriverWait wait = new WebDriverWait(driver,45);
						// The two conditions are awaited one after the other, each with its own
						// 45-second limit.
						wait.until(ExpectedConditions.visibilityOf(liveAndTargetCampaign));
						wait.until(ExpectedConditions.elementToBeClickable(liveAndTargetCampaign));

						liveAndTargetCampaign.click();
					}
	
					catch (NullPointerException e)
					{
						
						System.out.println("NullPointerException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By ActivateChannel:  There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By ActivateChannel:  There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch(ArrayIndexOutOfBoundsException e)
					{
						
						System.out.println("ArrayIndexOutOfBoundsException Handled By ActivateChannel:  There was a problem while activating channel: "+channelName);
						Assert.fail("ArrayIndexOutOfBoundsException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch(WebDriverException e)
					{
						
						// This last handler takes other driver failures, such as a timeout from
						// the waits. It has to stay after the more specific Selenium types, which
						// are its subclasses.
						System.out.println("WebDriverException Handled By ActivateChannel:  There was a problem while activating channel: "+channelName);
						System.out.println(e.getMessage());
						Assert.fail("WebDriverException Handled By ActivateChannel: There was a problem while activating channel: "+channelName);
					}
				
				}
				//*************Activate Channel on Test Mode (End)********************
				
		//SearchAndActivate Channel
				public static void SearchAndActivateChannel(String channelName) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
				{
					// Same flow as ActivateChannel, but the elements come from the repository by
					// screen and field name instead of fixed selectors, and no result paging is
					// done.
					try 
					{
						
						System.out.println("Activating Channel Now:");

				//      Enter Channel Name In The Channel Search Textbox
						WebElementsLib.FindWebElementByFieldName("Channel Search","TextBox_SearchChannel_Search").sendKeys(channelName);
						
				//		Click on Search
						WebElementsLib.FindWebElementByFieldName("Channel Search","Button_SearchChannel_Search").click();
						// Pause gives the search results time to appear before the Test Mode link
						// is looked up.
						Thread.sleep(1500);
				//		Click on 'Test Mode' of the searched channel
						WebElement elementTestMode = WebElementsLib.FindWebElementByFieldName("Channel Test Mode","Link_SearchChannel_TestMode");
						// The message prints before the click, so it shows even when the click
						// below fails.
						System.out.println("Found and Clicked Link: "+"Test Mode");

						elementTestMode.click();
				//		Click on On LiveTarget Campaign 
						WebElement liveAndTargetCampaign = WebElementsLib.FindWebElementByFieldName("Channel Activate","Button_SearchChannel_ActivateChannel");
						// The button is located before the wait, so the wait covers only its
						// visibility and clickability, not its arrival in the page.
						WebDriverWait wait = new WebDriverWait(driver,45);
						wait.until(ExpectedConditions.visibilityOf(liveAndTargetCampaign));
						wait.until(ExpectedConditions.elementToBeClickable(liveAndTargetCampaign));
						liveAndTargetCampaign.click();
					}
	
					catch (NullPointerException e)
					{
						
						System.out.println("NullPointerException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
						// Only this handler and the index handler print a stack trace before
						// failing.
						e.printStackTrace();
						Assert.fail("NullPointerException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch (ElementNotVisibleException e)
					{				
						System.out.println("ElementNotFoundException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch (NoSuchElementException e)
					{
						System.out.println("NoSuchElementException Handled By SearchAndActivateChannel:  There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}			
					catch(AssertionError e)
					{
						
						System.out.println("AssertionError Handled By SearchAndActivateChannel:  There was a problem while activating channel: "+channelName);
						Assert.fail("NullPointerException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch(ArrayIndexOutOfBoundsException e)
					{
						
						System.out.println("ArrayIndexOutOfBoundsException Handled By SearchAndActivateChannel:  There was a problem while activating channel: "+channelName);
						e.printStackTrace();
						Assert.fail("ArrayIndexOutOfBoundsException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}
					catch(WebDriverException e)
					{
						
						System.out.println("WebDriverException Handled By SearchAndActivateChannel:  There was a problem while activating channel: "+channelName);
						System.out.println(e.getMessage());
						Assert.fail("WebDriverException Handled By SearchAndActivateChannel: There was a problem while activating channel: "+channelName);
					}
				
				}
				//*************Search And Activate Channel (End)********************				
			
					
				// Edit Channel and Set Frequency Capping
				@SuppressWarnings("static-access")
				public static String EditAndGenerateTagForChannel(String browser,String objectRepository,String portalURL,String loginNameForPortal,String passwordForPortal,String publisherEmailID,String channelName) throws MalformedURLException, InterruptedException 
				{
					//setting result string details for channel creation
					System.out.println("************* Tag Will be generated for Channel: "+channelName+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" ******");
					// Stays empty unless the flow reaches the tag box.
					String text_Tag="";
					// Step log, one line per completed step, returned inside the final string.
					String result="";
					// Keeps its initial value on failure, so the returned string then ends right
					// after its last comma.
					String Final_Serve_Url="";
					// Set to false by any handler below and returned as the first field of the
					// result.
					boolean resultFlag=true;
					// Local session that shadows the static field within this method; the instance
					// built below copies it into the field for the static helpers.
					WebDriver driver;		
					// Needs the AUTOMATION_HOME environment variable, because getenv returns null
					// when it is unset and concat would then throw NullPointerException before any
					// try, so the method would throw instead of returning. The file name carries
					// the channel name and a timestamp.
					String locationToSaveSceenShot=(System.getenv("AUTOMATION_HOME").concat("/screenshots/channelScreenShots/"+channelName+"_"+MobileTestClass_Methods.DateTimeStamp()+".png"));
					
					//initialize driver web element, library class
					driver=MobileTestClass_Methods.WebDriverSetUp(browser, null);
					List<WebElement> listWebElement = new ArrayList<WebElement>();
					// Element lookups below go through this instance, which is tied to this call's
					// session and repository.
					WebElementsLib webElementMethods = new WebElementsLib(driver,objectRepository,"Channel");
					// Built for its side effect: it points the static driver field at this
					// session, so the static search and account helpers act on it.
					ChannelCreationModule_MobileLib channelModule = new ChannelCreationModule_MobileLib(driver);
					// This outer try exists only for the Throwable catch at its end.
					try
					{
					try
					{
						driver.get(portalURL);
						System.out.println("Browsing Admin URL: "+portalURL);					
						// LogIn runs before SignIn; neither receives a driver argument.
						LoginLib.LogIn();
						LoginLib.SignIn(loginNameForPortal,passwordForPortal);
						listWebElement=webElementMethods.FindPageWebElements("Home");
						// Clicks the first element of the Home screen. An empty list throws
						// IndexOutOfBoundsException, which falls to the general Exception handler
						// below.
						listWebElement.get(0).click();
						listWebElement.clear();
						
						//Search Publisher
						channelModule.SearchPublisherAdvertiser(publisherEmailID,"Publisher Search");
						//Click On Publisher to move to Publisher Account
						channelModule.MoveToPublisherAdvertiserAccount(publisherEmailID);					
				//Switch between child windows
						String publisherHome = driver.getWindowHandle();
						// Switches to each handle in turn and stays on the last one the set
						// yields; the steps below expect that to be the account window opened by
						// the link click, while publisherHome keeps the first window for logout.
						for(String addAppScreen : driver.getWindowHandles())
						{
							driver.switchTo().window(addAppScreen);
						}

						WebElement integrateAdsLink = webElementMethods.FindWebElementByFieldName("Publisher Dashboard","Link_IntegrateAds");
						integrateAdsLink.click();
						
			//**********Edit Channel and Generate Tag**************************************
						
						WebElement textBox_channelSearch=webElementMethods.FindWebElementByFieldName("Publisher View Applications","TextBox_Search");
						textBox_channelSearch.sendKeys(channelName);
						
						WebElement button_Search=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_Search");
					    button_Search.click();
					    // Pause lets the search results show before the edit button is looked up.
					    Thread.sleep(1500);
					    
					    WebElement button_EditChannel=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_EditChannel");
					    button_EditChannel.click();
					    
					    WebElement textBox_ViewCapFrequency=webElementMethods.FindWebElementByFieldName("Publisher Edit Application", "TextBox_ViewCapFrequency");
					    // Up to 120 seconds for the edit page to show the capping field.
					    WebDriverWait wait = new WebDriverWait(driver,120);
					     wait.until(ExpectedConditions.visibilityOf(textBox_ViewCapFrequency));
					     // Clearing first makes the field hold exactly 1 rather than 1 appended to
					     // an older value.
					     textBox_ViewCapFrequency.clear();
					     textBox_ViewCapFrequency.sendKeys("1");
					     result+="Frequency Capping is Edited to : "+"1"+"\n";
					     
					    WebElement button_Save=webElementMethods.FindWebElementByFieldName("Publisher Edit Application", "Button_Save");
					    button_Save.click();
					    
					    // Looked up again after Save rather than reusing the earlier reference,
					    // which may no longer be attached once the page changes; clear removes the
					    // text typed earlier.
					    textBox_channelSearch=webElementMethods.FindWebElementByFieldName("Publisher View Applications","TextBox_Search");
						textBox_channelSearch.clear(); textBox_channelSearch.sendKeys(channelName);
						
						button_Search=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_Search"); button_Search.click();
					    Thread.sleep(1500);
					    
					    WebElement dropBox_SelectAdFormat=webElementMethods.FindWebElementByFieldName("Publisher View Applications","DropBox_SelectAdFormat");
				    	// Picks the Banner format by visible text; with no such option Select
				    	// throws NoSuchElementException, which is handled below.
				    	Select select = new Select(dropBox_SelectAdFormat); select.selectByVisibleText("Banner");
				    	
				    	result+="For Tag Generate Ad Format selected is: Banner"+"\n";
					    
					    WebElement button_GenerateTag=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_GenerateTag"); button_GenerateTag.click();
					    
					    // Matches any textarea whose id contains tagValue; getText reads the tag
					    // as shown on the page.
					    WebElement textArea_Tag=driver.findElement(By.xpath("//textarea[contains(@id,'tagValue')]"));
					    text_Tag=textArea_Tag.getText();
					    
					    // Logout order matters: leave the account window, close it, switch back to
					    // the first window, log out of the portal, then close that too. Switching
					    // back must come before the portal logout because a closed window takes no
					    // further commands.
					    LoginLib.ChannelCampaignLogout();
						driver.close();
						driver.switchTo().window(publisherHome);
						LoginLib.PortalLogout(driver);
						driver.close();
						
						// Runs after the browser is closed, since it only parses text already
						// read.
						Final_Serve_Url=StringLib.GetURLFromChannelTag(text_Tag);
						result+="Test Tag Generate Url is: "+Final_Serve_Url+"\n";   
					    
				}
				catch (NullPointerException n)
				{

					// Each handler runs the same steps: mark failure, note the type in the result,
					// print, screenshot, quit, then Assert.fail. The screenshot must come before
					// quit because it needs the live session.
					resultFlag=false;
					result=result+"NullPointerException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("NullPointerException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("NullPointerException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}
				catch (ArrayIndexOutOfBoundsException n)
				{

					resultFlag=false;
					result=result+"ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod:  Channel Was Not Created Properly."+n.getMessage());
					n.printStackTrace();
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("ArrayIndexOutOfBoundsException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}
				catch (ElementNotVisibleException e)
				{
					resultFlag=false;

					result=result+"ElementNotFoundException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("ElementNotFoundException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("ElementNotVisibleException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}
				catch(InvocationTargetException i)
				{
					resultFlag=false;

					result=result+"InvocationTargetException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("InvocationTargetException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("InvocationTargetException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}
				catch (NoSuchElementException e)
				{
					resultFlag=false;

					result=result+"NoSuchElementException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("NoSuchElementException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("NoSuchElementException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}
				catch (WebDriverException e)
				{
					resultFlag=false;

					result=result+"WebDriverException Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("WebDriverException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					System.out.println("See Below Error Message: "+e.getMessage());
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("WebDriverException Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}			
				catch(AssertionError e)
				{
					resultFlag=false;

					result=result+"AssertionError Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("AssertionError Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("AssertionError Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}		
				catch(Exception e)
				{
					resultFlag=false;

					result=result+"Exception Handled By ChannelCreationMethod: "+" Channel Was Not Created Properly."+"\n";
					System.out.println("Exception Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
					CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
					driver.quit();
					Assert.fail("Exception Handled By ChannelCreationMethod:  Channel Was Not Created Properly.");
				}		
					}
					// Failures raised by the handlers above are swallowed so the result is still returned
					catch(Throwable t)
					{
					}	

				 // Worked example: a successful run gives "true," then the step log, whose lines
				 // each end in a newline, then "," and the URL. A failure gives "false," with the
				 // log ending in the handler's line, followed by a bare comma.
				 String finalResult=resultFlag+","+result+","+Final_Serve_Url;
				 System.out.println("*****************************************");
				 System.out.println("Print Result Flag For Channel Tag Generation: "+resultFlag);
				 System.out.println("Print Result For Channel Tag Generation: "+finalResult);
				 System.out.println("*****************************************");
				 return finalResult;
			}
				
		//Generate Tag For Ad Feed
				@SuppressWarnings("static-access")
				public static String GenerateTagForAdFeed(String browser,String objectRepository,String portalURL,String loginNameForPortal,String passwordForPortal,String publisherEmailID,String channelName,String AdFeedName,String AdFeedType)
				{
					String text_Tag="";

					// Set to false by any handler and returned as the first field of the result.
					boolean resultFlag=true;
					StringBuilder resultString = new StringBuilder();
					// Platform line separator placed after each logged step.
					String enter=System.getProperty("line.separator");
					List<WebElement> listWebElement = new ArrayList<WebElement>();
					System.out.println("************* Tag Will be generated for Ad Feed: "+AdFeedName+" at Time: "+MobileTestClass_Methods.DateTimeStamp()+" ******");

					// Same AUTOMATION_HOME requirement as in the channel method: the path is built
					// before any try, so an unset variable makes the method throw.
					String locationToSaveSceenShot=(System.getenv("AUTOMATION_HOME").concat("/screenshots/GenerateTagForAdFeed/"+channelName+"_"+MobileTestClass_Methods.DateTimeStamp()+".png"));						
					

//				*************Selecting Ad Feed (Start)********************
					try
					{
					try 
					{					
						
						// This driver is local to the try block, so the handlers below cannot see
						// it: their driver is the static field, which the constructor call just
						// below points at this same session.
						WebDriver driver=MobileTestClass_Methods.WebDriverSetUp(browser, null);
						WebElementsLib webElementMethods = new WebElementsLib(driver,objectRepository,"Channel");
						ChannelCreationModule_MobileLib channelModule = new ChannelCreationModule_MobileLib(driver);

						driver.get(portalURL);
						System.out.println("Browsing Admin URL: "+portalURL);
						
						LoginLib.LogIn();								
						LoginLib.SignIn(loginNameForPortal,passwordForPortal);
						// Logged only once SignIn returns without an exception.
						resultString.append("User: "+loginNameForPortal+" logged in successfully for channel creation.").append(enter);					
						listWebElement=webElementMethods.FindPageWebElements("Home");
						// First element of the Home screen; an empty list falls through to the
						// general Exception handler.
						listWebElement.get(0).click();
						listWebElement.clear();		
						
						//Search Publisher
						channelModule.SearchPublisherAdvertiser(publisherEmailID,"Publisher Search");
						//Click On Publisher to move to Publisher Account
						channelModule.MoveToPublisherAdvertiserAccount(publisherEmailID);
						
			//		Switch between child windows
						String publisherHome = driver.getWindowHandle();
						// Leaves the driver on the last handle the set yields, which the steps
						// below treat as the account window; publisherHome keeps the first window
						// for logout.
						for(String addAppScreen : driver.getWindowHandles())
						{
							driver.switchTo().window(addAppScreen);
						}

						WebElement integrateAdsLink = webElementMethods.FindWebElementByFieldName("Publisher Dashboard","Link_IntegrateAds");
						integrateAdsLink.click();
						
			//*******************Edit Channel and Generate AdFeed Tag (Start)******************************
						
						WebElement textBox_channelSearch=webElementMethods.FindWebElementByFieldName("Publisher View Applications","TextBox_Search");
						textBox_channelSearch.sendKeys(channelName);
						
						WebElement button_Search=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_Search");
					    button_Search.click();
					    // Pause lets the search results show before the edit button is looked up.
					    Thread.sleep(1500);
					    
					    WebElement button_EditChannel=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_EditChannel");
					    button_EditChannel.click();
					    // Only the locator value is read here, so the wait below can locate the
					    // button by id on every poll.
					    String locatorValue=webElementMethods.GetWebElementLocatorValueByFieldName("Publisher Edit Application AdFeed","button_SelectAdFeed");
					    
					    WebDriverWait wait = new WebDriverWait(driver,120);
					    // visibilityOfElementLocated searches afresh on each poll, so it also
					    // covers the button not existing yet right after the edit click; the
					    // button is then found once more and clicked.
					    wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(locatorValue)));
					    driver.findElement(By.id(locatorValue)).click();
					    
					    WebElement selectbox_AdFeed=webElementMethods.FindWebElementByFieldName("EditApplication_SelectAdFeed","SelectBox_AdFeed");
					    // A fresh 120-second wait for the feed list, separate from the one used
					    // for the button.
					    wait = new WebDriverWait(driver,120);					    
					    wait.until(ExpectedConditions.visibilityOf(selectbox_AdFeed));
					    Select select_AdFeed = new Select(selectbox_AdFeed);
					    // The global type picks one fixed option label; any other type picks the
					    // option whose visible text equals the feed name exactly. A missing option
					    // throws NoSuchElementException, which is handled below.
					    if(AdFeedType.equalsIgnoreCase("Global AdFeed"))
					    {
					    	select_AdFeed.selectByVisibleText("Vdoflo [global adfeeds]");
					    }
					    else
					    {
					    	select_AdFeed.selectByVisibleText(AdFeedName);
					    }
					    WebElement button_MoveRight=webElementMethods.FindWebElementByFieldName("EditApplication_SelectAdFeed","Button_MoveRight");
					    button_MoveRight.click();
					    
					    WebElement button_Save=webElementMethods.FindWebElementByFieldName("Publisher Edit Application", "Button_Save");
					    button_Save.click();			
					    
					    // Looked up again after Save instead of reusing the earlier reference;
					    // clear removes the channel name typed before.
					    textBox_channelSearch=webElementMethods.FindWebElementByFieldName("Publisher View Applications","TextBox_Search");
						textBox_channelSearch.clear(); textBox_channelSearch.sendKeys(channelName);
						
						button_Search=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_Search"); button_Search.click();
					    Thread.sleep(1500);
					    
					    WebElement dropBox_SelectAdFormat=webElementMethods.FindWebElementByFieldName("Publisher View Applications","DropBox_SelectAdFormat");
				    	// A fixed ad format is chosen by visible text before the tag is generated.
				    	Select select = new Select(dropBox_SelectAdFormat); select.selectByVisibleText("mediumVDO");
					    
					    WebElement button_GenerateTag=webElementMethods.FindWebElementByFieldName("Publisher View Applications","Button_GenerateTag"); button_GenerateTag.click();
					    
					    // Same tag box lookup as in the channel method: any textarea whose id
					    // contains tagValue.
					    WebElement textArea_Tag=driver.findElement(By.xpath("//textarea[contains(@id,'tagValue')]"));
					    text_Tag=textArea_Tag.getText();
	    
					    // Same logout order as the channel method: the account window is closed
					    // before switching back to the first window for the portal logout.
					    LoginLib.ChannelCampaignLogout();
						driver.close();
						driver.switchTo().window(publisherHome);
						LoginLib.PortalLogout(driver);
						driver.close();
													
						
					}
					//*************Selecting Ad Feed (End)********************
					catch(NullPointerException n) {
						resultFlag=false;
						resultString.append("NullPointerException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("NullPointerException Handled By GenerateTagForAdFeed: ");	
						// driver here is the static field, set to this call's session by the
						// constructor call inside the try.
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("NullPointerException Handled By GenerateTagForAdFeed: ");
					}
					catch(ArrayIndexOutOfBoundsException n)
					{
						resultFlag=false;
						resultString.append("ArrayIndexOutOfBoundsException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("ArrayIndexOutOfBoundsException Handled By GenerateTagForAdFeed: "+n.getMessage());	
						n.printStackTrace();
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("ArrayIndexOutOfBoundsException Handled By GenerateTagForAdFeed: ");
					}
					catch (ElementNotVisibleException e)
					{
						resultFlag=false;
						resultString.append("ElementNotFoundException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("ElementNotFoundException Handled By GenerateTagForAdFeed: ");
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("ElementNotVisibleException Handled By GenerateTagForAdFeed: ");
					}
					catch (InvocationTargetException i) 
					{
						resultFlag=false;
						resultString.append("InvocationTargetException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("InvocationTargetException Handled By GenerateTagForAdFeed: ");
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();					
						Assert.fail("InvocationTargetException Handled By GenerateTagForAdFeed: ");
					}
					catch (NoSuchElementException e) 
					{						
						resultFlag=false;
						resultString.append("NoSuchElementException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("NoSuchElementException Handled By GenerateTagForAdFeed: ");
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("NoSuchElementException Handled By GenerateTagForAdFeed: ");
					}
					catch (WebDriverException e) 
					{
						resultFlag=false;
						resultString.append("WebDriverException Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("WebDriverException Handled By GenerateTagForAdFeed: ");
						System.out.println("See Below Error Message: "+e.getMessage());
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("WebDriverException Handled By GenerateTagForAdFeed: ");
						}
					catch(AssertionError e) 
					{
						resultFlag=false;
						resultString.append("AssertionError Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("AssertionError Handled By GenerateTagForAdFeed: ");
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("AssertionError Handled By GenerateTagForAdFeed: ");			
					}		
					catch(Exception e) 
					{
						resultFlag=false;						
						resultString.append("Exception Handled By GenerateTagForAdFeed: ").append(enter);
						System.out.println("Exception Handled By GenerateTagForAdFeed: ");
						CaptureScreenShotLib.CaptureScreenShot(driver, locationToSaveSceenShot);
						driver.quit();
						Assert.fail("Exception Handled By GenerateTagForAdFeed: ");					
					}					
					}
					// Failures raised by the handlers above are swallowed so the result is still returned
					catch(Throwable t)
					{
					}				
			        // Runs on both the success and failure paths; after a failure the tag text is
			        // still empty and is passed to the extractor as it is.
			        String Final_Serve_Url=StringLib.GetURLFromChannelTag(text_Tag);					 
					 // Unlike the channel method, the returned string carries only the flag and
					 // the URL, for example "true," followed by the extracted URL.
					 String finalChannelResult=resultFlag+","+Final_Serve_Url;
					 System.out.println("*****************************************");
					 System.out.println("Print Result Flag For Channel Tag Generation: "+resultFlag);
					 System.out.println("Print Result For Channel Tag Generation: "+finalChannelResult);
					 System.out.println("*****************************************");
					 resultString.delete(0,resultString.length());
					 return finalChannelResult;
				}
}
