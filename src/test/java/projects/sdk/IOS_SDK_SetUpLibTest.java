/*
 * Tests two code-building helpers of IOS_SDK_SetUpLib: one rewrites a temporary Objective-C source
 * file, and one generates ad-loading code from plain strings.
 */
package projects.sdk;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.testng.Assert;
import org.testng.annotations.Test;

public class IOS_SDK_SetUpLibTest {

	@Test
	public void viewDidLoadKeepsItsSignatureWithTheBraceOnTheSameLine() throws Exception {
		File file = File.createTempFile("NewViewController", ".m");
		file.deleteOnExit();
		FileUtils.writeStringToFile(file, "@implementation NewViewController\n- (void)viewDidLoad {\n[super viewDidLoad];\n}\n@end\n", "UTF-8");
		Assert.assertTrue(IOS_SDK_SetUpLib.FindAndReplaceLinesIniOSLWSDKFile(file, "{\n[adView loadAd];\n}"));
		// The viewDidLoad signature stays in place, its brace moves to the next line, and the
		// given block replaces the old body.
		Assert.assertEquals(FileUtils.readFileToString(file, "UTF-8"), "@implementation NewViewController\n- (void)viewDidLoad \n{\n[adView loadAd];\n}\n@end\n");
	}

	@Test
	public void fullScreenBannersAreBuiltAsInterstitials() {
		// Each of the three dimensions must produce code that creates an interstitial view with
		// the given key and then loads it.
		for (String dimension : new String[] { "320x50", "300x250", "728x90" }) {
			String code = IOS_SDK_SetUpLib.BuildStringForLWSDK("key", "banner", dimension, "0", "1", "0");
			Assert.assertTrue(code.contains("intView = [[LVDOInterstitialView alloc]initWithAdUnitID:@\"key\"") && code.contains("[intView load];"), dimension + ": " + code);
		}
	}
}
