package projects;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The portal suites of sign-in, accounts, channels, ad feed, revenue share and reports, end to end against the portal
 * stand-in (stubs/, standin.Portal*) on their data in tc_data/sanityTestSuite/mobileTestData: the rows of each suite's
 * sheet in the run's consolidated workbook, every one PASS. The global ad feed row also needs the ad server stand-in
 * to serve the new feed on the channel's mediumVDO tag.
 */
public class PortalChannelSuitesTest {

	@Test
	public void nonAdminPublisherCreatesAChannel() throws Exception {
		AssertAllPass(RunSuite("SanityTestSuite_PortalChecks_CreateChannel_WithOutVadmin", "SS_PortalChecks_CreateChannelWithOutVadmin"), 1);
	}

	@Test
	public void globalAdFeedIsCreatedAndServedOnANewChannel() throws Exception {
		AssertAllPass(RunSuite("SanityTestSuite_GlobalAdFeed", "SS_Create_GlobalAdFeed"), 1);
	}

	@Test
	public void adminEditsThePublisherRevenueShare() throws Exception {
		AssertAllPass(RunSuite("SanityTestSuite_PortalChecks_PublisherRevenue", "SS_EditPub_Revenue"), 1);
	}

	@Test
	public void publisherReportsShowTheExpectedColumns() throws Exception {
		List<String> results = RunSuite("SanityTestSuite_Reports_Publisher", "SS_Pub_Report");
		AssertAllPass(results, 2);
		Assert.assertTrue(results.get(0).contains("PASS: Column label: Date is Found under Option Table"), results.get(0));
		Assert.assertTrue(results.get(1).contains("PASS: Column label: Campaign is Found under Option Table"), results.get(1));
	}

	static void AssertAllPass(List<String> results, int rows) {
		Assert.assertEquals(results.size(), rows, results.toString());
		for (String result : results) {
			Assert.assertTrue(result.startsWith("PASS") && !result.contains("FAIL"), result);
		}
	}

	// runs the suite class through the start; the Test_Results of its sheet (jxl cuts sheet names to 31 characters)
	static List<String> RunSuite(String className, String sheetName) throws Exception {
		File suite = File.createTempFile("portal", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n<suite name=\"Portal\">"
				+ "<parameter name=\"browser\" value=\"chrome\"/><parameter name=\"smokeTest\" value=\"No\"/>"
				+ "<parameter name=\"serveSanityCampaign\" value=\"Yes\"/><test name=\"Portal\"><classes>"
				+ "<class name=\"projects.sanityTestSuite.mobile." + className + "\"/></classes></test></suite>");
		writer.close();
		TestSuiteClass.main(new String[] { suite.getPath() });

		Workbook workbook = Workbook.getWorkbook(new File(TestSuiteClass.executionResult));
		Sheet sheet = workbook.getSheet(sheetName.length() > 31 ? sheetName.substring(0, 31) : sheetName);
		Assert.assertNotNull(sheet, "No sheet " + sheetName);
		int column = sheet.findCell("Test_Results").getColumn();
		List<String> results = new ArrayList<String>();
		for (int row = 1; row < sheet.getRows(); row++) {
			results.add(sheet.getCell(column, row).getContents().trim());
		}
		workbook.close();
		return results;
	}
}
