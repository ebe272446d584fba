package projects.sanityTestSuite.mobile.lib;

import java.awt.AWTException;
import java.awt.HeadlessException;
import java.awt.Robot;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.sikuli.script.FindFailed;
import org.testng.Assert;

import vlib.CustomExceptionsLib;
import vlib.KeyBoardActionsUsingRobotLib;
import vlib.MobileTestClass_Methods;
import vlib.SikuliLib;
import vlib.WebElementsLib;

/**
 * Instances carry no state of their own; the constructors write static fields, so all callers
 * share the last driver and settings that were set.
 */
public class CampaignCreationModule_MobileLib 
{
	/**
	 * Browser session used by every WebDriver call below; set by the constructors, and left on
	 * whatever window, frame or page the last method reached.
	 */
	static WebDriver driver;
	/**
	 * Ad format last passed to a constructor; SetPricingForCampaign forces the CPM pricing model
	 * when it equals Interstitial, ignoring case. Methods that take a parameter with the same name
	 * read that parameter, not this field.
	 */
	static String  campaign_Choose_Ad_Format;
	/**
	 * Starts as an empty string, which SetPricingForCampaign treats as neither Backfill nor best
	 * effort, so it selects Roadblock unless the pricing model is CPL. The two-argument
	 * constructor does not reset it, so a value from an earlier three-argument construction
	 * carries over.
	 */
	static String campaign_Priority_Level = "";
	
	/**
	 * Sets the shared driver and ad format, leaves the priority level as it was, and passes a new
	 * Robot to the keyboard helper.
	 */
	public CampaignCreationModule_MobileLib(WebDriver driver_parameter, String campaign_Choose_Ad_Format_param) 
	{
		CampaignCreationModule_MobileLib.driver = driver_parameter;
		CampaignCreationModule_MobileLib.campaign_Choose_Ad_Format  =  campaign_Choose_Ad_Format_param;
		try
		{
			// The Robot constructor throws AWTException where the platform allows no low-level
			// input control, which is always the case in a headless environment. The exception is
			// only logged, so construction completes without the helper being given a Robot here.
			// The new helper object itself is not kept.
			Robot rt = new Robot();
			new KeyBoardActionsUsingRobotLib(rt);
		}
		catch(AWTException a)
		{
			System.out.println("Exception handled while initializing KeyBoardActionsUsingRobotLib constructor");
		}
	}
	
	/**
	 * Same as the two-argument constructor, but also stores the priority level that
	 * SetPricingForCampaign reads later.
	 */
	public CampaignCreationModule_MobileLib(WebDriver driver_parameter, String campaign_Choose_Ad_Format_param, String campaign_Priority_Level_param) 
	{
		CampaignCreationModule_MobileLib.driver = driver_parameter;
		CampaignCreationModule_MobileLib.campaign_Choose_Ad_Format  =  campaign_Choose_Ad_Format_param;
		CampaignCreationModule_MobileLib.campaign_Priority_Level  =  campaign_Priority_Level_param;
		try
		{
			Robot rt = new Robot();
			new KeyBoardActionsUsingRobotLib(rt);
		}
		catch(AWTException a)
		{
			System.out.println("Exception handled while initializing KeyBoardActionsUsingRobotLib constructor");
		}
	}
	
	/**
	 * Creates a Video ad: picks the Video format and the requested video ad type, submits, fills
	 * the video screen, answers the companion banner choice, and then selects the option without
	 * the interactive feature. The returned text joins the messages of the two entry-screen
	 * helpers, separated by a newline, plus a failure line if a step throws. The
	 * campaign_Choose_Ad_Format parameter is passed on unchanged, and it decides in
	 * EnterDetails_VideoAdEntryScreen whether the expandable option is handled.
	 */
	public static String Video(String campaign_Choose_Ad_Format, String video_AdType, String expandableVideo, String companionBanner, String companionbanner_Size, String interactiveFeatures, String video_File_Format)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, FindFailed, InterruptedException, AWTException
	{
		String result = "";
		try
		{
			try
			{
				List<WebElement> listWebElement=new ArrayList<WebElement>();
		    	listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Video");
				// Takes the first element listed for the Video format screen. An empty list makes
				// get(0) throw IndexOutOfBoundsException, which the generic handler below turns
				// into a failure line.
				listWebElement.get(0).click();
					System.out.println("Video Ad Format is selected. ");

				listWebElement.clear();
				
				String screen="Choose Ad Format-Video Ad Type";
				// Maps each ad-type control to its label text, and the loop compares the wanted
				// type against these labels, ignoring case. HashMap iteration order is
				// unspecified, so with ALL the controls are clicked in no fixed order.
				HashMap<WebElement, String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
				for(Map.Entry<WebElement, String> entry: hashmapWebElement.entrySet())
				{
					// ALL selects every listed type but clicks only the ones not yet selected, so
					// a control that toggles is not switched off by a second click.
					if(video_AdType.equalsIgnoreCase("ALL"))
					{
						if(entry.getKey().isSelected())
						{
							System.out.println("Video Ad Type: "+entry.getValue().toString()+" is already selected.");
						}
						else
						{
							entry.getKey().click();
							System.out.println("Video Ad Type: "+entry.getValue().toString()+" is selected now.");
						}
					}
					else if(video_AdType.equalsIgnoreCase(entry.getValue()))
					{
						if(entry.getKey().isSelected())
						{
							System.out.println("Video Ad Type: "+entry.getValue().toString()+" is already selected.");
						}
						else
						{
							entry.getKey().click();
							System.out.println("Video Ad Type: "+entry.getValue().toString()+" is selected now.");
						}
						// A named type stops the scan at its first label match. A name that
						// matches no label selects nothing, and the flow still submits.
						break;
					}
				}
				
				
				SubmitButtonOnChooseAdScreen();
				
				// Names the ad after the requested type; for example, a type of ALL gives
				// VideoAd_ALL. Companion_Banner later picks this same name in its Companion To
				// drop-down, so it has to match that option text exactly.
				String videoName = "VideoAd_"+video_AdType;
				
				// Runs the two follow-on screens in order. Each helper catches its own failures
				// and returns text, so a failed video screen does not stop the companion banner
				// step from being tried.
				result+=CampaignCreationModule_MobileLib.EnterDetails_VideoAdEntryScreen(campaign_Choose_Ad_Format, videoName, video_File_Format, expandableVideo);
				result+="\n"+CampaignCreationModule_MobileLib.EnterDetails_CompanionBannerScreen(companionBanner,videoName, companionbanner_Size);
				
				String screenChooseInteractiveFeature="Create Ad-Choose Interactive Feature";
				String fieldName="RadioButton_CreateAd_ChooseInteractiveFeature_WithoutTalk2Me";
				// Selects the option without the interactive feature and then saves, so no
				// interactive-feature settings are filled for this ad.
				WebElement interactiveFeature=WebElementsLib.FindWebElementByFieldName(screenChooseInteractiveFeature, fieldName);
				interactiveFeature.click();
				fieldName="Button_CreateAd_ChooseInteractiveFeature_SaveContinue";
				WebElement interactiveSaveButton=WebElementsLib.FindWebElementByFieldName(screenChooseInteractiveFeature, fieldName);
				interactiveSaveButton.click();
				System.out.println("Talk2Me Features Will Skipped");							
			}
			catch (AssertionError a) 
			{
				result+="\n There was a problem while choosing Video Ad Type Campaign.";
				System.out.println("AssertionError Handled By Video: There was a problem while choosing Video Ad Type Campaign: ");
				// Assert.fail throws an AssertionError from inside this handler, and the enclosing
				// catch of Throwable swallows it, so the caller gets the returned text rather than
				// a failed assertion. The same path applies in every method here that has the
				// outer Throwable catch.
				Assert.fail("AssertionError Handled By Video: There was a problem while choosing Video Ad Type Campaign: " );
			}
			catch (Exception e) 
			{
				result+="\n There was a problem while choosing Video Ad Type Campaign.";
				System.out.println("Exception Handled By Video: There was a problem while choosing Video Ad Type Campaign: "+e.getMessage());
				Assert.fail("Exception Handled By Video: There was a problem while choosing Video Ad Type Campaign: " );
			}
		}catch(Throwable t){}
		return result;
	}
	
	//  Enters the details on the video ad entry screen for a video campaign.
	public static String EnterDetails_VideoAdEntryScreen(String campaign_Choose_Ad_Format, String videoName, String video_File_Format, String expandableVideo)
	{
		// Fills the video ad entry screen in this order: upload and convert the video, wait for
		// the post-upload prompt, name the ad, optionally handle the expandable option, enter a
		// fixed destination URL, then save and continue. Each appended message starts with a
		// newline.
		String result = "";
		try
		{
					try
					{
						// UploadVideoFileForCampaignCreation accepts only mp4. Any other format,
						// for example flv, returns false, and the method stops here with the
						// upload-failure line in the result.
						boolean isContinue = CampaignCreationModule_MobileLib.UploadVideoFileForCampaignCreation(video_File_Format);
						
							if(!isContinue)
							{
								result += "\n"+" Unable to upload video file. please see log for more information";
								
								System.out.println("Unable to upload video file. please see upper log for it.");
								
								// Throwing ends the screen early, so the name, URL and save steps
								// are not attempted without a converted video.
								throw new CustomExceptionsLib("Unable to upload video file");
				
							}

							// Blocks until the upload prompt appears: up to 600 seconds for the
							// element, then up to about 600 more while polling its text. If the
							// text never appears, the resulting AssertionError lands in the
							// AssertionError handler below.
							CampaignCreationModule_MobileLib.CheckForUploadVideoText();
						Thread.sleep(2500);
						
						String screen1="Create Ad-Video";
						String fieldName1 = "TextBox_CreateAd_VideoName";
						WebElement video = WebElementsLib.FindWebElementByFieldName(screen1, fieldName1);
						video.sendKeys(videoName);
						System.out.println("Entered Video Name: " +videoName);
						
						// Only the literal format video, ignoring case, reaches the expandable
						// choice. In-View and any other caller that passes a different format
						// leave that option untouched.
						if(campaign_Choose_Ad_Format.equalsIgnoreCase("video"))
		    			{
		    				System.out.println("Checking Expandable Option: ");	    				
		    				
		    				result += "\n"+ CampaignCreationModule_MobileLib.ExpandableOption_VideoAd(expandableVideo);
		    			}
						
						screen1="Create Ad-Video-Select Advertising Goal";
						fieldName1 = "TextBox_CreateAd_DestinationURL";
		    			WebElement destinationUrl = WebElementsLib.FindWebElementByFieldName(screen1, fieldName1);
		    			destinationUrl.sendKeys("https://www.google.com");
		    			System.out.println("Entered Destination URL: https://www.google.com");
		    			
		    			fieldName1 = "Button_CreateAd_SaveAd";
		    			WebElement saveAd = WebElementsLib.FindWebElementByFieldName(screen1, fieldName1);
		    			// Save Ad is clicked first; Save and Continue is then looked up from a
		    			// separate screen definition and clicked.
		    			saveAd.click();
		    			System.out.println("Save Ad Button is clicked.");
		    			
		    			screen1="Create Ad-Video Save And Continue";
		    			fieldName1 = "Button_CreateAd_SaveContinue";
		    			WebElement saveAdContniue = WebElementsLib.FindWebElementByFieldName(screen1, fieldName1);
		    			saveAdContniue.click();
		    			System.out.println("Save and Continue Button is clicked.");
						
						// Reached only when every step above succeeded, so this success line never
						// appears together with this method's own failure lines. The expandable
						// helper may still have added failure text of its own.
						result += "\n"+ "Details were entered successfully in Video Ad Entry Screen of: "+campaign_Choose_Ad_Format+" Ad.";
						System.out.println("Details were entered successfully in Video Ad Entry Screen of: "+campaign_Choose_Ad_Format+" Ad. ");
					}
					catch (Exception e) 
					{
						// A failure in any step ends here as one fixed line; the cause is only
						// printed to standard output.
						result += "\n"+ "Exception occured while entering values in Video Ad Entry Screen. ";
						System.out.println("Exception occured while entering values in Video Ad Entry Screen. "+e.getMessage());
					}
					catch (AssertionError a) 
					{
						result += "\n"+ "Exception occured while entering values in Video Ad Entry Screen. ";
						System.out.println("Exception occured while entering values in Video Ad Entry Screen. "+a.getMessage());
					}
		}catch(Throwable t){}
		return result;
	}

	// since video format option need to be checked only for video format of campaign creation. hence putting the code into this method and calling
	// it from: EnterDetails_VideoAdEntryScreen
	public static String ExpandableOption_VideoAd(String expandableVideo)
	{
		// Sets the expandable option of a video ad. With Yes, it selects expandable, clicks the
		// browse button found on screen by image, chooses a 320x48 JPEG through the keyboard
		// helper, and appends the image-match result for the upload preview. Any other value
		// selects the non-expandable radio, and a null value throws NullPointerException, which
		// the generic handler catches.
		String result = "";
		try
		{
			try
			{
					if(expandableVideo.equalsIgnoreCase("Yes"))
					{
						String screenInternal="Create Ad-Video";
	        			String fieldNameInternal="RadioButton_CreatedAd_ExpandableTrue";
	        			WebElement expBantrue = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
	        			expBantrue.click();
	        			System.out.println("Expandable Option is selected.");
	        			
	        			// Using Sikuli to click screen item
	    				String imagePath = (System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoCampaignOnly/Expandable_Browse_Button.png");
	    				// The browse button is found by matching a stored screenshot, not through
	    				// WebDriver, so the visible screen must match that image. Paths are built
	    				// from the AUTOMATION_HOME environment variable; if it is unset, getenv
	    				// returns null and concat throws NullPointerException.
	    				SikuliLib.ClickObjectUsingSikuli(imagePath);
	    				
	    				// Using Robot classes to choose a file to upload
	    	    		String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/jpg/320x48.jpg");
	    				// Fills the file dialog opened by the image click above, so it must run
	    				// right after that click.
	    				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
	    				
	    				try
	    				{
	    					String imagePath1_expandable_banner_preview = (System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoCampaignOnly/VideoCampaignExpandable_320x48_Image_Upload_ScreenShot.png");
	    					// Validation is wrapped in its own try block, so a failed image match
	    					// is reported as text and the expandable selection already made stays
	    					// in place.
	    					result += "\n"+ SikuliLib.ValidateElementUsingSikuli(imagePath1_expandable_banner_preview);
	    					System.out.println("Image is uploaded and notified for Video - Expandable Ad type: ");
	    				}
	    				catch(Exception e)
	    				{
	    					result += "\n"+ "Exception occured while validating the uploaded Expandable Banner Image. ";
	    					System.out.println("Exception Message From Sikuli Validation Of Uploaded Expandable Banner Image: "+e.getMessage());
	    				}
	    				// Sikuli code ends here  for video format
	    				
	    				Thread.sleep(1500);
					}
					else
					{
						// Any value other than Yes, including an empty string, selects the
						// non-expandable option.
						String screenInternal="Create Ad-Video";
	        			String fieldNameInternal="RadioButton_CreatedAd_ExpandableFalse";
	        			WebElement expBanfalse = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
	        			expBanfalse.click();
	        			System.out.println("Expandable Option is skipped.");
	        		}
	            }
				catch (Exception e)
				{
					result += "\n"+ "Excepton occured while choosing expandable option for Video Ad.";
					System.out.println("Excepton occured while choosing expandable option for Video Ad. "+e.getMessage());
				}
				catch (AssertionError a)
				{
					result += "\n"+ "Excepton occured while choosing expandable option for Video Ad.";
					System.out.println("Excepton occured while choosing expandable option for Video Ad. "+a.getMessage());
				}
		}catch(Throwable t){}
		return result;
	}
	
		/**
		 * Picks a bundled sample clip for the given extension, ignoring case, and hands its path
		 * to the keyboard file chooser. An unknown extension falls back to the mp4 sample.
		 */
		public static void Video_ChooseFileFormat(String video_File_Format) throws InterruptedException, AWTException
		{
			if(video_File_Format.equalsIgnoreCase("avi"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/avi/2.8_MB.avi");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("flv"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/flv/4_MB.flv");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("m4v"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/m4v/1.1_MB.m4v");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("mov"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mov/2.2_MB.mov");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("mp4"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mp4/1.mp4");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("mpeg"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mpeg/2.4_MB.mpeg");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("rm"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/rm/4_MB.rm");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else if(video_File_Format.equalsIgnoreCase("rv"))
			{
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/rv/111_KB.rv");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
			else
			{
				// Using Robot classes to choose a file to upload
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mp4/1.mp4");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
			}
		}
		
		// Upload video file for campaign creation on portal
		public static boolean UploadVideoFileForCampaignCreation(String video_File_Format)
		{
			// Uploads the mp4 sample and waits for the portal's conversion. It returns true only
			// when the file was set, the Convert button was clicked, and all five conversion
			// indicators reported ok. Other formats are refused up front, and a null format throws
			// an exception that is caught, which also gives false.
			boolean flag = false;
			try
			{
			 if(video_File_Format.equalsIgnoreCase("mp4"))
				{
					//click Choose File
					String strClipBoard = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mp4/1.mp4");				
					flag= ClickChooseFileButton(strClipBoard);
						if(flag){
							flag=ClickConvertButton();
								if(flag){
									// Indicators are checked in this order: dimension, frame rate,
									// duration, ratio, conversion. The && chain stops at the first
									// one that fails, so later ones are not polled. Each wait can
									// take about 300 seconds, so a fully slow conversion may block
									// for roughly 25 minutes.
									flag = WaitForVideoConversion("//div[@id='Dimension']", "Video Dimension")&&WaitForVideoConversion("//div[@id='FPS']", "FPS")&&WaitForVideoConversion("//div[@id='Duration']", "Video Duration")&&WaitForVideoConversion("//div[@id='Ratio']", "Ratio")&&WaitForVideoConversion("//div[@id='Conversion']", ".VDO Conversion");
										if(flag){
											flag=true;
											}
											else{
											System.out.println("Unable to validate Conversion item");
											flag=false;
											}
									}
									else{
										System.out.println("Unable to click on convert button");
										flag = false;
									}
							}
							else{
								flag = false;
								System.out.println("There was a problem while choosing video file");
							}
				}
				else
				{
					System.out.println(video_File_Format+" format is not supported with portal upload");
					flag = false;
					
				}
		
			}
			catch (Exception e) 
			{
				System.out.println("Exception Handled By ClickChooseFileButton: There was a problem while choosing File From System: "+e.getMessage());
				flag = false;
			}
			return flag;
		}
		
		
		// wait for video conversion
		public static boolean WaitForVideoConversion(String xpathExpression, String itemName)
		{
			// Polls the element at the given XPath once per second, up to 300 times, until its
			// class attribute is exactly item ok, and returns whether that happened. It returns
			// false at once if the element cannot be found, or if it has no class attribute,
			// because the null value then causes a NullPointerException that is caught below.
			boolean flag = false;
			WebElement validateText = null;
			try
			{
					for(int i=0;i<300;i++)
					{
						validateText =driver.findElement(By.xpath(xpathExpression));
						String text = validateText.getAttribute("class");
							// The comparison is exact, so a class value with extra words or extra
							// spaces does not count as ready.
							if(text.equals("item ok"))
							{
								flag=true;
								break;
							}
							Thread.sleep(1000);

					}
					
			}
			catch(Exception e){
				System.out.println(itemName+" item is not validated");
				flag= false;
			}
			return flag;
			
		}

		// Click on convert button
		public static boolean ClickConvertButton(){
			// Waits up to 300 one-second polls for the Convert button's aria-disabled attribute to
			// read false, then clicks the button through JavaScript and returns true. A missing
			// attribute gives null and a NullPointerException, caught below as false. If the
			// attribute never reads false, the loop ends and false is returned.
			boolean flag = false;
			WebElement convertButton =null;
			try{
					for(int i=0;i<300;i++)
					{
					convertButton=driver.findElement(By.id("Convert"));
				 	String isEnable = convertButton.getAttribute("aria-disabled");
						if(isEnable.equals("false")){
							// The button is looked up again after the three-second pause, so the
							// click uses a fresh reference rather than one taken before the wait.
							// The clickability wait after it lasts up to 30 seconds.
							Thread.sleep(3000);
							convertButton=driver.findElement(By.id("Convert"));
							WebDriverWait wait = new WebDriverWait(driver, 30);
							wait.until(ExpectedConditions.elementToBeClickable(convertButton));
							JavascriptExecutor executor = (JavascriptExecutor)driver;
							// A script click fires the element's click handler even when another
							// element overlaps it, which a normal WebDriver click would reject.
							executor.executeScript("arguments[0].click();", convertButton);
							
							flag= true;
							break;
						}
						Thread.sleep(1000);

					}
					
			  	}
			catch(Exception e)
			{
				System.out.println("Problem occurend while clicking on Convert button while uploading video file in campaign creation.");
				System.out.println(e.getMessage());
				flag = false;
			}
			return flag;
		}

	// Click choose file button to select video file
	public static boolean ClickChooseFileButton(String strClipBoard)
	{
		// Sets the upload file by typing its absolute path into the Choose File control. Returns
		// false if the lookup or the typing throws.
		boolean flag = false;
		try
		{
			String screen1 = "Create Ad";
			String fieldName = "Button_ChooseFile";

			WebElement chooseFile = WebElementsLib.FindWebElementByFieldName(screen1, fieldName);
			
			// For a file input, sendKeys with a path selects that file without opening the
			// operating-system dialog, so no keyboard automation is needed here.
			chooseFile.sendKeys(strClipBoard);
			flag = true;

		} 
		catch (Exception e) 
		{
			System.out.println("Exception Handled By ClickChooseFileButton: There was a problem while choosing File From System: "+e.getMessage());
			flag = false;
		}
		return flag;
			
	}
	
	/**
	 * Creates a Video Banner ad: selects the format, uploads and converts the mp4 sample, and
	 * names the ad. It then uploads a 320x48 banner and a 320x75 panel image through image-matched
	 * browse buttons and the keyboard file chooser, enters the website URL, saves, and presses
	 * Next. Each image-match result is appended to the returned text.
	 */
	public static String VideoBanner()
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InterruptedException, AWTException, FindFailed
	{
		String result = "";
		try
		{
		try
		{
			List<WebElement> listWebElement=new ArrayList<WebElement>();
			listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Video Banner");
			listWebElement.get(0).click();
			listWebElement.clear();
			System.out.println("Video Banner Ad Format is selected.");
			
			SubmitButtonOnChooseAdScreen();
			
			
			// The format is fixed to mp4 because UploadVideoFileForCampaignCreation accepts no
			// other.
			boolean isContinue = CampaignCreationModule_MobileLib.UploadVideoFileForCampaignCreation("mp4");
			
			if(!isContinue)
			{
				result += " Unable to upload video file. please see log for more information";
				
				System.out.println("Unable to upload video file. please see upper log for it.");
				
				throw new CustomExceptionsLib("Unable to upload video file");

			}

			CampaignCreationModule_MobileLib.CheckForUploadVideoText();
			
			// Image-based clicks can only find buttons that are visible on screen, so the page is
			// scrolled before the name field and browse buttons are used.
			KeyBoardActionsUsingRobotLib.PageScrollDown();
			Thread.sleep(1500);
			

			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Video Banner");
			// DateTimeStamp is called separately for the typed name and the logged one, so the two
			// can differ if the stamp changes between the calls.
			listWebElement.get(0).sendKeys("VideoBanner_"+MobileTestClass_Methods.DateTimeStamp());
			System.out.println("Entered Video Banner Name as: VideoBanner_"+MobileTestClass_Methods.DateTimeStamp());
			
			
			// An os.name starting with Windows selects a separate set of reference images for the
			// browse buttons; any other system uses the default set.
			if(System.getProperty("os.name").matches("^Windows.*"))
			{
				// sikuli for windows uploads now for Video Banner
				SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_Windows/specific_videoBannerCampaignOnly/VideoBanner_Banner_Browse_Button.png"));
				
				// Sikuli until this
			}
			else
			{
				// sikuli for mac uploads now for Video Banner
				SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoBannerCampaignOnly/VideoBanner_Banner_Browse_Button.png"));
								
				// Sikuli until this
			}
			
			
			String imageFile		= "/tc_data/sample_images/jpg/320x48.jpg";
			String imagePath			= (System.getenv("AUTOMATION_HOME")).concat(imageFile);
			
			// Types the image path into the dialog opened by the browse click above, so the two
			// calls must stay together.
			KeyBoardActionsUsingRobotLib.ChooseFileToUpload(imagePath,driver);
			
			result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoBannerCampaignOnly/320x48_Image_Upload_ScreenShot.png"));
			
			System.out.println("Banner image is uploaded for Video Banner and notified: ");
			Thread.sleep(1500);
			
			// On systems other than Windows, the banner upload is followed by an image-matched
			// click on the banner-label image; on Windows this click is skipped.
			if(!System.getProperty("os.name").matches("^Windows.*"))
			{
				//Sikuli for free space click
				SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoBannerCampaignOnly/VideoBanner_Label_BannerImage.png"));
				//sikuli for free space click ends here
			}

			KeyBoardActionsUsingRobotLib.PageScrollDown();
				
			Thread.sleep(1000);
			
			if(System.getProperty("os.name").matches("^Windows.*"))
			{
				// sikuli for windows uploads now for Video Banner
				SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_Windows/specific_videoBannerCampaignOnly/VideoBanner_Panel_Browse_Button.png"));
				// Sikuli until this
			}
			else
			{
				// sikuli for mac uploads now for Video Banner
				SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoBannerCampaignOnly/VideoBanner_Panel_Browse_Button.png"));
				// Sikuli until this
			}
 			
 			// Reuses the path variables for the 320x75 panel image, which is uploaded through the
 			// second browse button.
 			imageFile		= "/tc_data/sample_images/jpg/320x75.jpg";
 			imagePath		= (System.getenv("AUTOMATION_HOME")).concat(imageFile);
			
			KeyBoardActionsUsingRobotLib.ChooseFileToUpload(imagePath,driver);
			
			result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_videoBannerCampaignOnly/320x75_Image_Upload_ScreenShot.png"));
			
			System.out.println("Panel image is uploaded for Video Banner and notified: ");
			Thread.sleep(1500);
			
			// Indexes 5 and 6 refer to the list fetched for the Video Banner screen before the
			// uploads; here they are the website URL box and the save control.
			listWebElement.get(5).sendKeys("https://www.google.com");
			System.out.println("Entered Website URL as: https://www.google.com");
 			
			listWebElement.get(6).click();
			System.out.println("All mandatory details are submitted successfully.");
			
			listWebElement.clear();
			
			// After saving, the Next control is fetched from its own screen definition.
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Video Banner Next");
			listWebElement.get(0).click();
			
		}
		catch (NullPointerException n) 
		{
			System.out.println(n.getStackTrace());
			System.out.println("NullPointerException Handled By VideoBanner: There was a problem while choosing Video Banner Ad Type Campaign: ");
			result += "\n There was a problem while choosing Video Banner Ad Type Campaign.";
		}
		catch (NoSuchElementException n) 
		{
			System.out.println(n.getStackTrace());
			System.out.println("NoSuchElementException Handled By VideoBanner: There was a problem while choosing Video Banner Ad Type Campaign: ");
			result += "\n There was a problem while choosing Video Banner Ad Type Campaign.";
		}
		catch (AssertionError a) 
		{
			result += "\n There was a problem while choosing Video Banner Ad Type Campaign.";
			System.out.println("AssertionError Handled By VideoBanner: There was a problem while choosing Video Banner Ad Type Campaign: ");
		}
		catch (Exception e) 
		{
			result += "\n There was a problem while choosing Video Banner Ad Type Campaign.";
			System.out.println("Exception Handled By VideoBanner: There was a problem while choosing Video Banner Ad Type Campaign: "+e.getMessage());
		}
			
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Creates a Leader Video ad: selects the format, uploads and converts the mp4 sample, names
	 * the ad, uploads a 728x90 PNG banner, and selects the 728x90 size. It then enters the website
	 * URL, saves through a script click, and presses Next. Only an AssertionError is turned into
	 * Assert.fail; other exceptions just add a failure line.
	 */
	public static String LeaderVideo() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InterruptedException, FindFailed, AWTException
	{
		String result = "";
		try
		{
			try
			{
			List<WebElement> listWebElement=new ArrayList<WebElement>();
			listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Leader Video");
			listWebElement.get(0).click();
			listWebElement.clear();
			System.out.println("Leader Video Ad Format is selected.");
			
			SubmitButtonOnChooseAdScreen();
			
			
			Thread.sleep(2500);
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
			
			boolean isContinue = CampaignCreationModule_MobileLib.UploadVideoFileForCampaignCreation("mp4");
			
			if(!isContinue)
			{
				result += " Unable to upload video file. please see log for more information";
				
				System.out.println("Unable to upload video file. please see upper log for it.");
				
				throw new CustomExceptionsLib("Unable to upload video file");

			}

			CampaignCreationModule_MobileLib.CheckForUploadVideoText();
			
			Thread.sleep(2500);
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
			
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Leader Video");
			listWebElement.get(0).sendKeys("LeaderVideo_"+MobileTestClass_Methods.DateTimeStamp());
			System.out.println("Entered Leader Video Name as: LeaderVideo_"+MobileTestClass_Methods.DateTimeStamp());
			
			// Sikuli for Leader Video Banner browse button
			
			SikuliLib.ClickObjectUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/Image_Browse_Button.png"));
			
			// Sikuli until this
			
			
			String imageFile		= "/tc_data/sample_images/png/728x90.png";
			String imagePath			= (System.getenv("AUTOMATION_HOME")).concat(imageFile);
			
			KeyBoardActionsUsingRobotLib.ChooseFileToUpload(imagePath,driver);
			
			result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specifc_leaderVideoOnly/728x90_Image_Upload_ScreenShot.png"));
			
			System.out.println("Banner image is uploaded for Leader Video and notified: ");
			Thread.sleep(2500);
			
										
			//  Selecting banner size
			WebElement webelementImageSize = listWebElement.get(3);
			// Selects by visible text, so the drop-down at index 3 must offer exactly 728x90.
			// Otherwise Select throws NoSuchElementException, and the generic handler reports the
			// failure.
			Select dropDownImageSize = new Select(webelementImageSize);
			dropDownImageSize.selectByVisibleText("728x90");
			
			System.out.println("Selected Banner Size = 728x90");
			
			//  Entering website url
			listWebElement.get(4).sendKeys("https://www.google.com");
			System.out.println("Entered Website URL as: https://www.google.com");
			
			Thread.sleep(2500);
			
			WebElement element = listWebElement.get(5);
			// Waits up to 60 seconds for the save control at index 5 to be clickable, then clicks
			// it by script. A timeout throws, and the generic handler reports it.
			WebDriverWait w = new WebDriverWait(driver, 60);
			w.until(ExpectedConditions.elementToBeClickable(element));
			JavascriptExecutor executor = (JavascriptExecutor)driver;
			executor. executeScript("arguments[0].click();",element);
			
			listWebElement.clear();
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Leader Video Next");
			listWebElement.get(0).click();
			System.out.println("Next Button is clicked for Leader Video Ad.");
			
			listWebElement.clear();
			}
			catch (AssertionError a) 
			{
				result += "\n There was a problem while choosing Leader Video Ad Type Campaign.";
				System.out.println("AssertionError Handled By LeaderVideo: There was a problem while choosing Leader Video Ad Type Campaign: "+a.getMessage());
				Assert.fail("AssertionError Handled By LeaderVideo: There was a problem while choosing Leader Video Ad Type Campaign: ");
			}
			catch (Exception e) 
			{
				result += "\n There was a problem while choosing Leader Video Ad Type Campaign.";
				System.out.println("Exception Handled By LeaderVideo: There was a problem while choosing Leader Video Ad Type Campaign: "+e.getMessage());
			}
			
		}catch(Throwable t){}		
		return result;
	}
	
	/**
	 * Creates a Banner ad with a 320x48 JPEG. The image is set by typing its path into the Choose
	 * File control and checked by image match. Name, size, website URL and save are then filled
	 * from the Create Ad-Banner list before Save and Continue.
	 */
	public static String Banner()
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InterruptedException, FindFailed, AWTException
	{
		String result = "";
		try
		{
		try
		{
			        	
			List<WebElement> listWebElement=new ArrayList<WebElement>();
			listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Banner");
			listWebElement.get(0).click();
			listWebElement.clear();
			System.out.println("Banner - Ad Format is selected.");
			
			SubmitButtonOnChooseAdScreen();

			System.out.println();
			System.out.println("*********************** With This Release Only 320x48 Banner Image Can Be Uploaded For Campaign Creation. ************** ");
			System.out.println();
					
			WebElement chooseFile = WebElementsLib.FindWebElementByFieldName("Create Ad", "Button_ChooseFile");
			// Typing the path into the file input uploads the image without any dialog, unlike the
			// browse-button uploads used by the video formats.
			chooseFile.sendKeys((System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/jpg/320x48.jpg"));
								
			Thread.sleep(2000);
			
			KeyBoardActionsUsingRobotLib.PageScrollDown();
			
									
			// The scroll before this match brings the upload preview on screen, so the stored
			// screenshot can be found.
			result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_bannerCampaignOnly/BannerCampaign_320x48_Image_Upload_ScreenShot.png"));
			
			System.out.println("Banner image is uploaded for Video Banner and notified: ");
			
			Thread.sleep(2500);
						
			//Entering image name
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Banner");
			// In the Create Ad-Banner list, index 0 is the name, 1 the size drop-down, 4 the
			// website URL and 5 Save Ad.
			listWebElement.get(0).sendKeys("Banner"+MobileTestClass_Methods.DateTimeStamp());
			System.out.println("Entered Image Name: Banner"+MobileTestClass_Methods.DateTimeStamp());
									
			//selecting image size
			WebElement webElementImageSize = listWebElement.get(1);
			// The size text must match the option exactly, including the bracketed platform note.
			Select dropdownImageSize = new Select(webElementImageSize);
			dropdownImageSize.selectByVisibleText("320x48 (iPhone/Android)");
			System.out.println("Banner Image size is selected as - 320x48 (iPhone/Android)");			
			
			//entering website url
			listWebElement.get(4).sendKeys("https://www.google.com");
			System.out.println("Entered WebSite URL as: https://www.google.com");			
			
			//click Save Ad button
			listWebElement.get(5).click();
			System.out.println("Button - Save Ad is clicked now.");
																	
			listWebElement.clear();

			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Banner Save And Continue");
			listWebElement.get(0).click();
			
			listWebElement.clear();
								
		}
		catch (AssertionError a) 
		{
			result += "\n There was a problem while choosing Banner Ad Type Campaign.";

			System.out.println("AssertionError Handled By Banner: There was a problem while choosing Banner Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By Banner: There was a problem while choosing Banner Ad Type Campaign: ");
		}
		catch (Exception e) 
		{
			System.out.println("Exception Handled By Banner: There was a problem while choosing Banner Ad Type Campaign: "+e.getMessage());
			result += "\n There was a problem while choosing Banner Ad Type Campaign.";
		}
		
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Creates an Animated Banner ad from a script URL: fills the URL, name, 320x48 size and
	 * website URL from the Create Ad-Animated Banner list, saves, and presses Next. It returns
	 * nothing, and failures of the listed kinds are only logged, except an AssertionError, which
	 * becomes Assert.fail. An exception not listed, such as IndexOutOfBoundsException from a short
	 * list, propagates to the caller.
	 */
	public static void AnimatedBanner() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Animated Banner");
		listWebElement.get(0).click();
		listWebElement.clear();
		SubmitButtonOnChooseAdScreen();
		
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Animated Banner");		
		WebElement adURL = listWebElement.get(0);
		// A fixed script URL goes into index 0. Index 1 is the name, 2 the size drop-down, 5 the
		// website URL and 6 Save Ad.
		adURL.sendKeys("http://cdn.adserver.example//advertisements/jan14/SandE/animatedBanner/animatedBanner.js");
		WebElement adName = listWebElement.get(1);
		adName.sendKeys("Animated Banner");
		WebElement imageSize = listWebElement.get(2);
		Select imageSizeValues = new Select(imageSize);
		// Selects by the option's value attribute rather than its visible text, unlike the other
		// size drop-downs here.
		imageSizeValues.selectByValue("320x48");
		WebElement websiteURL = listWebElement.get(5);
		websiteURL.sendKeys("https://www.google.com");
		WebElement saveAd = listWebElement.get(6);
		saveAd.click();
		listWebElement.clear();
		
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Animated Banner Next");
		listWebElement.get(0).click();
		
		listWebElement.clear();
		}
	
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By AnimatedBanner: There was a problem while choosing Animated Banner Ad Type Campaign: ");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By SearchPublisherAdvertiser: There was a problem while choosing Animated Banner Ad Type Campaign: ");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By SearchPublisherAdvertiser: There was a problem while choosing Animated Banner Ad Type Campaign: ");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By SearchPublisherAdvertiser:  There was a problem while choosing Animated Banner Ad Type Campaign: ");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By SearchPublisherAdvertiser:  There was a problem while choosing Animated Banner Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By SearchPublisherAdvertiser:  There was a problem while choosing Animated Banner Ad Type Campaign: ");
		}
	}
	
	/**
	 * Creates a Preroll ad: chooses the requested preroll type by label, submits, then hands over
	 * to PrerollType_Vast or PrerollType_Video. Only the Video branch adds text to the result. The
	 * Vast branch returns nothing, and an unknown type just logs a message, leaving the result
	 * empty.
	 */
	public static String Preroll(String preroll_AdType, String vastFeed_URL, String preroll_ClickableExperience, String preroll_CountdownToSkip, String preroll_SlideoutOrBanner)
	throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, FindFailed, AWTException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		String result = "";
		try
		{
			try
			{
			listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Preroll");
			listWebElement.get(0).click();
			System.out.println("Preroll Ad Format is selected. ");

			listWebElement.clear();
			
			String screen="Choose Ad Format-Preroll Ad Type";
			HashMap<WebElement, String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
			for(Map.Entry<WebElement, String> entry: hashmapWebElement.entrySet())
			{
				// The type must equal a label, ignoring case. Otherwise nothing is clicked, but
				// Submit is still pressed.
				if(preroll_AdType.equalsIgnoreCase(entry.getValue()))
				{
					entry.getKey().click();
					System.out.println("Preroll Ad: Ad Type is selected: "+entry.getValue());
					break;
				}
			}
			
			SubmitButtonOnChooseAdScreen();

			
			if(preroll_AdType.equalsIgnoreCase("Vast"))
			{
				PrerollType_Vast(vastFeed_URL,preroll_ClickableExperience,preroll_CountdownToSkip);
			}
			else if(preroll_AdType.equalsIgnoreCase("Video"))
			{
				// The result is replaced rather than appended; nothing has been added to it before
				// this point.
				result= PrerollType_Video(preroll_ClickableExperience,preroll_CountdownToSkip, preroll_SlideoutOrBanner);
			}
			else
			{
				System.out.println("Please check the Preroll Ad Type choice. ");
			}
		}
		catch (AssertionError a) 
		{
			System.out.println("AssertionError Handled By Preroll:  There was a problem while choosing Preroll Ad Type Campaign: ");
			result+="\n There was a problem while choosing Preroll Ad Type Campaign.";
			// An AssertionError from PrerollType_Vast arrives here; this Assert.fail is then
			// swallowed by the outer Throwable catch, so the call ends with the returned failure
			// line.
			Assert.fail("AssertionError Handled By Preroll:  There was a problem while choosing Preroll Ad Type Campaign: ");
		}
		catch (Exception e) 
		{
			System.out.println("Exception Handled By Preroll:  There was a problem while choosing Preroll Ad Type Campaign: "+e.getMessage());
			result+="\n There was a problem while choosing Preroll Ad Type Campaign.";
			Assert.fail("Exception Handled By Preroll:  There was a problem while choosing Preroll Ad Type Campaign: ");
		}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Fills the VAST feed form of a preroll ad: enters and validates the feed URL, reads the
	 * validation alert, names the feed, applies the Standard or non-clickable template, and then
	 * saves and continues. It has no outer Throwable catch, so the Assert.fail calls in its
	 * handlers throw to the caller.
	 */
	public static void PrerollType_Vast(String vastFeed_URL, String preroll_ClickableExperience, String preroll_CountdownToSkip)
	throws BiffException, SecurityException,
	IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InterruptedException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Preroll-Vast-Enter URL And Name");
		listWebElement.get(0).sendKeys(vastFeed_URL);
		System.out.println("Entered Vast Feed URL: "+vastFeed_URL);
		// Index 1 starts validation. The page answers with a JavaScript alert, which must be
		// handled before any other element can be used.
		listWebElement.get(1).click();
		
		// Waits up to 45 seconds for the alert. A timeout throws TimeoutException, which the
		// generic Exception handler catches before failing the assertion.
		WebDriverWait w = new WebDriverWait(driver, 45);
		w.until( ExpectedConditions.alertIsPresent());
		Alert validationAlert = driver.switchTo().alert();
		String vastFeedValidationActualText =validationAlert.getText().toString();
		validationAlert.accept();
		Thread.sleep(1000);
		
		System.out.println(vastFeedValidationActualText);
		String vastFeedValidationExpectedText= "Ad unavailable. It may be due to ads are geographically targeted to this vast feed.";
		
		// Only the exact fixed message, ignoring case, counts as an invalid feed here.
		// EnterDetails_VastFeedDataEntryScreen also fails on any text that contains unavailable.
		if(vastFeedValidationActualText.equalsIgnoreCase(vastFeedValidationExpectedText))
		{
			System.out.println("Validation Alert Says: "+vastFeedValidationActualText);
			Assert.fail("Vast Feed URL: "+vastFeed_URL+" Is Not Valid. ");
		}
		
		// Index 3 comes from the list fetched before validation and is the feed name box.
		listWebElement.get(3).sendKeys("VastFeed_Vast");
		System.out.println("Entered Vast Feed Name: VastFeed_Vast");
		
		listWebElement.clear();
		
		// matches is case-sensitive and requires the value to start with Standard; for example,
		// standard skip falls through to the non-clickable template.
		if(preroll_ClickableExperience.matches("^Standard.*"))
		{
			Preroll_StandardSkipTemplate(preroll_CountdownToSkip);
		}
		else
		{
			Preroll_NonClickable();
		}	

				
		// Save Ad is looked up by field name on the shared preroll save screen; Save and Continue
		// then comes from its own list.
		String screenInternal="Create Ad-Preroll-Save Ad";
		String fieldnameInternal="Button_CreateAd_SaveAd";
		WebElement saveAd = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldnameInternal);
		saveAd.click();
		
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Preroll Save And Continue");
		listWebElement.get(0).click();
		
		listWebElement.clear();
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
			System.out.println(e.getMessage());
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
			System.out.println(i.getMessage());
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
			System.out.println(n.getMessage());
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
		}
		
		catch (Exception e) 
		{
			System.out.println("Exception Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
			System.out.println(e.getMessage());
			Assert.fail("Exception Handled By PrerollType_Vast: There was a problem while choosing Preroll Ad Type - Vast Campaign: ");
		}
	}
	
	/**
	 * Fills the video form of a preroll ad: uploads and converts the mp4 sample, names the video,
	 * enters the landing page, and applies the template named by the clickable-experience prefix.
	 * It then saves and continues through script clicks, each after a clickability wait. Template
	 * helpers that return text add it to the result.
	 */
	public static String PrerollType_Video(String preroll_ClickableExperience, String preroll_CountdownToSkip, String preroll_SlideoutOrBanner)
	throws InterruptedException, AWTException, FindFailed, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException
	{
		String result = "";
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
			try
			{
					// Preroll video also uses the fixed mp4 sample, because the upload helper
					// refuses other formats.
					boolean isContinue = CampaignCreationModule_MobileLib.UploadVideoFileForCampaignCreation("mp4");
					
					if(!isContinue)
					{
						result += "\n"+" Unable to upload video file. please see log for more information";
						
						System.out.println("Unable to upload video file. please see upper log for it.");
						
						throw new CustomExceptionsLib("Unable to upload video file");
		
					}

					
					CampaignCreationModule_MobileLib.CheckForUploadVideoText();
					Thread.sleep(2500);
					
					listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Preroll-Video-Enter Details");
					listWebElement.get(0).sendKeys("Vast_Video");
					System.out.println("Entered Video Name as Vast_Video");
					// Index 7 of the enter-details list is the landing page URL box; the indexes
					// in between are not touched.
					listWebElement.get(7).sendKeys("https://www.google.com");
					System.out.println("Entered Landing Page URL as https://www.google.com");
					
					listWebElement.clear();
					
					// Prefixes are matched case-sensitively in this order: Standard, Talk2me,
					// Slide-out, Swipe, Multi-video. Anything else, including an empty value,
					// selects the non-clickable preroll.
					if(preroll_ClickableExperience.matches("^Standard.*"))
					{
						System.out.println("Standard Skip Template is being selected. ");
						Preroll_StandardSkipTemplate(preroll_CountdownToSkip);
					}
					else if(preroll_ClickableExperience.matches("^Talk2me.*"))
					{
						System.out.println("Talk2me (CTA Button) Template is being selected. ");
						Preroll_Talk2MeTemplate(preroll_CountdownToSkip);
					}
					else if(preroll_ClickableExperience.matches("^Slide-out.*"))
					{
						System.out.println("Slide-out Banner Template is being selected. ");
						result+=Preroll_SlideoutBannerTemplate(preroll_CountdownToSkip,preroll_SlideoutOrBanner);
					}
					else if(preroll_ClickableExperience.matches("^Swipe.*"))
					{
						System.out.println("Swipe To Reveal Video Template is being selected. ");
						result+=Preroll_SwipeToRevealVideoTemplate(preroll_CountdownToSkip);
					}
					else if(preroll_ClickableExperience.matches("^Multi-video.*"))
					{
						System.out.println("Multi-video thumbnail Selection Template is being selected. ");
						result+=Preroll_MultiVideoThumbnail(preroll_CountdownToSkip);
					}
					else
					{
						System.out.println("Non-clickable Preroll is being selected. ");
						Preroll_NonClickable();
					}	
					
					// Waits up to 60 seconds for Save Ad to become clickable, then clicks it by
					// script, so an overlapping element does not block the click.
					WebElement saveAd = WebElementsLib.FindWebElementByFieldName("Create Ad-Preroll-Save Ad","Button_CreateAd_SaveAd");
					WebDriverWait w = new WebDriverWait(driver, 60);
					w.until(ExpectedConditions.elementToBeClickable(saveAd));
					JavascriptExecutor executor = (JavascriptExecutor)driver;
					executor.executeScript("arguments[0].click();", saveAd);

					System.out.println("Save Ad Button on Preroll - Create Ad Screen is clicked.");
					
					WebElement button_SaveContinue = null;
					// Save and Continue is fetched after the save click and has its own 60-second
					// clickability wait.
					listWebElement = WebElementsLib.FindPageWebElements("Create Ad-Preroll Save And Continue");
					button_SaveContinue = listWebElement.get(0);
					//Explicit wait for Save and continue button on preroll - video - Create Ad screen
					w = new WebDriverWait(driver, 60);
					w.until(ExpectedConditions.elementToBeClickable(button_SaveContinue));
					executor = (JavascriptExecutor)driver;
					executor.executeScript("arguments[0].click();", button_SaveContinue);
					
					System.out.println("Save and Continue Button on Preroll - Video - Create Ad Screen is clicked.");
					
					listWebElement.clear();
		}
		catch (AssertionError a) 
		{
			result+="\n There was a problem while choosing Preroll Ad Type - Video Campaign.";
			System.out.println("AssertionError Handled By PrerollType_Video: There was a problem while choosing Preroll Ad Type - Video Campaign: ");
			Assert.fail("AssertionError Handled By PrerollType_Video: There was a problem while choosing Preroll Ad Type - Video Campaign: ");
		}
		catch (Exception e) 
		{
			System.out.println("Exception Handled By PrerollType_Video: There was a problem while choosing Preroll Ad Type - Video Campaign: "+e.getMessage());
			result+="\n There was a problem while choosing Preroll Ad Type - Video Campaign.";
		}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Selects the Standard Skip template, then either the countdown or the no-countdown skip
	 * button: Yes, ignoring case, picks the countdown, and any other value picks no countdown. On
	 * failure, Assert.fail throws to the caller, because this method has no outer catch.
	 */
	public static void Preroll_StandardSkipTemplate(String preroll_CountdownToSkip) throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		try
		{
			String screenInternal="Create Ad-Preroll-StandardSkipTemplate";
			String fieldNameInternal="RadioButton_CreateAd_StandardSkipTemplate";
			WebElement standardSkipTemplate = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			standardSkipTemplate.click();
			System.out.println("Selected option: Standard Skip Template. ");
			
			if(preroll_CountdownToSkip.equalsIgnoreCase("Yes"))
			{
				fieldNameInternal="RadioButton_CreateAd_CountDownToSkipButton";
				WebElement countdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				countdownToSkip.click();
				System.out.println("Option - Countdown to Skip Button is selected.");
			}
			else
			{
				fieldNameInternal="RadioButton_CreateAd_NoCountDownToSkipButton";
				WebElement noCountdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				noCountdownToSkip.click();
				System.out.println("Option - No Countdown to Skip Button is selected.");
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception Handled By Preroll_StandardSkipTemplate: There was a problem while choosing Preroll Ad Type - Standard Skip Template: ");
			System.out.println(e.getMessage());
			Assert.fail("Exception Handled By Preroll_StandardSkipTemplate: There was a problem while choosing Preroll Ad Type - Standard Skip Template: ");
		}
	}
	
	/**
	 * Selects the template with the call-to-action icon and sets the skip countdown the same way
	 * as the Standard template. It then ticks the Web icon, enters a fixed website URL, and makes
	 * the icons appear at the start of the video. On failure, Assert.fail throws to the caller.
	 */
	@SuppressWarnings("static-access")
	public static void Preroll_Talk2MeTemplate(String preroll_CountdownToSkip)
	{
		try
		{
			String screenInternal="Create Ad-Preroll-Talk2MeTemplate";
			String fieldNameInternal="RadioButton_CreateAd_Talk2MeTemplate";
			WebElement talk2meTemplate = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			talk2meTemplate.click();
			System.out.println("Selected option: Talk2me (CTA Button) Template. ");
			
			if(preroll_CountdownToSkip.equalsIgnoreCase("Yes"))
			{
				fieldNameInternal="RadioButton_CreateAd_CountDownToSkipButton";
				WebElement countdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				countdownToSkip.click();
				System.out.println("Option - Countdown to Skip Button is selected.");
			}
			else
			{
				fieldNameInternal="RadioButton_CreateAd_NoCountDownToSkipButton";
				WebElement noCountdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				noCountdownToSkip.click();
				System.out.println("Option - No Countdown to Skip Button is selected.");
			}
			
			fieldNameInternal="CheckBox_Talk2Me_CTA_Web";
			WebElement web = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			// Clicked without checking isSelected, unlike the checkboxes of the Swipe template.
			web.click();
			System.out.println("Selected CTA Icon: Web.");
			
			fieldNameInternal="TextBox_Talk2Me_CTA_WebURL";
			WebElement webURL = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			webURL.sendKeys("https://www.google.com");
			System.out.println("Entered Website Url: https://www.google.com"+"for CTA Icon: Web.");
			
			fieldNameInternal="DropDown_CreateAd_Talk2MeAppearAt";
			WebElement iconAppears = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			Select dropDownIcon = new Select(iconAppears);
			// Selected by visible text, so the option must read start of video exactly.
			dropDownIcon.selectByVisibleText("start of video");
			System.out.println("Option - Icons appear at, is selected as: "+"start of video");
		}
		catch(Exception e)
		{
			System.out.println("Exception Handled By Preroll_Talk2MeTemplate: There was a problem while choosing Preroll Ad Type - Talk2me (CTA Button) Template: ");
			System.out.println(e.getMessage());
			Assert.fail("Exception Handled By Preroll_Talk2MeTemplate: There was a problem while choosing Preroll Ad Type - Talk2me (CTA Button) Template: ");
		}
	}
	
	/**
	 * Selects the Slide-out Banner template, sets the skip countdown, and picks the slide-out-icon
	 * or banner variant. It then enters a destination URL and uploads the slide-out image through
	 * the browse button and keyboard chooser. Returns the image-match result for the upload
	 * preview, preceded by a newline.
	 */
	@SuppressWarnings("static-access")
	public static String Preroll_SlideoutBannerTemplate(String preroll_CountdownToSkip, String preroll_SlideoutOrBanner)
	throws BiffException, SecurityException,
	IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		String result = "";
		try
		{
			try
			{
				String screenInternal="Create Ad-Preroll-SlideoutBannerTemplate";
				String fieldNameInternal="RadioButton_CreateAd_SlideoutBanner";
				WebElement slideOutBanner = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				slideOutBanner.click();
				System.out.println("Selected option: Slide-out Banner Template. ");
				
				if(preroll_CountdownToSkip.equalsIgnoreCase("Yes"))
				{
					fieldNameInternal="RadioButton_CreateAd_CountDownToSkipButton";
					WebElement countdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					countdownToSkip.click();
					System.out.println("Option - Countdown to Skip Button is selected.");
				}
				else
				{
					fieldNameInternal="RadioButton_CreateAd_NoCountDownToSkipButton";
					WebElement noCountdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					noCountdownToSkip.click();
					System.out.println("Option - No Countdown to Skip Button is selected.");
				}
				
				// Slideout, ignoring case, chooses the icon that appears at the start of the video
				// and disappears at the end. Any other value chooses the banner that collapses to
				// the icon, with the same start and end timing.
				if(preroll_SlideoutOrBanner.equalsIgnoreCase("Slideout"))
				{
					fieldNameInternal="RadioButton_CreateAd_SlideoutIconAppearsAt";
					WebElement slideOut = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					slideOut.click();
					System.out.println("Selected Option: Slide out icon.");
					
					fieldNameInternal="DropDown_CreateAd_SlideoutIconAppear";
					WebElement slideOutAppearAt=WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					Select dropDownSlideOutAppear = new Select(slideOutAppearAt);
					dropDownSlideOutAppear.selectByVisibleText("start of video");
					System.out.println("Selected Option: Slide out icon appears at start of video.");
					
					fieldNameInternal="DropDown_CreateAd_SlideoutIconDisappear";
					WebElement slideOutDisappearAt=WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					Select dropDownSlideOutDisappear = new Select(slideOutDisappearAt);
					dropDownSlideOutDisappear.selectByVisibleText("end of video");
					System.out.println("Selected Option: Slide out icon disappears at end of video.");	
				}
				else
				{
					fieldNameInternal="RadioButton_CreateAd_BannerAppearsAt";
					WebElement bannerAppears = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					bannerAppears.click();
					System.out.println("Selected Option: Banner appears at start of video, collapses to slide out icon at end of video.");
					
					fieldNameInternal="DropDown_CreateAd_BannerAppear";
					WebElement bannerAppearAt=WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					Select dropDownBannerAppear = new Select(bannerAppearAt);
					dropDownBannerAppear.selectByVisibleText("start of video");
					System.out.println("Selected Option: Banner appears at start of video.");	
					
					fieldNameInternal="DropDown_CreateAd_BannerDisappear";
					WebElement bannerDisappearAt=WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					Select dropDownBannerDisappear = new Select(bannerDisappearAt);
					dropDownBannerDisappear.selectByVisibleText("end of video");
					System.out.println("Selected Option: Banner collapses to slide out icon at end of video.");	
				}
				
				fieldNameInternal="TextBox_CreateAd_SlideoutBanner_DestinationURL";
				WebElement destinationURL = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				destinationURL.sendKeys("https://www.gmail.com");
				System.out.println("Entered Destination URL as: https://www.gmail.com");
				
				// The five-second pause and the 45-second clickability wait both run before the
				// browse click. A wait timeout throws and is reported as a failure.
				Thread.sleep(5000);
				
				System.out.println("Explicit Wait Till Element is clickable....");
				
				fieldNameInternal="Button_CreateAd_SlideoutBanner_BrowseButton";
				WebElement browseButton = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				WebDriverWait w = new WebDriverWait(driver,45);
				w.until(ExpectedConditions.elementToBeClickable(browseButton));
				browseButton.click();
				
				System.out.println("Browse Button For SlideOut banner Template is clicked.");
				Thread.sleep(1000);
				
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/images_prerollAdFormat/SlideOut.png");
				// Fills the file dialog opened by the browse click, so it must follow that click
				// directly.
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
				
				Thread.sleep(1500);
				
				//  Using Sikuli and pretest to validate if image uploads properly on slideout banner template
				String imagePath_preroll_SlideoutBanner_Upload_Preview = (System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/prerollAdFormat/SlideoutBanner_Upload_Preview.png");
				// The image match is the only check that the slide-out image was uploaded; its
				// text is what the method returns.
				result+="\n"+SikuliLib.ValidateElementUsingSikuli(imagePath_preroll_SlideoutBanner_Upload_Preview);
			}
				catch(Exception e)
				{
					System.out.println("Exception Handled By Preroll_SlideoutBannerTemplate: There was a problem while choosing Preroll Ad Type - Slide-out Banner Template: ");
					System.out.println(e.getMessage());
					result+="\n There was a problem while choosing Preroll Ad Type - Slide-out Banner Template.";
					// This Assert.fail is caught by the outer Throwable catch, so the method still
					// returns the failure line.
					Assert.fail("Exception Handled By Preroll_SlideoutBannerTemplate: There was a problem while choosing Preroll Ad Type - Slide-out Banner Template: ");
				}
		}catch(Throwable t){}
	return result;
	}
	
	/**
	 * Selects the Swipe To Reveal template, sets the skip countdown, and makes sure the appears-at
	 * and finger-point checkboxes are ticked. It then enters a destination URL, uploads the reveal
	 * image, and returns the image-match text.
	 */
	@SuppressWarnings("static-access")
	public static String Preroll_SwipeToRevealVideoTemplate(String preroll_CountdownToSkip) throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		String result = "";
		try
		{
			try
			{
				String screenInternal="Create Ad-Preroll-SwipeToRevealVideoTemplate";
				String fieldNameInternal="RadioButton_CreateAd_SwipeToRevealAd";
				WebElement swipeToReveal = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				swipeToReveal.click();
				System.out.println("Selected option: Swipe To Reveal Video Template. ");
				
				if(preroll_CountdownToSkip.equalsIgnoreCase("Yes"))
				{
					fieldNameInternal="RadioButton_CreateAd_CountDownToSkipButton";
					WebElement countdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					countdownToSkip.click();
					System.out.println("Option - Countdown to Skip Button is selected.");
				}
				else
				{
					fieldNameInternal="RadioButton_CreateAd_NoCountDownToSkipButton";
					WebElement noCountdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					noCountdownToSkip.click();
					System.out.println("Option - No Countdown to Skip Button is selected.");
				}
				
				fieldNameInternal="CheckBox_CreateAd_SwipeToRevealAd_AppearsAt";
				WebElement appearsAt = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				// Clicked only when not yet selected, so a box already ticked by default stays
				// ticked instead of being toggled off.
				if(!appearsAt.isSelected())
				{
					System.out.println("Selected Option: Appears at - with default value: end of video. ");
					appearsAt.click();
				}
				
				fieldNameInternal="CheckBox_CreateAd_SwipeToRevealAd_FingerPointIcon";
				WebElement fingerPointIcon = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				if(!fingerPointIcon.isSelected())
				{
					System.out.println("Selected Option: Finger Point Instruction icons");
					fingerPointIcon.click();
				}
				
				fieldNameInternal="TextBox_CreateAd_SwipeToRevealAd_DestinationURL";
				WebElement destinationURL = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				destinationURL.sendKeys("https://www.gmail.com");
				System.out.println("Entered Destination URL as: https://www.gmail.com");
				
				Thread.sleep(5000);
				
				System.out.println("Explicit Wait Till Element is clickable....");
				
				fieldNameInternal="Button_CreateAd_SwipeToRevealAd_BrowseButton";
				WebElement browseButton = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				WebDriverWait w = new WebDriverWait(driver,45);
				w.until(ExpectedConditions.elementToBeClickable(browseButton));
				browseButton.click();
				
				System.out.println("Browse Button For Swipe To Reveal Video Template is clicked.");
				Thread.sleep(1000);
				
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/images_prerollAdFormat/SwipeToReveal.png");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
				
				Thread.sleep(1500);
				
				//  Using Sikuli and pretest to validate if image uploads properly on swipe to reveal video template
				String imagePath_preroll_SwipeToRevealVideo_Upload_Preview = (System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/prerollAdFormat/SwipeToReveal_Upload_Preview.png");
				result+="\n"+SikuliLib.ValidateElementUsingSikuli(imagePath_preroll_SwipeToRevealVideo_Upload_Preview);
			}
				catch(Exception e)
				{
					System.out.println("Exception Handled By Preroll_SwipeToRevealVideoTemplate: There was a problem while choosing Preroll Ad Type - Swipe To Reveal Video Template: ");
					System.out.println(e.getMessage());
					result+="\n There was a problem while choosing Preroll Ad Type - Swipe To Reveal Video Template.";
					Assert.fail("Exception Handled By Preroll_SwipeToRevealVideoTemplate: There was a problem while choosing Preroll Ad Type - Swipe To Reveal Video Template: ");
				}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Selects the Multi-video thumbnail template, sets the skip countdown, ticks the first video
	 * slot, and names it. It then uploads the mp4 sample, waits for its upload prompt, uploads a
	 * thumbnail image, and returns the image-match text for the preview.
	 */
	@SuppressWarnings("static-access")
	public static String Preroll_MultiVideoThumbnail(String preroll_CountdownToSkip)
	{
		String result = "";
		try
		{
			try
			{
				String screenInternal="Create Ad-Preroll-MultiVideoThumbnail";
				String fieldNameInternal="RadioButton_CreateAd_MultiVideoThumbnail";
				WebElement multiVideo = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				multiVideo.click();
				System.out.println("Selected option: Multi-video thumbnail Selection Template. ");
				
				if(preroll_CountdownToSkip.equalsIgnoreCase("Yes"))
				{
					fieldNameInternal="RadioButton_CreateAd_CountDownToSkipButton";
					WebElement countdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					countdownToSkip.click();
					System.out.println("Option - Countdown to Skip Button is selected.");
				}
				else
				{
					fieldNameInternal="RadioButton_CreateAd_NoCountDownToSkipButton";
					WebElement noCountdownToSkip = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
					noCountdownToSkip.click();
					System.out.println("Option - No Countdown to Skip Button is selected.");
				}
				
				fieldNameInternal="CheckBox_MultiVideoThumbnail_Video1";
				WebElement thumbnail1 = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				thumbnail1.click();
				System.out.println("Thumbnail 1 Video is selected. ");
				
				// The fields of the first video slot belong to a separate screen definition, so
				// the screen name changes here.
				screenInternal="CreateAd-Preroll-MultiVideoThumbnail-Video1";
				fieldNameInternal="TextBox_MultiVideoThumbnail_VideoName";
				WebElement video1 = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				video1.sendKeys("Preroll_Video_Thumbnail_Video1");
				System.out.println("Entered Video Name as : "+"Preroll_Video_Thumbnail_Video1");
				
				Thread.sleep(2000);
				
				KeyBoardActionsUsingRobotLib.PageScrollDown();
				
				Thread.sleep(5000);
				
				fieldNameInternal="Button_MultiVideoThumbnail_Thumbnail_Video_1";
				WebElement browseVideo1 = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				WebDriverWait w = new WebDriverWait(driver,45);
				w.until(ExpectedConditions.elementToBeClickable(browseVideo1));
				
				// Uses an Actions click on the video browse button; that click opens the dialog
				// the keyboard chooser fills next.
				Actions action= new Actions(driver);
				action.click(browseVideo1).build().perform();
				
				String fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_videos/mp4/1.mp4");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
				
				//  Validate video uploaded successfully
				String elementXPathLocator = WebElementsLib.GetWebElementLocatorValueByFieldName("CreateAd-Preroll-MultiVideoThumbnail-Video1-VideoUploadText", "CreateAd-Preroll-MultiVideoThumbnail-Video1-VideoUploadText");
				// Passes the locator to the XPath overload, so the stored value for this field
				// must be an XPath expression. This wait can take up to about 20 minutes before it
				// gives up.
				CheckForUploadVideoText(elementXPathLocator);
				
				System.out.println("Explicit Wait Till Element is clickable....");
			
				screenInternal="CreateAd-Preroll-MultiVideoThumbnail-Video1";
				fieldNameInternal="Button_MultiVideoThumbnail_Thumbnail_Image_1";
				// The thumbnail browse button is only looked up after the video prompt has
				// appeared, and it waits up to 45 seconds to become clickable.
				WebElement browseImage1 = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
				w = new WebDriverWait(driver,45);
				w.until(ExpectedConditions.elementToBeClickable(browseImage1));
				browseImage1.click();
				
				System.out.println("Browse Button For Multi Video Thumbnail is clicked.");
				
				fileToUpload = (System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/images_prerollAdFormat/Multi_Video_Thumbnail.png");
				KeyBoardActionsUsingRobotLib.ChooseFileToUpload(fileToUpload, driver);
				
				Thread.sleep(2000);
				
				KeyBoardActionsUsingRobotLib.PageScrollDown();
				
				//  Using Sikuli and pretest to validate if image uploads properly on multi video thumbnail template
				String imagePath_preroll_MultiVideoTemplate_Upload_Preview = (System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/prerollAdFormat/MultiVideoThumbnail_Upload_Preview.png");
				result+="\n"+SikuliLib.ValidateElementUsingSikuli(imagePath_preroll_MultiVideoTemplate_Upload_Preview);
			}
				catch(Exception e)
				{
					System.out.println("Exception Handled By Preroll_MultiVideoThumbnail: There was a problem while choosing Preroll Ad Type - Multi-video thumbnail Selection Template: ");
					System.out.println(e.getMessage());
					result+="\n There was a problem while choosing Preroll Ad Type - Multi-video thumbnail Selection Template.";
					Assert.fail("Exception Handled By Preroll_MultiVideoThumbnail: There was a problem while choosing Preroll Ad Type - Multi-video thumbnail Selection Template: ");
				}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Selects the non-clickable preroll option. On failure, Assert.fail throws to the caller.
	 */
	@SuppressWarnings("static-access")
	public static void Preroll_NonClickable()
	throws BiffException, SecurityException,
	IllegalArgumentException, IOException, ClassNotFoundException,
	NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		try
		{
			String screenInternal="Create Ad-Preroll-NonClickable";
			String fieldNameInternal="RadioButton_CreateAd_NonClickable";
			WebElement nonClickable = WebElementsLib.FindWebElementByFieldName(screenInternal, fieldNameInternal);
			nonClickable.click();
			System.out.println("Selected option: Non-clickable Preroll. ");
		}
		catch(Exception e)
		{
			System.out.println("Exception Handled By Preroll_NonClickable: There was a problem while choosing Preroll Ad Type - Non Clickable: ");
			System.out.println(e.getMessage());
			Assert.fail("Exception Handled By Preroll_NonClickable: There was a problem while choosing Preroll Ad Type - Non Clickable: ");
		}
	}
	
	/**
	 * Creates a VAST Feed ad: selects the format and the requested video type by label, submits,
	 * and fills the feed form through EnterDetails_VastFeedDataEntryScreen. The form's result text
	 * is only printed, not returned.
	 */
	public static void ChooseVastFeedAd(String vastFeed_VideoAdType, String vastFeed_URL)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Vast Feed");
		listWebElement.get(0).click();
		System.out.println("VastFeed Ad Format is selected. ");

		listWebElement.clear();
		
		String screen="Choose Ad Format-Vast Feed Vdo Type";
		HashMap<WebElement, String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
		for(Map.Entry<WebElement, String> entry: hashmapWebElement.entrySet())
		{
			// Matches the label, ignoring case. If no label matches, nothing is clicked, but
			// Submit and the feed form still run.
			if(vastFeed_VideoAdType.equalsIgnoreCase(entry.getValue()))
			{
				System.out.println("Web Element: "+vastFeed_VideoAdType+" Having Definition : "+entry.getKey().toString()+" is selected on Web Page: "+screen);
				entry.getKey().click();
				break;
			}
		}
		
		SubmitButtonOnChooseAdScreen();
		
		String resString=EnterDetails_VastFeedDataEntryScreen(vastFeed_URL);
		System.out.println(resString);
		}
		
		catch(Exception e)
		{
			System.out.println("Exception Handled By VastFeed:  There was a problem while choosing VastFeed Ad Type Campaign: ");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By VastFeed:  There was a problem while choosing VastFeed Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By VastFeed:  There was a problem while choosing VastFeed Ad Type Campaign: ");
		}
	}
	
	//   Second step for Vast Campaign creation if the user need to enter Vast Feed Data Entry Screen.
	public static String EnterDetails_VastFeedDataEntryScreen(String vastFeed_URL)
	{
		// Enters the feed URL, validates it, and reads the resulting alert. An unavailable-feed
		// alert fails the step; otherwise the method names the feed, saves, and continues. Returns
		// a single success or failure sentence, not a newline-separated log.
		String result = "";
		try
		{
					try
					{
										
						WebElement vastURL = WebElementsLib.FindWebElementByFieldName("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedURL");
						vastURL.sendKeys(vastFeed_URL);
						System.out.println("Entered Vast Feed URL: "+vastFeed_URL);
						
						WebElement validateURL = WebElementsLib.FindWebElementByFieldName("Create Ad-VAST Feed", "Button_CreateAd_Validate");
						validateURL.click();
											
						// The alert must be accepted before continuing, because WebDriver cannot
						// use page elements while it is open. The wait lasts up to 45 seconds, and
						// a timeout ends in the generic failure sentence.
						WebDriverWait w = new WebDriverWait(driver, 45);
						w.until( ExpectedConditions.alertIsPresent());
						Alert validationAlert = driver.switchTo().alert();
						String vastFeedValidationActualText =validationAlert.getText().toString();
						validationAlert.accept();
						Thread.sleep(1000);
						
						System.out.println(vastFeedValidationActualText);
						String vastFeedValidationExpectedText= "Ad unavailable. It may be due to ads are geographically targeted to this vast feed.";
						
						// if ad unavaialbel validation won't succeeds for vast feed this code will be executed
						if(vastFeedValidationActualText.equalsIgnoreCase(vastFeedValidationExpectedText) || vastFeedValidationActualText.toLowerCase().contains("unavailable"))
						{
							// Fails when the text equals the fixed message or contains unavailable
							// in any case, for example Ad Unavailable. The Assert.fail is caught
							// by the AssertionError handler below, which sets the failure sentence
							// and skips naming and saving.
							System.out.println("Validation Alert: "+vastFeedValidationActualText);
							Assert.fail("Vast Feed URL: "+vastFeed_URL+" Is Not Valid. ");
						}
						
						WebElement vastName = WebElementsLib.FindWebElementByFieldName("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedName");
						vastName.sendKeys("VastFeed");
						System.out.println("Entered Vast Feed Name: VastFeed");
						
						WebElement saveAd = WebElementsLib.FindWebElementByFieldName("Create Ad-VAST Feed", "Button_CreateAd_SaveAd");
						saveAd.click();
						
						WebElement saveAdContinue = WebElementsLib.FindWebElementByFieldName("Create Ad-VAST Feed Save And Continue", "Button_CreateAd_SaveContinue");
						saveAdContinue.click();

						// Assigned, not appended, so the method returns exactly one sentence.
						result = "All values were entered successfully in VAST Feed Entry Screen. ";
					}
					catch(AssertionError a)
					{
						result = "There was some problem while entering values in Vast Feed Entry Screen.";
						System.out.println("There was some problem while entering values in Vast Feed Entry Screen. "+a.getMessage());
					}
					catch(Exception e)
					{
						result = "There was some problem while entering values in Vast Feed Entry Screen.";
						System.out.println("There was some problem while entering values in Vast Feed Entry Screen. "+e.getMessage());
					}
		}catch(Throwable t){}
		return result;
	}

	
	/**
	 * Creates a Tracker ad of the image type: selects the format, clicks the first tracker-type
	 * control, submits, and fills the image form through TrackerAdType_Image.
	 */
	public static void Tracker() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Tracker");
		listWebElement.get(0).click();
		System.out.println("Tracker Ad Format is selected. ");
		
		listWebElement.clear();
		listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Tracker Ad Type");
		// Index 0 is clicked and logged as the image type; unlike the other formats, the type is
		// not chosen by label.
		listWebElement.get(0).click();
		System.out.println(" *********** There is no support for External Image Tracker Ad Type this release. *************");
		System.out.println("Tracker Ad Type -- Image is selected.");
		listWebElement.clear();
		
		SubmitButtonOnChooseAdScreen();
		
		TrackerAdType_Image();
		}
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By Tracker: There was a problem while choosing Tracker Ad Type Campaign: ");
		}
	}
	
	//  Step 2 for Tracker campaign creation if the user need to enter data for an Tracker Image Campaign Creation.
	public static void TrackerAdType_Image()
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException
	{
		// Names the tracker, enters a fixed target URL, saves with index 3, and presses Next.
		// Indexes 0, 2 and 3 of the image form list are used; index 1 is left as it is.
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Tracker Image");
		listWebElement.get(0).sendKeys("Tracker_Image");
		System.out.println("Tracker Image Name is entered as Tracker_Image");
		listWebElement.get(2).sendKeys("https://www.google.com");
		System.out.println("Entered Target URL = https://www.google.com");
		listWebElement.get(3).click();
		System.out.println("Save Ad Button is clicked.");
		
		listWebElement.clear();
		listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Tracker Next");
		listWebElement.get(0).click();
		System.out.println("Next Button is clicked.");
		
		listWebElement.clear();
		}
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By TrackerAdType_Image: There was a problem while choosing Tracker - Image Ad Type Campaign: ");
		}
	}
	
	/**
	 * Creates an Interstitial ad: selects the format and the type or types by label, and submits.
	 * It then enters the file URL, a name built from the type, and the page dimension, saves,
	 * presses Next, and either adds a companion banner or skips it. On success, only the text
	 * returned by Companion_Banner is appended.
	 */
	public static String Interstitial(String interstitial_AdType, String interstitial_FileURL, String interstitial_PageDimension, String companionBanner, String companionbanner_Size)
		throws BiffException, SecurityException,
		IllegalArgumentException, IOException, ClassNotFoundException,
		NoSuchMethodException, IllegalAccessException, InvocationTargetException, FindFailed, InterruptedException, AWTException
	{
		String result = "";
		try
		{
		try
		{
			List<WebElement> listWebElement=new ArrayList<WebElement>();
			listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Interstitial");
			listWebElement.get(0).click();
			System.out.println("Interstitial Ad Format is selected. ");

			listWebElement.clear();
			
			String screen="Choose Ad Format-Interstitial Ad Type";
			HashMap<WebElement, String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
			for(Map.Entry<WebElement, String> entry: hashmapWebElement.entrySet())
			{
				// ALL walks every labelled type and clicks only those not yet selected, so
				// toggling controls stay on. A single type stops at its first matching label.
				if(interstitial_AdType.equalsIgnoreCase("ALL"))
				{
					if(entry.getKey().isSelected())
					{
						System.out.println("Interstitial Ad Type: "+entry.getValue().toString()+" is already selected.");
					}
					else
					{
						entry.getKey().click();
						System.out.println("Interstitial Ad Type: "+entry.getValue().toString()+" is selected now.");
					}
				}
				else if(interstitial_AdType.equalsIgnoreCase(entry.getValue()))
				{
					if(entry.getKey().isSelected())
					{
						System.out.println("Interstitial Ad Type: "+entry.getValue().toString()+" is already selected.");
					}
					else
					{
						entry.getKey().click();
						System.out.println("Interstitial Ad Type: "+entry.getValue().toString()+" is selected now.");
					}
					
					break;
				}
			}
			
			SubmitButtonOnChooseAdScreen();
			
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Interstitial");
			listWebElement.get(0).sendKeys(interstitial_FileURL);
			System.out.println("Interstitial Ad - Entered File URL: "+interstitial_FileURL);
			
			// For example, an ad type of ALL gives Interstitial_ALL. Companion_Banner later picks
			// this same name in its Companion To drop-down.
			String interstitialAdName = "Interstitial_"+interstitial_AdType;
			listWebElement.get(1).sendKeys(interstitialAdName);
			System.out.println("Interstitial Ad - Entered Ad Name: "+interstitialAdName);
			
			WebElement pageDimension = listWebElement.get(4);
			Select pageDimensionDropDown = new Select(pageDimension);
			// The dimension is chosen by visible text, so the given value must equal an option
			// label. A mismatch throws NoSuchElementException and produces the generic failure
			// line.
			pageDimensionDropDown.selectByVisibleText(interstitial_PageDimension);
			System.out.println("Interstitial Ad - Selected Page Dimension: "+interstitial_PageDimension);
			
			listWebElement.get(5).click();
			listWebElement.clear();
			
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Interstitial Next");
			listWebElement.get(0).click();
			
			// In the companion screen list, index 0 chooses a companion banner, index 1 skips it,
			// and index 2 submits.
			listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Choose Companion Banner");
				
			// Yes, ignoring case, adds a banner, and any other value skips it. A null value throws
			// NullPointerException, which is handled as a failure.
			if(companionBanner.equalsIgnoreCase("Yes"))
			{
				listWebElement.get(0).click();
				System.out.println("Companion Banner Will Selected Here For Interstitial Ad.");
				
				listWebElement.get(2).click();
				System.out.println("Submit button is clicked on Choose Companion Banner Screen.");
				
				listWebElement.clear();

				result += Companion_Banner(interstitialAdName,companionbanner_Size);
			}
			else
			{
				listWebElement.get(1).click();
				System.out.println("Companion Banner Will Skipped Here For Interstitial Ad.");
				
				listWebElement.get(2).click();
				System.out.println("Submit button is clicked on Choose Companion Banner Screen.");
				
				listWebElement.clear();
			}
		}
		catch (AssertionError a) 
		{
			result += "\n There was a problem while choosing Interstitial Ad Type Campaign.";
			System.out.println("AssertionError Handled By Interstitial: There was a problem while choosing Interstitial Ad Type Campaign: ");
			Assert.fail("AssertionError Handled By Interstitial: There was a problem while choosing Interstitial Ad Type Campaign: ");
		}
		catch (Exception e) 
		{
			result += "\n There was a problem while choosing Interstitial Ad Type Campaign.";
			System.out.println("Exception Handled By Interstitial: There was a problem while choosing Interstitial Ad Type Campaign: ");
		}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Creates a Tag ad: selects the Tag format and the type by label, submits, and names the tag
	 * with a timestamp. It then enters the banner or interstitial third-party tag, saves, and
	 * continues. Returns nothing; generic failures are only logged.
	 */
	@SuppressWarnings("static-access")
	public static void Tag(String tag_AdType, String tag_JSBanner_ThirdPartyTag, String tag_JSInterstitial_ThirdPartyTag) throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException
	{	
		try
		{
			String screen="Choose Ad Format-Tag";
			String fieldName="RadioButton_ChooseAdFormat_Tag";
			WebElement chooseTag=WebElementsLib.FindWebElementByFieldName(screen, fieldName);
			chooseTag.click();
			System.out.println("Tag Ad Format is selected. ");
			
			screen="Choose Ad Format-Tag Ad Type";
			HashMap<WebElement, String> hashmapWebElement=WebElementsLib.FindPageWebElementsWithLabel(screen);
			for(Map.Entry<WebElement, String> entry: hashmapWebElement.entrySet())
			{
				if(tag_AdType.equalsIgnoreCase(entry.getValue()))
				{
					entry.getKey().click();
					System.out.println("Tag Ad Type: "+entry.getValue()+" is selected.");
					break;
				}
			}
			
			SubmitButtonOnChooseAdScreen();
			
			screen="Create Ad-Tag";
			
			// Entering JS of banner and interstitial
			System.out.println("jS Banner Tag:");
			System.out.println(tag_JSBanner_ThirdPartyTag);
			System.out.println("jS Inter Tag:");
			System.out.println(tag_JSInterstitial_ThirdPartyTag);
			
			fieldName="TextBox_CreateAd_TagName";
			WebElement tagName=WebElementsLib.FindWebElementByFieldName(screen, fieldName);
			// Any type whose name contains banner, ignoring case, is treated as a banner tag.
			// Every other type, for example JS Interstitial, takes the interstitial branch; the
			// same test picks the script below.
			if(tag_AdType.toLowerCase().contains("banner"))
			{
				tagName.sendKeys("Tag_Banner_"+MobileTestClass_Methods.DateTimeStamp());
				System.out.println("Entered Tag Name as: "+"Tag_Banner_"+MobileTestClass_Methods.DateTimeStamp());
			}
			else
			{
				tagName.sendKeys("Tag_Interstitial_"+MobileTestClass_Methods.DateTimeStamp());
				System.out.println("Entered Tag Name as: "+"Tag_Interstitial_"+MobileTestClass_Methods.DateTimeStamp());
			}
			
			fieldName="TextBox_CreateAd_ThirdPartyTag";
			WebElement thirdPartyTag=WebElementsLib.FindWebElementByFieldName(screen, fieldName);
			if(tag_AdType.toLowerCase().contains("banner"))
			{
				thirdPartyTag.sendKeys(tag_JSBanner_ThirdPartyTag);
				System.out.println("Entered Third Party Tag For JS Banner as: "+tag_JSBanner_ThirdPartyTag);
			}
			else
			{
				thirdPartyTag.sendKeys(tag_JSInterstitial_ThirdPartyTag);
				System.out.println("Entered Third Party Tag For JS Interstitial as: "+tag_JSInterstitial_ThirdPartyTag);
			}
			
			fieldName="Button_CreateAd_SaveAd";
			WebElement saveAd=WebElementsLib.FindWebElementByFieldName(screen, fieldName);
			saveAd.click();
			System.out.println("For Ad Type: Tag - Save Ad is clicked.");

			
			screen="Create Ad-Tag-SaveAndContinue";
			fieldName="Button_CreateAd_Tag_SaveAndContinue";
			WebElement saveContinue=WebElementsLib.FindWebElementByFieldName(screen, fieldName);
			saveContinue.click();
			System.out.println("Save and Continue Button is clicked on Create Ad Screen for Ad Type - Tag.");
		}
		
		catch(Exception e)
		{
			System.out.println("Exception Handled By Tag:  There was a problem while choosing Tag Ad Type Campaign: ");
			System.out.println(e.getMessage());
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By Tag:  There was a problem while choosing Tag Ad Type Campaign: ");
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By Tag:  There was a problem while choosing Tag Ad Type Campaign: ");
		}
	}
	
	/**
	 * Creates an In-View ad. The VAST type goes to the feed form. Any other type follows the video
	 * path with the expandable option off and a fixed video name, then answers the companion
	 * banner choice and selects the option without the interactive feature. The returned text
	 * gathers the helpers' results.
	 */
	public static String InViewAd(String campaign_Choose_Ad_Format, String inview_AdType, String vastFeed_URL, String video_File_Format, String companionBanner, String companionbanner_Size)
	{
		String result = "";
		try
		{
		try
		{
			WebElement inviewAd = WebElementsLib.FindWebElementByFieldName("Choose Ad Format-InView", "RadioButton_ChooseAdFormat_InView");
			inviewAd.click();
			System.out.println("In-View Ad Format is selected. ");
			
			// Only VAST, ignoring case, takes the feed branch; any other value, including Video,
			// takes the video branch.
			if(inview_AdType.equalsIgnoreCase("VAST"))
			{
				WebElement vast = WebElementsLib.FindWebElementByFieldName("Choose Ad Format-InView Ad Type",
																			"RadioButton_ChooseAdFormat_InView_Vast");
				vast.click();
				System.out.println("Vast of In-View Ad is selected. ");
				
				SubmitButtonOnChooseAdScreen();
				
				// The feed form returns one sentence without a leading newline, so the newline is
				// added here.
				result += "\n"+EnterDetails_VastFeedDataEntryScreen(vastFeed_URL);

				System.out.println(result);
			}
			else
				{
					WebElement video = WebElementsLib.FindWebElementByFieldName("Choose Ad Format-InView Ad Type",
																				"RadioButton_ChooseAdFormat_InView_Video");
					video.click();
					System.out.println("Video of In-View Ad is selected. ");
					
					SubmitButtonOnChooseAdScreen();
					
					//  this is for Video In-View
					String expandableVideo = "No";
					// The video name is fixed rather than timestamped, and Companion_Banner
					// selects this same text in its Companion To drop-down.
					String videoName = "In_View_Video";
					
					// The caller's format decides whether EnterDetails_VideoAdEntryScreen touches
					// the expandable option. With any format other than video it does not, and the
					// No set above is then not read.
					result += "\n"+ EnterDetails_VideoAdEntryScreen(campaign_Choose_Ad_Format, videoName, video_File_Format, expandableVideo);
					System.out.println("After Entering Details in video entry screen: "+"\n"+result);
										
					result += "\n"+ CampaignCreationModule_MobileLib.EnterDetails_CompanionBannerScreen(companionBanner,videoName, companionbanner_Size);
					System.out.println("Companion Banner Screen Result: "+"\n"+result);
					
					String screenChooseInteractiveFeature="Create Ad-Choose Interactive Feature";
					String fieldName="RadioButton_CreateAd_ChooseInteractiveFeature_WithoutTalk2Me";
					WebElement interactiveFeature=WebElementsLib.FindWebElementByFieldName(screenChooseInteractiveFeature, fieldName);
					interactiveFeature.click();
					fieldName="Button_CreateAd_ChooseInteractiveFeature_SaveContinue";
					WebElement interactiveSaveButton=WebElementsLib.FindWebElementByFieldName(screenChooseInteractiveFeature, fieldName);
					interactiveSaveButton.click();
					System.out.println("Talk2Me Features Will Skipped.");
				}
			}
		
		catch(Exception e)
		{
			result += "\n There was some problem while entering details for In-View Ad. ";
			System.out.println("There was some problem while entering details for In-View Ad. "+e.getMessage());
		}
		catch(AssertionError a)
		{
			result += "\n There was some problem while entering details for In-View Ad. ";
			System.out.println("There was some problem while entering details for In-View Ad. "+a.getMessage());
		}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Uploads the companion banner image by typing its path into the Choose File control and
	 * checks the preview by image match. It then picks the parent ad and the banner size in the
	 * drop-downs, saves, and presses Next. A size of 728x90, ignoring case, uploads the 728x90
	 * JPEG; any other size uploads the 320x48 one.
	 */
	public static String Companion_Banner(String CompanionTo, String companionbanner_Size)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InterruptedException, AWTException, FindFailed
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		String result = "";
		try
		{
				try
				{
					
					System.out.println();
					System.out.println("*********************** With This Release Only 320x48 and 728x90 Banner Image Can Be Uploaded For Companion Banner. ************** ");
					System.out.println();
												
					WebElement chooseFile = WebElementsLib.FindWebElementByFieldName("Create Ad", "Button_ChooseFile");
					if(companionbanner_Size.equalsIgnoreCase("728x90"))
					{
							chooseFile.sendKeys((System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/jpg/728x90.jpg"));
							
							result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_campanionBannerOnly/CampanionBanner_720x90_Image_Upload_ScreenShot.png"));
							System.out.println("Companion Banner: 728x90 image is uploaded and notified: ");
					}
					else
					{
						chooseFile.sendKeys((System.getenv("AUTOMATION_HOME")).concat("/tc_data/sample_images/jpg/320x48.jpg"));
						
						result += "\n"+ SikuliLib.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME")).concat("/object_repository/mobileObjectRepository/images/specific_campanionBannerOnly/CampanionBanner_320x48_Image_Upload_ScreenShot.png"));
					}
					
					Thread.sleep(2500);						
					
					//Select Companion Banner to
					listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Upload Companion Banner");
					WebElement webelementCompanionTo = listWebElement.get(0);
					Select dropDownComapnionTo = new Select(webelementCompanionTo);
					// Selects the parent ad by its visible name, so CompanionTo must equal an
					// option exactly; for example, VideoAd_ALL for a Video ad created with type
					// ALL.
					dropDownComapnionTo.selectByVisibleText(CompanionTo);
					System.out.println("Selected Companion Banner To =  "+CompanionTo);
					
					//  Selecting banner size
					WebElement webelementBannerSize = listWebElement.get(1);
					Select dropDownBannerSize = new Select(webelementBannerSize);
					// The size drop-down uses the passed size text, independently of which image
					// file was uploaded above.
					dropDownBannerSize.selectByVisibleText(companionbanner_Size);
					System.out.println("Selected Companion Banner Size =  "+companionbanner_Size);
										
					//clicking on Save button
					listWebElement.get(2).click();
					System.out.println("Save button is clicked on Upload Companion Banner screen.");
					
					listWebElement.clear();
					
					listWebElement=WebElementsLib.FindPageWebElements("Create Ad-Upload Companion Banner-Next");
					listWebElement.get(0).click();
					System.out.println("Next button is clicked on Upload Companion Banner screen.");
					
				}
				catch (NullPointerException n) 
				{
					System.out.println(n.getStackTrace());
					System.out.println("NullPointerException Handled By Companion_Banner: There was a problem while choosing Companion_Banner: ");
					result += "\n There was a problem while choosing Companion_Banner.";
				}
				catch (Exception e) 
				{
					result += "\n There was a problem while choosing Companion_Banner.";
					System.out.println("Exception Handled By Companion_Banner: There was a problem while choosing Companion_Banner: "+e.getMessage());
				}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Answers the Choose Companion Banner screen. Yes, ignoring case, selects a companion banner,
	 * submits, and runs Companion_Banner with the video name. Any other value selects skip and
	 * submits. Returns the companion banner text or a failure line.
	 */
	public static String EnterDetails_CompanionBannerScreen(String companionBanner, String videoName,String companionbanner_Size)
	{
		String result = "";
		try
		{
				try
				{
					String screenInternal;
					String fieldNameInternal;
				
					if(companionBanner.equalsIgnoreCase("Yes"))
					{
						screenInternal="Create Ad-Choose Companion Banner";
						fieldNameInternal="RadioButton_CreateAd_ChooseCompanionBanner";
						WebElement chooseComBanner = WebElementsLib.FindWebElementByFieldName(screenInternal,fieldNameInternal);
						chooseComBanner.click();
						System.out.println("Companion Banner Will Selected Here For Video Ad.");
						
						fieldNameInternal="Button_ChooseCompanionBanner_Submit";
						WebElement submitComBanner = WebElementsLib.FindWebElementByFieldName(screenInternal,fieldNameInternal);
						submitComBanner.click();
						System.out.println("Submit button is clicked on Choose Companion Banner Screen For Video Ad.");
						
						result += "\n"+ Companion_Banner(videoName, companionbanner_Size);

					}
					else
					{
						
						screenInternal="Create Ad-Choose Companion Banner";
						fieldNameInternal="RadioButton_CreateAd_ChooseCompanionBanner_Skip";
						WebElement skipComBanner = WebElementsLib.FindWebElementByFieldName(screenInternal,fieldNameInternal);
						skipComBanner.click();
						System.out.println("Companion Banner Will Skipped Here.");
												
						fieldNameInternal="Button_ChooseCompanionBanner_Submit";
						WebElement submitComBanner = WebElementsLib.FindWebElementByFieldName(screenInternal,fieldNameInternal);
						submitComBanner.click();
					}
				}
				catch (Exception e)
				{
					result += "\n"+ "There was some problem on companion banner screen. ";
					System.out.println("There was some problem on companion banner screen. "+e.getMessage());
				}
				catch (AssertionError a)
				{
					result += "\n"+ "There was some problem on companion banner screen. ";
					System.out.println("There was some problem on companion banner screen. "+a.getMessage());
				}
		}
		catch(Throwable t)
		{
		}
		return result;
	}
	
	/**
	 * Clicks the first Submit control of the Choose Ad Format screen. Only the listed exception
	 * kinds are logged. An empty list makes get(0) throw IndexOutOfBoundsException, which is not
	 * caught here and reaches the caller.
	 */
	public static void SubmitButtonOnChooseAdScreen() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		listWebElement=WebElementsLib.FindPageWebElements("Choose Ad Format-Submit");
		listWebElement.get(0).click();
		listWebElement.clear();
		}
		
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
			Assert.fail("AssertionError Handled By SubmitButtonOnChooseAdScreen: There was a problem while clicking SUBMIT button on CHOOSE AD FORMAT screen.");
		}
	}
	
	/**
	 * Targets the campaign at one app: chooses specific app targeting, types the channel name into
	 * the search box, and waits for results. It then clicks the first two controls of the Add App
	 * list and waits for the delete icon that marks an added app. Most handled failures end in
	 * Assert.fail.
	 */
	public static void AppTargetingForCampaign(String channelName) throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException
	{
		System.out.println("Campaign is being targeted to channel: "+ channelName);
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
					listWebElement=WebElementsLib.FindPageWebElements("Set Targeting-Choose App Targeting");
					WebElement specificAppTargeting=listWebElement.get(0);
					specificAppTargeting.click();
					listWebElement.clear();
					listWebElement=WebElementsLib.FindPageWebElements("Set Targeting-App Targeting-Search Applications");
					WebElement searchChannelTextBox=listWebElement.get(0);
					
					// Sends one character at a time with a 150 ms pause, so a 12-character name
					// takes at least 1.8 seconds to type.
					for(int i=0; i<channelName.length();i++)
					{
						String strChannelName = channelName.substring(i, i+1);
						searchChannelTextBox.sendKeys(strChannelName);
						Thread.sleep(150);
					}
					
					listWebElement.clear();
					
					try
					{
						// Looks up the result overview element, then waits up to 150 seconds for
						// it to be visible. findElement throws at once if the element is absent;
						// that exception, or a wait timeout, lands in the WebDriverException
						// handler below.
						WebElement serachChannelCheck = driver.findElement(By.cssSelector("div[id=\"site1\"][class=\"overview\"][style=\"top: 0px;\"][total=\"0\"]"));
						WebDriverWait searchWait = new WebDriverWait(driver, 150);
						searchWait.until(ExpectedConditions.visibilityOf(serachChannelCheck));
					}
					catch(WebDriverException w)
					{
						// CheckIfAlertPresent accepts any alert it finds before returning true.
						// When no alert is present, the search problem is ignored and the method
						// goes on to add the app.
						if(CheckIfAlertPresent())
						{
							String alertText = driver.switchTo().alert().getText();
							driver.switchTo().alert().accept();
							System.out.println("Alert Is Displayed While Searching Channel For App Targeting. "+alertText);
							System.out.println(w.getMessage());
							Assert.fail(alertText);
						}
					}
					
					listWebElement=WebElementsLib.FindPageWebElements("Set Targeting-App Targeting-Add App");
					listWebElement.get(0).click();
					listWebElement.get(1).click();
					
					WebDriverWait w = new WebDriverWait(driver, 150);
					System.out.println("Waiting For Searched Channel To Be Added In Campaign . . . . . . .");
					// Waits up to 150 seconds for the delete icon. A timeout throws
					// TimeoutException, which none of the handlers below catch, so it reaches the
					// caller.
					w.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("img[src=\"images/del.png\"][alt=\"Delete\"]")));
					
					System.out.println("Campaign is targeted to channel: "+ channelName+" successfully.");
					listWebElement.clear();
					
					Thread.sleep(1500);
		}
		
		catch(NullPointerException n)
		{
			Assert.fail("NullPointerException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
			System.out.println("NullPointerException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
		}
		catch(ElementNotVisibleException e)
		{
			Assert.fail("ElementNotVisibleException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
			System.out.println("ElementNotFoundException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
		}
		catch(NoSuchElementException n)
		{
			Assert.fail("NoSuchElementException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
			System.out.println("NoSuchElementException Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
			Assert.fail("AssertionError Handled By AppTargetingForCampaign: There was a problem while selecting- "+channelName+" for App Targeting");
		}
	}
	
	/**
	 * Clicks the first Save and Continue control of the Set Targeting screen through
	 * AdvancedTargetingLib.ClickObjectUsingJavaScript, then pauses for one second. Handled
	 * failures are only logged, except an AssertionError, which becomes Assert.fail.
	 */
	public static void SaveTargetingAndContnue() throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
			listWebElement=WebElementsLib.FindPageWebElements("Set Targeting-Save and Continue");
			WebElement saveTargetingAndContinue=listWebElement.get(0);
			AdvancedTargetingLib.ClickObjectUsingJavaScript(saveTargetingAndContinue);
			Thread.sleep(1000);
			System.out.println("Save Targeting And Continue will be clicked now. ");
			listWebElement.clear();
		}
		
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
		}
		catch(InvocationTargetException i)
		{
			System.out.println("InvocationTargetException Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
			Assert.fail("AssertionError Handled By SaveTargetingAndContnue: There was a problem while clicking button - SaveTargetingAndContnue on Set Targeting Screen");
		}
	}
	
	/**
	 * Fills the Set Pricing screen: pricing model, a rate of 10, a total budget of 12345, priority
	 * level, no pacing, today as the start date, the same day of next month as the end date,
	 * optional frequency caps, then Save and Continue. Returns resultFlag and the log joined by
	 * ##, for example true##Pricing Model is selected: CPM... It also compares the portal's daily
	 * limit with the budget spread over the days, but only records that comparison in the log.
	 */
	public static String SetPricingForCampaign(String campaign_Pricing_Model, String campaign_Frequency_Cap_Day, String campaign_Frequency_Cap_Week, String campaign_Frequency_Cap_Month)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, AWTException, InterruptedException
	{
		String result = "";
		// Stays true unless one of the listed handlers below runs. Those handlers set false before
		// their Assert.fail, and the outer Throwable catch swallows that failure, so the method
		// returns false##.... An exception of another kind, such as NumberFormatException from an
		// empty daily limit, skips these handlers, and the method returns with the flag still
		// true.
		String resultFlag = "true";
		
		System.out.println("Pricing is being set now: ");
		
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		try
		{
		try
		{
			Thread.sleep(500);
			listWebElement=WebElementsLib.FindPageWebElements("Set Pricing");
			
			//Select: campaign_Pricing_Model
			Select pricingModel;
			// The Set Pricing list is read by position: 1 pricing model, 2 rate, 3 daily limit, 4
			// total budget, 5 priority, 6 pacing, 8 and 9 start and end date, 10 to 12 frequency
			// caps, and 14 Save and Continue.
			pricingModel = new Select(listWebElement.get(1));
			// Interstitial is read from the static format set by the constructor and forces CPM.
			// The log line written after the rate entry still names the passed model.
			if(campaign_Choose_Ad_Format.equalsIgnoreCase("Interstitial"))
			{
				pricingModel.selectByVisibleText("CPM");
				System.out.println("Pricing Model is selected: CPM"+"For Ad Format: "+campaign_Choose_Ad_Format);
				result += "Pricing Model is selected: "+"CPM"+"For Ad Format: "+campaign_Choose_Ad_Format+"\n";
			}
			else
			{
				pricingModel.selectByVisibleText(campaign_Pricing_Model);
				System.out.println("Pricing Model is selected: "+campaign_Pricing_Model);
				result += "Pricing Model is selected: "+campaign_Pricing_Model+"\n";
			}
					
			listWebElement.get(2).sendKeys("10");
			System.out.println("Entered "+campaign_Pricing_Model+" = 10");
			result += "Entered "+campaign_Pricing_Model+" = 10"+"";
			
			listWebElement.get(4).sendKeys("12345");
			System.out.println("Entered Total Budget: 12345");
			result += ", Total Budget = 12345"+"\n";
			
			Select priorityLevel;
			
			priorityLevel = new Select(listWebElement.get(5));
			// CPL pricing or a Backfill priority always picks Backfill. Otherwise, a priority
			// starting with best, in any case, picks Best Effort, and everything else, including
			// the default empty string, picks Roadblock.
			if(campaign_Pricing_Model.equalsIgnoreCase("CPL") || campaign_Priority_Level.equalsIgnoreCase("Backfill"))
			{
				priorityLevel.selectByVisibleText("Backfill");
				System.out.println("Selected Priority Level: Backfill");
				result += "Selected Priority Level: Backfill"+"\n";
			}
			else
			{
				if(campaign_Priority_Level.toLowerCase().matches("^best.*"))
				{
					priorityLevel.selectByVisibleText("Best Effort");
					System.out.println("Selected Priority Level: Best Effort");
					result += "Selected Priority Level: Best Effort"+"\n";
				}
				else
				{
					priorityLevel.selectByVisibleText("Roadblock");
					System.out.println("Selected Priority Level: Roadblock");
					result += "Selected Priority Level: Roadblock"+"\n";
				}
			}
					
			
			//Select: Pacing Type
			Select pacingType;
			pacingType = new Select(listWebElement.get(6));
			pacingType.selectByVisibleText("None");
			System.out.println("Pacing Type is selected: None");
			
			//Start Date			
			listWebElement.get(8).click();
			System.out.println("Start Date - Calendar is clicked.");
			
			// The calendar pop-up opened by the click on index 8 lists its days as td cells.
			WebElement startCalendar = WebElementsLib.FindWebElementByFieldName("Calendar-Popup", "Table_Calendar");
			List<WebElement> listCellsStartCalendar = startCalendar.findElements(By.tagName("td"));
			
			//get one month from current date
			Calendar c = Calendar.getInstance();
			// The end day is today's day of month after adding one month. Calendar clamps to the
			// last day of a shorter month, so from the 31st of a month followed by a 30-day month,
			// the end day becomes 30.
			c.add(Calendar.MONTH, 1);
			String endDate = String.valueOf(c.get(Calendar.DATE));
			System.out.println("End Date will be selected as: "+endDate);
			
			String todayClass = "ui-datepicker-today";
			String todayWeekEndClass = "ui-datepicker-week-end-today";
			// Picks the first cell whose class marks today, in either the weekday or the weekend
			// form. If no cell matches, no start date is clicked.
			for(WebElement cell : listCellsStartCalendar)
			{
				String className = cell.getAttribute("class").trim().toString();

				if(className.contains(todayClass))
				{
					cell.click();
					break;
				}
				else if(className.contains(todayWeekEndClass))
				{
					cell.click();
					break;
				}
			}
			
			// The date field's value is read back after the click. GetTotalDays later parses it as
			// a three-letter month, a two-digit day and a four-digit year.
			String getStartDate = listWebElement.get(8).getAttribute("value");	
			System.out.println("Selected Start Date: "+getStartDate);
			result += "Selected Start Date: "+getStartDate+"\n";
			Thread.sleep(1500);

			//End Date
			listWebElement.get(9).click();
			System.out.println("End Date - Calendar is clicked.");
			Thread.sleep(2000);
			WebElement endCalendar = WebElementsLib.FindWebElementByFieldName("Calendar-Popup", "Table_Calendar");

			WebElement button_nextMonth = WebElementsLib.FindWebElementByFieldName("Calendar-Popup", "Button_NextMonth");
			// The next-month button is clicked before the cells are collected; then the first cell
			// whose text equals the end day is clicked.
			button_nextMonth.click();

			List<WebElement> listCellsEndCalendar = endCalendar.findElements(By.tagName("td"));
			for(WebElement cell: listCellsEndCalendar)
			{
				if(cell.getText().equals(endDate))
				{
					cell.click();
					break;
				}
			}
												
			String getEndDate = listWebElement.get(9).getAttribute("value");
			System.out.println("Selected End Date: "+getEndDate);
			result += "Selected End Date: "+getEndDate+"\n";
			//End date code ends here
																	
			Thread.sleep(2000);
			
			// The budget is read back from the page rather than reused from the typed 12345, so
			// whatever the field holds after entry drives the expected limit.
			String total_Budget = listWebElement.get(4).getAttribute("value");
								
			long diffInDays  = CampaignCreationModule_MobileLib.GetTotalDays(getEndDate, getStartDate);
			// The expected limit spreads the budget over the inclusive day count. With 12345 and a
			// difference of 30 days, 12345 / 31 = 398.23, which rounds to 398. If the dates cannot
			// be parsed, GetTotalDays returns 0, and the expectation becomes the whole budget,
			// 12345.
			double averageDailyBudget = (Double.parseDouble(total_Budget)/(diffInDays+1));
			Long roundedDailyBudget =  Math.round(averageDailyBudget);
								
			int ExpectedDailyLimit = roundedDailyBudget.intValue();
								
			// parseInt throws NumberFormatException for an empty or decimal value, and none of the
			// inner handlers catch it.
			String dailyLimit = listWebElement.get(3).getAttribute("value");
			int ActualDailyLimit = Integer.parseInt(dailyLimit);
			System.out.println("Expected Daily Limit: "+ExpectedDailyLimit+" and Actual Daily Limit: "+ActualDailyLimit);
			result += "Expected Daily Limit: "+ExpectedDailyLimit+" and Actual Daily Limit: "+ActualDailyLimit+"\n";
			
			// Caps are entered only when non-empty. A null value throws NullPointerException,
			// which is caught below as a failure.
			if(!campaign_Frequency_Cap_Day.equalsIgnoreCase(""))
			{
				listWebElement.get(10).sendKeys(campaign_Frequency_Cap_Day);
				System.out.println("Entered Frequency Cap/Day: "+campaign_Frequency_Cap_Day);
				result += "Entered Frequency Cap/Day: "+campaign_Frequency_Cap_Day+"\n";
			}

			if(!campaign_Frequency_Cap_Week.equalsIgnoreCase(""))
			{
				listWebElement.get(12).sendKeys(campaign_Frequency_Cap_Week);
				System.out.println("Entered Frequency Cap/Week: "+campaign_Frequency_Cap_Week);
				result += "Entered Frequency Cap/Week: "+campaign_Frequency_Cap_Week+"\n";
			}

			// The month cap goes to index 11 and the week cap to index 12, following the screen's
			// element order.
			if(!campaign_Frequency_Cap_Month.equalsIgnoreCase(""))
			{
				listWebElement.get(11).sendKeys(campaign_Frequency_Cap_Month);
				System.out.println("Entered Frequency Cap/Month: "+campaign_Frequency_Cap_Month);
				result += "Entered Frequency Cap/Month: "+campaign_Frequency_Cap_Month+"\n";
			}
			
			// Save and Continue is clicked by script after waiting up to 60 seconds for it to be
			// clickable.
			WebElement element = listWebElement.get(14);
			WebDriverWait w = new WebDriverWait(driver, 60);
			w.until(ExpectedConditions.elementToBeClickable(element));
			JavascriptExecutor executor = (JavascriptExecutor)driver;
			executor. executeScript("arguments[0].click();",element);

			System.out.println("Save and Continue Button on Set Pricing Screen is clicked.");
			listWebElement.clear();
			resultFlag = "true";
			
		}
		catch(NullPointerException n)
		{
			resultFlag = "false";
			result += "NullPointerException Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println("NullPointerException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(n.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(ElementNotVisibleException e)
		{
			resultFlag = "false";
			result += "ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(e.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(InvocationTargetException i)
		{
			resultFlag = "false";
			result += "InvocationTargetException Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println(i.getMessage());
			System.out.println("InvocationTargetException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(NoSuchElementException n)
		{
			resultFlag = "false";
			result += "NoSuchElementException Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println("NoSuchElementException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(n.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(WebDriverException e)
		{
			resultFlag = "false";
			result += "WebDriverException Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println("WebDriverException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(AssertionError a)
		{
			resultFlag = "false";
			result += "AssertionError Handled By SetPricingForCampaign: There was a problem while setting up Pricing."+"\n";
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		}catch(Throwable t){}
		// The ## separator lets callers split the status from the log. The log itself may contain
		// newlines.
		return resultFlag+"##"+result;
	}

	// This method is used to edit the existing campaign budget and scheduling
	public static void EditCampaignBudgetAndScheduling(String campaign_Frequency_Cap_Day, String campaign_Frequency_Cap_Week, String campaign_Frequency_Cap_Month)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, AWTException, InterruptedException
	{

		// Edits pricing on an existing campaign: replaces the daily limit and total budget, sets
		// no pacing, and picks today and the same day next month in a different calendar widget.
		// It then enters the three frequency caps and saves. Most handled failures end in
		// Assert.fail, which is thrown to the caller.
		System.out.println("Pricing is being edited now: ");

		try
		{
			Thread.sleep(500);
			//Daily limit
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "TextBox_SetPricing_DailyLimit").clear();
			// clear comes first because the edit form is prefilled and sendKeys would add to the
			// existing text. Each field is looked up again for every call.
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "TextBox_SetPricing_DailyLimit").sendKeys("1000");
			System.out.println("Entered Daily Limit: 1000");
			
			//Total Budget
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "TextBox_SetPricing_TotalBudget").clear();
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "TextBox_SetPricing_TotalBudget").sendKeys("100000");
			System.out.println("Entered Total Budget: 100000");
			
			Select pacingType;
			pacingType = new Select(WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "DropDown_SetPricing_PacingType"));
			pacingType.selectByVisibleText("None");
			System.out.println("Pricing Type is selected: None");
		
			//Start Date			
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "Calendar_SetPricing_StartDate").click();
			System.out.println("Start Date - Calendar is clicked.");
			
			// This screen uses the calendar with id dp-calendar, whose day cells carry different
			// class names from the picker in the create flow.
			WebElement startCalendar = driver.findElement(By.id("dp-calendar"));
			List<WebElement> listCellsStartCalendar = startCalendar.findElements(By.tagName("td"));
			
			//get one month from current date
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, 1);
			String endDate = String.valueOf(c.get(Calendar.DATE));
			System.out.println("End Date will be selected as: "+endDate);
			
			// contains needs these class words in exactly this order and spacing, for example
			// current-month weekday today; a cell listing the same classes in another order is not
			// matched.
			String todayClass = "current-month weekday today";
			String todayWeekEndClass = "current-month weekend today";
			for(WebElement cell : listCellsStartCalendar)
			{
				String className = cell.getAttribute("class").trim().toString();

				if(className.contains(todayClass) || className.contains(todayWeekEndClass))
				{
					System.out.println("Selected Start Date: "+cell.getText());
					cell.click();
					break;
				}
			}
			
			Thread.sleep(1500);
				
			//End Date			
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "Calendar_SetPricing_EndDate").click();
			System.out.println("End Date - Calendar is clicked.");
			
			WebElement endCalendar = driver.findElement(By.id("dp-calendar"));
			// The next-month control is clicked before the end-date cells are collected, and the
			// end day is matched by exact cell text, as in SetPricingForCampaign.
			driver.findElement(By.id("dp-nav-next-month")).click();

			List<WebElement> listCellsEndCalendar = endCalendar.findElements(By.tagName("td"));
								for(WebElement cell: listCellsEndCalendar)
								{
									if(cell.getText().equals(endDate))
									{
										System.out.println("Selected End Date: "+cell.getText());
										cell.click();
										break;
									}
								}
			
			// Caps are typed without the emptiness check used in SetPricingForCampaign.
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "TextBox_SetPricing_FrequencyPerDay").sendKeys(campaign_Frequency_Cap_Day);
			System.out.println("Entered Frequency Cap/Day: "+campaign_Frequency_Cap_Day);

			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing","TextBox_SetPricing_FrequencyPerWeek").sendKeys(campaign_Frequency_Cap_Week);
			System.out.println("Entered Frequency Cap/Week: "+campaign_Frequency_Cap_Week);

			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing","TextBox_SetPricing_FrequencyPerMonth").sendKeys(campaign_Frequency_Cap_Month);
			System.out.println("Entered Frequency Cap/Month: "+campaign_Frequency_Cap_Month);
			
			WebElementsLib.FindWebElementByFieldName("Edit Campaign - Set Pricing", "Button_SetPricing_Save&Continue").click();
			System.out.println("Save and Continue Button on Set Pricing Screen is clicked.");
		}
		
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(n.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(e.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(InvocationTargetException i)
		{
			System.out.println(i.getMessage());
			System.out.println("InvocationTargetException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(n.getMessage());
			Assert.fail("ElementNotFoundException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
		catch(AssertionError a)
		{
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By SetPricingForCampaign: There was a problem while setting up Pricing.");
		}
	}
	
	/**
	 * Enters a fixed domain and screenshot URL, replaces the prefilled campaign name, submits, and
	 * checks for an alert. Returns an empty string on success and a failure sentence otherwise.
	 */
	public static String ReviewAndSaveCampaign(String campaignName)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		String result = "";
		System.out.println("Campaign: "+campaignName+" will be reviewed and saved now: ");
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		
		try
		{
		try
		{
			
			listWebElement=WebElementsLib.FindPageWebElements("Review and Save Campaign");
			// Fixed domain and screenshot values fill indexes 0 and 1; index 2 is the campaign
			// name and index 3 the submit control.
			listWebElement.get(0).sendKeys("sampledomain");
			System.out.println("Entered Domain Name: sampledomain");
			
			listWebElement.get(1).sendKeys("http://screenshots.example/wp-content/uploads/2013/02/g9.jpg");
			System.out.println("Entered Screenshot URL: http://screenshots.example/wp-content/uploads/2013/02/g9.jpg");
			
			WebElement campaign = listWebElement.get(2);
			// clear removes the name already in the field, so the passed name is not appended to
			// it.
			campaign.clear();
			campaign.sendKeys(campaignName);
									
			listWebElement.get(3).click();
			/*    Submitting the screen and handling any unhandled alerts	 */
			
			listWebElement.clear();
			
			System.out.println("Checking if there is any unexpected alert is displayed while saving campaign: "+campaignName+"  ...... ...... ");
					
			// Any alert after submitting counts as a failure, and CheckIfAlertPresent accepts it
			// first. The Assert.fail below is caught by the AssertionError handler, which adds the
			// failure sentence; that handler's own Assert.fail is then swallowed by the outer
			// catch.
			if(CheckIfAlertPresent())
			{
				System.out.println("Unexpected Alert is popped up on Review and Save Campaign screen.");
				Assert.fail("Unexpected Alert was popped up on Review and Save Campaign screen: "+campaignName);
				System.err.println("Unexpected Alert was popped up on Review and Save Campaign screen: "+campaignName);
			}
			else
			{
				System.out.println("Campaign - "+campaignName+" is reviewed and saved successfully: ");
			}
		}
		catch(NullPointerException n)
		{
			result += "There was a problem on Review & Save Campaign screen while saving campaign.";
			System.out.println("NullPointerException Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
		}
		catch(ElementNotVisibleException e)
		{
			result += "There was a problem on Review & Save Campaign screen while saving campaign.";
			System.out.println("ElementNotFoundException Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
		}
		catch(InvocationTargetException i)
		{
			result += "There was a problem on Review & Save Campaign screen while saving campaign.";
			System.out.println("InvocationTargetException Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
		}
		catch(NoSuchElementException n)
		{
			result += "There was a problem on Review & Save Campaign screen while saving campaign.";
			System.out.println("NoSuchElementException Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
		}
		catch(AssertionError a)
		{
			result += "There was a problem on Review & Save Campaign screen while saving campaign.";
			System.out.println("AssertionError Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
			Assert.fail("AssertionError Handled By ReviewAndSaveCampaign: There was a problem on Review & Save Campaign screen while saving campaign.");
		}
		}catch(Throwable t){}
		return result;
	}
	
	/**
	 * Searches for the campaign on the advertiser home page, clicks its Start control, and returns
	 * the text of the message box that follows. Any failure returns an empty string, because the
	 * Assert.fail in the handlers is swallowed by the outer catch.
	 */
	public static String StartCampaign(String campaignName)
	{
		System.out.println(campaignName+": is being activated now: ");
		String successText = "";
		try
		{
		try
		{
			WebElement searchBox = WebElementsLib.FindWebElementByFieldName("Advertiser Home-Search Campaign", "TextBox_AdvertiserHome_SearchCampaign");
			searchBox.sendKeys(campaignName);
			System.out.println("Searching Campaign: "+campaignName);
					
			WebElement button_Search = WebElementsLib.FindWebElementByFieldName("Advertiser Home-Search Campaign", "Button_AdvertiserHome_SearchCampaign");
			button_Search.click();
			System.out.println("Search Button is clicked.");
			
			// Sets the page-load timeout of the whole driver session to 100 seconds. It stays in
			// force for every later page load, not just this search.
			driver.manage().timeouts().pageLoadTimeout(100, TimeUnit.SECONDS);
			
			WebElement button_StartCampaign = WebElementsLib.FindWebElementByFieldName("Advertser Home-Campaign-Result Screen", "Button_StartCampaign");
			button_StartCampaign.click();		
			
			// The message is read from the div with class error and center alignment, and its text
			// is returned as it is.
			WebElement webelementSuccessMessage= driver.findElement(By.cssSelector("div[align=\"center\"][class=\"error\"]"));
			successText= webelementSuccessMessage.getText().toString();
			System.out.println("Campaign is started successfully: "+successText);
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By StartCampaign: There was a problem while starting campaign: "+campaignName);						
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By StartCampaign: There was a problem while starting campaign: "+campaignName);
		}
		catch(Exception e)
		{
			System.out.println("Exception Handled By StartCampaign: There was a problem while starting campaign: "+campaignName);
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By StartCampaign: There was a problem while starting campaign: "+campaignName);
		}
		}catch(Throwable t){}
		return successText;
	}
	
	/**
	 * Scans every table cell of the first result-screen element for the campaign name and returns
	 * a PASS or FAIL sentence. The check is a substring test, so searching for Camp1 also passes
	 * on a cell holding Camp10. Exceptions return an empty string.
	 */
	public static String VerifyCampaignInSearchResultsOnAdvertiserHome(String campaignName)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		String result = "";
		boolean flag = false;
		try
		{
		try
		{
			List<WebElement> listWebElement=new ArrayList<WebElement>();
			listWebElement=WebElementsLib.FindPageWebElements("Advertser Home-Campaign-Result Screen");
			
			WebElement campaignTable = listWebElement.get(0);
						
			List<WebElement> listCells = campaignTable.findElements(By.tagName("td"));
			
			for(int i=0;i<listCells.size();i++)
			{
				String cellContents = listCells.get(i).getText();
				if(cellContents.contains(campaignName))
				{	flag=true;
					System.out.println("Campaign name is displayed in result screen: "+cellContents);
					break;
				}
			}	
			if(flag)
			{
				result = "PASS: Campaign was displayed in result screen on searching by: "+campaignName; 
				System.out.println("Campaign was displayed in result screen on searching by: "+campaignName);
			}
			else
			{
				result = "FAIL: Campaign was not displayed in result screen on searching by: "+campaignName;
				System.out.println("Campaign was not displayed in result screen on searching by: "+campaignName);
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception Handled By SearchCampaign: There was a problem while searching campaign: "+campaignName);
			System.out.println(e.getMessage());
		}
		}catch(Throwable t){}
		return result;
	}

	// Enters the campaign name or id in the search box and clicks search
	public static void EnterCampaignDetail_ClickSearch(String campaignNameOrID)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException 
	{
		// Types the name or id into the first control of the search screen list and clicks the
		// second. AssertionError and any WebDriverException not caught earlier end in Assert.fail,
		// which is thrown to the caller. NoSuchElementException and ElementNotVisibleException are
		// WebDriverException subtypes, but they are caught first and only logged.
		try
		{
			List<WebElement> listWebElement = new ArrayList<WebElement>();
			listWebElement = WebElementsLib.FindPageWebElements("Advertiser Home-Search Campaign");

			WebElement campaignSearchBox = listWebElement.get(0);
			campaignSearchBox.sendKeys(campaignNameOrID);
			
			listWebElement.get(1).click();
			
			listWebElement.clear();
		}
		catch(NullPointerException n)
		{
			System.out.println("NullPointerException Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
		}
		catch(ElementNotVisibleException e)
		{
			System.out.println("ElementNotFoundException Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
		}
		catch(NoSuchElementException n)
		{
			System.out.println("NoSuchElementException Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
		}
		catch(AssertionError a)
		{
			System.out.println("AssertionError Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
		}
		catch(WebDriverException e)
		{
			System.out.println("WebDriverException Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By EnterCampaignDetail_ClickSearch: There was a problem while starting campaign: "+campaignNameOrID);
		}
	}

	// To preview a campaign from advertiser home > Manage > Campaign > View Campaign > Campaign Name > Preview
	
	public static boolean Campaign_Preview(String campaignName)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, FindFailed, InterruptedException
	{
		// Opens View Campaign, searches for the campaign, opens it by exact link text, clicks
		// Preview, and compares the screen with a stored preview image. The image-match text is
		// only printed, and flag does not depend on it. A failure sets flag to false, but
		// Assert.fail then throws, so a call either returns true or ends with an AssertionError.
		boolean flag = true;
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		String result = "";
		try
		{
			listWebElement = WebElementsLib.FindPageWebElements("Advertiser Home-View Campaign Link");
			listWebElement.get(0).click();
			listWebElement.clear();
			
			// search campaign on view campaign/manage campaign screen
			listWebElement = WebElementsLib.FindPageWebElements("Advertiser Home-View Campaign-Search Campaign");
			listWebElement.get(0).sendKeys(campaignName);
			listWebElement.get(1).click();
			listWebElement.clear();

			// clicking on the created campaign which can be found in search result
			driver.findElement(By.linkText(campaignName)).click();

			// Both link texts, the campaign name and Preview, must match exactly.
			WebElement preview = driver.findElement(By.linkText("Preview"));
			preview.click();

			// Verification Of Campaign Preview Link With Precreated .png file
			result += "\n"
					+ SikuliLib
							.ValidateElementUsingSikuli((System.getenv("AUTOMATION_HOME"))
									.concat("/object_repository/mobileObjectRepository/images/video_Campaign_Preview/Video_Campaign_Preview.png"));

			System.out.println("Campaign Preview Result: " + result);
		}

		catch (AssertionError a) 
		{
			flag = false;
			System.out.println("AssertionError Handled By Campaign_Preview: There was a problem while starting campaign: "+campaignName);
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By Campaign_Preview: There was a problem while starting campaign: "+campaignName);
		}
		catch(Exception e) 
		{
			flag = false;
			System.out.println("WebDriverException Handled By Campaign_Preview: There was a problem while starting campaign: "+campaignName);
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By Campaign_Preview: There was a problem while starting campaign: "+campaignName);
		}
		
		return flag;
	}
	
	
	/**
	 * Navigates to the campaign, clicks Generate Tag, and moves into the dialog frame. It then
	 * searches for the channel, picks the first listed site, and copies the generated tag with
	 * select-all and copy through the keyboard helper. The copied tag is only printed.
	 */
	public static boolean Campaign_GenerateTag(String campaignName, String channelName)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException, InterruptedException, AWTException, HeadlessException, UnsupportedFlavorException 
	{
		boolean flag = true;
		try
		{
			MoveFromAdvertiserHomeToViewCampaignScreen(campaignName);

			// clicking on the campaign name which can be found in search result
			driver.findElement(By.linkText(campaignName)).click();

			// generate tag
			WebElement generateTag = driver.findElement(By.linkText("Generate Tag"));
			generateTag.click();

			driver.getWindowHandle();
			// Switches to each open window in turn and stays on the last one returned by the
			// handle set, whose order WebDriver does not specify.
			for (String handle : driver.getWindowHandles())
			{
				driver.switchTo().window(handle);
			}

			// The tag dialog lives in the frame TB_iframeContent. The driver stays switched to
			// this frame after return, so later lookups on the main page run inside the frame
			// unless the caller switches back.
			driver.switchTo().frame("TB_iframeContent");

				WebElement searchChannel = driver.findElement(By.tagName("input"));

			// Types the channel one character at a time with 150 ms pauses, as
			// AppTargetingForCampaign does.
			for(int i=0; i<channelName.length(); i++)
			{
				String strChannelName = channelName.substring(i, i + 1);
				searchChannel.sendKeys(strChannelName);
				Thread.sleep(150);
			}
			// Clicks the first option of the site1 list, whichever channel the search left at the
			// top.
			driver.findElement(By.cssSelector("select[name=\"site1\"][id=\"site1\"]")).findElement(By.tagName("option")).click();

			WebElement generateTagArea=driver.findElement(By.cssSelector("textarea[id=\"adtag\"][name=\"adtag\"]"));
			// Two clicks one second apart come before the select-all and copy, which act on
			// whatever element has keyboard focus.
			generateTagArea.click();
			Thread.sleep(1000);
			generateTagArea.click();
			// Copying text from text area
			String text=KeyBoardActionsUsingRobotLib.SelectAllAndCopyText();

			System.out.println("Copied Text: "+text);

		}

		catch (NullPointerException n) 
		{
			flag = false;
			System.out.println("NullPointerException Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
			System.out.println(n.getMessage());
		}
		catch (ElementNotVisibleException e) 
		{
			flag = false;
			System.out.println("ElementNotFoundException Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
			System.out.println(e.getMessage());
		}
		catch (NoSuchElementException n) 
		{
			flag = false;
			System.out.println("NoSuchElementException Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
			System.out.println(n.getMessage());
		} 
		catch (AssertionError a) 
		{
			flag = false;
			System.out.println("AssertionError Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
			System.out.println(a.getMessage());
			Assert.fail("AssertionError Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
		} 
		catch (WebDriverException e)
		{
			flag = false;
			System.out.println("WebDriverException Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
			System.out.println(e.getMessage());
			Assert.fail("WebDriverException Handled By Campaign_GenerateTag: There was a problem while generating tag for campaign: "+campaignName);
		}

		return flag;
	}

	/**
	 * Clicks the Campaigns link, then View Campaign, then searches for the given name. It catches
	 * nothing, so a missing element or a short list throws straight to the caller.
	 */
	public static void MoveFromAdvertiserHomeToViewCampaignScreen(String campaignName)
			throws BiffException, SecurityException,
			IllegalArgumentException, IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		List<WebElement> listWebElement=new ArrayList<WebElement>();
		listWebElement=WebElementsLib.FindPageWebElements("Advertiser Home-Campaigns Link");
		listWebElement.get(0).click();
		listWebElement.clear();
		
		listWebElement=WebElementsLib.FindPageWebElements("Advertiser Home-View Campaign Link");
		listWebElement.get(0).click();
		listWebElement.clear();
		
		// search campaign on view campaign/manage campaign screen
		listWebElement=WebElementsLib.FindPageWebElements("Advertiser Home-View Campaign-Search Campaign");
		listWebElement.get(0).sendKeys(campaignName);	
		listWebElement.get(1).click();
		listWebElement.clear();
		
		System.out.println("user is navigated from screen - Advertiser Home to View Campaign.");
	}
	//*********************************************************************************//
	// check for upload video text
	public static void CheckForUploadVideoText() throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		   // Waits for the post-upload prompt on the video screens: first up to 600 seconds for
		   // the element located by the stored CSS selector, then up to 600 one-second polls for
		   // its text to contain the prompt, case-sensitively. If the text is not found,
		   // Assert.fail throws an AssertionError that passes through the handlers here to the
		   // caller. Lookup problems and wait timeouts are only logged, and the method then
		   // returns normally.
		   boolean flag = false;
		   WebElement desiredWebElement = null;
		   String desiredText = "Please enter the name, url and click on save ad to continue";
		   try {
		    WebDriverWait wait = new WebDriverWait(driver, 600);
		    // The stored locator for this field is used as a CSS selector, while each poll
		    // re-reads the element through the screen list.
		    String locator = WebElementsLib.GetWebElementLocatorValueByFieldName("Create Campaign-Upload Video-Go Ahead Text", "Text_VideoUpload");
		    wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(locator)));
		    // Re-reads the element on every pass, so a redrawn element does not leave a stale
		    // reference. In the worst case this polls for about ten minutes after the initial
		    // wait.
		    for(int i = 0;i<600;i++){
		     System.out.println("Time Stamp: "+MobileTestClass_Methods.DateTimeStamp());
		     System.out.println("");
		     List<WebElement> listWebElement = WebElementsLib.FindPageWebElements("Create Campaign-Upload Video-Go Ahead Text");
		     desiredWebElement = listWebElement.get(0);
		     String dynamicText = desiredWebElement.getText();
		     System.out.println("Print Text: "+dynamicText);
		     // contains is case-sensitive here, unlike the overloads, which lower-case both sides.
		     if(dynamicText.contains(desiredText)){
		      System.out.println("Desired text is found: "+dynamicText);
		      flag = true;
		      break;
		     }
		     Thread.sleep(1000);
		    }
		    if(flag){
		     System.out.println("Video is uploaded and notified for Video Banner Ad: ");
		    }else{
		     Assert.fail("Video wasn't uploaded successfully");
		    }
		   }
		   catch(NoSuchElementException x)
		   {
				System.out.println("Date Time Stamp In Exception: "+MobileTestClass_Methods.DateTimeStamp());
				System.out.println("NoSuchElementException handled by Method: CheckForUploadVideoText. "+x.getMessage());
		   }
		   catch(WebDriverException x)
		   {
				System.out.println("Date Time Stamp In Exception: "+MobileTestClass_Methods.DateTimeStamp());
				System.out.println("WebDriverException handled by Method: CheckForUploadVideoText. "+x.getMessage());
		   }
		   catch(Exception j)
		   {
				System.out.println("Date Time Stamp In Exception: "+MobileTestClass_Methods.DateTimeStamp());
				System.out.println("Exception handled by Method: CheckForUploadVideoText. "+j.getMessage());
		   }
		}
	
	 /**
	  * Same wait as the no-argument form, but with a caller-supplied XPath and a case-insensitive
	  * match of the fixed prompt. Every Exception, including the wait timeout, is only logged,
	  * while a missing prompt still ends in an AssertionError thrown to the caller.
	  */
	 public static void CheckForUploadVideoText(String elementXPathLocator) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			   boolean flag = false;
			   WebElement desiredWebElement = null;
			   String desiredText = "Please enter the name, url and click on save ad to continue";
			   try {
			    WebDriverWait wait = new WebDriverWait(driver, 600);
			    wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(elementXPathLocator)));
			    for(int i = 0;i<600;i++){
			     System.out.println("Time Stamp: "+MobileTestClass_Methods.DateTimeStamp());
			     System.out.println("");
			     desiredWebElement = driver.findElement(By.xpath(elementXPathLocator));
			     String dynamicText = desiredWebElement.getText();
			     System.out.println("Print Text: "+dynamicText);
			     if(dynamicText.toLowerCase().contains(desiredText.toLowerCase())){
			      System.out.println("Desired text is found: "+dynamicText);
			      flag = true;
			      break;
			     }
			     Thread.sleep(1000);
			    }
			    if(flag){
			     System.out.println("Video is uploaded and notified for Video Ad: ");
			    }else{
			     Assert.fail("Video wasn't uploaded successfully");
			    }
			   }
			   catch(Exception j)
			   {
					System.out.println("Date Time Stamp In Exception: "+MobileTestClass_Methods.DateTimeStamp());
					System.out.println("Exception handled by Method: CheckForUploadVideoText. "+j.getMessage());
			   }
		}
	 
	 /**
	  * Like the XPath form, but for caller-supplied text. Both sides are trimmed and lower-cased,
	  * so a desired text of Upload Complete with surrounding spaces matches an element reading
	  * Video upload complete.
	  */
	 public static void CheckForUploadVideoText(String elementXPathLocator, String desiredText) throws InterruptedException, BiffException, SecurityException, IllegalArgumentException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
		{
			   boolean flag = false;
			   WebElement desiredWebElement = null;
			   try {
			   System.out.println("Desired Text: "+desiredText);
			    WebDriverWait wait = new WebDriverWait(driver, 600);
			    wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(elementXPathLocator)));
			    for(int i = 0;i<600;i++){
			     System.out.println("Time Stamp: "+MobileTestClass_Methods.DateTimeStamp());
			     System.out.println("");
			     desiredWebElement = driver.findElement(By.xpath(elementXPathLocator));
			     String dynamicText = desiredWebElement.getText().trim();
			     System.out.println("Print Text: "+dynamicText);
			     if(dynamicText.toLowerCase().contains(desiredText.toLowerCase().trim())){
			      System.out.println("Desired text is found: "+dynamicText);
			      flag = true;
			      break;
			     }
			     Thread.sleep(1000);
			    }
			    if(flag){
			     System.out.println("Video is uploaded and notified for Video Ad: ");
			    }else{
			     Assert.fail("Video wasn't uploaded successfully");
			    }
			   }
			   catch(Exception j)
			   {
					System.out.println("Date Time Stamp In Exception: "+MobileTestClass_Methods.DateTimeStamp());
					System.out.println("Exception handled by Method: CheckForUploadVideoText. "+j.getMessage());
			   }
		}

	/**
	 * Returns true when an alert is open, after accepting it, and false when switching throws
	 * NoAlertPresentException. Because the alert is accepted, callers cannot read the same alert
	 * afterwards. Other WebDriver exceptions are not caught and reach the caller.
	 */
	public static boolean CheckIfAlertPresent()
	{
	    try
	    {
	        	  // The first switch only tests for an alert. The text is read through further
	        	  // switches and printed to both standard output and standard error.
	        	  driver.switchTo().alert();
	        	  
	        	  System.out.println("Alert is displayed having text: "+driver.switchTo().alert().getText());
	        		  System.out.println();
	        		  
	        	  System.err.println("Alert Text: "+driver.switchTo().alert().getText());
	        	  // Accepting closes the alert, so the page can be used again after this returns
	        	  // true.
	        	  driver.switchTo().alert().accept();
	        		  return true;
	    }
	    catch (NoAlertPresentException ex)
	    {
	        return false;
	    }
	}  
/**
 * Returns the number of whole days from the start date to the end date, both given as a
 * three-letter month, a two-digit day and a four-digit year. A text that fails to parse makes a
 * getter throw ParseException, which is caught below, so the result stays 0.
 */
public static long GetTotalDays(String getEndDate, String getStartDate)
		{
		long diffInMillisec = 0;
		long diffInDays = 0;
		Calendar firstDate = null;
		Calendar secondDate = null;
		try 
		{
			// Both calendars keep the current time of day from getInstance, because set(year,
			// month, day) changes only the date fields. They are created back to back, so their
			// times match closely.
			firstDate = Calendar.getInstance();
			secondDate = Calendar.getInstance();  
			firstDate.set(getYear(getEndDate),getMonth(getEndDate),getDay(getEndDate));
			secondDate.set(getYear(getStartDate),getMonth(getStartDate), getDay(getStartDate));
			diffInMillisec = (firstDate.getTimeInMillis() - secondDate.getTimeInMillis());//contains the milliseconds between the end date and the start date
			// Integer division by the 86,400,000 milliseconds of a day truncates, so a span
			// slightly short of a whole number of days counts one day less; for example, 30 days
			// minus one hour gives 29.
			diffInDays = diffInMillisec /(24 * 60 * 60 * 1000);
			System.out.println("Total Number of days between startDate: "+ getStartDate +" and enddate: "+getEndDate+" is: "+diffInDays);
		}
		catch (Exception ex) 
		{
			System.out.println("Exception Occured in GetTotalDays");
		}
		return diffInDays;
		}
	
	/**
	 * Returns the day of month. Parsing uses the default locale's month names, so a three-letter
	 * month parses only when it matches that locale's short month names.
	 */
	public static int getDay(String dateInString) throws ParseException {
	    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
	    Date date = formatter.parse(dateInString);

	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    return day;
	}
	
	/**
	 * Calendar.MONTH is zero-based, so March gives 2. GetTotalDays passes it straight to
	 * Calendar.set, which uses the same numbering.
	 */
	public static int getMonth(String dateInString) throws ParseException {
	    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
	    Date date = formatter.parse(dateInString);

	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    int month = cal.get(Calendar.MONTH);
	    return month;
	}
	
	/**
	 * Like getDay and getMonth, it creates a new SimpleDateFormat on each call, so GetTotalDays
	 * parses each date text three times.
	 */
	public static int getYear(String dateInString) throws ParseException {
	    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
	    Date date = formatter.parse(dateInString);

	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    int year = cal.get(Calendar.YEAR);
	    return year;
	}

	
}
