/*
 * Drives the Publisher "create report" form and checks the resulting column headers, using
 * Selenium elements found by page and field name through WebElementsLib. The Select/Search methods
 * each set one form control from a test-data string; most treat "no" as "leave default" or "skip".
 * None of them rethrow, so failures show only as console output. The two VerifyReportColumn
 * methods read expected labels and positions from a test-data file through GetReportLabelsLib and
 * build a PASS/FAIL text report. VerifyColumnLabel supplies the on-page position used in those
 * checks.
 */
package projects.sanityTestSuite.mobile.lib;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

import vlib.GetReportLabelsLib;
import vlib.WebElementsLib;

public class PublisherReportLib 
{
	/*Create Report - Select Report Mode*/
	public static void SelectReportMode(String Report_Mode) 
	{
			// Declared before the try and set to null so that the single click below can run after
			// either branch has picked the element.
			WebElement radioButton_ReportMode = null;
			try 
			 {
				// Only "generic" (any case) picks the Generic radio button; every other value,
				// including an empty string, picks the BigQuery one. A null mode throws inside the
				// try and is logged by the catch.
				if(Report_Mode.equalsIgnoreCase("generic"))
				{
					radioButton_ReportMode = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","RadioButton_ReportGeneric");
				}
				else
				{
					radioButton_ReportMode = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","RadioButton_ReportBigQuery");
				}
		    	
		    	radioButton_ReportMode.click();
			 }
	    	catch(Exception e) 
			  {
	    		// The exception is swallowed and the method returns normally, so a caller gets no
	    		// signal beyond these printed lines; the same holds for every setter in this
	    		// class.
	    		System.out.println("Unable to select Publisher Report Mode");
				System.out.println("Exception occured in Function SelectReportMode. Exception occured is: "+e.getMessage());
				return;
	    	  }
	}
	
	/*Create Report - Select Report Type*/
	public static void SelectPublisherReportType(String Report_Type) 
	{
		try 
		 {
	    	WebElement dropbox_ReportType = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","DropBox_ReportType");
	    	// The trimmed text must match an option's visible text exactly, or Select throws and
	    	// the catch below logs it.
	    	new Select(dropbox_ReportType).selectByVisibleText(Report_Type.trim());
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to select Publisher Report Type");
			System.out.println("Exception occured in Function SelectPublisherReportType. Exception occured is: "+e.getMessage());
			return;
    	  }
	}

	/*Create Report - Select Date Range*/
	public static void SelectPublisherReportDateRange(String Date_Range) 
	{
		try 
		 {
			WebElement dropbox_DateRange = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","DropBox_DateRange");
	    	// Opens the date-range dropdown first; each choice after this is a link looked up
	    	// under the "Publisher Date Range" page.
	    	dropbox_DateRange.click();
	    	
	    	// The value is trimmed and compared ignoring case: "yesterday" and "last 7 days" map
	    	// to their links, and any unrecognised value, including "", falls through to Today.
	    	if(Date_Range.trim().equalsIgnoreCase("yesterday")) 
	    	{
	    		WebElement date_Yesterday = WebElementsLib.FindWebElementByFieldName("Publisher Date Range","Link_Yesterday");
	    		date_Yesterday.click();
	    	}
	    	else if(Date_Range.trim().equalsIgnoreCase("last 7 days")) 
	    	{
	    		WebElement date_Last7Days = WebElementsLib.FindWebElementByFieldName("Publisher Date Range","Link_Last7Days");
	    		date_Last7Days.click();
	    	}
	    	else if(Date_Range.trim().equalsIgnoreCase("date range")) 
	    	{
	    		// "date range" is accepted but treated the same as "last 7 days".
	    		System.out.println("Currently Date Range Option is not supported, Selecting Last 7 days option.");
	    		
	    		WebElement date_Last7Days = WebElementsLib.FindWebElementByFieldName("Publisher Date Range","Link_Last7Days");
	    		date_Last7Days.click();
	    	}
	    	else 
	    	{
	    		WebElement date_Today = WebElementsLib.FindWebElementByFieldName("Publisher Date Range","Link_Today");
	    		date_Today.click();
	    	}
	    	
	    	
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to select Publisher Report Date Range");
			System.out.println("Exception occured in Function SelectDateRange. Exception occured is: "+e.getMessage());
			return;
    	  }
	}
	
	/*Create Report - Select Time Period*/
	public static void SelectPublisherReportTimePeriod(String TimePeriod) 
	{
		try 
		 {
	    	WebElement dropbox_TimePeriod = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","DropBox_TimePeriod");
	    	
	    	// The "no" test is not trimmed but the else branch is, so " no " is not caught here
	    	// and is sent as the option text "no". Only an exact "no" (any case) selects
	    	// "Summary".
	    	if(TimePeriod.equalsIgnoreCase("no")) 
	    		new Select(dropbox_TimePeriod).selectByVisibleText("Summary");
	    	else
	    		new Select(dropbox_TimePeriod).selectByVisibleText(TimePeriod.trim());
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to select Publisher Report Time Period");
			System.out.println("Exception occured in Function SelectPublisherReportTimePeriod. Exception occured is: "+e.getMessage());
			return;
    	  }
	}

	/*Create Report - Select Ad Format*/
	public static void SelectPublisherAdFormat(String AdFormat) 
	{
		try 
		 {
	    	WebElement dropbox_AdFormat = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","DropBox_AdFormat");
	    	
	    	// An exact "no" (any case) selects the "All" option; any other value is trimmed and
	    	// must match a visible option text.
	    	if(AdFormat.equalsIgnoreCase("no")) 
	    		new Select(dropbox_AdFormat).selectByVisibleText("All");
	    	else
	    		new Select(dropbox_AdFormat).selectByVisibleText(AdFormat.trim());
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to select Publisher Report Ad Format");
			System.out.println("Exception occured in Function SelectPublisherAdFormat. Exception occured is: "+e.getMessage());
			return;
    	  }
	}
	
	/*Create Report - Search and Select Campaign*/
	public static void SearchAndSelectCampaign(String Campaigns) 
	{
		try 
		 {
	    	// An exact "no" (any case) skips the whole step. Otherwise the search text is typed,
	    	// the results panel is read after a fixed pause, and its first option is moved across
	    	// with the source-to-target button.
	    	if(!Campaigns.equalsIgnoreCase("no"))
	    	{
		    	WebElement editbox_SearchCampaign = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","EditBox_SearchCampaign");
		    	editbox_SearchCampaign.sendKeys(Campaigns.trim());
		    	System.out.println("Searched Campaign is : " + Campaigns);
		    	// A fixed five-second wait before the results panel is read; an
		    	// InterruptedException here goes to the catch below.
		    	Thread.sleep(5000);
		    	WebElement textbox_CampaignPanel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","TextBox_CampaignPanel");
		    	if(new Select(textbox_CampaignPanel).getOptions().size()>0) 
		    	{
		    		// Index 0 is chosen whatever its text is, so with several search hits the
		    		// first listed one is moved, not necessarily an exact match.
		    		new Select(textbox_CampaignPanel).selectByIndex(0);
		    		
		    		WebElement button_ToTargetCampaign = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","Button_SourceToTargetCampaign");
		    		button_ToTargetCampaign.click();
		    		System.out.println("Campaign is selected as: " + Campaigns);
		    	}
		    	else 
		    	{
		    		// An empty results panel is only logged, and the target list stays unchanged.
		    		System.out.println("Unable to Search Campaign: " + Campaigns);
		    	}
	    	}	
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to search and select Campaign for Publisher Report");
			System.out.println("Exception occured in Function SearchAndSelectCampaign. Exception occured is: "+e.getMessage());
			return;
    	  }
	}
	
	/*Create Report - Search and Select Channel*/
	public static void SearchAndSelectChannel(String Channels) 
	{
		try 
		 {
	    	// Same search, wait, pick-first and move sequence as SearchAndSelectCampaign, using
	    	// the channel fields.
	    	if(!Channels.equalsIgnoreCase("no")) 
	    	{
		    	WebElement editbox_SearchChannel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","EditBox_SearchChannel");
		    	editbox_SearchChannel.sendKeys(Channels.trim());
		    	System.out.println("Searched Channel is : " + Channels);
		    	Thread.sleep(5000);
		    	WebElement textbox_ChannelPanel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","TextBox_ChannelPanel");
		    	if(new Select(textbox_ChannelPanel).getOptions().size()>0) 
		    	{
		    		new Select(textbox_ChannelPanel).selectByIndex(0);
		    		
		    		WebElement button_ToTargetChannel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","Button_SourceToTargetChannel");
		    		button_ToTargetChannel.click();
		    		System.out.println("Channel is selected as: " + Channels);
		    	}
		    	else 
		    	{
		    		System.out.println("Unable to Search Channel: " + Channels);
		    	}
	    	}
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to search and select Channels for Publisher Report");
			System.out.println("Exception occured in Function SearchAndSelectChannel. Exception occured is: "+e.getMessage());
			return;
    	  }
	}

	/*Create Report - Search and Select Country*/
	public static void SearchAndSelectCountry(String Country) 
	{
		try 
		 {
	    	// Same sequence as the campaign search, using the country edit box, panel and move
	    	// button.
	    	if(!Country.equalsIgnoreCase("no")) 
	    	{
		    	WebElement editbox_SearchCountry = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","EditBox_SearchCountry");
		    	editbox_SearchCountry.sendKeys(Country.trim());
		    	System.out.println("Searched Country is: " + Country);
		    	Thread.sleep(5000);
		    	WebElement textbox_CountryPanel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","TextBox_CountryPanel");
		    	if(new Select(textbox_CountryPanel).getOptions().size()>0) 
		    	{
		    		new Select(textbox_CountryPanel).selectByIndex(0);
		    		
		    		WebElement button_ToTargetCountry = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","Button_SourceToTargetCountry");
		    		button_ToTargetCountry.click();
		    		System.out.println("Country is selected as: " + Country);
		    	}
		    	else 
		    	{
		    		System.out.println("Unable to Search Country: " + Country);
		    	}
	    	}
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to search and select Country for Publisher Report");
			System.out.println("Exception occured in Function SearchAndSelectCountry. Exception occured is: "+e.getMessage());
			return;
    	  }
	}

	/*Create Report - Search and Select State*/
	public static void SearchAndSelectState(String State) 
	{
		try 
		 {
	    	// Same sequence as the campaign search, using the state fields.
	    	if(!State.equalsIgnoreCase("no")) 
	    	{
		    	WebElement editbox_SearchState = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","EditBox_SearchState");
		    	editbox_SearchState.sendKeys(State.trim());
		    	System.out.println("Searched State is: " + State);
		    	Thread.sleep(5000);
		    	WebElement textbox_StatePanel = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","TextBox_StatePanel");
		    	if(new Select(textbox_StatePanel).getOptions().size()>0) 
		    	{
		    		new Select(textbox_StatePanel).selectByIndex(0);
		    		
		    		WebElement button_ToTargetState = WebElementsLib.FindWebElementByFieldName("Publisher Reports New","Button_SourceToTargetState");
		    		button_ToTargetState.click();
		    		System.out.println("State is selected as: " + State);
		    	}
		    	else 
		    	{
		    		System.out.println("Unable to Search State: " + State);
		    	}
	    	}
		 }
    	catch(Exception e) 
		  {
    		System.out.println("Unable to search and select State for Publisher Report");
			System.out.println("Exception occured in Function SearchAndSelectState. Exception occured is: "+e.getMessage());
			return;
    	  }
	}
	
	/*Verify Report Column A - Option*/
	public static String VerifyReportColumn_Option(WebDriver driver, String testDataFileLocation, String Report_Type, String TimePeriod) 
	{
		// Collects one newline-terminated PASS or FAIL line for each expected label, so the caller
		// receives the whole check as a single text block.
		String Result = ""; 
		try 
		{
			// The stored locator is used as an XPath that matches every column-header element of
			// the Option table; their order on the page gives the positions.
			String locator = WebElementsLib.GetWebElementLocatorValueByFieldName("Publisher_AppSummaryReport", "Label_Report_Collection_Option");
			List<WebElement> col_Label = driver.findElements(By.xpath(locator));
			if(col_Label.size()>0) 
			{
				GetReportLabelsLib report = new GetReportLabelsLib(testDataFileLocation);
				// Keys are expected column positions and values are label names. A TreeMap walks
				// them in ascending position order, and each key is compared with the 1-based
				// position from VerifyColumnLabel.
				TreeMap<Integer,String> ReportData = report.GetReportsLabel(Report_Type, TimePeriod, "Option");
				
				for(Map.Entry<Integer,String> entry : ReportData.entrySet()) 
				{
					int label_Index = entry.getKey();
					String label_Name = entry.getValue();
					
					int label_Index_Page = VerifyColumnLabel(col_Label, label_Name);
					
					// A position of 0 means no header text matched the label.
					if(label_Index_Page > 0) 
					{
						// Example: expected entry (3, "Impressions") and the page has it as the
						// 5th header, so 5 != 3 and a FAIL line quotes both numbers.
						if(label_Index_Page == label_Index)
						{
							Result = Result + "PASS: Column label: " + label_Name + " is Found under Option Table \n";
						}
						else
						{
							Result = Result + "FAIL: Column label is Found but index is not correct. Column position on Option screen is: "+label_Index_Page + " Expected is: " + label_Index + "\n";
							System.out.println("FAIL: Column label is Found but index is not correct. Column position on Option screen is: "+label_Index_Page + " Expected is: " + label_Index);
						}
					}
					else
					{
						Result = Result + "FAIL: Unable to get Column Label: "+label_Name + " on Option screen \n";
						System.out.println("FAIL: Unable to get Column Label: "+label_Name + " on Option screen.");
					}
				}
			}
			else 
			{
				// Reached when the XPath matched no header elements at all; no labels are checked
				// in that case.
				Result = Result + "FAIL: Unable to get Column Table on screen \n";
				System.out.println("Unable to get Column Table on screen.");
			}
			
		} 
		catch (Exception e) 
		{
			// The exception text is appended after any lines already built, so checks finished
			// before the failure still reach the caller.
			Result = Result + "Unable to Verify Report Column in Function VerifyReportColumn_Option. Exception occured is: " + e.getMessage() + " \n";
			System.out.println("Unable to Verify Report Column in Function VerifyReportColumn_Option. Exception occured is: " + e.getMessage());
		  }
		return Result;
	  }
	
	/*Verify Report Column A - Total*/
	public static String VerifyReportColumn_Total(WebDriver driver, String testDataFileLocation, String Report_Type, String TimePeriod) 
	{
		String Result = ""; 
		try 
		{
			// Same procedure as VerifyReportColumn_Option, using the Total table's header locator
			// and the "Total" section of the test data.
			String locator = WebElementsLib.GetWebElementLocatorValueByFieldName("Publisher_AppSummaryReport", "Label_Report_Collection_Total");
			List<WebElement> col_Label = driver.findElements(By.xpath(locator));
			
			if(col_Label.size()>0) 
			{
				GetReportLabelsLib report = new GetReportLabelsLib(testDataFileLocation);
				TreeMap<Integer,String> ReportData = report.GetReportsLabel(Report_Type, TimePeriod, "Total");
				
				for(Map.Entry<Integer,String> entry : ReportData.entrySet()) 
				{
					int label_Index = entry.getKey();
					String label_Name = entry.getValue();
					
					int label_Index_Page = VerifyColumnLabel(col_Label, label_Name);
					
					if(label_Index_Page > 0) 
					{
						if(label_Index_Page == label_Index)
						{
							Result = Result + "PASS: Column Label: "+label_Name + " is found under Total Table \n";
						}
						else
						{
							Result = Result + "FAIL: Column label is Found but index is not correct. Column position on Total screen is: "+label_Index_Page + " Expected is: " + label_Index + " \n";
							System.out.println("FAIL: Column label is Found but index is not correct. Column position on Total screen is: "+label_Index_Page + " Expected is: " + label_Index);
						}
					}
					else
					{
						Result = Result + "FAIL: Unable to get Column Label: "+label_Name + " on Total screen \n";
						System.out.println("FAIL: Unable to get Column Label: "+label_Name + " on Total screen.");
					}
				}
			}
			else 
			{
				// Reached when the Total table has no header elements; no expected labels are
				// checked.
				Result = Result + "Unable to get Column Table on screen \n";
				System.out.println("Unable to get Column Table on screen.");
			}
			
		} 
		catch (Exception e) 
		{
			// Partial results built before the exception are kept, followed by this message.
			Result = Result + "Unable to Verify Report Column in Function VerifyReportColumn_Total. Exception occured is: " + e.getMessage() + " \n";
			System.out.println("Unable to Verify Report Column in Function VerifyReportColumn_Total. Exception occured is: " + e.getMessage());
		  }
		return Result;
	  }
	
	/*Verify Report Column Label*/
	public static int VerifyColumnLabel(List<WebElement> col_Label, String label_Name) 
	{
		// Returns the 1-based position of the first header whose trimmed text equals label_Name
		// ignoring case, or 0 if none does. Example: headers "Date", " Impressions " and label
		// "impressions" give 2. With duplicate headers the first one wins, and label_Name itself
		// is not trimmed.
		int count = 0;
		int ret_Flag = 0;
		for(WebElement obj_label : col_Label) 
		{
			count = count + 1;
			if(obj_label.getText().trim().equalsIgnoreCase(label_Name)) 
			{
				ret_Flag = count;
				break;
			}
		}
		return ret_Flag;
	}
}
