/*
 * Checks an online video-ad test run in two phases: it waits until the player's ads should have
 * finished, then compares the tracker rows the ad server logged against expected counts.
 * waitForOnlineAdCompletion reads the proxy's captured HTTP log and takes the client tracking URLs
 * from the first VAST request. From those it computes and sleeps a preroll wait, then hands off to
 * the midroll/overlay/postroll wait, which polls the log for new VAST requests.
 * getaiExpectedTrackerCount and verifyVastRequestForMidRollOverlay derive expectations from the
 * same log. OnlineAdsTrackerValidation queries both ad log tables and builds a PASS:/FAIL: report.
 * The static onlinePlayerType must be set through the constructor before
 * OnlineAdsTrackerValidation runs.
 */
package projects.adserve.onlineAdServe.lib;

import com.mysql.jdbc.Connection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.browsermob.proxy.ProxyServer;

import vlib.CaptureNetworkTrafficLib;
import vlib.MobileTestClass_Methods;
import vlib.VastXmlParse;

/**
 * Stateless static helpers apart from the shared player type; the constructor exists only to set
 * that type.
 */
public class OnlineAdServingMethodsLib {

	/**
	 * Static, so every construction overwrites the value for all callers; read with
	 * equalsIgnoreCase in OnlineAdsTrackerValidation, so a null here makes that method throw
	 * NullPointerException.
	 */
	static String onlinePlayerType;
	
	/**
	 * Setting a static field from a constructor means the latest instance created decides the
	 * player type used by all later validations.
	 */
	public OnlineAdServingMethodsLib(String strOnlinePlayerType){
		onlinePlayerType = strOnlinePlayerType;
	}
	
	/**
	 * Expects rows shaped like the total query's columns: index 2 tracker name, index 3 count.
	 * Returns the count of the first row whose name matches case-insensitively, else 0. Rows
	 * shorter than 4 columns give 0 through the ArrayIndexOutOfBounds catch; a null array or a
	 * non-numeric count gives 0 through the generic catch. Example: row
	 * {"NoCampaign","12","ai","5"} with trackerName "AI" returns 5.
	 */
	public static int OnlineTotalTrackerCalculation(String[][] validationData, String trackerName)
	{
		int trackerCount = 0;
		try
		{
			// Stopping at the first match is enough because the total query groups by measure, so
			// each tracker name appears in one row.
			for(int i=0; i< validationData.length; i++)
			{
				if(validationData[i][2].equalsIgnoreCase(trackerName))
				{
					trackerCount = Integer.parseInt(validationData[i][3].toString());
					System.out.println("Tracker Count for Tracker : " + trackerName + " = " + validationData[i][2] + "  is: " + trackerCount);
					break;
				}	
			}
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println("Exception handled by method - TrackerCalculation. Tracker - " + trackerName + " was not fired, no record in array, returing count = " + trackerCount);
		}
		catch (Exception e) {
			System.out.println("Exception handled by method - TrackerCalculation. " + e.getMessage());
		}
		return trackerCount;
	}
	
	/**
	 * Same lookup as the total version but the row must also match the ad position in column 4. In
	 * the two per-format queries, column 3 is the summed count and column 4 is adpos (aliased
	 * Tracker_Count in the channel query), so the indexes line up with both. Returns 0 when no row
	 * matches or any failure is caught.
	 */
	public static int OnlineIndividualTrackerCalculation(String[][] validationData, String trackerName, String adFormat)
	{
		int trackerCount = 0;
		try
		{
			for(int i=0; i< validationData.length; i++)
			{
				if(validationData[i][2].equalsIgnoreCase(trackerName) && validationData[i][4].equalsIgnoreCase(adFormat))
				{
					trackerCount = Integer.parseInt(validationData[i][3].toString());
					break;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println("ArrayIndexOutOfBoundsException Handled by Method - OnlineIndividualTrackerCalculation. Tracker - " + trackerName+" was not fired for ad format: "+adFormat+" - no record in array, returing count = " + trackerCount);
		}
		catch (Exception e) {
			System.out.println("Exception handled by method - OnlineIndividualTrackerCalculation. " + e.getMessage());
		}
		return trackerCount;	
	}
	
	
	/**
	 * Runs three aggregate queries over the time window and checks each count against the expected
	 * values. The total ai count must equal expectedTotalaiTracker. Campaign tracker counts per
	 * format must match the midroll/overlay totals or be at least 1. Player-type rules then apply.
	 * Returns a string starting with "PASS:" or "FAIL:", then failure messages, then one
	 * "format:tracker:count" line per reported value.
	 */
	public static String OnlineAdsTrackerValidation(String adFormat, String campaignID, String channelID, String trackerStartTime, String onlineChannelSupportedAdFormats, int numberOfMidrolls, int numberOfOverlays, int expectedTotalaiTracker) throws SQLException, ClassNotFoundException
	{
		String passResult = "PASS:";
		String failResult = "FAIL:";
		String finalResult = "";
		String enter = System.getProperty("line.separator");
		// Starts with a newline so the failure messages begin on the line after the PASS:/FAIL:
		// prefix.
		String variousConditionResult = "\n";
		// Every check tests flag before recording, so only the first failing check is written into
		// the report; later mismatches are still counted as failure but not described.
		boolean flag = true;
		// Kept separate from flag so the player-type rule records its own first violation even
		// after another check has failed.
		boolean prewidgetFlag = true;
		List<String> resultList = new ArrayList<String>();
		// Ad formats whose channel si count was above zero; only these get campaign tracker lines
		// in the report.
		List<String> adFormat_siReceived = new ArrayList<String>();

		// The end bound comes from the database clock so it is comparable with the tstamp column;
		// both bounds are strict, so rows stamped exactly at either time are excluded.
		String trackerEndTime = MobileTestClass_Methods.GetCurrentDBTime();
		System.out.println("Tracker End Time: "+trackerEndTime);
		// Counts each measure in ad_log0 and ad_log1 separately, then sums the two with UNION ALL.
		// This gives one row per tracker name for the channel, with a null campaign shown as
		// 'NoCampaign'. Parameters are concatenated directly into the SQL text.
		String sqlQueryForTotalChannelTracker = " SELECT IFNULL(campaign_id, 'NoCampaign') AS Campaign_ID, "
				+ "Channel_ID AS Channel_ID, "
				+ "measure AS Tracker_Name, "
				+ "SUM(NumberOfTracker) AS Tracker_Count FROM  "
				+ "(SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker FROM ad_log0  "
				+ "WHERE channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure "
				+ " UNION ALL "
				+ " SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker FROM ad_log1  "
				+ "WHERE channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure "
				+ ") "
				+ "AS tmp GROUP BY measure ";
		System.out.println("SQL To Get Total Number Of Channel Trackers: "+sqlQueryForTotalChannelTracker);
		Connection serveConnectionForTotalChannelTracker = MobileTestClass_Methods.CreateServeSQLConnection();
		String[][] validationDataForTotalChannelTracker = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(serveConnectionForTotalChannelTracker, sqlQueryForTotalChannelTracker);
		serveConnectionForTotalChannelTracker.close();
		// Same two-table sum but grouped by measure and adpos, giving per-format rows; a null
		// adpos is reported as 'NoAd'.
		String sqlQueryForIndividualChannelTracker = " SELECT IFNULL(campaign_id, 'NoCampaign') AS Campaign_ID, "
				+ "Channel_ID AS Channel_ID, "
				+ "measure AS Tracker_Name, "
				+ "SUM(NumberOfTracker), "
				+ "IFNULL(adpos, 'NoAd') AS Tracker_Count FROM  "
				+ "(SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker, adpos FROM ad_log0  "
				+ "WHERE channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure, adpos "
				+ " UNION ALL "
				+ " SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker, adpos FROM ad_log1 "
				+ " WHERE channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure, adpos "
				+ ") "
				+ "AS tmp GROUP BY measure, adpos ";
		System.out.println("SQL To Get Individual Number Of Channel Trackers for preroll, midroll, postroll etc. : "+sqlQueryForIndividualChannelTracker);
		
		Connection serveConnectionForIndividualChannelTracker = MobileTestClass_Methods.CreateServeSQLConnection();
		String[][] validationDataForIndividualChannelTracker = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(serveConnectionForIndividualChannelTracker, sqlQueryForIndividualChannelTracker);
		serveConnectionForIndividualChannelTracker.close();
		
		
		// Like the per-format channel query, additionally restricted to the campaign under test,
		// so these counts cover only that campaign's trackers.
		String sqlQueryForIndividualCampaignTracker = " SELECT IFNULL(campaign_id, 'NoCampaign') AS Campaign_ID, "
				+ "Channel_ID AS Channel_ID, "
				+ "measure AS Tracker_Name, "
				+ "SUM(NumberOfTracker) AS Tracker_Count, "
				+ "IFNULL(adpos, 'NoAd') FROM  "
				+ "(SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker, adpos FROM ad_log0  "
				+ "WHERE campaign_id = '"+campaignID +"'"
				+ " AND channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure, adpos "
				+ " UNION ALL "
				+ " SELECT campaign_id, channel_id, measure, COUNT(measure) AS NumberOfTracker, adpos FROM ad_log1 "
				+ " WHERE campaign_id = '"+campaignID +"'"
				+ " AND channel_id = '"+channelID+"'"
				+ " AND (tstamp > '"+trackerStartTime+"' "
				+ "AND tstamp < '"+trackerEndTime+"') "
				+ " GROUP BY measure, adpos "
				+ ") "
				+ "AS tmp GROUP BY measure, adpos ";
		System.out.println("SQL To Get Individual Number Of Campaign Trackers for preroll, midroll, postroll etc. : "+sqlQueryForIndividualCampaignTracker);
		
		Connection serveConnectionForIndividualCampaignTracker = MobileTestClass_Methods.CreateServeSQLConnection();
		String[][] validationDataForIndividualCampaignTracker = MobileTestClass_Methods.ExecuteMySQLQueryReturnsArray(serveConnectionForIndividualCampaignTracker, sqlQueryForIndividualCampaignTracker);
		serveConnectionForIndividualCampaignTracker.close();
		
		// Split on commas without trimming, so "preroll, midroll" yields " midroll", which fails
		// the equalsIgnoreCase comparisons below but still passes contains checks.
		List<String> onlineAdFormatsList = Arrays.asList(onlineChannelSupportedAdFormats.split(","));
		System.out.println("Channel Has Support For These Online Ads: ");
		for(int i=0; i<onlineAdFormatsList.size(); i++)
		{
			System.out.println(onlineAdFormatsList.get(i));
		}
		
		// Channel-side trackers are reported per format; only the ai total is checked against an
		// expectation.
		String[] channelTrackers = {"ai", "si", "ui"};		
		System.out.println();
		System.out.println("Calculating Total Number Of Channel Side Trackers:");
		int aiTrackerTotalCount = OnlineTotalTrackerCalculation(validationDataForTotalChannelTracker, "ai");
		System.out.println("Total Number Of Channel Tracker ai : "+aiTrackerTotalCount);
		// ui and si totals below are only reported; ai is the one total that can fail the run.
		if(flag && aiTrackerTotalCount != expectedTotalaiTracker){
			flag = false;
			variousConditionResult = variousConditionResult + "ai Tracker Count: "+aiTrackerTotalCount+" doesn't match with the expected ai tracker count: "+expectedTotalaiTracker+"\n";
			System.out.println("ai Tracker Count: "+aiTrackerTotalCount+" doesn't match with the expected ai tracker count: "+expectedTotalaiTracker);
		}
		int uiTrackerTotalCount = OnlineTotalTrackerCalculation(validationDataForTotalChannelTracker, "ui");
		System.out.println("Total Number Of Channel Tracker ui : "+uiTrackerTotalCount);
		int siTrackerTotalCount = OnlineTotalTrackerCalculation(validationDataForTotalChannelTracker, "si");
		System.out.println("Total Number Of Channel Tracker si : "+siTrackerTotalCount);
		resultList.add("Total Number Of Channel Trackers: ai: "+aiTrackerTotalCount+" ui: "+uiTrackerTotalCount+" si: "+siTrackerTotalCount+enter);
		System.out.println();
		System.out.println("Now Checking Channel Side Trackers Individually For Each Ad Format :");
		System.out.println();
		resultList.add("Individual Channel Trackers:"+enter);
		// Produces one result line per format and channel tracker pair, e.g. "preroll:si:1".
		for(int i=0; i<onlineAdFormatsList.size(); i++)
		{
			for(int j=0; j<channelTrackers.length; j++)
			{
				int individualTrackerCount = OnlineIndividualTrackerCalculation(validationDataForIndividualChannelTracker, channelTrackers[j], onlineAdFormatsList.get(i));
				// Remembering formats with a fired si decides later which campaign tracker lines
				// appear in the report.
				if(channelTrackers[j].equalsIgnoreCase("si") && individualTrackerCount>0){
					adFormat_siReceived.add(onlineAdFormatsList.get(i));
				}
				System.out.println("Individual Channel Tracker: "+channelTrackers[j]+", For Ad Format : "+
						onlineAdFormatsList.get(i)+", Count: "+individualTrackerCount);
				resultList.add(onlineAdFormatsList.get(i)
						.concat(":")
						.concat(channelTrackers[j])
						.concat(":")
						.concat(String.valueOf(individualTrackerCount))
						.concat(enter)
						);
			}
		}
		
		String[] campaignTrackers = {"vi", "vi_0", "vi_25", "vi_50", "vi_75", "ae"};
		System.out.println();
		System.out.println("Now Checking Campaign Side Trackers Individually For Each Supported Ad Format: ");
		resultList.add("Individual Campaign Trackers:"+enter);
		// Only a note in the report; the loop below still runs and can fail the run even when no
		// si fired.
		if(adFormat_siReceived.size()<1){
			resultList.add("There is no ad format for which si tracker was fired, therefore not printing campaign side trackers. \n");
		}
		for(int i=0; i<onlineAdFormatsList.size(); i++)
		{
				for(int j=0; j<campaignTrackers.length; j++)
				{
					int individualTrackerCount =0;
					try{
						
						// Overlay and branded formats skip vi_25, vi_50, vi_75 and ae; those pairs
						// are neither checked nor reported, since the finally block repeats this
						// condition. For these two formats only vi and vi_0 are looked up.
						if( !((onlineAdFormatsList.get(i).equalsIgnoreCase("overlay") || (onlineAdFormatsList.get(i).equalsIgnoreCase("branded"))) && (campaignTrackers[j].equalsIgnoreCase("vi_25")
							|| campaignTrackers[j].equalsIgnoreCase("vi_50") 
							|| campaignTrackers[j].equalsIgnoreCase("vi_75") 
							|| campaignTrackers[j].equalsIgnoreCase("ae") ) ))
						{						
							individualTrackerCount = OnlineIndividualTrackerCalculation(validationDataForIndividualCampaignTracker, campaignTrackers[j], onlineAdFormatsList.get(i));
							System.out.println("Campaign Tracker: "+campaignTrackers[j]+", For Ad Format : "+
									onlineAdFormatsList.get(i)+", Count: "+individualTrackerCount);						
							//Check campaign trackers for midroll
							if(onlineAdFormatsList.get(i).contains("midroll") && adFormat.equalsIgnoreCase("midroll")){
								if(flag && individualTrackerCount != numberOfMidrolls){
									flag = false;
									variousConditionResult = variousConditionResult + "For midroll, campaign tracker's count doesn't match with the expected count: "+numberOfMidrolls+"\n";
									System.out.println("Campaign Tracker: "+campaignTrackers[j]+"'s count: "+individualTrackerCount+" doesn't match with the total received midrolls: "+numberOfMidrolls);
								}
							}
							//Check campaign trackers for overlay
							else if(onlineAdFormatsList.get(i).contains("overlay") && adFormat.equalsIgnoreCase("overlay")){
								if(flag && individualTrackerCount != numberOfOverlays){
									flag = false;
									variousConditionResult = variousConditionResult + "For overlay, campaign tracker's count doesn't match with the expected count: "+numberOfOverlays+"\n";
									System.out.println("Campaign Tracker: "+campaignTrackers[j]+"'s count: "+individualTrackerCount+" doesn't match with the total received overlays: "+numberOfOverlays);
								}
							}
							else{
								// For any other tested format, each campaign tracker must have
								// fired at least once. The test uses contains, so adFormat
								// "preroll" also applies this rule to a "ytpreroll" entry.
								if(flag && (onlineAdFormatsList.get(i).contains(adFormat)) && (individualTrackerCount<1)){
									flag = false;
									variousConditionResult = variousConditionResult + "Campaign Tracker: "+campaignTrackers[j]+" = "+individualTrackerCount+", this shouldn't be less than < 1. \n";
									System.out.println("campaign tracker: "+campaignTrackers[j]+" = "+individualTrackerCount+", this shouldn't be less than < 1. ");
									System.out.print(" for Ad Format: "+onlineAdFormatsList.get(i));
								}
							}

							//Check campaign side trackers for prewidget - fail if a campaign tracker is fired for any ad other than preroll
							if(prewidgetFlag && (onlinePlayerType.equalsIgnoreCase("Prewidget") && individualTrackerCount>0 && !onlineAdFormatsList.get(i).equalsIgnoreCase("preroll") || 
									(!onlinePlayerType.equalsIgnoreCase("V4") && (individualTrackerCount>0 && onlineAdFormatsList.get(i).equalsIgnoreCase("ytpreroll"))))){
								prewidgetFlag = false;
								System.out.println("Campaign Tracker: "+campaignTrackers[j]+" was fired for ad format: "+onlineAdFormatsList.get(i)+" for: "+individualTrackerCount+" times.");
								variousConditionResult = variousConditionResult + "Campaign Tracker: "+campaignTrackers[j]+" was fired for ad format: "+onlineAdFormatsList.get(i)+" for: "+individualTrackerCount+" times for Prewidget Player, whereas it shouldn't. \n";
							}									
						}
					}
					catch(ArrayIndexOutOfBoundsException a){
						System.out.println("Tracker: "+campaignTrackers[j]+" was not fired for ad format: "+onlineAdFormatsList.get(i));
						individualTrackerCount = 0;
					}
					finally{
						//Put campaign tracker information in the result only for ad formats where si tracker was fired.
						if(!((onlineAdFormatsList.get(i).equalsIgnoreCase("overlay") || (onlineAdFormatsList.get(i).equalsIgnoreCase("branded"))) && (campaignTrackers[j].equalsIgnoreCase("vi_25")
								|| campaignTrackers[j].equalsIgnoreCase("vi_50") 
								|| campaignTrackers[j].equalsIgnoreCase("vi_75") 
								|| campaignTrackers[j].equalsIgnoreCase("ae") ) )){
							// Reported count is whatever the try block set; for a pair excluded
							// above, nothing is added at all.
							if(adFormat_siReceived.contains(onlineAdFormatsList.get(i))){
								System.out.println("Collecting results for only those ads where si tracker was fired. ");
								resultList.add(onlineAdFormatsList.get(i)
										.concat(":")
										.concat(campaignTrackers[j])
										.concat(":")
										.concat(String.valueOf(individualTrackerCount))
										.concat(enter)
										);
							}
						}
					}
				}
			}
		

		// Lines are joined in insertion order: channel total, channel per-format lines, then
		// campaign lines.
		for(int c=0; c<resultList.size(); c++){
			finalResult = finalResult+resultList.get(c);
		}
		
		finalResult = variousConditionResult + finalResult;
		// Both flags must hold for PASS. Example layout on failure: "FAIL:\nai Tracker Count: 3
		// doesn't match with the expected ai tracker count: 4\nTotal Number Of Channel Trackers:
		// ...".
		if(flag && prewidgetFlag){
			finalResult = passResult+finalResult;
		}
		else{
			finalResult = failResult+finalResult;
		}
		
		System.out.println("Final Result For This Iteration: ");
		System.out.println(finalResult);
		return finalResult;
	}
	
	/**
	 * Returns the autoplay and autoafter flags of a ytpreroll ad as "autoPlay,autoAfter", "NONE" where absent.
	 * @param adDetails - comma separated ad details
	 * @return autoPlay and autoAfter flags separated by a comma
	 */
	public static String GetFlagForYtPrerollAd(String adDetails)
	{
 		String flag = "NONE";
 		String autoPlay = "NONE";
 		String autoAfter = "NONE";
		// Entries are compared in order and a later matching key overwrites an earlier one. The
		// regex needs each comma-separated entry to start with the quoted key, so a leading space
		// or brace stops a match. Example: "\"autoplay\":\"1\",\"autoafter\":\"5\"" gives "1,5".
		List<String> customDetails = Arrays.asList(adDetails.split(","));
		for(int i=0; i< customDetails.size(); i++)
		{
			if(customDetails.get(i).toLowerCase().matches("^\"autoplay\".*"))
			{
				List<String> list = Arrays.asList(customDetails.get(i).split(":"));
				try{
					// Takes the text between the first and second colon with quotes stripped;
					// "\"autoplay\":" splits into one piece (trailing empties are dropped), so
					// index 1 throws and the flag stays "NONE".
					autoPlay = list.get(1).replace("\"","").trim();
					System.out.println("autoPlay Flag For YtPreroll Ad: "+autoPlay);
				}
				catch(ArrayIndexOutOfBoundsException e){
					autoPlay = "NONE";
					System.out.println("autoPlay Flag For YtPreroll Ad: "+autoPlay);
				}
	
			}
			else if(customDetails.get(i).toLowerCase().matches("^\"autoafter\".*"))
			{
				List<String> list = Arrays.asList(customDetails.get(i).split(":"));
				try{
					autoAfter = list.get(1).replace("\"","").trim();
					System.out.println("autoAfter Flag For YtPreroll Ad: "+autoAfter);
				}
				catch(ArrayIndexOutOfBoundsException e){
					autoAfter = "NONE";
					System.out.println("autoAfter Flag For YtPreroll Ad: "+autoAfter);
				}	
			}
		}
		flag = autoPlay.concat(",").concat(autoAfter);
		return flag;
	}
	
	/**
	 * Returns an empty list when parsing fails, since the exception is caught and the initial
	 * empty list is returned from finally.
	 */
	public static List<String> getcuiTrackerURLsForOnlineAds(String vastXMLURL){
		List<String> clientTrackingURL = new ArrayList<String>();
		try{
			try{
				List<String> urls = VastXmlParse.VastDataParser(vastXMLURL, "ClientTrackingEvents");
				String clientTrackingDetail = urls.toString();
				// Flattens the parsed list through toString, removes all square brackets and
				// splits only on the "~~/?" marker. Elements joined by toString's ", " stay in one
				// piece unless that marker separates them.
				clientTrackingURL = Arrays.asList(clientTrackingDetail.replace("[", "").replace("]", "").replace("~~/?", "####").trim().split("####"));
				System.out.println("Received Client Tracking Tracker URLs: ");
				for(int i=0; i<clientTrackingURL.size(); i++){
					System.out.println(clientTrackingURL.get(i));
				}
			}
			catch(Exception e){
				System.out.println("Exception occured while retrieving client tracking urls for online ads. "+e.getMessage());
			}
		}
		finally{
			return clientTrackingURL;
		}
	}
	
	/**
	 * True as soon as any URL contains the format name, ignoring case; because this is a substring
	 * test, "preroll" also matches a URL mentioning "ytpreroll". A null list or format is caught
	 * and yields false.
	 */
	public static boolean getcuiTrackerForSpecificOnlineAd(List<String> clientTrackingURL, String adFormat)
	{
		boolean flag =false;
		try{
			try{
				System.out.println("Checking cui tracker for ad format: "+adFormat);
				for(int i=0; i<clientTrackingURL.size(); i++){
					if(clientTrackingURL.get(i).toLowerCase().contains(adFormat.toLowerCase())){
						flag = true;
						System.out.println("Found cui tracker: "+clientTrackingURL.get(i)+" for ad format: "+adFormat);
						System.out.println();
						break;
					}
				}
			}
			catch(Exception e){
				flag = false;
				System.out.println("Exception occured while retrieving client tracking urls for online ads. "+e.getMessage());
			}
		}
		finally{
			return flag;
		}
	}
	
	/**
	 * Get ad duration and enables wait for online ad completion logic based on the available trackers
	 * @param onlineChannelSupportedAdFormats - ad formats supported by the channel
	 * @param clientTrackingURL - cui Tracker which was fetched when first vast xml request was sent before playing ad
	 * @param adDetails - ad details holding the ytpreroll autoplay and autoafter flags
	 * @param adsDuration - ad duration in seconds
	 * @return wait duration in milliseconds
	 */
	public static int waitMiliSecondsForOnlinePrerollAdCompletion(String onlineChannelSupportedAdFormats, List<String> clientTrackingURL, String adDetails, String adsDuration){
		System.out.println();
		System.out.println("###### Forming Dynamic Wait For Completion of Preroll Type Ads. #########");
		// Read and logged only; the preroll wait below does not use it. A missing property throws
		// before the try block, so the exception reaches the caller.
		int mainContentLengthSec = Integer.parseInt(MobileTestClass_Methods.propertyConfigFile.getProperty("onlineMainContentLengthSec").toString());
		System.out.println("Main Content Length From Config File: "+mainContentLengthSec+" Seconds.");

		// Starts at 1 second, so the minimum returned wait is 1000 ms, which is also the result
		// when adsDuration is not a number.
		int sleepDurationSec = 1;
		
		boolean cuiReceived = false;
		try{
			try{		
				int adWait = Integer.parseInt(adsDuration);
				// Zero or negative durations fall back to 25 seconds.
				if(adWait<1){
					adWait=25;
					System.out.println("No Ad Duration Received From DB, reassigning default ad wait = 25. ");
				}
				System.out.println();
				List<String> onlineAdFormatsList = Arrays.asList(onlineChannelSupportedAdFormats.split(","));
				for(int i=0; i<onlineAdFormatsList.size(); i++)
				{
					// A cui tracker for a format means that ad adds no wait; each format without
					// one adds its own time, so waits add up across formats.
					cuiReceived = getcuiTrackerForSpecificOnlineAd(clientTrackingURL, onlineAdFormatsList.get(i));
					//Check preroll ad
					if(onlineAdFormatsList.get(i).equalsIgnoreCase("preroll")){
						if(!cuiReceived){
							sleepDurationSec = sleepDurationSec + adWait ;
						}
					}
					//Check yt preroll ad
					else if (onlineAdFormatsList.get(i).equalsIgnoreCase("ytpreroll")) {
						if(!cuiReceived){
							//get autoplay flag
							String ytAutoPlayFlags = GetFlagForYtPrerollAd(adDetails);
							List<String> flags = Arrays.asList(ytAutoPlayFlags.split(","));
							// autoplay "1" adds one ad duration. Otherwise a numeric autoafter
							// delay is added before the ad duration. Example: adWait 30, autoplay
							// "NONE", autoafter "5" gives 5+30 on top of the base.
							if(flags.get(0).equalsIgnoreCase("1")){
								sleepDurationSec = sleepDurationSec + adWait;
								System.out.println("Adding sleep duration for ytpreroll: "+adWait);
								System.out.println("This ytpreroll ad has an autoPlay feature, therefore ad will play automatically. ");
							}
							//if autoplay flag is not 1, check autoAfter flag
							else {
								// A non-numeric autoafter makes parseInt throw; the catch keeps
								// whatever was summed so far.
								if((!flags.get(1).equalsIgnoreCase("NONE")) && (!flags.get(1).equalsIgnoreCase("0"))){
									sleepDurationSec = sleepDurationSec + Integer.parseInt(flags.get(1)) + adWait;
									System.out.println("This ytpreroll ad has an autoAfter feature, therefore ad will play after "+Integer.parseInt(flags.get(1))+" seconds. ");
								}
								//else neither autoplay nor autoAfter flag is present, then it may be a normal type ad.
								else
								{
									// Neither flag usable: the ytpreroll adds no wait.
									System.out.println("******** Please check the features of this ad: "+onlineAdFormatsList.get(i)+" it is not supported yet. **********");
								}
							}
						}
					}
					else if(onlineAdFormatsList.get(i).equalsIgnoreCase("vast2vdo")){
						//add ad wait if no cui tracker was received
						if(!cuiReceived){
							sleepDurationSec = sleepDurationSec + adWait;
							System.out.println("Adding sleep duration for vast2vdo: "+adWait);
						}
					}
				}

			}
			catch(Exception e){
				System.out.println("Exception occured while forming the dynamic wait for online ad. "+e.getMessage());
			}
		}
		finally{
			System.out.println("Finally Total Ad Wait Duration Sec: "+sleepDurationSec+" and Mili Sec: "+(sleepDurationSec*1000));
			// Seconds become milliseconds here. Example: formats "preroll,ytpreroll", no cui,
			// adWait 30, autoafter 5 gives 1+30+5+30 = 66 s = 66000 ms.
			return sleepDurationSec*1000;
		}
	}
	
	
	/**
	 * Waits for midroll, overlay and postroll ads to complete. Returns true if the wait finished without an exception.
	 * Wait logic: wait for the main content length, then on the last second keep waiting one ad duration per new vast request.
	 * @param ps - proxy server capturing the traffic
	 * @param firstVastXMLRequest - Vast XML request before playing the ad.
	 * @param adWait - ad duration from ad
	 * @param overlayFlag - channel supports overlay
	 * @param midrollFlag - channel supports midroll
	 * @param postrollFlag - wait for postroll
	 * @return true if the wait completed
	 */
	public static boolean waitForOnlineAdCompletion_MidRollPostRollOverlay(ProxyServer ps ,List<String> firstVastXMLRequest, String adWait, 
			boolean overlayFlag, boolean midrollFlag, boolean postrollFlag){
		System.out.println();
		System.out.println("###### Forming Dynamic Wait For Completion of Ads Other Than Preroll Type Ads. #########");
		System.out.println();
		// Stays false if any step throws; the finally block returns it either way.
		boolean flag = false;
		try{
			try{
				System.out.println("Total Number Of Received Vast XML Request Before Playing Ad: "+firstVastXMLRequest.size());
				System.out.println("Received Vast XML Request Before Playing Ad: "+firstVastXMLRequest.toString());
				System.out.println();
				// A non-numeric adWait throws here, so nothing is waited and false is returned.
				int adDuration = Integer.parseInt(adWait);
				if(adDuration<1){
					System.out.println("Ad Duration received from db = "+adDuration+" Seconds. ");
					adDuration=25;
					System.out.println("Reassigning Ad Duration = "+adDuration+" Seconds. ");
				}
				int mainContentLengthSec = Integer.parseInt(MobileTestClass_Methods.propertyConfigFile.getProperty("onlineMainContentLengthSec").toString());
				System.out.println("Main Content Length From Config File: "+mainContentLengthSec+" seconds. ");

				// Midroll or overlay support uses the polling wait; postroll alone uses one fixed
				// sleep in the else branch.
				if((midrollFlag || overlayFlag)){
					if(midrollFlag)
					{
						System.out.println("Waiting For Midroll Ad Completion... ");
					}
					if(overlayFlag)
					{
						System.out.println("AND");
						System.out.println("Waiting For Overlay Ad Completion... ");
					}
					System.out.println();
					// Sleeps one second per iteration for the length of the main content, checking
					// for new ads only at the final second.
					for(int i=1;i<=mainContentLengthSec;i++)
					{
						//on the last second- last chance to check new vast request.
						if(i==mainContentLengthSec){
							// Same list object as the caller's firstVastXMLRequest, so addAll
							// grows the caller's list and each round compares against every
							// request seen so far.
							List<String> totalVastRequestsReceived = firstVastXMLRequest;
							List<String> getUniqueUrls = new ArrayList<String>();
							// Repeats until a poll finds no new unique VAST request; each round
							// sleeps one ad duration per new request. Example: 2 new requests and
							// adDuration 30 sleep 60000 ms, then poll again.
							do{
								String httpLog = CaptureNetworkTrafficLib.getHttpLogWithoutStoppingProxyServer(ps);
								getUniqueUrls = CaptureNetworkTrafficLib.getUniqueVastXMLRequests(totalVastRequestsReceived, httpLog);
								totalVastRequestsReceived.addAll(getUniqueUrls);
								System.out.println("Number of unique request: "+getUniqueUrls.size());							
								System.out.println("Waiting Duration Will Be: "+getUniqueUrls.size()+" * "+" 1000 " + " * " + adDuration+ " miliseconds...");
								System.out.println("Waiting for duration: "+(getUniqueUrls.size()*1000*adDuration)+" mili seconds.");
								System.out.println();
								Thread.sleep(getUniqueUrls.size()*1000*adDuration);
							}while(getUniqueUrls.size()>0);
						}
						Thread.sleep(1000);
					}

					// The postroll plays after the content, so one more ad duration is added after
					// the polling wait.
					if(postrollFlag)
					{
						System.out.println("Waiting For Postroll Ad Completion After Midroll Ad For Mili Sec: "+(adDuration*1000));
						Thread.sleep(adDuration*1000);
						// Only changes the local copy; the caller's value is unaffected.
						postrollFlag = false;
					}
				}
				else if (postrollFlag)
				{
					// Example: content 120 s and ad 25 s sleep 145000 ms.
					System.out.println("Waiting For Postroll Ad Completion For Mili Sec: "+((mainContentLengthSec+adDuration)*1000));
					Thread.sleep((mainContentLengthSec+adDuration)*1000);
				}
				flag = true;
			}
			catch(Exception e){
				flag = false;
				System.out.println("Exception occured while waiting for midroll ad completion. "+e.getMessage());
				e.printStackTrace();
			}
		}
		finally{
			return flag;
		}
	}
	
	
	/**
	 * Exceptions are caught and logged, so the caller continues even when a wait was cut short.
	 */
	public static void waitForOnlineAdCompletion(ProxyServer proxyServer, String onlineChannelSupportedAdFormats, String adDetails, String adsDuration){
		try{
			String httpLog = CaptureNetworkTrafficLib.getHttpLogWithoutStoppingProxyServer(proxyServer);
			// The first VAST request supplies the cui trackers for every format. The list of all
			// VAST requests seen so far becomes the baseline for spotting new midroll or overlay
			// requests.
			String first_vastXMLRequest = CaptureNetworkTrafficLib.getFirstOccuence_VastXMLURLFromHttpLog(httpLog);
			System.out.println("Print Number Of Vast XML Requests: ");
			List<String> first_vastXMLRequestList = CaptureNetworkTrafficLib.getVastXMLURLsFromHttpLog(httpLog);
			
			System.out.println("Print Total URls Found: ");
			List<String> url = CaptureNetworkTrafficLib.getURLsFromNetworkLog(httpLog);
			System.out.println(url.toString());
			System.out.println("Checking first vast xml request to analyze cui trackers for all channel supported ad formats... ");
			List<String> clientTrackingURL = getcuiTrackerURLsForOnlineAds(first_vastXMLRequest);
			int sleepDuration = waitMiliSecondsForOnlinePrerollAdCompletion(onlineChannelSupportedAdFormats, clientTrackingURL, adDetails, adsDuration);
			System.out.println("Waiting for completion of ad for: "+sleepDuration+" mili seconds. ");
			System.out.println();
			// Preroll-type ads play first, so their wait runs before any midroll, overlay or
			// postroll wait.
			Thread.sleep(sleepDuration);
			// Substring checks on the raw format string, so spacing after commas does not matter
			// here.
			if(onlineChannelSupportedAdFormats.contains("midroll") || 
					onlineChannelSupportedAdFormats.contains("postroll") || onlineChannelSupportedAdFormats.contains("overlay")){
				boolean overlayFlag = (onlineChannelSupportedAdFormats.contains("overlay")) ? true : false;
				boolean midrollFlag = (onlineChannelSupportedAdFormats.contains("midroll")) ? true : false;
				System.out.println();
				System.out.println("Channel's support for overlay: "+overlayFlag+", midroll: "+midrollFlag);
				boolean postrollFlag = onlineChannelSupportedAdFormats.contains("postroll") ? true : false;

				if(postrollFlag){
					System.out.println("Channel's support for postroll: "+postrollFlag);
					// A cui tracker for postroll removes the postroll wait.
					boolean cuiPostRoll = getcuiTrackerForSpecificOnlineAd(clientTrackingURL, "postroll");
					if(cuiPostRoll){
						postrollFlag = !cuiPostRoll;
						System.out.println("cui tracker received for postroll, therefore will not wait for postroll... ");
					}
				}

				// Wait for the supported midroll, overlay and postroll ads.
				waitForOnlineAdCompletion_MidRollPostRollOverlay(proxyServer, first_vastXMLRequestList, adsDuration, overlayFlag , midrollFlag, postrollFlag);								
			}
		}
		catch(Exception e){
			System.out.println("Exception occured while waiting for completion of online ad. "+e.getMessage());
		}
	}
	
	/**
	 * Returns "midroll,overlay,total" expected ai counts built from the captured log. Example:
	 * formats "preroll,midroll,overlay" with 3 midroll and 2 overlay cue-point requests gives
	 * midroll 4, overlay 3, total 3+1+6+4 = 14, i.e. "4,3,14".
	 */
	public static String getaiExpectedTrackerCount(String onlineChannelSupportedAdFormats, ProxyServer proxyServer)
	{
		int expectedaiForMidroll = 0;
		int expectedaiForOverlay = 0;
		int expectedTotalaiTracker = 0;
		try{
			try{
				// Base expectation is one per supported format plus one.
				expectedTotalaiTracker = Arrays.asList(onlineChannelSupportedAdFormats.split(",")).
						size()+1;
				String httpLog = CaptureNetworkTrafficLib.getHttpLogWithoutStoppingProxyServer(proxyServer);
				if(onlineChannelSupportedAdFormats.contains("midroll"))
				{
					System.out.println("******** Checking midroll vastxml requests on cue points from the captured log *********");
					List<String> totalMidRollRequestList = CaptureNetworkTrafficLib.getMidrollRequestsOnCuePointsFromHttpLog(httpLog);
					int totalMidRollRequestForAllCuePoints = totalMidRollRequestList.size();
					System.out.println("MidRoll Requests on cue points: "+totalMidRollRequestForAllCuePoints);
					System.out.println("*******************************");
					// Each cue-point request adds two to the total, and the per-format value is
					// the request count plus one.
					expectedaiForMidroll = totalMidRollRequestForAllCuePoints+1;
					expectedTotalaiTracker = expectedTotalaiTracker + (2*totalMidRollRequestForAllCuePoints);
				}
				if(onlineChannelSupportedAdFormats.contains("overlay"))
				{
					System.out.println("******** Checking overlay vastxml requests on cue points from the captured log *********");
					List<String> totalOverlayRequestList = CaptureNetworkTrafficLib.getOverlayRequestsOnCuePointsFromHttpLog(httpLog);
					int totalOverlayRequestForAllCuePoints = totalOverlayRequestList.size();
					System.out.println("Overlay Requests on cue points: "+totalOverlayRequestForAllCuePoints);
					System.out.println("*******************************");
					expectedaiForOverlay = totalOverlayRequestForAllCuePoints+1;
					expectedTotalaiTracker = expectedTotalaiTracker + (2*totalOverlayRequestForAllCuePoints);
				}
			}
			catch(Exception e){
				System.out.println("Exception occured while getting values of total ai and individual ai tracker count. "+e.getMessage());
			}
		}
		finally{
			// Built in finally, so after an exception the values computed before it are still
			// returned.
			String aiCount = String.valueOf(expectedaiForMidroll)
					.concat(",")
					.concat(String.valueOf(expectedaiForOverlay))
					.concat(",")
					.concat(String.valueOf(expectedTotalaiTracker));
			System.out.println("Expected ai tracker count for Midroll: "+expectedaiForMidroll+", Overlay: "+expectedaiForOverlay+", Total ai: "+expectedTotalaiTracker);
			return aiCount;
		}
	}
	
	/**
	 * Returns an empty string when the counts are as expected; otherwise a block headed "Vastxml
	 * Request Validation Result For Midroll/Overlay:" followed by " FAIL: " and the mismatch
	 * messages.
	 */
	public static String verifyVastRequestForMidRollOverlay(String onlineChannelSupportedAdFormats,String httpLog)
	{
		System.out.println();
		System.out.println("******* Checking Number Of Vast Request Sent For Midroll and Overlay Ad Formats ***************");
		System.out.println();
		// Both flags start true, so the midroll and overlay checks always run; they become false
		// only on a mismatch or exception.
		boolean overlayFlag = true;
		boolean midrollFlag = true;
		String result = "";
		try{
			try{

				// Counted before the support check, because both branches below compare this size.
				List<String> midroll = CaptureNetworkTrafficLib.getAllVastRequestsForSpecificOnlineAdFormatFromHttpLog(httpLog, "midroll");
				System.out.println("Number of Midroll Request Sent From Player Code: "+midroll.size());

				if(midrollFlag)
				{

					if(onlineChannelSupportedAdFormats.contains("midroll"))
					{
						//Check Only The Vast Request Sent From Player Code, It Should Sent 3 Calls
						if(midroll.size()!=3){
							midrollFlag = false;
							result = result +"Channel has support for Midroll, Expected Vast Request For Midroll = 3, Actual = "+midroll.size()+"\n";
							System.out.println("Channel has support for Midroll, Expected Vast Request For Midroll = 3, Actual = "+midroll.size());
						}

					}
					else
					{
						//Check that there should not be any vast calls for midroll, if channel has no support.
						if(midroll.size()!=0){
							midrollFlag = false;
							result = result +"Channel hasn't support for Midroll, Expected Vast Request For Midroll = 0, Actual = "+midroll.size()+"\n";
							System.out.println("Channel hasn't support for Midroll, Expected Vast Request For Midroll = 0, Actual = "+midroll.size());
						}
					}
				}




				// Same rules as midroll, applied to overlay requests in the same log.
				List<String> overlay = CaptureNetworkTrafficLib.getAllVastRequestsForSpecificOnlineAdFormatFromHttpLog(httpLog, "overlay");
				System.out.println("Number of Overlay Request Sent From Player Code: "+overlay.size());

				if(overlayFlag)
				{

					if(onlineChannelSupportedAdFormats.contains("overlay"))
					{
						//Check Only The Vast Request Sent From Player Code, It Should Sent 3 Calls
						if(overlay.size()!=3){
							overlayFlag = false;
							result = result+"Channel has support for Overlay, Expected Vast Request For Overlay = 3, Actual = "+overlay.size()+"\n";
							System.out.println("Channel has support for Overlay, Expected Vast Request For Overlay = 3, Actual = "+overlay.size());
						}

					}
					else
					{
						//Check that there should not be any vast calls for overlay, if channel has no support.
						if(overlay.size()!=0){
							overlayFlag = false;
							result = result+"Channel hasn't support for Overlay, Expected Vast Request For Overlay = 0, Actual = "+overlay.size()+"\n";
							System.out.println("Channel hasn't support for Overlay, Expected Vast Request For Overlay = 0, Actual = "+overlay.size());
						}
					}
				}
			}
			catch(Exception e){
				// After an exception the result already starts with "FAIL:\n", and the finally
				// block prepends another header, so the text carries two FAIL markers.
				overlayFlag = false;
				midrollFlag = false;
				result = "FAIL:\n"+result+"Exception occured while checking Vast Requests for midroll and overlay ad format. ";
				System.out.println("Exception occured while checking Vast Requests for midroll and overlay ad format. "+e.getMessage());
			}
		}
		finally{
			System.out.println("Final Result For Verifcation Of Vast Requests For Midroll and Overlay: "+result);
			System.out.println("************************************************************");
			System.out.println();
			// Both checks must pass to return the empty string that callers can treat as no
			// failure.
			if(overlayFlag && midrollFlag){
				return "";
			}
			else{
				result = "Vastxml Request Validation Result For Midroll/Overlay: \n"+" FAIL: \n"+result;
			}
			return result;
		}
	}





}
