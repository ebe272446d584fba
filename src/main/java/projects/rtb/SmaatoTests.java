/*
 * Runs data-driven TestNG checks against a real-time-bidding ad-serving endpoint. Each spreadsheet
 * row supplies a JSON bid request plus campaign settings, and the data provider stamps fresh
 * timestamp identifiers into placeholder fields. For each row the test posts the request, confirms
 * the bid log in the database, and for serving rows creates a campaign through a browser, then
 * re-sends the request to check the returned markup, win notice, ad format and trackers.
 * RTB_Response_Validation is the shared core: it retries posts until the bid log shows the
 * request, and leaves the last response in the static Request_Result and the extracted markup in
 * admValue, which the caller reads right after. Setup must run first to choose fresh or rerun data
 * and obtain the result workbook. Each test call appends to two parallel lists, which teardown
 * writes into that workbook, an HTML report and, after a failing fresh run, a rerun data file.
 */
package projects.rtb;

import com.mysql.jdbc.Connection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;
import projects.rtb.lib.SmaatoRTBLib;
import projects.sanityTestSuite.mobile.lib.CampaignCreationLib;

import vlib.CustomExceptionsLib;
import vlib.DBLib;
import vlib.Excel2Html;
import vlib.FileLib;
import vlib.MobileTestClass_Methods;
import vlib.RTBLib;
import vlib.StringLib;
import vlib.XlsLib;
import vlib.httpClientWrap;

public class SmaatoTests {

	/**
	 * Result workbook returned by FileLib.CopyExcelFile in setup; teardown writes both result
	 * lists into it and then reads it back for the summary sheet and HTML report.
	 */
	File testResultFile;
	Connection serveConnection;
	
	/**
	 * Both lists get exactly one entry per test invocation, added together in the finally block of
	 * RTBSmaatoTest, so index i in each refers to the same data row and teardown can write them as
	 * parallel columns.
	 */
	List<String> resultsList 		= new ArrayList<String>();//store test cases results
	List<String> Request_ResultList = new ArrayList<String>();//store request result
	
	int bannerDelay;
	int nonBannerDelay;
	
    /**
     * Path of the data workbook chosen in setup; the data provider reads its rows and teardown
     * counts them, so both depend on setup having run first.
     */
    String fileNameWithLocation;
	String RTBExchangeURL;//RTB url will be added in this variable
	String objectRepositoryLocation;
	String portalAdminURL;
	String gmailUserNameForPortal;
	String gmailPasswordForPortal;
	String advertiserEmail;
	String campaignName;
	
	static String channelName;
	static String browserForCampaignCreation;
	/**
	 * Written by every RTB_Response_Validation call and read by the test method straight
	 * afterwards, so a read sees the outcome of the most recent call: the response body,
	 * "Processed", "Not Processed" or, for unhandled rows, "SKIPPED".
	 */
	static String Request_Result; // store RTB response from ad serve
	private static String admValue;//store ADM Value
	
	@Parameters("browser") 
	@BeforeClass
	public void BeforeTest(String browser) throws RowsExceededException, WriteException, IOException, SQLException, ClassNotFoundException, BiffException, InterruptedException {
		MobileTestClass_Methods.InitializeConfiguration();
		// The isFresh flag selects either the normal data workbook or the rerun workbook and a
		// matching result name; both branches give the data path and an extension-less result path
		// to FileLib.CopyExcelFile and keep the File it returns.
		if (TestSuiteClass.isFresh)
		{
			System.out.println("#############################################################################");
			System.out.println("\t\tSTARTING SMAATOTESTS EXECUTION");
		    System.out.println("#############################################################################");
		
		    MobileTestClass_Methods.InitializeConfiguration();
		
	    	// AUTOMATION_HOME must be set: System.getenv returns null for an unset variable and
	    	// the concat call would then throw a NullPointerException before any test runs.
	    	fileNameWithLocation = System.getenv("AUTOMATION_HOME").concat("/tc_data/RTBs/Smaato/SmaatoTestData.xls").toString(); //assign file location
	    	System.out.println("Result location for RTB Smaato Tests : "+TestSuiteClass.resultFileLocation);
	    	String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation+"/Results_Smaato_RTB";
	    	testResultFile = FileLib.CopyExcelFile(fileNameWithLocation, destinationFileLocationWithOutExtension);
		    System.out.println("Print Test Result file: "+testResultFile.getAbsolutePath());
		}
		else
		{
			System.out.println("#############################################################################");
			System.out.println("      STARTING SMAATOTESTS RERUN EXECUTION");
		    System.out.println("#############################################################################");
		    
		    fileNameWithLocation =System.getenv("AUTOMATION_HOME").concat("/tc_data/RTBs/Smaato/SmaatoTestData_ReRun.xls").toString(); //assign file location
	    	System.out.println("Result location for RTB Smaato Tests : "+TestSuiteClass.resultFileLocation);
	    	String destinationFileLocationWithOutExtension = TestSuiteClass.resultFileLocation+"/Results_Smaato_RTB_ReRun";
	    	testResultFile = FileLib.CopyExcelFile(fileNameWithLocation, destinationFileLocationWithOutExtension);
		    System.out.println("Print Test Result file for ReRun: "+testResultFile.getAbsolutePath());
		}
		

		// Properties.getProperty returns null for a missing key, so each of these four keys must
		// exist or the toString call throws a NullPointerException in setup.
		portalAdminURL = MobileTestClass_Methods.propertyConfigFile.getProperty("mobilePortalAdminURL").toString();
		System.out.println("Portal Admin URL: "+portalAdminURL+" will be used for channel and campiagn creation.");
		gmailUserNameForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailUserNameForPortal").toString();
		gmailPasswordForPortal = MobileTestClass_Methods.propertyConfigFile.getProperty("gmailPasswordForPortal").toString();
		advertiserEmail = MobileTestClass_Methods.propertyConfigFile.getProperty("rtbAdvertiserEmail").toString();
		System.out.println("Campaign will be created for account: "+advertiserEmail);
		objectRepositoryLocation	= System.getenv("AUTOMATION_HOME").concat("/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls");
		System.out.println("Object Repository is located at: "+objectRepositoryLocation);
		
		// Stored in a static field so campaign creation and tracker verification in the test
		// method use the same browser that TestNG passed in through the "browser" parameter.
		browserForCampaignCreation=browser;
		System.out.println("Browser: "+browserForCampaignCreation+" will be used to create campaigns.");
		
	}
	
	/**
	 * The named columns are returned in this order, and each row is handed to RTBSmaatoTest as its
	 * 21 arguments, so the column list and that method's parameter list must stay aligned; index 0
	 * is the summary and index 1 the JSON request.
	 */
	@DataProvider(name="FetchTestURLs")	
	public String[][] testURL() throws RowsExceededException, WriteException,
			BiffException, IOException, InterruptedException {
		try{
			String[][] arrTestURL= FileLib.FetchDataFromExcelSheet(fileNameWithLocation, "Test Summary","Test Case Request","Request_Retry_Count",
					"RTB_Channel_RON_Setting","Validate_ADM","campaign_Choose_Ad_Format","campaign_Pricing_Model","campaign_Frequency_Cap_Day",
					"campaign_Frequency_Cap_Week","campaign_Frequency_Cap_Month","vastFeed_VideoAdType","vastFeed_URL","interstitial_AdType",
					"interstitial_FileURL","interstitial_PageDimension","preroll_AdType","video_AdType","expandableVideo","companionBanner",
					"companionbanner_Size","interactiveFeatures");
			for (int arrTestURLROW=0;arrTestURLROW<arrTestURL.length;arrTestURLROW++)
			{
				// One-second pause per row before the timestamp-based identifiers are generated
				// for that row.
				Thread.sleep(1000);
				// Replacement only happens on an exact text match with one space after the colon,
				// so a placeholder written with other spacing reaches the server unchanged; a
				// match such as "sid": "NEW_SID" becomes the channel prefix followed by
				// DateTimeStamp().
				if (arrTestURL[arrTestURLROW][1].contains("\"sid\": \"NEW_SID\""))
				{
					String SID="SMAATO_CHANNEL_"+MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New SID in RTB Request : "+SID);
					arrTestURL[arrTestURLROW][1]=arrTestURL[arrTestURLROW][1].replace("\"sid\": \"NEW_SID\"",
							"\"sid\": \""+SID+"\"");
				} 
				
				if (arrTestURL[arrTestURLROW][1].contains("\"aid\": \"NEW_AID\""))
				{
					String AID="SMAATO_CHANNEL_"+MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New AID in RTB Request : "+AID);
					arrTestURL[arrTestURLROW][1]=arrTestURL[arrTestURLROW][1].replace("\"aid\": \"NEW_AID\"",
							"\"aid\": \""+AID+"\"");
				}
				// This pattern starts with a quote before id, so it does not match inside the
				// "aid" or "sid" keys handled above; those have a letter before id.
				if (arrTestURL[arrTestURLROW][1].contains("\"id\": \"NEW_ID\""))
				{
					String ID="SMAATO_CHANNEL_"+MobileTestClass_Methods.DateTimeStamp();
					System.out.println("New ID in RTB Request : "+ID);
					arrTestURL[arrTestURLROW][1]=arrTestURL[arrTestURLROW][1].replace("\"id\": \"NEW_ID\"",
							"\"id\": \""+ID+"\"");
				}
			}
			return arrTestURL;
		}
		catch(NullPointerException n)
		{
			// On a NullPointerException while reading the sheet, the provider prints a hint and
			// returns null instead of rows.
			System.out.println("Exception in Running RTB test : Check whether test data sheet for RTB test is blank");
			System.out.println("NullPointerException in RTB Test Execution: "+n.getMessage());
			return null;
		}
	}
	
	/**
	 * The three wrappers differ only in the expected serving status passed on: YES expects a
	 * served ad, NO expects the request logged without an ad, NEGATIVE expects the request not to
	 * be processed.
	 */
	public static String Serving_Test(String RTBExchangeURL,String Test_Case_Request,String Request_Retry_Count) throws Exception {
        return RTB_Response_Validation(RTBExchangeURL,Test_Case_Request,"YES",Request_Retry_Count);
	}
	
	public static String No_Serving_Test(String RTBExchangeURL,String Test_Case_Request,String Request_Retry_Count) throws Exception {
        return RTB_Response_Validation(RTBExchangeURL,Test_Case_Request,"NO",Request_Retry_Count);
	}
	
	public static String Negative_test_Processing(String RTBExchangeURL,String Test_Case_Request,String Request_Retry_Count) throws Exception {
        return RTB_Response_Validation(RTBExchangeURL,Test_Case_Request,"NEGATIVE",Request_Retry_Count);
	}
	
	/**
	 * Posts the request up to Request_Retry_Count times, using the bid log row count to decide
	 * whether the server processed it, then appends messages to result for the combination of
	 * outcome and expected status. Every failure message contains "FAIL", which is what callers
	 * search for. Side effects on the static Request_Result and admValue are part of the contract,
	 * because callers read them after this returns.
	 */
	public static String RTB_Response_Validation(String RTBExchangeURL,String Test_Case_Request,String Serving_Status,String Request_Retry_Count) throws Exception {
	        	 String result="";
	        	 admValue = ""; // a response without adm must not leave the previous ADM
	        	 String request_id;
	        	 
	        	 // The app or channel id is read from the request JSON; if that lookup throws a
	        	 // NullPointerException, null is passed on to the bid log query.
	        	 try {
	        		 	request_id = SmaatoRTBLib.getRTB_Channel_App_ID(Test_Case_Request); 
	        	 	}
	        		catch(NullPointerException e){
	        		 	request_id =null;
	        	 		}
	        	 
	        	 // Integer.valueOf throws NumberFormatException for a blank or non-numeric cell;
	        	 // with a count of 0 the loop body never runs and Request_Result keeps the value
	        	 // left by the previous call.
	        	 int retry_count=Integer.valueOf(Request_Retry_Count);

	        	 System.out.println("Current serving status : "+Serving_Status);
	        	 
	             System.out.println("###########  Send the following request to Server - "+RTBExchangeURL+"  #############");
	             System.out.println(Test_Case_Request);    
	             System.out.println("##########################################################################################################");

	             System.out.println("Sending request to get valid response");
	             
	             int run=1;
	             
		         while(run <= retry_count)
		         {
		        //Note the current database time before sending request which we will use later.
		        	 String tstamp=MobileTestClass_Methods.GetCurrentDBTime();
				        //Send Request to the HTTPClient Server and get response
		        	 	System.out.println("Request Try "+run+" : ");
				        Request_Result = null; // an empty (204) answer must not leave the previous response
				        try{
				        		Request_Result = httpClientWrap.sendPostRequest(RTBExchangeURL, Test_Case_Request);
				    		}
				        catch(CustomExceptionsLib e)
				        	{
				        		System.out.println("Empty response from Server.");
				        	}
			        	
				        //Verify Any data regarding Request is stored in bidlog table in DB.
				        String bidlog_result=RTBLib.ValidateRTBBidlogDB(request_id,tstamp);
				        // The bid log result is colon-separated with the count first; for example
				        // "1:..." marks the request as processed, while "0:..." or "2:..." both
				        // count as not processed and trigger another try.
				        String[] bidlog=bidlog_result.split(":");
			            
				        if (Integer.parseInt(bidlog[0].toString()) != 1)
				        	{
				        	    Request_Result ="Not Processed";
				        	    // The loop ends either on a logged try (break) or when run exceeds
				        	    // retry_count; with a count of 3 and no log entry, three posts are
				        	    // sent and Request_Result ends as "Not Processed".
				        	    run++;
				        	}
				        else
						    {
					        	System.out.println("Request is processed correctly by Ad-serving server. Bid log information is stored in DB");
					        	result += "Request is processed correctly by Ad-serving server. Bid log information is stored in DB";						        			        		
						        	
							    // The label "Processed" is set only when the bid was logged and
							    // the body was empty; a logged request with a body keeps the body,
							    // so none of the "Processed" checks below apply and only the adm
							    // checks can.
							    if (Request_Result==null)
							    { 
							    	Request_Result ="Processed";
							    }
					    		break;
					        }
				        
		         	   	}	
		         
		         // Each of the six blocks below handles one pairing of outcome label and expected
		         // status, compared case-insensitively; an expected status other than YES, NO or
		         // NEGATIVE adds nothing.
		         if (Request_Result.equalsIgnoreCase("Processed") && Serving_Status.equalsIgnoreCase("YES") )
		         {
		        	 // For an expected-serving request with an empty logged reply, the channel id
		        	 // is read from the request again and checked in both the RTB channel table
		        	 // and the channel table.
		        	 String RTB_Channel_ID=SmaatoRTBLib.getRTB_Channel_App_ID(Test_Case_Request);
		        	 System.out.println("RTB Channel ID used in test case is "+RTB_Channel_ID);
			         System.out.println("RTB Channel is queued for the creation.");
					 
					 result += RTBLib.checkRTBChannelTable(RTB_Channel_ID);
					 result += RTBLib.checkChannelTable(RTB_Channel_ID);

		         }
		         
		         if (Request_Result.equalsIgnoreCase("Processed") && Serving_Status.equalsIgnoreCase("NO"))
			         {
			        	System.out.println("Ad is not servered as per the expected result.");
			        	result +="Ad is not servered as per the expected result. \n";
			         }
		         
		         if (Request_Result.equalsIgnoreCase("Processed") && Serving_Status.equalsIgnoreCase("NEGATIVE"))
		         {
		        	System.out.println("FAIL : RTB Request is processed by ad-serve system. Expected result is request should not be processed.");
		        	result +="FAIL : RTB Request is processed by ad-serve system. Expected result is request should not be processed.\n";
		         }
		         
		         if (Request_Result.equalsIgnoreCase("Not Processed") && Serving_Status.equalsIgnoreCase("YES"))
		         {
		        	System.out.println("FAIL : Request is not processed by Ad-serving server. Bid log information does not exist in DB");
		        	result +="FAIL : Request is not processed by Ad-serving server. Bid log information does not exist in DB";
		         }
		         
		         if (Request_Result.equalsIgnoreCase("Not Processed") && Serving_Status.equalsIgnoreCase("NO"))
		         {
		        	System.out.println("FAIL : Request is not processed by Ad-serving server. Bid log information does not exist in DB");
		        	result +="FAIL : Request is not processed by Ad-serving server. Bid log information does not exist in DB";
		         }
		         
		         if (Request_Result.equalsIgnoreCase("Not Processed") && Serving_Status.equalsIgnoreCase("NEGATIVE"))
		         {
		        	System.out.println("RTB Request is not processed by ad-serve system.");
		        	result +="RTB Request is not processed by ad-serve system. \n";
		         }
		         
		         // Neither outcome label contains "adm", so these two checks only fire for a real
		         // response body; for YES the ad markup is extracted into admValue for the
		         // caller's checks and HTML file.
		         if(Request_Result.contains("adm") && Serving_Status.equalsIgnoreCase("YES"))
		         {
					 admValue=SmaatoRTBLib.getRTB_Response_adm_value(Request_Result);
					 System.out.println("ADM VAlue is "+admValue);
		         }
		         
		         if(Request_Result.contains("adm") && Serving_Status.equalsIgnoreCase("NO"))
		         {
					 System.out.println("FAIL : Ad should not be servered as per the expected result.");
					 result+="FAIL : Ad should not be servered as per the expected result.\n";
		         }
		 		return result;
		 	}
	 	
	 	
/**
 * Opens the ad URL in the given driver and then waits: banner and html formats use bannerDelay,
 * other formats use the parsed adsDuration when positive and nonBannerDelay otherwise;
 * Integer.parseInt throws for a non-numeric adsDuration.
 */
public void callDriver(WebDriver driver, String adURL, String adFormat, String adsDuration) throws InterruptedException
{
	System.out.println("Now Browsing ad URL: "+adURL);
	driver.get(adURL);
	 	if (!(adFormat.equalsIgnoreCase("banner")||adFormat.equalsIgnoreCase("html")))
	 	{
	 		int adWait = Integer.parseInt(adsDuration);
    		if (adWait >0)
    		{
    			System.out.println("Sleeping Thread for: "+adWait+" seconds");
    			Thread.sleep(adWait);
	    	}
	    	else{
	    		System.out.println("Sleeping Thread for: "+nonBannerDelay+" seconds");
    			Thread.sleep(nonBannerDelay);
	    	}
	 	}
	 	else{
	 		System.out.println("Sleeping Thread for: "+bannerDelay+" seconds");
	 		Thread.sleep(bannerDelay);
	 	}
}

	 	
	/**
	 * Receives one data row and dispatches on the start of Test_Summary. Every path leaves a
	 * verdict string beginning with FAIL or PASS in result, and the finally block records it
	 * together with the last Request_Result.
	 */
	@Test(dataProvider = "FetchTestURLs") 
	public void RTBSmaatoTest(String Test_Summary,String Test_Case_Request,String Request_Retry_Count
				,String RTB_Channel_RON_Setting,String Validate_ADM,String campaign_Choose_Ad_Format
				,String campaign_Pricing_Model,String campaign_Frequency_Cap_Day,String campaign_Frequency_Cap_Week
				,String campaign_Frequency_Cap_Month,String vastFeed_VideoAdType,String vastFeed_URL,String interstitial_AdType,String interstitial_FileURL,String interstitial_PageDimension
				,String preroll_AdType,String video_AdType,String expandableVideo,String companionBanner,String companionbanner_Size
				,String interactiveFeatures) throws Exception 
			{
		 	System.out.println("##################################################################");
		 	System.out.println("#########      RUNNING TEST "+Test_Summary+"   #########");
		 	System.out.println("##################################################################");
		 	String result= " ";
		 	
		 	System.out.println("RTB Channel RON setting :"+RTB_Channel_RON_Setting+":");
		 	
		 	try
		 		{	
		 			// The exchange endpoint is read from configuration on every call and kept in
		 			// the instance field that the validation calls receive.
		 			RTBExchangeURL = MobileTestClass_Methods.propertyConfigFile.getProperty("Smaato").toString();
			 		// Both sides are lowercased and matched as "^prefix.*", so the check is a
			 		// case-insensitive prefix test; because matches() must cover the whole string
			 		// and dot does not match line breaks, a summary containing a newline matches
			 		// no prefix and falls through to the not-implemented branch.
			 		if (!Test_Summary.toLowerCase().matches("^"+"New Request Test".toLowerCase()+".*") && !Test_Summary.toLowerCase().matches("^"+"Optional Parameter Test".toLowerCase()+".*"))
					 		{
					 			// "No Serving Test" does not start with "Serving Test", so the two
					 			// branches never overlap.
					 			if (Test_Summary.toLowerCase().matches("^"+"Serving Test".toLowerCase()+".*"))
					 				{
					 					result=Serving_Test(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
					 					// At each stage a FAIL found in result gets "FAIL \n"
					 					// prepended and the remaining stages are skipped; only the
					 					// innermost success path ends with "PASS".
					 					if(StringLib.Strexist(result, "FAIL"))
							        		{
							        			result="FAIL \n"+result;
							        		}
						        		else
						        			{
						        				//Create Campaign here
							        					campaignName="RTB_Smaato_"+MobileTestClass_Methods.DateTimeStamp();
											        	System.out.println("Browser for Campaign Creation: "+browserForCampaignCreation);
											        	// Chain from request to channel: app id in the
											        	// request, then the channel name, then the channel
											        	// id, which later feeds the RON change and tracker
											        	// checks.
											        	String RTB_App_ID=SmaatoRTBLib.getRTB_Channel_App_ID(Test_Case_Request);
											        	channelName=RTBLib.getRTBChannelName(RTB_App_ID);
											        	System.out.println("RTB Channel Name : "+channelName);
											        	String RTB_channel_ID=RTBLib.GetChannelID(channelName);
											        	System.out.println("RTB Channel ID : "+RTB_channel_ID);
											        	
											        	// The RON setting is changed only when the cell
											        	// reads OFF in any case; any other value leaves the
											        	// channel as it is.
											        	if (RTB_Channel_RON_Setting.equalsIgnoreCase("OFF"))
											        	{
												        	result += DBLib.ChangeChannelRONSettingFalse(RTB_channel_ID);
											        	}
											        	
											        	if(StringLib.Strexist(result, "FAIL"))
											        		{
											        			result="FAIL \n"+result;
											        		}
											        	else
											        	{
											        		// Campaign creation takes the row's campaign
											        		// columns; the last ten arguments are fixed, eight
											        		// "No" flags, "mp4" and a final "No".
											        		String campaignCreationResult=CampaignCreationLib.CampaignCreationMethod(browserForCampaignCreation, objectRepositoryLocation, portalAdminURL, 
											        				gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail, channelName, campaignName, campaign_Choose_Ad_Format, campaign_Pricing_Model, 
											        				campaign_Frequency_Cap_Day, campaign_Frequency_Cap_Week, campaign_Frequency_Cap_Month, vastFeed_VideoAdType, vastFeed_URL, interstitial_AdType, 
											        				interstitial_FileURL, interstitial_PageDimension, preroll_AdType, video_AdType, expandableVideo, companionBanner, companionbanner_Size, interactiveFeatures,
											        				"No", "No", "No", "No", "No", "No", "No", "No" ,"mp4" ,"No");
								        					// The creation result is split once on "##": for
								        					// example "true##details" gives status "true" and
								        					// text "details". A result without "##" yields a
								        					// single element, so get(1) throws
								        					// IndexOutOfBoundsException, which the generic
								        					// handler below records as FAIL.
								        					List<String> campaignResultList=Arrays.asList(campaignCreationResult.split("##",2));
								        					result+=campaignResultList.get(1);
								        					// Creation fails if any earlier FAIL text exists,
								        					// the status part contains "false", or the details
								        					// say the campaign was not created properly.
								        					if(StringLib.Strexist(result, "FAIL") || StringLib.Strexist(campaignResultList.get(0), "false") || StringLib.Strexist(result, "Campaign Was Not Created Properly"))
										        			{
											        			result="FAIL \n"+result;
										        			}
									        				else
									        				{
												        		//Verify above campaign is copied in Memcamp table.
									        					result+=RTBLib.checkMemcampTable(campaignName);
									        					if(StringLib.Strexist(result, "FAIL"))
											        			{
												        			result="FAIL \n"+result;
											        			}
									        					else
									        					{
											        				//After campaign creation sending new RTB request and validation of Campaign received in response.
											        				result+=Serving_Test(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
											        				// The second serving call replaces Request_Result
											        				// and admValue with the reply given after the
											        				// campaign exists; the response, ADM, win and format
											        				// checks below all read these new values.
											        				if(StringLib.Strexist(result, "FAIL"))
											        					{
											        						result="FAIL \n"+result;
											        					}
										        					else
						        											{
															        			// ValidateRTBResponse receives the static
															        			// Request_Result, that is, the body from the second
															        			// serving call.
															        			System.out.println("Validating parameters of RTB response");
															        			//Validate Result of RTB response.
															        			result+=RTBLib.ValidateRTBResponse(Request_Result);
														        			
														        			//Validate value received in ADM field.
														        			if (!Validate_ADM.equalsIgnoreCase("NONE"))
														        				{
															        				// A value other than NONE is split on "#" and each
															        				// token must appear in the markup; for example
															        				// "vast#impression" yields two PASS or FAIL lines.
															        				String[] ValidateStrings=StringLib.StrSplit(Validate_ADM,"#");
															        				String admValueValidationResult="";
																        			for (String ValidateString : ValidateStrings)
																        				{
																        					if(StringLib.Strexist(admValue, ValidateString))
																					        	admValueValidationResult+="PASS : "+ValidateString+" exist in  RTB response \n";
																					        else
																					        	admValueValidationResult+="FAIL : "+ValidateString+" does not exist in  RTB response \n";
																        					// The accumulated string is printed after each
																        					// token, so earlier lines appear again on every
																        					// iteration.
																        					System.out.println(admValueValidationResult);
																        				}
																        			result+=admValueValidationResult;
														        				}
														        			else
														        				{
														        				System.out.println("Validation of ADM field is skipped");
														        				}
																			
																	        //Write ad content to a local HTML file
																			File file = null;
																        	try {
																        			// A timestamped HTML file under AUTOMATION_HOME/logs
																        			// receives the ad content; its path is later passed
																        			// to tracker verification.
																        			String ad_html_file=System.getenv("AUTOMATION_HOME").concat("/logs/RTB_Smaato_"+MobileTestClass_Methods.DateTimeStamp()+".html");
																				    file = new File(ad_html_file);
																					if (!file.exists()) 
																					{
																						file.createNewFile();
																					}

																	    	 		FileWriter fw = new FileWriter(file.getAbsoluteFile());
																	    	 		BufferedWriter bw = new BufferedWriter(fw);
																	    	 		
																	    	 		String ad_content=" ";
																	    	 		// Line breaks are removed first because the dot in
																	    	 		// the pattern below does not match them, so content
																	    	 		// spanning several lines would not otherwise be
																	    	 		// captured.
																	    	 		admValue=admValue.replaceAll("[\n\r]", "");
																	    	 		
																	    	 		// Lazy capture of the text inside the CDATA block of
																	    	 		// a content element; for example
																	    	 		// "<content><![CDATA[<img src=x>]]></content>" gives
																	    	 		// "<img src=x>".
																	    	 		Pattern pattern = Pattern.compile("<content><!\\[CDATA\\[((.)*?)\\]\\]><\\/content>");
												    	 			    	 		
																					Matcher matcher = pattern.matcher(admValue);
																					
																					if (matcher.find())
																					 {
																						System.out.println("Regular Expresion is matched for writting ad content in html file");
																						ad_content=matcher.group(1);
																					 }
																	    	 		
																	    	 		// Without a match, the file receives the single
																	    	 		// space ad_content was initialised to.
																	    	 		bw.write(ad_content);
																	    	 		bw.close();
																	    	 		
																	    	 		System.out.println("Local HTML file is created for testing RTB Ad-serving at location :  "+file);
																				   
																				} catch (IOException e) {
																					e.printStackTrace();
																				}
														        			
																			//Win request Begins
																        	String WinRequest = SmaatoRTBLib.createRTBWinRequest(Request_Result);
														        			// The win notice URL is derived from the second
														        			// response and sent as a GET; its reply is only
														        			// printed, and the database check on the response
														        			// bidid supplies the result text.
														        			System.out.println("###########  Send GET request using - "+WinRequest+"  #############");
														        			String Win_Result = httpClientWrap.sendGetRequest(WinRequest);
														        			System.out.println("RTB Win request status is : "+Win_Result);
																        	String bidid=SmaatoRTBLib.getRTB_Response_bidid_value(Request_Result);
																        	result+=RTBLib.ValidateRTBWinDB(bidid);
																        	//Win request Ends
						        											
																			//Validate that the campaign received in RTB response is valid for specific height, width & instl
																        	
																        	String height=SmaatoRTBLib.getRTB_Request_height(Test_Case_Request);
																        	// Height, width and instl come from the request
																        	// sent, while the ad id comes from the response, so
																        	// the check below compares the requested slot with
																        	// the format actually served.
																        	String width=SmaatoRTBLib.getRTB_Request_width(Test_Case_Request);
																        	String instl=SmaatoRTBLib.getRTB_Request_instl(Test_Case_Request);
																        	String adid=SmaatoRTBLib.getRTB_Response_adid_value(Request_Result);
																        	// The ad id is split on "::" and needs at least
																        	// three parts; for example "x::123::456" gives
																        	// campaign id 123 and ad id 456, and fewer parts
																        	// throw ArrayIndexOutOfBoundsException.
																        	String ads_id=StringLib.StrSplit(adid,"::")[2];
																        	String cid_request=StringLib.StrSplit(adid,"::")[1];
																        	// The ad format is looked up by the ad id and
																        	// compared case-insensitively against the formats
																        	// each slot allows.
																        	String ads_format_value=(RTBLib.GetAd_format(ads_id));
																        	
																	        // Allowed formats per slot: 320x480 with instl 1
																	        // accepts video, appinterstitial or vastfeed; 320x48
																	        // or 320x50 with instl 0 accepts banner or html;
																	        // 728x90 accepts leadervdo; 300x250 accepts video.
																	        if (height.equalsIgnoreCase("480") && width.equalsIgnoreCase("320") && instl.equalsIgnoreCase("1"))
																	        {
																	        	if (ads_format_value.equalsIgnoreCase("video") || ads_format_value.equalsIgnoreCase("appinterstitial") ||ads_format_value.equalsIgnoreCase("vastfeed"))
																	        	{
																	        		System.out.println("For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        		System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
																	        		
																	        		result +="\n For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        	}
																	        	else
																	        		{
																	        			System.out.println("FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        			result +="\n"+"FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        		}
																	        }
																	        else if (width.equalsIgnoreCase("320") && (height.equalsIgnoreCase("48")||height.equalsIgnoreCase("50")) && instl.equalsIgnoreCase("0"))
																	        {
																	        	if (ads_format_value.equalsIgnoreCase("banner") || ads_format_value.equalsIgnoreCase("html"))
																	        	{
																	        		System.out.println("For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        		System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
																	        		
																	        		result +="\n"+"For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        	}
																	        	else
																	        		{
																	        			System.out.println("FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        			result +="\n"+"FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        		}
																	        }
																	        else if (height.equalsIgnoreCase("90") && width.equalsIgnoreCase("728") && instl.equalsIgnoreCase("0"))
																	        {
																	        	if (ads_format_value.equalsIgnoreCase("leadervdo"))
																	        	{
																	        		System.out.println("For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        		System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
																	        		
																	        		result +="\n"+"For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        	}
																	        	else
																	        		{
																	        			System.out.println("FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        			result +="\n"+"FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        		}
																	        }
																	        else if (height.equalsIgnoreCase("250") && width.equalsIgnoreCase("300") && instl.equalsIgnoreCase("0"))
																	        {
																	        	if (ads_format_value.equalsIgnoreCase("video"))
																	        	{
																	        		System.out.println("For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        		System.out.println("Valid RTB response is received. Now validating Trackers of campaign");
																	        		
																	        		result +="\n"+"For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        	}
																	        	else
																	        		{
																	        			System.out.println("FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																	        			result +="\n"+"FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        		}
																	        }
																	        else
																	        	{	
																    				// Any slot not listed above fails whatever format
																    				// was served.
																    				System.out.println("FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value);
																    				result +="\n"+"FAIL - For height : "+height+" & Width : "+width+" & Instl : "+instl+" - Campaign received in RTB response is : "+ads_format_value;
																	        	}
																        	
																        	//Validate Trackers of campaign
																        	String trackerValidationResult=RTBLib.VerifyTrackers(browserForCampaignCreation, file.getAbsolutePath().toString(),cid_request,RTB_channel_ID);
																        	// Trackers are checked in the configured browser
																        	// with the local HTML file, the campaign id from the
																        	// ad id and the channel id found earlier.
																        	System.out.println("Tracker Validation Result: "+trackerValidationResult);
																        	result+="\n"+trackerValidationResult;
																        	
																        	// Final verdict for the full serving path; any FAIL
																        	// text from the response, ADM, win, format or
																        	// tracker checks fails the row.
																        	if(StringLib.Strexist(result, "FAIL"))
																        		{
																        			result="FAIL \n"+result;
																        		}
																        	else{
																        		result="PASS \n "+result;
																        		}
						        											}
					        				
					 												}
										 					}
							        					}
				
				        						}
					 					System.out.println(Test_Summary+" Result : "+result);
					 					// The assertion throws AssertionError, an Error rather
					 					// than an Exception, so the catch blocks below do not
					 					// intercept it and TestNG sees the failure; the finally
					 					// block still records the row.
					 					Assert.assertFalse(result.contains("FAIL"));
				 							}		       
					 			else if(Test_Summary.toLowerCase().matches("^"+"Negative Test".toLowerCase()+".*")){
			        				// Negative rows pass only when the request is not processed,
			        				// since a processed request adds a FAIL message.
			        				result=Negative_test_Processing(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
			        				
			        			if(StringLib.Strexist(result, "FAIL"))
					        		{
					        			result="FAIL \n"+result;
					        		}
				        		else
				        			{
				        				result="PASS \n "+result;
				        			}
			        			Assert.assertFalse(result.contains("FAIL"));
			        			}
					 			else if (Test_Summary.toLowerCase().matches("^"+"No Serving Test".toLowerCase()+".*"))
					 			{
					 				// The first call expects serving so the channel gets recorded;
					 				// only the call after campaign creation expects a logged
					 				// request without an ad.
					 				result=Serving_Test(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
					 			if(StringLib.Strexist(result, "FAIL"))
					        		{
					        			result="FAIL \n"+result;
					        		}
				        		else
				        			{
				        				//Create Campaign here
					        					campaignName="RTB_Smaato_"+MobileTestClass_Methods.DateTimeStamp();
									        	System.out.println("Browser for Campaign Creation: "+browserForCampaignCreation);
									        	String RTB_App_ID=SmaatoRTBLib.getRTB_Channel_App_ID(Test_Case_Request);
									        	channelName=RTBLib.getRTBChannelName(RTB_App_ID);
									        	System.out.println("RTB Channel Name : "+channelName);
									        	String RTB_channel_ID=RTBLib.GetChannelID(channelName);
									        	System.out.println("RTB Channel ID : "+RTB_channel_ID);
									        	
									        	if (RTB_Channel_RON_Setting.equalsIgnoreCase("OFF"))
									        	{
										        	result += DBLib.ChangeChannelRONSettingFalse(RTB_channel_ID);
									        	}
										        	
									        	if(StringLib.Strexist(result, "FAIL"))
									        		{
									        			result="FAIL \n"+result;
									        		}
									        	else{
									        		String campaignCreationResult=CampaignCreationLib.CampaignCreationMethod(browserForCampaignCreation, objectRepositoryLocation, portalAdminURL, 
									        				gmailUserNameForPortal, gmailPasswordForPortal, advertiserEmail, channelName, campaignName, campaign_Choose_Ad_Format, campaign_Pricing_Model, 
									        				campaign_Frequency_Cap_Day, campaign_Frequency_Cap_Week, campaign_Frequency_Cap_Month, vastFeed_VideoAdType, vastFeed_URL, interstitial_AdType, 
									        				interstitial_FileURL, interstitial_PageDimension, preroll_AdType, video_AdType, expandableVideo, companionBanner, companionbanner_Size, interactiveFeatures,
									        				"No", "No", "No", "No", "No", "No", "No", "No" ,"mp4" ,"No");
						        					List<String> campaignResultList=Arrays.asList(campaignCreationResult.split("##",2));
						        					result+=campaignResultList.get(1);
						        					if(StringLib.Strexist(result, "FAIL") || StringLib.Strexist(campaignResultList.get(0), "false") || StringLib.Strexist(result, "Campaign Was Not Created Properly"))
								        			{
									        			result="FAIL \n"+result;
								        			}
							        				else
							        				{
										        		//Verify above campaign is copied in Memcamp table.
							        					result+=RTBLib.checkMemcampTable(campaignName);
							        					if(StringLib.Strexist(result, "FAIL"))
									        			{
										        			result="FAIL \n"+result;
									        			}
							        					else
							        					{
							        						//After campaign creation sending new RTB request and validation of Campaign received in response.
							        						result+=No_Serving_Test(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
							        						// The verdict rests on the No_Serving_Test result
							        						// appended to the earlier stages.
							        						if(StringLib.Strexist(result, "FAIL"))
											        		{
											        			result="FAIL \n"+result;
											        		}
											        		else{
											        			result="PASS \n "+result;
											        		}
							        					}
							        				}
							        			}
									        	}
					 				Assert.assertFalse(result.contains("FAIL"));
					 			}
			            	else
			            		{
			            		
			            		// Unrecognised prefixes are recorded with this text and a SKIPPED
			            		// response, and the assertion always passes.
			            		result="THIS TEST IS NOT IMPLEMENTED YET";
			            		Request_Result = "SKIPPED";
			            		Assert.assertTrue(true);		
			            		}
			 		 	}
			 	else
			 		{ 	
				        // New request and optional parameter rows need only one serving
				        // validation, with no campaign creation.
				        result=Serving_Test(RTBExchangeURL,Test_Case_Request,Request_Retry_Count);
				        if(StringLib.Strexist(result, "FAIL"))
			        		{
			        			result="FAIL \n"+result;
			        		}
		        		else
		        			{
		        				result="PASS \n "+result;
		        			}
				        System.out.println("New Site / App Channel Test: "+result);
				        Assert.assertFalse(result.contains("FAIL"));
				    }
	        }
	 	catch(NullPointerException e){
	 			// Neither handler rethrows, so the method returns normally and the row's FAIL
	 			// status is carried only by the recorded result text.
	 			System.out.println("Test cases is failed because of unexpected response from server.");
	 			result="FAIL\n"+result+"\n"+"FAIL - "+"Test cases is failed because of unexpected response from server.";    		
	 		}
	    catch(Exception e)
	    	{
	 			System.out.println("This test case is stopped because of exception " + e.getMessage());
	 			result="FAIL \n"+result+"\n"+"FAIL - "+e.getMessage();
	 		}
	 	finally
	 		{
	 			// Runs on every exit path, including a failed assertion, keeping both lists one
	 			// entry per row.
	 			resultsList.add(result);
	 			Request_ResultList.add(Request_Result);
	 		}
	}
	
	@AfterClass
	public void afterTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException {
		// Writes the run's results after all rows; any exception is printed and swallowed, so
		// reporting problems do not fail the class.
		try {
			String resultSheetName;
			if (TestSuiteClass.isFresh)
			{
				resultSheetName="Smaato_RTB";
			}
			else
			{
				resultSheetName="Smaato_RTB_ReRun";
			}
			
			//Adding total testcases
			File f = new File(fileNameWithLocation);
			// Row count of the data workbook minus one header row; for example 11 rows give 10
			// test cases.
			int totalTestCase = XlsLib.GetTotalRowOfExcelWorkbook(f)-1;
			TestSuiteClass.totalTC.put(resultSheetName, totalTestCase);
			
			//Updating Result file
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, Request_ResultList,"Final_Response_detail");
			//Added Request
			MobileTestClass_Methods.WritingTestResultsInExcelSheet(testResultFile, resultsList);
			//Added Result
			
			XlsLib result = new XlsLib();
			// Reading the workbook back only after both result columns are written ensures the
			// summary sheet, HTML report and fail check see this run's results.
			String[][] Data = result.dataFromExcel(testResultFile.toString());
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
			Excel2Html.GenerateResultExcelintoHTML(testResultFile.toString(),TestSuiteClass.resultFileLocation+"/"+resultSheetName+".html");
			
			// Rerun data is produced only after a fresh run that has failures, so a rerun never
			// schedules another rerun.
			if(TestSuiteClass.isFresh && result.GetFailStatusForTestCase(Data))
			{
				String testDataFile_ReRun=System.getenv("AUTOMATION_HOME").concat("/tc_data/RTBs/Smaato/SmaatoTestData_ReRun.xls").toString();
				result.CreateReRunTestCase(testDataFile_ReRun,resultSheetName,Data);
				String className= getClass().getName();
				// The class is registered by its fully qualified name, with a null value, for the
				// suite to run again.
				TestSuiteClass.rerunClassNames.put(className, null);
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception at the end of RTB Smaato Test: "+e.getMessage());
		}
	}
}
