package projects;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The online player suites end to end: the test pages uploaded over SSH, served by the ad platform stand-in with its
 * players (stubs/players), which ask for VAST through the suites' proxy and fire the trackers, for the seed's "pc"
 * campaigns (stubs/seed/online.sql), in their order: 1001, a preroll on a preroll channel; 1002, a midroll on a channel
 * with midroll, overlay and postroll; 1004, a preroll of whole seconds on a preroll channel, after the midroll row. A
 * passing row has no FAIL in any of its checks (VAST requests, own and third party trackers) of the first pass.
 */
public class OnlineAdServingSuitesTest {

	@Test
	public void prewidgetPlaysThePrerollOnly() throws Exception {
		List<String[]> rows = SuiteRunner.RunSuite("projects.adserve.onlineAdServe.OnlineAdServingTests_PrewidgetPlayer", "Online_Prewidget",
				"Campaign_ID", "Test_Results");
		// Rows come in the seed's campaign order, so each index is checked against its campaign
		// ID.
		AssertPass(rows.get(0), "1001");
		Assert.assertEquals(rows.get(1)[0], "1002");
		// The prewidget row of the midroll campaign must fail on its midroll VAST requests: 3
		// expected, none made.
		Assert.assertTrue(rows.get(1)[1].contains("Expected Vast Request For Midroll = 3, Actual = 0"), rows.get(1)[1]);
		AssertPass(rows.get(2), "1004");
	}

	@Test
	public void swcPlaysPrerollMidrollAndOverlay() throws Exception {
		List<String[]> rows = SuiteRunner.RunSuite("projects.adserve.onlineAdServe.OnlineAdServingTests_SWCPlayer", "Online_SWCPlayer",
				"Campaign_ID", "Test_Results");
		AssertPass(rows.get(0), "1001");
		AssertPass(rows.get(1), "1002");
		AssertPass(rows.get(2), "1004");
	}

	@Test
	public void v4PlaysPrerollMidrollAndOverlay() throws Exception {
		List<String[]> rows = SuiteRunner.RunSuite("projects.adserve.onlineAdServe.OnlineAdServingTests_V4Player", "Online_V4Player",
				"Campaign_ID", "Test_Results");
		AssertPass(rows.get(0), "1001");
		AssertPass(rows.get(1), "1002");
		AssertPass(rows.get(2), "1004");
	}

	static void AssertPass(String[] row, String campaignID) {
		Assert.assertEquals(row[0], campaignID);
		// The tracker result must begin a line with PASS, and a FAIL anywhere in the row fails it.
		Assert.assertTrue(row[1].contains("Tracker: \nPASS:") && !row[1].contains("FAIL"), campaignID + ": " + row[1]);
	}
}
