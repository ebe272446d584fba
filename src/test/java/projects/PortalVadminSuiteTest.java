package projects;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The vadmin portal checks suite end to end against the portal stand-in (standin.PortalAdmin and the campaign screens):
 * search, clone, edit (trackers, canvas URL, creative, companion banner, budget, custom settings), the clone's test
 * page and its trackers, the daily frequency cap of the ad server, and a banner's changed creative; its 13 rows of the
 * run's consolidated workbook, every one PASS. The suite registers itself for a rerun, so it runs twice.
 */
public class PortalVadminSuiteTest {

	@Test
	public void adminSearchesClonesEditsAndServesACampaign() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_Vadmin", "SS_PortalChecks_Vadmin", "Test_Results");
		// Exactly 13 rows; indexes 9, 11 and 12 are the clone's trackers, the daily frequency cap
		// and the changed banner creative.
		PortalChannelSuitesTest.AssertAllPass(results, 13);
		Assert.assertTrue(results.get(9)[0].contains("PASS: Trackers fired for ad format Video"), results.get(9)[0]);
		Assert.assertTrue(results.get(11)[0].contains("Frequency Capping Per Day is working as expected"), results.get(11)[0]);
		Assert.assertTrue(results.get(12)[0].contains("With changed creative was served successfully"), results.get(12)[0]);
	}
}
