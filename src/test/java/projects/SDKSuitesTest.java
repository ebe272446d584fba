package projects;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The SDK suites end to end: the sample apps built by the ant / xcodebuild stand-ins and run by the Appium stand-in on
 * the attached iPad, iPhone and Android device (stubs/bin), their ads served by the ad platform stand-in for the
 * seed's campaigns (stubs/seed/sdk.sql), in their order. The row holds each device's result: a device line, then
 * PASS with the ad format whose trackers were fired.
 */
public class SDKSuitesTest {

	@Test
	public void lwSDKServesTheBannerAndTheMaxVideo() throws Exception {
		List<String[]> rows = SuiteRunner.RunSuite("projects.sdk.LWSDKAdServingTest", "LWSDK_AdServe", "Campaign_ID", "Test_Results");
		AssertPass(rows.get(0), "2001", "banner");
		AssertPass(rows.get(1), "2002", "video");
	}

	@Test
	public void mediaPlayerSDKPlaysThePreroll() throws Exception {
		List<String[]> rows = SuiteRunner.RunSuite("projects.sdk.MediaPlayerAdServingTest", "MediaPlayerSDK_AdServe", "Campaign_ID", "Test_Results");
		AssertPass(rows.get(0), "2003", "preroll");
	}

	static void AssertPass(String[] row, String campaignID, String adFormat) {
		Assert.assertEquals(row[0], campaignID);
		for (String device : new String[] { "iPad:", "iPhone Device ID", "Android Device ID" }) {
			// (?s) lets .* cross lines. The device line must start the text or follow a newline,
			// and the very next line must be PASS for this ad format, as in "iPad: x\nPASS:
			// Trackers fired for ad format banner".
			Assert.assertTrue(row[1].matches("(?s)(.*\n)?" + device + "[^\n]*\nPASS: Trackers fired for ad format " + adFormat + ".*"),
					campaignID + ", " + device + ": " + row[1]);
		}
		// A FAIL for any device fails the row, even when all three PASS lines are present.
		Assert.assertFalse(row[1].contains("FAIL"), campaignID + ": " + row[1]);
	}
}
