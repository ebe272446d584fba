package projects;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The portal's account suites end to end against the portal stand-in (stubs/, standin.PortalAccount) on their data in
 * tc_data/sanityTestSuite/mobileTestData and the seed stubs/seed/portalchecks.sql: the rows of each suite's sheet in
 * the run's consolidated workbook, every one PASS. The non-admin advertiser's campaigns are one active, one paused and
 * one expired; the password change suite resets the password it changes, so each suite runs again as often as wanted.
 */
public class PortalAccountSuitesTest {

	@Test
	public void advertiserSearchesItsCampaignsByStatusAndDate() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_Advertiser", "SS_Adv_PortalChecks", "Test_Results");
		// Exactly four rows, each passing; the fourth is the date range search.
		PortalChannelSuitesTest.AssertAllPass(results, 4);
		// The fourth row compares the total search result with the date range search result.
		Assert.assertTrue(results.get(3)[0].contains("Total campaign search result matches the count of date range search result."), results.get(3)[0]);
	}

	@Test
	public void adminCreditsTheAdvertiserByCreditCashAndCheque() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_AdvertiserCredit", "SS_Add_Adv_Credit", "Test_Results");
		PortalChannelSuitesTest.AssertAllPass(results, 3);
		// The third row is the cheque credit.
		Assert.assertTrue(results.get(2)[0].contains("PASS: Amount is successfully Credited to publisher account through Cheque Method"), results.get(2)[0]);
	}

	@Test
	public void publisherAndAdvertiserSignInWithTheirChangedPassword() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_PasswordChange", "SS_PortalChecks_PasswordChange", "Test_Results");
		// Two rows: the publisher's and the advertiser's password change, each passing.
		PortalChannelSuitesTest.AssertAllPass(results, 2);
	}

	@Test
	public void publisherAndAdvertiserEditTheirProfile() throws Exception {
		List<String[]> results = SuiteRunner.RunSuite("projects.sanityTestSuite.mobile.SanityTestSuite_PortalChecks_PublisherAdvertiser_EditProfile", "SS_Pub_Adv_EditProfile", "Test_Results");
		PortalChannelSuitesTest.AssertAllPass(results, 4);
		// The fourth row checks the advertiser's profile after the edit.
		Assert.assertTrue(results.get(3)[0].contains("After Edit profile, Verified that advertiser profile page contains string : Mobile Phone"), results.get(3)[0]);
	}
}
