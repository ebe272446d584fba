package projects;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The campaign suites end to end against the portal stand-in's campaign screens (stubs/, standin.PortalCampaign*) and
 * the ad server stand-in, on their data in tc_data/sanityTestSuite/mobileTestData: the rows of each suite's sheet in
 * the run's consolidated workbook. The priority suite runs last: the campaign library keeps its priority in a static.
 */
public class PortalCampaignSuitesTest {

	@Test
	public void campaignsOfEachFormatAreCreatedValidatedAndServed() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_ChannelCampaignCreation", "SanityTestSuite", "Test_Results");
		PortalChannelSuitesTest.AssertAllPass(results, 4);
		// The second row checks that every expected encoded format is present.
		Assert.assertTrue(results.get(1)[0].contains("All expected encoded formats"), results.get(1)[0]);
		// The fourth row passes with its serving skipped.
		Assert.assertTrue(results.get(3)[0].contains("Campaign Serving: Skipped"), results.get(3)[0]);
	}

	@Test
	public void channelTagServesTheNewCampaign() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_ChannelTagGenerate", "SS_ChannelTagGenerate", "Test_Results");
		PortalChannelSuitesTest.AssertAllPass(results, 1);
		Assert.assertTrue(results.get(0)[0].contains("PASS: Ad was successfully served."), results.get(0)[0]);
	}

	@Test
	public void priorityLevelsAreServedInOrder() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PriorityLevelTest", "SS_PriLevelTest", "Test_Results");
		Assert.assertEquals(results.size(), 2);
		// Split pieces minus one counts the phrase: three campaigns started. A phrase ending the
		// text is not counted, because split drops trailing empty strings.
		Assert.assertEquals(results.get(0)[0].split("is started successfully").length - 1, 3, results.get(0)[0]);
		String served = results.get(1)[0];
		int roadblock = served.indexOf("of priority: Roadblock was served successfully");
		int backfill = served.indexOf("of priority: Backfill was served successfully");
		int bestEffort = served.indexOf("of priority: best effort was served successfully");
		// Strictly rising positions with roadblock at least 0 also force backfill and best effort
		// to be found, since -1 cannot follow a found position.
		Assert.assertTrue(served.startsWith("PASS") && !served.contains("FAIL") && roadblock >= 0 && roadblock < backfill && backfill < bestEffort, served);
	}
}
