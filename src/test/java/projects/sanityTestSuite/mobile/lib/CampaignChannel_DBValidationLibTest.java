package projects.sanityTestSuite.mobile.lib;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/*
 * The campaign's DB validation reports FAIL when it could not validate.
 * Needs MariaDB with conf/schema.sql and stubs/seed loaded, and AUTOMATION_HOME set.
 */
public class CampaignChannel_DBValidationLibTest {

	@Test
	public void campaignDataValidationFailsWhenNothingIsValidated() throws Exception {
		// no such campaign: the query returns no rows
		String missing = CampaignChannel_DBValidationLib.CampaignDataValidation("No such campaign", "No such channel", "Video", "CPM");
		// Both cases must return a FAIL~ string; a thrown exception would fail this test instead.
		assertTrue(missing.startsWith("FAIL~"), missing);

		// seeded campaign 1001 has no review_status: its comparison throws
		String nullColumn = CampaignChannel_DBValidationLib.CampaignDataValidation("Online preroll video", "Online preroll site", "Video", "CPM");
		assertTrue(nullColumn.startsWith("FAIL~"), nullColumn);
	}
}
