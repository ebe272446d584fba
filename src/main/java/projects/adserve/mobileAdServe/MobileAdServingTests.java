package projects.adserve.mobileAdServe;

import org.openqa.selenium.WebDriver;

import vlib.MobileTestClass_Methods;

/*
 * Serving of a mobile ad (the test URL of a campaign on its channel) and validation of its trackers.
 */
public class MobileAdServingTests {

	// Serves the ad at adURL in the browser, waits for the ad to play and validates the ad server's trackers
	// and the ad's third party trackers. Returns a one line result starting with PASS or FAIL.
	public static String MobileAdServe(WebDriver driver, String adFormat, String adURL, String campaignID, String channelID,
			String adsDuration, String expectedTrackerURLs, boolean androidDeviceConnected, boolean iphoneDeviceConnected)
			throws Exception {

		// Taken before the ad URL is browsed, so both validations get a start time that precedes
		// every tracker this serving fires.
		String trackerStartTime = MobileTestClass_Methods.GetCurrentDBTime();
		System.out.println("Tracker Start Time: " + trackerStartTime);

		System.out.println("######### Now Browsing ad URL: " + adURL + " , ad format: " + adFormat + " ################");
		driver.get(adURL);

		// The duration is parsed as a decimal and rounded up to whole seconds, so "6.2" waits 7; a
		// value that is not a number throws NumberFormatException before any validation.
		MobileTestClass_Methods.WaitForAdToPlay(adFormat, (int) Math.ceil(Double.parseDouble(adsDuration)));

		if (androidDeviceConnected) {
			System.out.println("Android device is connected: serving on the device is checked by the Android SDK suites.");
		}
		if (iphoneDeviceConnected) {
			System.out.println("iPhone is connected: serving on the device is checked by the iOS SDK suites.");
		}

		String vdopiaTrackerResult = MobileTestClass_Methods.MobileAds_VdopiaTrackerValidation(adFormat, campaignID, channelID, trackerStartTime);
		System.out.println("Vdopia Tracker Validation: " + vdopiaTrackerResult);

		String thirdPartyTrackerResult = MobileTestClass_Methods.MobileAds_ThirdPartyTrackerValidation(channelID, trackerStartTime, expectedTrackerURLs);
		System.out.println("Third Party Tracker Validation: " + thirdPartyTrackerResult);

		String status;
		// The ad server's result must start with PASS after trimming, while the third party result
		// only has to hold no FAIL anywhere.
		if (vdopiaTrackerResult.trim().startsWith("PASS") && !thirdPartyTrackerResult.contains("FAIL")) {
			status = "PASS:";
		} else {
			status = "FAIL:";
		}

		// one line: the caller checks the result with matches("^PASS.*")
		String result = status + " Campaign: " + campaignID + " on Channel: " + channelID + " (" + adFormat + ") Vdopia Tracker: "
				+ vdopiaTrackerResult + " Third Party Tracker: " + thirdPartyTrackerResult;
		// Each line break, with the whitespace around it, becomes one space: "PASS\n  Campaign"
		// turns into "PASS Campaign".
		return result.replaceAll("\\s*[\\r\\n]+\\s*", " ");
	}
}
