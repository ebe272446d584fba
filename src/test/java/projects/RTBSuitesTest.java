package projects;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.List;

import org.testng.annotations.Test;

/*
 * The five RTB suites run end to end against the stand-in's bidder endpoints (stubs/, RtbExchange), each on its data in
 * tc_data/RTBs: every row of its sheet in the run's consolidated workbook must PASS. Serving and No Serving rows create
 * and start a campaign in the portal for the RTB advertiser on the channel the exchange created; then a Serving row must
 * get a bid for that campaign (adm, win notice, ad format, trackers) and a No Serving row must get none.
 */
public class RTBSuitesTest {

	static void runSuite(String className, String sheetName, int rows) throws Exception {
		// result[0] is the row's test summary and result[1] its result.
		List<String[]> results = SuiteRunner.RunSuite("projects.rtb." + className, sheetName, "Test Summary", "Test_Results");
		// The count must match, so a dropped or extra row fails even when every row present
		// passes.
		assertEquals(results.size(), rows, sheetName + " rows");
		for (String[] result : results) {
			assertTrue(result[1].startsWith("PASS"), result[0] + ": " + result[1]);
		}
	}

	@Test
	public void smaato() throws Exception {
		runSuite("SmaatoTests", "Smaato_RTB", 6);
	}

	@Test
	public void mopubV1_0() throws Exception {
		runSuite("MopubTests_V1_0", "Mopub_RTB_V1_0", 4);
	}

	@Test
	public void mopubV2_1() throws Exception {
		runSuite("MopubTests_V2_1", "Mopub_RTB_V2_1", 5);
	}

	@Test
	public void mopub204() throws Exception {
		// The 204 response suite writes to the Mopub_RTB sheet.
		runSuite("MopubTests_204_response", "Mopub_RTB", 5);
	}

	@Test
	public void nexage() throws Exception {
		runSuite("NexageTests", "Nexage_RTB_V2_1", 5);
	}
}
