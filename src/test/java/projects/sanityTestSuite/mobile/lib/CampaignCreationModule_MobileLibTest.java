/*
 * Tests the ad-format steps of CampaignCreationModule_MobileLib without a browser, using a
 * WebDriver and WebElement built from dynamic proxies. FakeDriver puts the fake driver into a new
 * WebElementsLib, which uses the mobile object repository under AUTOMATION_HOME and the "Campaign"
 * group. It also puts the driver into the library's static driver field, so each test calls it
 * before running any step. Lookups that fail check that each step writes its problem text into the
 * returned string. A lookup that matches checks that the upload text is read from the element at
 * the given locator.
 */
package projects.sanityTestSuite.mobile.lib;

import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.annotations.Test;

import vlib.WebElementsLib;

/*
 * Ad format steps against a driver that finds no element (or finds only the one given), with the project's object repository.
 */
public class CampaignCreationModule_MobileLibTest {

	// a driver whose lookups throw the given error, except for the xpath given, whose element has the text given
	static void FakeDriver(final Throwable error, final String xpath, final String text, final boolean[] read) {
		// Any method called on this element sets read[0] and returns the given text, so a test
		// learns that the element was used but not which method was called.
		final WebElement element = (WebElement) Proxy.newProxyInstance(WebElement.class.getClassLoader(), new Class<?>[] { WebElement.class },
				(p, m, a) -> { read[0] = true; return text; });
		WebDriver driver = (WebDriver) Proxy.newProxyInstance(WebDriver.class.getClassLoader(), new Class<?>[] { WebDriver.class },
				(p, m, a) -> {
					// Only a one-argument call whose argument equals By.xpath(xpath) returns the
					// element. String.valueOf stops a null xpath from reaching By.xpath as null.
					if (a != null && a.length == 1 && By.xpath(String.valueOf(xpath)).equals(a[0])) return element;
					// NoSuchElementException and AssertionError are unchecked, so the proxy passes
					// them to the caller unchanged instead of wrapping them.
					throw error;
				});
		// The instance is thrown away; only the state the constructor leaves behind matters,
		// because WebElementsLib lookups follow the latest constructor call.
		new WebElementsLib(driver, System.getenv("AUTOMATION_HOME") + "/object_repository/mobileObjectRepository/mobile_ObjectRepository.xls", "Campaign");
		// This static field is shared by every step, and each FakeDriver call replaces it.
		CampaignCreationModule_MobileLib.driver = driver;
	}

	@Test
	public void failedStepIsAddedToResult() throws Exception {
		// Every lookup throws NoSuchElementException, so VideoBanner and Preroll both take their
		// failure path.
		FakeDriver(new NoSuchElementException("absent"), null, null, new boolean[1]);
		String videoBanner = CampaignCreationModule_MobileLib.VideoBanner();
		assertTrue(videoBanner.contains("There was a problem while choosing Video Banner"), videoBanner);
		String preroll = CampaignCreationModule_MobileLib.Preroll("Video", "", "", "", "");
		assertTrue(preroll.contains("There was a problem while choosing Preroll"), preroll);

		// Here the lookups throw an Error rather than an Exception, and Interstitial must still
		// report its problem in the result.
		FakeDriver(new AssertionError("absent"), null, null, new boolean[1]);
		String interstitial = CampaignCreationModule_MobileLib.Interstitial("ALL", "", "", "No", "");
		assertTrue(interstitial.contains("There was a problem while choosing Interstitial"), interstitial);
	}

	@Test
	public void uploadTextIsReadFromTheGivenLocator() throws Exception {
		boolean[] read = new boolean[1];
		String xpath = "//*[@id='CreateAd-Preroll-MultiVideoThumbnail-Video1-VideoUploadText']";
		// Only this xpath resolves, and its element answers with the conversion message.
		FakeDriver(new NoSuchElementException("absent"), xpath, "Video 1 is converted. Please enter the name, url and click on save ad to continue", read);
		CampaignCreationModule_MobileLib.CheckForUploadVideoText(xpath);
		assertTrue(read[0], "the upload text of " + xpath + " was not read");
	}
}
