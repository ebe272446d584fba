package projects;

import java.util.Arrays;
import java.util.List;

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
		AssertAllPass(SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_CreateChannel_WithOutVadmin", "SS_PortalChecks_CreateChannelWithOutVadmin", "Test_Results"), 1);
	}

	@Test
	public void globalAdFeedIsCreatedAndServedOnANewChannel() throws Exception {
		AssertAllPass(SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_GlobalAdFeed", "SS_Create_GlobalAdFeed", "Test_Results"), 1);
	}

	@Test
	public void adminEditsThePublisherRevenueShare() throws Exception {
		AssertAllPass(SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_PublisherRevenue", "SS_EditPub_Revenue", "Test_Results"), 1);
	}

	@Test
	public void publisherReportsShowTheExpectedColumns() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_Reports_Publisher", "SS_Pub_Report", "Test_Results");
		AssertAllPass(results, 2);
		// The first row is the Date column and the second the Campaign column.
		Assert.assertTrue(results.get(0)[0].contains("PASS: Column label: Date is Found under Option Table"), results.get(0)[0]);
		Assert.assertTrue(results.get(1)[0].contains("PASS: Column label: Campaign is Found under Option Table"), results.get(1)[0]);
	}

	/**
	 * The row count is checked first, with the whole table in the message. Each row's first column
	 * must start with PASS and hold no FAIL anywhere.
	 */
	static void AssertAllPass(List<String[]> results, int rows) {
		Assert.assertEquals(results.size(), rows, Arrays.deepToString(results.toArray()));
		for (String[] result : results) {
			Assert.assertTrue(result[0].startsWith("PASS") && !result[0].contains("FAIL"), result[0]);
		}
	}
}
