package projects;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The online player suites end to end: the test pages uploaded over SSH, served by the ad platform stand-in with its
 * players (stubs/players), which ask for VAST through the suites' proxy and fire the trackers, for the seed's "pc"
 * campaigns (stubs/seed/online.sql): 1001, a preroll on a preroll channel; 1002, a midroll on a channel with midroll,
 * overlay and postroll. A passing row has no FAIL in any of its checks (VAST requests, own and third party trackers).
 */
public class OnlineAdServingSuitesTest {

	@Test
	public void prewidgetPlaysThePrerollOnly() throws Exception {
		Map<String, String> results = RunSuite("OnlineAdServingTests_PrewidgetPlayer", "Online_Prewidget");
		AssertPass(results, "1001");
		Assert.assertTrue(String.valueOf(results.get("1002")).contains("Expected Vast Request For Midroll = 3, Actual = 0"), results.toString());
	}

	@Test
	public void swcPlaysPrerollMidrollAndOverlay() throws Exception {
		Map<String, String> results = RunSuite("OnlineAdServingTests_SWCPlayer", "Online_SWCPlayer");
		AssertPass(results, "1001");
		AssertPass(results, "1002");
	}

	@Test
	public void v4PlaysPrerollMidrollAndOverlay() throws Exception {
		Map<String, String> results = RunSuite("OnlineAdServingTests_V4Player", "Online_V4Player");
		AssertPass(results, "1001");
		AssertPass(results, "1002");
	}

	static void AssertPass(Map<String, String> results, String campaignID) {
		String result = String.valueOf(results.get(campaignID));
		Assert.assertTrue(result.contains("Tracker: \nPASS:") && !result.contains("FAIL"), campaignID + ": " + result);
	}

	// runs the suite class through the start; Campaign_ID -> Test_Results of its sheet in the consolidated workbook
	static Map<String, String> RunSuite(String className, String sheetName) throws Exception {
		File suite = File.createTempFile("suite", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n"
				+ "<suite name=\"Online\"><parameter name=\"browser\" value=\"chrome\"/><parameter name=\"smokeTest\" value=\"No\"/>"
				+ "<parameter name=\"serveSanityCampaign\" value=\"Yes\"/><test name=\"Online\"><classes>"
				+ "<class name=\"projects.adserve.onlineAdServe." + className + "\"/></classes></test></suite>");
		writer.close();

		TestSuiteClass.main(new String[] { suite.getPath() });

		Workbook workbook = Workbook.getWorkbook(new File(TestSuiteClass.executionResult));
		Sheet sheet = workbook.getSheet(sheetName);
		Assert.assertNotNull(sheet, "No sheet " + sheetName);
		int campaignColumn = sheet.findCell("Campaign_ID").getColumn();
		int resultColumn = sheet.findCell("Test_Results").getColumn();
		Map<String, String> results = new LinkedHashMap<String, String>();
		for (int row = 1; row < sheet.getRows(); row++) {
			results.put(sheet.getCell(campaignColumn, row).getContents(), sheet.getCell(resultColumn, row).getContents());
		}
		workbook.close();
		return results;
	}
}
