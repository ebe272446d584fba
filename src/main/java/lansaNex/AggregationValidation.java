/*
 * Checks that serving a campaign's tracker URLs raises each tracker's daily aggregated count by
 * the configured amount. BeforeTest loads static settings and puts the header row at key 0 of
 * Result_map. The test takes a baseline of counts from a BigQuery shell command, runs a JMeter
 * plan, waits, queries again, and adds one row per tracker comparing the two counts. afterTest
 * writes Result_map to an Excel sheet, copies it into the suite results and renders it as HTML, so
 * it depends on the rows that the test added. TestNG's class annotations fix this order: setup,
 * then test, then teardown.
 */
package lansaNex;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.ResultSet;
import com.mysql.jdbc.Statement;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.openqa.selenium.WebDriver;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

import projects.TestSuiteClass;

import vlib.Excel2Html;
import vlib.ExecuteCommands;
import vlib.MobileTestClass_Methods;
import vlib.StringLib;
import vlib.XlsLib;

public class AggregationValidation {
	WebDriver driver;
	File testResultFile;
	Connection serveConnection;
	String Testbrowser;
	/**
	 * Static settings filled by BeforeTest; a tracker URL that is null or the literal "NULL" in
	 * any case marks that tracker as not served, and AggregationProcessingTime is a number of
	 * seconds.
	 */
	static String AggregationProcessingTime,campaignUrl,campaignUrl_vi,campaignUrl_vi_0,campaignUrl_vi_25,campaignUrl_vi_50,campaignUrl_vi_75,campaignUrl_ae,campaignUrl_cl,campaignUrl_pa,campaignUrl_upa,campaignID,campaignAdformat,AdServeTime,CampaignServeCount;
	/**
	 * Expected rise of each served tracker's count, parsed from CampaignServeCount; it is both the
	 * pass target and the value shown in the "served" column.
	 */
	static int Serveringcount;

	String destinationFileLocation;
	/**
	 * Row key for Result_map: 0 is the header, each tracker row adds one, and afterTest reports
	 * the final value as the test-case total; static, so every instance shares it.
	 */
	static int TC_count;
	/**
	 * TreeMap ordered by integer key, so the header (0) is written first and tracker rows follow
	 * in the order they were added.
	 */
	TreeMap<Integer, List<String>> Result_map = new TreeMap<Integer, List<String>>();


	/**
	 * @param browser
	 * @throws SQLException
	 * @throws IOException
	 * @throws WriteException
	 * @throws RowsExceededException
	 * @throws ClassNotFoundException
	 * @throws BiffException 
	 * @throws InterruptedException 
	 */
	@SuppressWarnings("static-access")
	@Parameters("browser")
	@BeforeClass
	public void BeforeTest(String browser) throws RowsExceededException, WriteException, IOException, SQLException, ClassNotFoundException, BiffException, InterruptedException{
		Testbrowser=browser;
		try{
			
			// Must run before any property is read, since the property source is used straight
			// after it.
			MobileTestClass_Methods.InitializeConfiguration();
			// A missing setting that comes back null makes toString() throw, and the catch below
			// turns that into a failed class setup.
			AggregationProcessingTime=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationProcessingTime").toString();
			campaignUrl=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrl").toString();
			campaignUrl_vi=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_vi").toString();
			campaignUrl_vi_0=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_vi_0").toString();
			campaignUrl_vi_25=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_vi_25").toString();
			campaignUrl_vi_50=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_vi_50").toString();
			campaignUrl_vi_75=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_vi_75").toString();
			campaignUrl_ae=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_ae").toString();
			campaignUrl_cl=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_cl").toString();
			campaignUrl_pa=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_pa").toString();
			campaignUrl_upa=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignUrls_upa").toString();
			campaignID=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignID").toString();
			campaignAdformat=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignAdformat").toString();
			AdServeTime=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignDuration").toString();
			CampaignServeCount=MobileTestClass_Methods.propertyConfigFile.getProperty("AggregationCampaignCount").toString();
			// Throws NumberFormatException for non-numeric text, which is also reported as a setup
			// failure; "5" gives 5.
			Serveringcount=Integer.parseInt(CampaignServeCount);
			destinationFileLocation = TestSuiteClass.resultFileLocation+"/Mobile_Aggregation_Results.xls";
			System.out.println("Result location for execution : "+destinationFileLocation);
			
			List<String> resultsList= new ArrayList<String>();
			resultsList.clear();
			// Reset so the header row lands at key 0 and the first tracker row at key 1.
			TC_count=0;

			String Trackers="Trackers Tested";
			String Initial_Count="Initial Tracker Count in Report";
			String Tracker_Served="Tracker Served in Test";
			String Final_Trackers_Count="Final Tracker Count in Report";
			// Column header for the difference the test computes as final minus initial minus
			// served, which must be 0 to pass.
			String Difference_Count="Tracker Validation ( \"Final Count\" - (\"Initial Count\" + Tracker Served ) = 0 )";
			String TC_ActualResult="Test_Results";
			
			resultsList.add(Trackers);
			resultsList.add(Initial_Count);
			resultsList.add(Tracker_Served);
			resultsList.add(Final_Trackers_Count);
			resultsList.add(Difference_Count);
			resultsList.add(TC_ActualResult);
			Result_map.put(TC_count, resultsList);

			System.out.println("Value is added to hash map") ;

		}
		catch(Exception e){
			// Assert.fail stops the class, so the test and its data gathering do not run against
			// partial settings.
			System.out.println("Exception while setting up environment for Test :  "+ e.getMessage());
			Assert.fail("Exception while setting up environment for Test :  "+ e.getMessage());
		}
	}


	/**
	 * @param sql Query
	 * @return count
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public TreeMap<String, String> AggregationReportQuery(String sql) throws ClassNotFoundException, SQLException{

		// Keys are the tracker column names of the report query.
		TreeMap<String, String> count = new TreeMap<String, String>();

		System.out.println("Running Query in reporting DB : "+sql);
		// Opens its own reporting connection on each call and closes it after the rows are read.
		Connection NewCon = MobileTestClass_Methods.CreateReportSQLConnection();
		Statement NewStmt = (Statement) NewCon.createStatement();
		ResultSet NewRs=(ResultSet) NewStmt.executeQuery(sql);

		// Each row overwrites the same nine keys, so with several rows only the last one's values
		// remain; with no rows the map is empty.
		while(NewRs.next()){
			count.put("ai_count",NewRs.getString("ai_count").toString()); 
			count.put("si_count",NewRs.getString("si_count").toString());
			count.put("vi_count",NewRs.getString("vi_count").toString());
			count.put("vi_0_count",NewRs.getString("vi_0_count").toString());
			count.put("vi_25_count",NewRs.getString("vi_25_count").toString());
			count.put("vi_50_count",NewRs.getString("vi_50_count").toString());
			count.put("vi_75_count",NewRs.getString("vi_75_count").toString());
			count.put("ae_count",NewRs.getString("ae_count").toString());
			count.put("cl_count",NewRs.getString("cl_count").toString());
		}	

		System.out.println("Count of trackers in aggregation Report :-");
		for (String Countkey : count.keySet()) {
			System.out.println("Tracker - "+ Countkey+"  =>  "+count.get(Countkey));
		}

		NewCon.close();
		return count;
	}
	
	/**
	 * Runs a shell command whose output must have a header line and a value line, each with fields
	 * separated by '#', and pairs them; for example "vi_count#ae_count\n3#1" gives {ae_count=3?
	 * no} {vi_count=3, ae_count=1}.
	 */
	public TreeMap<String, String> QueryBQReports(String command) throws ClassNotFoundException, SQLException{

		TreeMap<String, String> count = new TreeMap<String, String>();
		try{
			System.out.println("Running Comamnd : "+command);	
			String command_stdout=ExecuteCommands.ExecuteMacCommand_ReturnsOutput(command);
			String [] cmd_stdout=StringLib.StrSplit(command_stdout, "\n");
			String [] TrackersKeys=StringLib.StrSplit(cmd_stdout[0], "#");
			String [] TrackersValues=StringLib.StrSplit(cmd_stdout[1], "#");
			// Loops over the key count; if the value line has fewer fields, the index error is
			// caught and the map keeps only the pairs added so far, and output with under two
			// lines gives an empty map.
			for(int i=0;i<TrackersKeys.length;i++)
			{	
				System.out.println("For Key : "+TrackersKeys[i]+" value : "+TrackersValues[i]);
				count.put(TrackersKeys[i],TrackersValues[i]);
			}
			return count;
		}
		catch(Exception e){
			// Errors are printed only, so callers get an empty or partial map and fail later when
			// a key they need is missing.
			System.out.println("Exception while quering Big Query : "+ e.getMessage());

		}
		return count;
		
	}
	
	/**
	 * @param FinalReportCount
	 * @param InitialReportCount
	 * @return result
	 */
	public String ValidateReportCount(TreeMap<String, String> FinalReportCount, TreeMap<String, String> InitialReportCount, int campaignFrequency){

		String[] tracker_keys_String;
		String result = "";
		
		// Video-like formats, matched without regard to case, check eight counters; every other
		// format checks only ai, si and vi; campaignAdformat must already be set by BeforeTest.
		if (campaignAdformat.equalsIgnoreCase("video") || campaignAdformat.equalsIgnoreCase("vdobanner") || campaignAdformat.equalsIgnoreCase("vast") || campaignAdformat.equalsIgnoreCase("leadervdo")){
		tracker_keys_String = new String[] {"ai_count", "si_count","vi_count","vi_0_count", "vi_25_count", "vi_50_count", "vi_75_count", "ae_count"};
	    List<String> tracker_keys_list = Arrays.asList(tracker_keys_String);
		for(String FinalCountKey : tracker_keys_list){
			if (Integer.parseInt(FinalReportCount.get(FinalCountKey)) - Integer.parseInt(InitialReportCount.get(FinalCountKey)) == campaignFrequency ) {
				result = result + "PASS : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey) +") matches with inital aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
			}else {
				result = result + "FAIL : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey)+") does not matche with inital aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
			}
		}
		}
		else{
			tracker_keys_String = new String[] {"ai_count", "si_count","vi_count"};
			List<String> tracker_keys_list = Arrays.asList(tracker_keys_String);
			for(String FinalCountKey : tracker_keys_list){
				if (Integer.parseInt(FinalReportCount.get(FinalCountKey)) - Integer.parseInt(InitialReportCount.get(FinalCountKey)) == campaignFrequency ) {
					result = result + "PASS : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey) +") matches with inital aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
				}else {
					result = result + "FAIL : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey)+") does not matche with inital aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
				}
			}
		}
		
		return result;
	}
	
	/**
	 * @param FinalReportCount
	 * @param InitialReportCount
	 * @return result
	 */
	public String ValidateReportData(TreeMap<String, String> FinalReportCount, TreeMap<String, String> InitialReportCount, ArrayList<String> Trackers2Check, int campaignFrequency){

		String result = "";
		
		
		for(String FinalCountKey : Trackers2Check){
			// With initial 40, final 45 and frequency 5 the difference is 5, so PASS; with final
			// 44 it is FAIL.
			if (Integer.parseInt(FinalReportCount.get(FinalCountKey)) - Integer.parseInt(InitialReportCount.get(FinalCountKey)) == campaignFrequency ) {
				result = result + "PASS : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey) +") matches with initial aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
				System.out.println("PASS : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey) +") matches with initial aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").");
			}else {
				result = result + "FAIL : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey)+") does not match with initial aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").\n";
				System.out.println("FAIL : " + FinalCountKey + " in Final aggregation report ("+ FinalReportCount.get(FinalCountKey)+") does not match with initial aggregation report ("+ InitialReportCount.get(FinalCountKey)+") & Campaign Served Frequency ("+campaignFrequency+").");
				
			}
		}
		
		
		return result;
	}
	/**
	 * Executes the given command at the terminal.
	 * @param command
	 * @throws InterruptedException
	 */
	public void  callJmeter(String command) throws InterruptedException
	{
		
		try{
			System.out.println("Running Comamnd : "+command);	
			String command_stdout=ExecuteCommands.ExecuteMacCommand_ReturnsOutput(command);
			System.out.println(" Jmter Output : "+command_stdout);	
		}
		catch(Exception e)
		{
			System.out.println("Exception while running Jmeter : "+e.getMessage());
			
		}	
	}
	/**
	 * @param driver
	 * @param adURL
	 * @throws InterruptedException
	 */
	public void callDriver(WebDriver driver, String adURL, String adFormat,String adsDuration) throws InterruptedException
	{
		System.out.println("Now Browsing ad URL: " + adURL);
		driver.get(adURL);
		int adWait=Integer.parseInt(adsDuration);
		if (adWait>0)
		{
			System.out.println("Sleeping Thread for: " + adWait + " seconds");
			Thread.sleep(adWait*1000);
		}else{
			System.out.println("Sleeping Thread for: " + 30 + " seconds");
			Thread.sleep(1000 * 30);
		}
	}

	/**
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 * @throws IOException
	 * @throws WriteException
	 * @throws RowsExceededException
	 * @throws BiffException 
	 * @throws InterruptedException 
	 * 
	 */
	@Test
	public void AggregationAdservingTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException, SQLException, ClassNotFoundException{
		System.out.println("******** Starting Test: "+ "AGGREGATION REPORT VERIFICATION " + "  ******  at time: "+MobileTestClass_Methods.DateTimeStamp()+" *************");
		System.out.println();

		
		TreeMap<String, String> InitialReportCount = new TreeMap<String, String>();
		TreeMap<String, String> FinalReportCount = new TreeMap<String, String>();
		String result = "";
		try{
			// HHmm parsed as an integer, so "0000" gives 0 and "1435" gives 1435; the branch
			// changes only the message printed.
			DateFormat tf = new SimpleDateFormat("HHmm");
			Date timeobj = new Date();
			int CurrentTime = Integer.parseInt(tf.format(timeobj));
			if(CurrentTime == 0000){
				System.out.println("New day has started. Starting recording new counts of the campagins."); 
			}   else{
				System.out.println("Day has not ended :), performing ad-serving & updated count for verification.");
			}
			
			//Query for Big Query
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			Date dateobj = new Date();
			String CurrentDate=df.format(dateobj);
			System.out.println("Current Date is: "+CurrentDate);
			// IFNULL makes each column 0 when the campaign has no rows; grep keeps the table
			// lines, and sed removes spaces and the outer bars and turns the inner bars into '#',
			// giving the two lines QueryBQReports expects.
			String Report_Command= "bq --project_id your-gcp-project-id query \"select IFNULL(sum(if(measure='vi',val,0)),0) as vi_count , IFNULL(sum(if(measure='vi_0',val,0)),0)  as vi_0_count , IFNULL(sum(if(measure='vi_25',val,0)),0)  as vi_25_count, " +
					"IFNULL(sum(if(measure='vi_50',val,0)),0)  as vi_50_count, IFNULL(sum(if(measure='vi_75',val,0)),0)  as vi_75_count, IFNULL(sum(if(measure='ae',val,0)),0)  as ae_count, " +
					"IFNULL(sum(if(measure='cl',val,0)),0)  as cl_count, IFNULL(sum(if(measure='pa',val,0)),0)  as pa_count, IFNULL(sum(if(measure='upa',val,0)),0)  as upa_count " +
					"FROM daily_aggregation.aggregate_campaign_daily_"+CurrentDate+" where campaign_id = "+campaignID+";\" | grep \"|\"| sed -e 's/ //g' -e 's/^|//g' -e 's/|$//g'  -e 's/|/#/g'";
			
			// The baseline is taken before serving; the same command is reused for the final
			// count, so both maps have the same keys.
			InitialReportCount = QueryBQReports(Report_Command);

			
					// Parallel lists of tracker keys to validate and their URLs, filled only for
					// trackers whose URL is configured.
					ArrayList<String> ListTrackers2Check=new ArrayList<String>();
					ArrayList<String> ListUrls2Serve=new ArrayList<String>();
					
			// Runs once with i = 1, so every i == 1 test below holds.
			for (int i=1;i <= 1; i++)
			{
					//Setting up URLs to Serve and Tracker to check
					if (campaignUrl_vi != null && !campaignUrl_vi.equalsIgnoreCase("NULL") && i == 1){
												ListTrackers2Check.add("vi_count");
												ListUrls2Serve.add(campaignUrl_vi);
						}
							if (campaignUrl_vi_0 != null && !campaignUrl_vi_0.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("vi_0_count");
								ListUrls2Serve.add(campaignUrl_vi_0);
							}
							if (campaignUrl_vi_25 != null && !campaignUrl_vi_25.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("vi_25_count");
								ListUrls2Serve.add(campaignUrl_vi_25);
							}
							if (campaignUrl_vi_50 != null && !campaignUrl_vi_50.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("vi_50_count");
								ListUrls2Serve.add(campaignUrl_vi_50);
							}
							if (campaignUrl_vi_75 != null && !campaignUrl_vi_75.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("vi_75_count");
								ListUrls2Serve.add(campaignUrl_vi_75);
							}
							if (campaignUrl_ae != null && !campaignUrl_ae.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("ae_count");
								ListUrls2Serve.add(campaignUrl_ae);
							}
							if (campaignUrl_cl != null && !campaignUrl_cl.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("cl_count");
								ListUrls2Serve.add(campaignUrl_cl);
							}
							// pa_count and upa_count exist only in the BigQuery output, not in the
							// reporting-database query.
							if (campaignUrl_pa != null && !campaignUrl_pa.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("pa_count");
								ListUrls2Serve.add(campaignUrl_pa);
							}
							if (campaignUrl_upa != null && !campaignUrl_upa.equalsIgnoreCase("NULL") && i == 1)
							{
								ListTrackers2Check.add("upa_count");
								ListUrls2Serve.add(campaignUrl_upa);
							}
			}
					
						System.out.println("Sending Requests to Server -Start Time : "+ MobileTestClass_Methods.DateTimeStamp());
						// Non-GUI JMeter run of a fixed plan; the URL list built above is not
						// passed to it.
						String Jmeter_command = "/root/automation_team/testuser/apache-jmeter-2.11/bin/jmeter -n -t /root/automation_team/testuser/Tracker_automation.jmx -l /tmp/report.jtl";
						
						
						callJmeter(Jmeter_command);
						System.out.println("Sending Requests to Server - End Time : "+ MobileTestClass_Methods.DateTimeStamp());
								System.out.println("Waiting for "+AggregationProcessingTime+" seconds. So that Serving information will be updated in Aggregation reports");
								// Seconds converted to milliseconds, so "300" waits 300000 ms for
								// aggregation to catch up.
								Thread.sleep(Integer.parseInt(AggregationProcessingTime)*1000);
							

					//Query to validate serving in aggregation reports
					System.out.println("Validating Data in reports ");
					
					FinalReportCount = QueryBQReports(Report_Command);
				
					//Validating whether tracker served or not
					result = ValidateReportData( FinalReportCount, InitialReportCount,ListTrackers2Check,Serveringcount);
					
					
				
					//Reporting Data into excel file for particular trackers
					for (String Coutkey : InitialReportCount.keySet()) {
						List<String> resultsList= new ArrayList<String>();
						resultsList.clear();
						TC_count=TC_count+1;

						String Trackers=Coutkey;
						System.out.println("CountKey "+Coutkey);
						String Initial_Count=InitialReportCount.get(Coutkey);
						System.out.println("Initial Count : "+Initial_Count);
						// For a checked tracker with initial 40, served 5 and final 45, the
						// difference is 0 and the row is PASS; an unchecked tracker going from 10
						// to 11 gives 1 and a FAIL row.
						String Tracker_Served=String.valueOf(ListTrackers2Check.contains(Coutkey) ? Serveringcount : 0);
						System.out.println("Tracker Served "+Tracker_Served);
						// A key missing from the final map gives null, and parseInt below throws,
						// which the generic catch turns into a failure.
						String Final_Trackers_Count=FinalReportCount.get(Coutkey);
						System.out.println("Final Count "+Final_Trackers_Count);
						String Difference_Count=String.valueOf(Integer.parseInt(Final_Trackers_Count) - Integer.parseInt(Initial_Count)-Integer.parseInt(Tracker_Served));
						System.out.println("Difference  "+Difference_Count);
						String TC_ActualResult;
						if(Difference_Count.equalsIgnoreCase("0"))
						{
							TC_ActualResult="PASS";
						}
						else
						{
							TC_ActualResult="FAIL";
						}
						resultsList.add(Trackers);
						resultsList.add(Initial_Count);
						resultsList.add(Tracker_Served);
						resultsList.add(Final_Trackers_Count);
						resultsList.add(Difference_Count);
						resultsList.add(TC_ActualResult);
						Result_map.put(TC_count, resultsList);
					}

					
					
					//Validating Result
					Assert.assertEquals(false, StringLib.Strexist(result,"FAIL"), result);

		}
		catch(NoClassDefFoundError e){
			System.out.println(e.getMessage());
		}

		catch (NullPointerException e) {
			System.out.println("This test case is stopped because of Null Pointer Exception. ");
			result = "FAIL" + result + "\n" + "FAIL - " + "This test case is failed becuase of Null Pointer Exception";
			Assert.fail(result);
		}
		catch(Exception e){
			System.out.println("This test case is stopped because of exception " + e.getMessage());
			result = "FAIL" + result + "\n" + "FAIL - "+ e.getMessage();
			Assert.fail(result);
		}
		finally{
			System.out.println("Test Execution is complete");
		}
	}

	/**
	 * @throws RowsExceededException
	 * @throws WriteException
	 * @throws BiffException
	 * @throws IOException
	 * @throws InterruptedException 
	 * 
	 */
	@SuppressWarnings("static-access")
	@AfterClass
	public void afterTest() throws RowsExceededException, WriteException, BiffException, IOException, InterruptedException{

		try{		
			String resultSheetName = "Reports_Tests";
			
			if(driver != null){
				driver.quit();
			}

			// TC_count here equals the number of tracker rows, since the header row sits at key 0.
			TestSuiteClass.totalTC.put(resultSheetName, TC_count);
			
			System.out.println("******** Aggregation Report Test is over at time: " + MobileTestClass_Methods.DateTimeStamp() + " Results are being written in excel sheet: **************");
			// Writes every Result_map row, header first, to the sheet, then reads the file back to
			// copy its data into the suite-wide results.
			MobileTestClass_Methods.CreateTestResultsInExcelSheet(destinationFileLocation, resultSheetName, Result_map);
			XlsLib result= new XlsLib();
			String[][] Data = result.dataFromExcel(destinationFileLocation);
			result.UpdateResultInNewSheet(TestSuiteClass.executionResult, resultSheetName, Data);
			// The static width is set to "0" only for this conversion and restored afterwards; if
			// the conversion throws, it stays "0" for later callers.
			Excel2Html.width = "0";
			Excel2Html.GenerateResultExcelintoHTML(destinationFileLocation.toString(), TestSuiteClass.resultFileLocation+"/"+resultSheetName+".html");
			Excel2Html.width = "4500";
		}
		catch(Exception e){
			System.out.println("Exception at the end of Aggregation Test : "+e.getMessage());

		}
	}
}
