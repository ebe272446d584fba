/*
 * Runs sanity suite methods with no browser, or with a proxy WebDriver, and checks that each
 * failure lands in the suite's results as a FAIL entry, one for each failed step. Where a step
 * fails, the TestNG method itself must also fail with an AssertionError. The fake driver counts
 * get() calls in the gets field, which both the logout check and the frequency test's hook read,
 * so FakeDriver resets it each time it builds a driver. The priority and frequency tests also
 * change shared statics and database rows, and restore or delete them in finally blocks.
 */
package projects.sanityTestSuite.mobile;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.Assert;
import org.testng.annotations.Test;

import com.mysql.jdbc.Connection;

import projects.TestSuiteClass;
import vlib.MobileTestClass_Methods;
import vlib.WebElementsLib;

/** The sanity suites' results on plain input, without a browser: a failure must be recorded once, as FAIL. */
public class SanitySuiteResultsTest {

	/**
	 * The object repository workbook that each WebElementsLib here is built on; the path is made
	 * from the AUTOMATION_HOME environment variable.
	 */
	String repository = System.getenv("AUTOMATION_HOME") + "/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls";
	/**
	 * Counts get() calls on the latest fake driver; the onGet hooks read it as well.
	 */
	int gets;

	/** A driver whose pages have every element, except the logout link once the page of get() number logoutGoneAt is shown. */
	WebDriver FakeDriver(int logoutGoneAt, Runnable onGet) {
		gets = 0;
		// Every WebElement call returns null, so clicks and typing do nothing and reads give null.
		Object element = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { WebElement.class }, (p, m, a) -> null);
		return (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { WebDriver.class }, (p, m, a) -> {
			// get() only counts the page and runs the hook; no page is loaded.
			if (m.getName().equals("get")) {
				gets++;
				onGet.run();
			} else if (m.getName().equals("findElement")) {
				// Locators print as, for example, By.linkText: logout, so the suffix matches any
				// locator whose value is logout. With logoutGoneAt 2, the first page has the link,
				// and from the second get() on it is gone.
				if (a[0].toString().endsWith(": logout") && gets >= logoutGoneAt) {
					throw new NoSuchElementException("no logout link");
				}
				return element;
			}
			// Every other driver call returns null, and so does get() once its hook has run.
			return null;
		});
	}

	@Test
	public void ExceptionInTestBodyIsRecordedAsFail() throws Exception {
		// no browser: creating the channel throws
		SanityTestSuite_ChannelTagGenerate tagGenerate = new SanityTestSuite_ChannelTagGenerate();
		// With no driver, creating the channel throws; the suite must turn that into a failed
		// TestNG method whose first result starts with FAIL.
		Assert.expectThrows(AssertionError.class, () -> tagGenerate.GenerateTagForChannel());
		Assert.assertTrue(tagGenerate.resultsList.get(0).startsWith("FAIL"), tagGenerate.resultsList.get(0));

		SanityTestSuite_ChannelCampaignCreation campaignCreation = new SanityTestSuite_ChannelCampaignCreation();
		Class<?>[] types = new Class<?>[33];
		Arrays.fill(types, String.class);
		Method test = campaignCreation.getClass().getMethod("SanityTest_ChannelCampaignCreation", types);
		// Passes null for all 33 arguments. invoke is not wrapped in expectThrows, so this method
		// must return normally and still record a FAIL: result.
		test.invoke(campaignCreation, new Object[33]);
		Assert.assertTrue(campaignCreation.resultsList.get(0).startsWith("FAIL:"), campaignCreation.resultsList.get(0));

		// This suite keeps its results in statics, so they are reset first, and its entry is
		// removed afterwards so that later runs don't see it.
		SanityTestSuite_PortalChecks_PublisherRevenue.resultString = new StringBuilder();
		SanityTestSuite_PortalChecks_PublisherRevenue.resultsList.clear();
		SanityTestSuite_PortalChecks_PublisherRevenue.EditPublisherRevenue();
		String revenueResult = SanityTestSuite_PortalChecks_PublisherRevenue.resultsList.remove(0);
		Assert.assertTrue(revenueResult.startsWith("FAIL:"), revenueResult);
	}

	@Test
	public void RejectedLoginIsOneFail() throws Exception {
		SanityTestSuite_PortalChecks_Advertiser advertiser = new SanityTestSuite_PortalChecks_Advertiser();
		// logoutGoneAt 1 means the logout link is missing from the first page on, so the login is
		// taken as rejected.
		advertiser.driver = FakeDriver(1, () -> {});
		// The instance is not kept; only the constructor's effect on the driver and sheet matters
		// here.
		new WebElementsLib(advertiser.driver, repository, "Portal Checks");
		Assert.expectThrows(AssertionError.class, () -> advertiser.AdvertiserLoginWithOutVadmin());
		Assert.assertTrue(advertiser.resultsList.get(0).startsWith("FAIL:"), advertiser.resultsList.get(0));

		// the login with the new password (the second page browsed) is rejected
		SanityTestSuite_PortalChecks_PasswordChange passwordChange = new SanityTestSuite_PortalChecks_PasswordChange();
		passwordChange.driver = FakeDriver(2, () -> {});
		new WebElementsLib(passwordChange.driver, repository, "Portal Checks Publisher");
		Assert.expectThrows(AssertionError.class, () -> passwordChange.EditPublisherProfile());
		// A new driver starts gets again at 0, so for the advertiser the second page is again the
		// first one without logout.
		passwordChange.driver = FakeDriver(2, () -> {});
		new WebElementsLib(passwordChange.driver, repository, "Portal Checks Publisher");
		Assert.expectThrows(AssertionError.class, () -> passwordChange.EditAdvertiserProfile());
		// Two rejected logins must give exactly two results, each a FAIL, not one result for each
		// later step.
		Assert.assertEquals(passwordChange.resultsList.size(), 2, passwordChange.resultsList.toString());
		for (String result : passwordChange.resultsList) {
			Assert.assertTrue(result.startsWith("FAIL:"), result);
		}
	}

	@Test
	public void PriorityResultsAreWrittenWithoutABrowser() throws Exception {
		String executionResult = TestSuiteClass.executionResult;
		// AfterTest writes into a copy of the test data in a temp directory, so the shared data
		// workbook is not changed.
		File dir = Files.createTempDirectory("priorityLevelTest").toFile();
		SanityTestSuite_PriorityLevelTest priority = new SanityTestSuite_PriorityLevelTest();
		priority.testDataFileLocation = System.getenv("AUTOMATION_HOME") + "/tc_data/sanityTestSuite/mobileTestData/Mobile_SanityTestData_PriorityLevelTest.xls";
		priority.testResultFile = new File(dir, "results.xls");
		Files.copy(new File(priority.testDataFileLocation).toPath(), priority.testResultFile.toPath());
		// One FAIL result, as a run whose channel was not created would leave it.
		priority.resultsList.add("FAIL: the channel wasn't created");
		try {
			// executionResult is a shared static that SuiteRunner also reads, so it points at the
			// temp directory only for this call and is restored in finally.
			TestSuiteClass.executionResult = new File(dir, "execution.xls").getPath();
			priority.AfterTest();
			Assert.assertTrue(new File(TestSuiteClass.executionResult).exists());
		} finally {
			TestSuiteClass.executionResult = executionResult;
		}
	}

	@Test
	public void FrequencyCappingKeepsAnEarlierIterationsFailure() throws Exception {
		SanityTestSuite_PortalChecks_Vadmin vadmin = new SanityTestSuite_PortalChecks_Vadmin();
		vadmin.clonedCampaignName = "frequencyTest_" + System.nanoTime();
		// For example, nanoTime % 1000000 = 123456 gives channel -123457; the cleanup deletes
		// ad_log0 rows by this id.
		vadmin.channelId = String.valueOf(-(int) (System.nanoTime() % 1000000) - 1);
		MobileTestClass_Methods.InitializeConfiguration();
		Connection con = MobileTestClass_Methods.CreateSQLConnection();
		// The campaign row gives the cloned name a real id for the ad_log0 rows, and its generated
		// key is read back.
		PreparedStatement insert = con.prepareStatement("INSERT INTO campaign (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
		insert.setString(1, vadmin.clonedCampaignName);
		insert.executeUpdate();
		ResultSet keys = insert.getGeneratedKeys();
		keys.next();
		int campaignID = keys.getInt(1);
		try {
			// cap 2 a day: the first of 3 serves fails, the second serves, the third is capped
			vadmin.driver = FakeDriver(1, () -> {
				// On the second page load, a 'vi' row is logged for the campaign on this channel,
				// which counts as one served view toward the cap.
				if (gets == 2) {
					try (Connection serve = MobileTestClass_Methods.CreateServeSQLConnection(); Statement stmt = serve.createStatement()) {
						stmt.executeUpdate("INSERT INTO ad_log0 (campaign_id, channel_id, measure) VALUES (" + campaignID + ", " + vadmin.channelId + ", 'vi')");
					} catch (Exception e) {
						// A Runnable can't throw checked exceptions, so a database error is
						// rethrown unchecked.
						throw new RuntimeException(e);
					}
				}
			});
			SanityTestSuite_PortalChecks_Vadmin.testContinue = true;
			vadmin.campaign_Frequency_Cap_Day = "2";
			Assert.expectThrows(AssertionError.class, () -> vadmin.PortalCheck_CheckFrequency());
			// Results are grouped under the current TC_count. The last entry must still be FAIL
			// even though later iterations behave as expected, which shows the first iteration's
			// failure is kept.
			List<String> results = vadmin.Result_map.get(SanityTestSuite_PortalChecks_Vadmin.TC_count);
			Assert.assertTrue(results.get(results.size() - 1).startsWith("FAIL"), results.toString());
		} finally {
			// The cleanup runs even when the check fails. It deletes ad_log0 from the adserve
			// schema through the main connection, using the channel id the hook inserted with.
			con.createStatement().executeUpdate("DELETE FROM campaign WHERE id = " + campaignID);
			con.createStatement().executeUpdate("DELETE FROM adserve.ad_log0 WHERE channel_id = " + vadmin.channelId);
			con.close();
		}
	}
}
